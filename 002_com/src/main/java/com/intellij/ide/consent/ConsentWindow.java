package com.intellij.ide.consent;

/** The consent dialog for a topic. */
import com.intellij.openapi.ui.DialogWrapper;

public class ConsentWindow extends DialogWrapper {
  private final RequestContext context;
  private final ConsentTopic topic;

  public ConsentWindow(RequestContext context, ConsentTopic topic, long key, String version) {
    super(null, "");
    this.context = context;
    this.topic = topic;
  }
}

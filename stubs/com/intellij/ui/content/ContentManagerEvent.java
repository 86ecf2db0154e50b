// Stand-in for the host platform's ContentManagerEvent: the tab a content manager change concerns.
package com.intellij.ui.content;

public class ContentManagerEvent {
  private final Object source;
  private final Content content;

  public ContentManagerEvent(Object source, Content content) {
    this.source = source;
    this.content = content;
  }

  public Object getSource() { return source; }

  public Content getContent() { return content; }
}

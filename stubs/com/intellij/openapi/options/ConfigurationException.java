// Stand-in for the host platform's ConfigurationException: settings that cannot be applied, with a title and the message as HTML.
package com.intellij.openapi.options;

import com.intellij.openapi.util.text.HtmlChunk;

public class ConfigurationException extends Exception {
  public ConfigurationException(String message) { super(message); }

  public String getTitle() { return "Cannot Save Settings"; }

  public HtmlChunk getMessageHtml() { return HtmlChunk.text(getMessage() == null ? "" : getMessage()); }
}

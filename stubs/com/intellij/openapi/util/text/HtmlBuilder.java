// Stand-in for the host platform's HtmlBuilder.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder text = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    text.append(chunk);
    return this;
  }

  public HtmlBuilder append(String plainText) {
    return append(HtmlChunk.text(plainText));
  }

  public HtmlBuilder br() {
    text.append("<br/>");
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.addRaw(text.toString());
  }

  @Override
  public String toString() {
    return text.toString();
  }
}

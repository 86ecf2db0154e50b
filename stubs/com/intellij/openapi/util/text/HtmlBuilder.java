// Stand-in for the host platform's HtmlBuilder.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder text = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    text.append(chunk);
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

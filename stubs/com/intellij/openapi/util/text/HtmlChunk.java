// Stand-in for the host platform's HtmlChunk: pieces of HTML text; plain text is escaped.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlChunk {
  public static Element tag(String name) {
    return new Element(name);
  }

  public static HtmlChunk text(String text) {
    return new Raw(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
  }

  public static HtmlChunk raw(String html) {
    return new Raw(html);
  }

  public static Element body() {
    return tag("body");
  }

  public static Element html() {
    return tag("html");
  }

  public Element wrapWith(Element element) {
    return element.child(this);
  }

  private static final class Raw extends HtmlChunk {
    private final String html;

    Raw(String html) {
      this.html = html;
    }

    @Override
    public String toString() {
      return html;
    }
  }

  public static final class Element extends HtmlChunk {
    private final String name;
    private final List<HtmlChunk> children = new ArrayList<>();

    Element(String name) {
      this.name = name;
    }

    public Element child(HtmlChunk chunk) {
      Element copy = new Element(name);
      copy.children.addAll(children);
      copy.children.add(chunk);
      return copy;
    }

    public Element addRaw(String html) {
      return child(raw(html));
    }

    @Override
    public String toString() {
      StringBuilder text = new StringBuilder("<").append(name).append(">");
      for (HtmlChunk child : children) text.append(child);
      return text.append("</").append(name).append(">").toString();
    }
  }
}

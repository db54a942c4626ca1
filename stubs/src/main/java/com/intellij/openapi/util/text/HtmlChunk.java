// Stand-in for the IntelliJ Platform's HtmlChunk: immutable pieces of HTML text.
package com.intellij.openapi.util.text;

public abstract class HtmlChunk {
  public static Element tag(String name) {
    return new Element(name, "");
  }

  public static Element body() {
    return tag("body");
  }

  public static Element html() {
    return tag("html");
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      public String toString() {
        return html;
      }
    };
  }

  public Element wrapWith(Element element) {
    return element.addRaw(toString());
  }

  public static final class Element extends HtmlChunk {
    private final String name;
    private final String content;

    private Element(String name, String content) {
      this.name = name;
      this.content = content;
    }

    public Element addRaw(String html) {
      return new Element(name, content + html);
    }

    @Override
    public String toString() {
      return "<" + name + ">" + content + "</" + name + ">";
    }
  }
}

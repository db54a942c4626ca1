// Stand-in for the IntelliJ Platform's HtmlBuilder: appends HTML chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder html = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    html.append(chunk);
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.addRaw(html.toString());
  }

  @Override
  public String toString() {
    return html.toString();
  }
}

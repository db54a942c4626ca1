// Stand-in for JBR's JCEF router constructor that takes a config (jcef-api's CefMessageRouter() is package-private).
package org.cef.browser;

public abstract class CefMessageRouterBase extends CefMessageRouter {
  protected CefMessageRouterBase(CefMessageRouterConfig config) {
    setMessageRouterConfig(config);
  }
}

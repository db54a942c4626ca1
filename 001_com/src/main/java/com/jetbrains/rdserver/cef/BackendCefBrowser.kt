package com.jetbrains.rdserver.cef

import com.intellij.openapi.util.registry.Registry
import org.cef.browser.CefMessageRouter

/** Backend side of browsers shown on clients: whether routing to clients is on, or bypassed to the local browser. */
class BackendCefBrowser {
  companion object {
    @JvmStatic
    fun isEnabled(): Boolean = Registry.`is`("rdserver.jcef.enabled")

    @JvmStatic
    fun isBypassed(): Boolean = Registry.`is`("rdserver.jcef.bypass")

    /** The router JS queries of a client-side browser go through. */
    @JvmStatic
    fun createMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?): CefMessageRouter = BackendCefMessageRouter(config)
  }
}

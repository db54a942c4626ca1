package com.intellij.platform.frontend.split

/** Facts about this frontend process: the controller is the frontend that owns the backend (not a guest). */
object FrontendProcessInfo {
  @JvmStatic
  fun isController(): Boolean = System.getProperty("frontend.split.controller", "true").toBoolean()
}

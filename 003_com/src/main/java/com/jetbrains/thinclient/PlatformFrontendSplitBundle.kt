package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** The frontend's messages. */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

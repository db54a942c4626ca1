package com.jetbrains.rd.platform.codeWithMe

import com.intellij.DynamicBundle

/** Messages shared by the split (remote development) platform. */
object PlatformSplitBundle : DynamicBundle("messages.PlatformSplitBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

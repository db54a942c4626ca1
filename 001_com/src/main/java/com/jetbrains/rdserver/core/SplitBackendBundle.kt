package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** The backend's messages. */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

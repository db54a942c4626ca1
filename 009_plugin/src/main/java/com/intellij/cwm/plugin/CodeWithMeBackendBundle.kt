package com.intellij.cwm.plugin

import com.intellij.DynamicBundle

/** The host's Code With Me messages. */
object CodeWithMeBackendBundle : DynamicBundle("messages.CodeWithMeBackendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

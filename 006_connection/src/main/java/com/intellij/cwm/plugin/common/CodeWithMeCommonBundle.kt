package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** Code With Me messages shared by host and guest. */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

package com.intellij.cwm.frontend

import com.intellij.DynamicBundle

/** The guest's Code With Me messages. */
object CodeWithMeFrontendBundle : DynamicBundle("messages.CodeWithMeFrontendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}

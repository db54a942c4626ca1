package com.intellij.cwm.frontend

import com.intellij.DynamicBundle

/** The guest's Code With Me messages. */
object CodeWithMeFrontendBundle : DynamicBundle("messages.CodeWithMeFrontendBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)

  /** Markers the user manager sets once its session is bound. */
  @Volatile private var stateMarkers: Array<String?>? = null

  @JvmStatic fun getStateMarkers(): Array<String?>? = stateMarkers

  @JvmStatic fun setStateMarkers(markers: Array<String?>?) {
    stateMarkers = markers
  }
}

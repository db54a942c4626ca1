// Stand-in for the IntelliJ Platform's data context: values looked up by typed data keys.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.wm.StatusBar

class DataKey<T> private constructor(val name: String) {
  companion object {
    @JvmStatic
    fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}

interface DataContext

object PlatformDataKeys {
  @JvmField
  val STATUS_BAR: DataKey<StatusBar> = DataKey.create("STATUS_BAR")
}

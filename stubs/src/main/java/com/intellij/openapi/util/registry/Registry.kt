// Stand-in for the platform's registry of advanced settings: a key's value is read from the system property of that name.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic
  fun `is`(key: String): Boolean = System.getProperty(key).toBoolean()

  @JvmStatic
  fun stringValue(key: String): String = System.getProperty(key) ?: ""
}

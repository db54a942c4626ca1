// Stand-in for the IntelliJ Platform's extension points: the implementations that module descriptors register under a name.
package com.intellij.openapi.extensions

import com.intellij.openapi.application.ApplicationManager

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T>
    @Suppress("UNCHECKED_CAST")
    get() = (ApplicationManager.getApplication() as ExtensionsArea).getExtensions(name) as List<T>

  val extensions: Array<Any> get() = extensionList.toTypedArray()

  fun forEachExtensionSafe(consumer: (T) -> Unit) = extensionList.forEach(consumer)

  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensionList.firstOrNull(predicate)

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}

/** The host's registry of extensions, by extension point name. */
interface ExtensionsArea {
  fun getExtensions(extensionPointName: String): List<Any>
}

// Stand-in for the IntelliJ Platform's plug-in descriptors: a plug-in (or one of its content modules) and the extensions it registers.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

interface IdeaPluginDescriptor {
  val pluginId: PluginId
  /** For a content module, its name; null for the plug-in's main descriptor. */
  val moduleName: String? get() = null
  /** Extension point name → implementation classes this descriptor registers. */
  val extensions: Map<String, List<String>> get() = emptyMap()
  val contentModules: List<IdeaPluginDescriptor> get() = emptyList()
  val name: String? get() = null
  /** The product code of a paid plug-in (null: free). */
  val productCode: String? get() = null
  val releaseDate: java.util.Date? get() = null
}

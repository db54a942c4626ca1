// Stand-in for the IDE's plug-in loader: reads META-INF/plugin.xml and the module descriptors its <content> names.
package com.intellij.idea

import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

/** One registered class: its name and the descriptor attributes it came with. */
class Registration(val className: String, val attributes: Map<String, String>)

class Descriptors {
  val appServices = LinkedHashMap<String, Registration>()
  val projectServices = LinkedHashMap<String, Registration>()
  val starters = LinkedHashMap<String, Registration>()
  val postStartupActivities = ArrayList<Registration>()
  val appListeners = LinkedHashMap<String, MutableList<String>>()
  val projectListeners = LinkedHashMap<String, MutableList<String>>()
  val actions = LinkedHashMap<String, String>()
  val extensions = LinkedHashMap<String, MutableList<Registration>>()

  companion object {
    fun load(classLoader: ClassLoader): Descriptors {
      val descriptors = Descriptors()
      val plugin = parse(classLoader, "META-INF/plugin.xml") ?: throw IllegalStateException("META-INF/plugin.xml not found")
      descriptors.read(plugin)
      for (content in plugin.children("content")) {
        for (module in content.children("module")) {
          val name = module.getAttribute("name")
          val element = parse(classLoader, "$name.xml")
          if (element == null) System.err.println("WARN [host] module descriptor $name.xml not found") else descriptors.read(element)
        }
      }
      return descriptors
    }

    private fun parse(classLoader: ClassLoader, path: String): Element? =
      classLoader.getResourceAsStream(path)?.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it).documentElement }

    private fun Element.children(tag: String? = null): List<Element> {
      val nodes = childNodes
      return (0 until nodes.length).mapNotNull { nodes.item(it) as? Element }.filter { tag == null || it.tagName == tag }
    }

    private fun Element.attributes(): Map<String, String> =
      (0 until attributes.length).associate { attributes.item(it).nodeName to attributes.item(it).nodeValue }
  }

  private fun read(root: Element) {
    for (extensionsElement in root.children("extensions")) {
      val namespace = extensionsElement.getAttribute("defaultExtensionNs").ifEmpty { "com.intellij" }
      for (extension in extensionsElement.children()) {
        val attributes = extension.attributes()
        when (extension.tagName) {
          "applicationService" -> addService(appServices, attributes)
          "projectService" -> addService(projectServices, attributes)
          "appStarter" -> starters[attributes.getValue("id")] = Registration(attributes.getValue("implementation"), attributes)
          "postStartupActivity" -> postStartupActivities.add(Registration(attributes.getValue("implementation"), attributes))
          else -> {
            val className = attributes["implementation"] ?: attributes["implementationClass"] ?: attributes["instance"] ?: continue
            extensions.getOrPut("$namespace.${extension.tagName}") { ArrayList() }.add(Registration(className, attributes))
          }
        }
      }
    }
    readListeners(root, "applicationListeners", appListeners)
    readListeners(root, "projectListeners", projectListeners)
    for (actionsElement in root.children("actions")) {
      for (action in actionsElement.children("action")) actions[action.getAttribute("id")] = action.getAttribute("class")
    }
  }

  private fun addService(services: MutableMap<String, Registration>, attributes: Map<String, String>) {
    val implementation = attributes.getValue("serviceImplementation")
    services[attributes["serviceInterface"] ?: implementation] = Registration(implementation, attributes)
  }

  private fun readListeners(root: Element, tag: String, into: MutableMap<String, MutableList<String>>) {
    for (listeners in root.children(tag)) {
      for (listener in listeners.children("listener")) {
        into.getOrPut(listener.getAttribute("topic")) { ArrayList() }.add(listener.getAttribute("class"))
      }
    }
  }
}

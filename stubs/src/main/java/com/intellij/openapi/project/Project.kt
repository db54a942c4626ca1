// Stand-in for the IntelliJ Platform's project: a named component manager rooted at a directory.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager

interface Project : ComponentManager {
  val name: String
  val basePath: String?
}

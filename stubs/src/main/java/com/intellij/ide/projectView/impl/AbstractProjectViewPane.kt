// Stand-in for the IntelliJ Platform's project view pane: one view of a project's tree.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.project.Project
import javax.swing.JTree

abstract class AbstractProjectViewPane(val project: Project) {
  abstract val id: String
  var tree: JTree? = null
}

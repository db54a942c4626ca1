// Stand-in for the platform's tree nodes: a value of a project shown as a node.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

abstract class AbstractTreeNode<T : Any>(val project: Project?, val value: T) : Navigatable {
  override fun toString(): String = value.toString()
}

// Stand-in for the IntelliJ Platform's action groups and their separator and empty placeholder actions.
package com.intellij.openapi.actionSystem

abstract class ActionGroup : AnAction() {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

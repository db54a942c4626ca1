// Stand-in for the IntelliJ Platform's action separator: a divider among actions that does nothing itself.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

// Stand-in for the IntelliJ Platform's choice of thread an action's update runs on.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { BGT, EDT }

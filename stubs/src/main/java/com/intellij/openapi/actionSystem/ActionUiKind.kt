// Stand-in for the platform's kinds of UI an action is invoked from.
package com.intellij.openapi.actionSystem

enum class ActionUiKind { NONE, TOOLBAR, POPUP }

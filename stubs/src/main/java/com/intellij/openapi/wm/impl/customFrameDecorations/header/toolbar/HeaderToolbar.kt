// Stand-in for the platform's main-toolbar header colours: a toolbar widget's background by its pop state.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import javax.swing.JComponent
import javax.swing.UIManager

fun getHeaderBackgroundColor(component: JComponent, state: Int): java.awt.Color? =
  if (state == ActionButtonComponent.NORMAL) null
  else UIManager.getColor("MainToolbar.Dropdown.hoverBackground") ?: component.background

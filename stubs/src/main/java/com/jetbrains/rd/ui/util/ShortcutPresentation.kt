// Stand-in for the rd UI utilities: a shortcut set as texts such as "Ctrl+Shift+A", one per keyboard shortcut.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

private fun KeyStroke.text(): String =
  listOf(KeyEvent.getModifiersExText(modifiers), KeyEvent.getKeyText(keyCode)).filter { it.isNotEmpty() }.joinToString("+")

fun getStringPresentation(shortcutSet: ShortcutSet): List<String>? =
  shortcutSet.shortcuts.filterIsInstance<KeyboardShortcut>().map { s -> listOfNotNull(s.firstKeyStroke, s.secondKeyStroke).joinToString(", ") { it.text() } }
    .ifEmpty { null }

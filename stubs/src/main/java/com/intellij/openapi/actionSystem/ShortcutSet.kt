// Stand-in for the platform's shortcuts: keyboard shortcuts of one or two keystrokes, grouped in sets.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

open class Shortcut

class KeyboardShortcut(val firstKeyStroke: KeyStroke, val secondKeyStroke: KeyStroke? = null) : Shortcut()

class ShortcutSet(vararg shortcuts: Shortcut) {
  val shortcuts: Array<out Shortcut> = shortcuts
}

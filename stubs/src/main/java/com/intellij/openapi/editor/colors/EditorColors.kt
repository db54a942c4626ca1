// Stand-in for the IntelliJ Platform's editor colour schemes: listeners hear when the global scheme changes.
package com.intellij.openapi.editor.colors

import com.intellij.util.messages.Topic

interface EditorColorsScheme {
  val name: String
}

interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}

object EditorColorsManager {
  @JvmField
  val TOPIC: Topic<EditorColorsListener> = Topic(EditorColorsListener::class.java)
}

// Stand-in for the IntelliJ Platform's editor colour schemes: listeners hear when the global scheme changes; the global scheme is the default one.
package com.intellij.openapi.editor.colors

import com.intellij.util.messages.Topic

interface EditorColorsScheme {
  val name: String
  val fontPreferences: FontPreferences
}

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}

object EditorColorsManager {
  @JvmField
  val TOPIC: Topic<EditorColorsListener> = Topic(EditorColorsListener::class.java)

  @JvmStatic
  fun getInstance(): EditorColorsManager = this

  val globalScheme: EditorColorsScheme = object : EditorColorsScheme {
    override val name = "Default"
    override val fontPreferences = FontPreferences()
  }
}

// Stand-in for the platform editor's gutter component.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.impl.EditorImpl
import javax.swing.JComponent

abstract class EditorGutterComponentEx(val editor: EditorImpl) : JComponent()

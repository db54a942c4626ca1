// Stand-in for the platform's editor: caret and selection, its kind, its component in a scroll pane, painting that can be suppressed; fixed-size cells map points to positions and visual positions equal logical ones (no folding, no soft wraps).
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.SelectionModel
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JScrollPane

open class EditorImpl(override val project: Project? = null, val editorKind: EditorKind = EditorKind.MAIN_EDITOR,
                      val lineHeight: Int = 16, val charWidth: Int = 8) : UserDataHolderBase(), Editor {
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  override val component: JComponent get() = scrollPane
  val caretModel = CaretModel()
  val selectionModel = SelectionModel()

  @Volatile
  var isPaintingSuppressed: Boolean = false
    private set

  @Volatile
  private var disposed = false
  override val isDisposed: Boolean get() = disposed

  fun release() {
    disposed = true
  }

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
    if (!suppress) contentComponent.repaint()
  }

  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(maxOf(0, point.y / lineHeight), maxOf(0, point.x / charWidth))

  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)
}

// Stand-in for the platform's editor: fixed-size cells map points to positions; visual and logical positions coincide (no folding, no soft wraps).
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point

open class EditorImpl(val lineHeight: Int = 16, val charWidth: Int = 8) : UserDataHolderBase() {
  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(maxOf(0, point.y / lineHeight), maxOf(0, point.x / charWidth))

  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)
}

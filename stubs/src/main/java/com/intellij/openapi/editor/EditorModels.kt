// Stand-in for the platform editor's caret, selection and kinds.
package com.intellij.openapi.editor

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }

class CaretModel {
  @Volatile
  var offset: Int = 0
}

class SelectionModel {
  var selectionStart: Int = 0
    private set
  var selectionEnd: Int = 0
    private set

  fun setSelection(start: Int, end: Int) {
    selectionStart = minOf(start, end)
    selectionEnd = maxOf(start, end)
  }
}

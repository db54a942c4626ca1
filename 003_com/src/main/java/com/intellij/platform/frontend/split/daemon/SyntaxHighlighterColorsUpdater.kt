package com.intellij.platform.frontend.split.daemon

import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Repaints the frontend's editors with the backend's highlighting when the colour scheme changes. */
class SyntaxHighlighterColorsUpdater(private val coroutineScope: CoroutineScope) : EditorColorsListener {
  override fun globalSchemeChange(scheme: EditorColorsScheme?) {
    scheduleUpdate()
  }

  fun scheduleUpdate(): Job = coroutineScope.launch(Dispatchers.EDT, block = SyntaxHighlighterColorsUpdaterClosure1x1x1(this))

  fun updateAllEditors() {
    EditorFactory.getInstance().refreshAllEditors()
  }
}

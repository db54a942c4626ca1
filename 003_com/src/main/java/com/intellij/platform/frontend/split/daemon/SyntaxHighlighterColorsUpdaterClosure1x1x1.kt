/*
 * Wraps a SyntaxHighlighterColorsUpdater as a suspend function of CoroutineScope that calls its
 * updateAllEditors.
 */
package com.intellij.platform.frontend.split.daemon

import kotlinx.coroutines.CoroutineScope

internal class SyntaxHighlighterColorsUpdaterClosure1x1x1(
  private val updater: SyntaxHighlighterColorsUpdater,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is unused; each invocation delegates to the wrapped updater.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    updater.updateAllEditors()
  }
}

// Stand-in for the platform's intention preview: HTML, a text diff, or nothing to show.
package com.intellij.codeInsight.intention.preview

sealed class IntentionPreviewInfo {
  data class Html(val content: String) : IntentionPreviewInfo()
  data class CustomDiff(val fileName: String, val originalText: String, val modifiedText: String) : IntentionPreviewInfo()
  object Empty : IntentionPreviewInfo()

  companion object {
    @JvmField
    val EMPTY: IntentionPreviewInfo = Empty
  }
}

/** An intention that describes what it would do. */
interface IntentionPreviewProvider {
  fun generatePreview(): IntentionPreviewInfo
}

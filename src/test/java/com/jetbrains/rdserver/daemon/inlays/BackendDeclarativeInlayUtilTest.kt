package com.jetbrains.rdserver.daemon.inlays

import com.intellij.codeInsight.hints.declarative.impl.HintFormat
import com.intellij.codeInsight.hints.declarative.impl.InlayData
import com.intellij.codeInsight.hints.declarative.impl.util.TinyTree
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendDeclarativeInlayUtilTest {
  private fun inlay(tag: Byte, text: String, tooltip: String? = null) =
    InlayData(0, tooltip, HintFormat("default", "small", "default"), TinyTree<Any?>(0, null).apply { add(0, tag, text) }, "provider", false)

  @Test
  fun `inlays are resent only when more than their collapse state changed`() {
    assertFalse(needsFrontendUpdate(listOf(inlay(6, "a")), listOf(inlay(9, "a"))))
    assertTrue(needsFrontendUpdate(listOf(inlay(6, "a")), listOf(inlay(5, "a"))))
    assertTrue(needsFrontendUpdate(listOf(inlay(6, "a")), listOf(inlay(6, "b"))))
    assertTrue(needsFrontendUpdate(listOf(inlay(6, "a")), listOf(inlay(6, "a", "tip"))))
    assertTrue(needsFrontendUpdate(listOf(inlay(6, "a")), emptyList()))
  }
}

/*
 * Decides whether newly computed inlay data differs from the previous data enough that the
 * frontend must be updated. The list check compares sizes, then pairs items by index; each pair
 * compares tooltip, tree, hint format and disabled flag, and the tree check hands isSameAs a tag
 * matcher and a payload comparer.
 */
package com.jetbrains.rdserver.daemon.inlays

import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.codeInsight.hints.declarative.impl.ActionWithContent
import com.intellij.codeInsight.hints.declarative.impl.InlayData
import com.intellij.codeInsight.hints.declarative.impl.util.TinyTree

fun needsFrontendUpdate(
    old: List<InlayData>,
    list: List<InlayData>,
): Boolean {
    // A size change always needs an update; otherwise items are paired by position, so a
    // reordering also counts as a change.
    if (old.size != list.size) return true
    for (i in old.indices) {
        val changed = needsFrontendUpdate(old[i], list[i])
        if (changed) return true
    }
    return false
}

private fun needsFrontendUpdate(old: InlayData, data: InlayData): Boolean {
    if (old.tooltip != data.tooltip) return true
    if (needsFrontendUpdate(old.tree, data.tree)) return true
    if (old.hintFormat != data.hintFormat) return true
    return old.disabled != data.disabled
}

private fun needsFrontendUpdate(old: TinyTree<Any?>, tree: TinyTree<Any?>): Boolean {
    val same = old.isSameAs(
        tree,
        ::collapseTagsMatch,
        payloadEquality@{ oldValue, newValue ->
            when {
                oldValue is String -> return@payloadEquality oldValue == newValue
                oldValue is ActionWithContent -> {
                    // An ActionWithContent matches only another ActionWithContent with equal
                    // content.
                    if (newValue is ActionWithContent) return@payloadEquality oldValue.content == newValue.content
                    return@payloadEquality false
                }
                // Any two InlayActionData payloads match, so differences inside them alone never
                // force an update.
                oldValue is InlayActionData && newValue is InlayActionData -> return@payloadEquality true
                oldValue == null && newValue == null -> return@payloadEquality true
                else -> return@payloadEquality false
            }
        },
    )
    return !same
}

// Tags 6..9 mark the collapse state of an inlay.
private fun Byte.isCollapseStateInlayTag(): Boolean {
    return this == 6.toByte() || this == 7.toByte() || this == 8.toByte() || this == 9.toByte()
}

// Collapse-state tags are treated as equal to each other, other tags must match exactly.
private fun collapseTagsMatch(a: Byte, b: Byte): Boolean {
    // For example, tags 6 and 9 match, while 6 and 5 do not.
    if (a.isCollapseStateInlayTag()) return b.isCollapseStateInlayTag()
    return a == b
}

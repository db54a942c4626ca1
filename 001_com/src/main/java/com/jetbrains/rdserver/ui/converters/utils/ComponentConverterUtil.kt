/*
 * Helpers that turn the state of Swing components into properties of Be* UI-model controls:
 * visibility, enabled and focus flags, tooltip, margins, borders, size constraints, and text with
 * a shortcut index. The border, margin and size helpers each return either the same control or one
 * wrapped by the bedsl with* calls, so callers must keep the returned control. The conversion
 * context decides whether borders and sizes are carried over at all. A lazily filled string table
 * supplies two literals: one used by the mnemonic check and one used by the modal-window check.
 * Further helpers send a synthetic left click to a component and tell whether a component sits in
 * a modal or specially marked window.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.center
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.ide.model.uiautomation.BeAbstractBorder
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

internal object ComponentConverterUtil {
    // Encoded string table, unpacked once from the packed literals
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Holds 20 slots, matching the table built by unpackStrings; a null entry means that slot has
     * not been decoded yet.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(20)

    // Splits the packed literals into length-prefixed segments and removes the first encoding layer
    private fun unpackStrings(): Array<String?> {
        // Twenty slots; count advances once per segment across both packed inputs, so together
        // they must yield at most 20 segments or the store throws ArrayIndexOutOfBoundsException.
        val result = arrayOfNulls<String>(20)
        var count = 0
        // Each triple gives the packed text, its XOR key and the length of its first segment; each
        // later segment's length is read from the character that follows the previous segment.
        for ((packed, key, firstLength) in listOf(Triple("", 57, 6), Triple("", 112, 33))) {
            var offset = 0
            var length = firstLength
            while (true) {
                // substring throws StringIndexOutOfBoundsException if a length points past the end
                // of packed.
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (position in chars.indices) {
                    // Each char is XORed with the triple's key combined with a position mask that
                    // repeats every seven characters, so position 9 uses the same mask as position
                    // 2.
                    chars[position] = (chars[position].code xor (key xor packedCharMask(position))).toChar()
                }
                result[count++] = String(chars).intern()
                offset += length
                // The loop ends once offset reaches the end; otherwise the next char's code is
                // taken as the next segment's length and is stepped over.
                if (offset >= packed.length) break
                length = packed[offset].code
                offset++
            }
        }
        return result
    }

    /**
     * The mask cycle depends only on the position within the current segment; the else branch
     * covers remainder 6.
     */
    private fun packedCharMask(position: Int): Int = when (position % 7) {
        0 -> 32
        1 -> 116
        2 -> 57
        3 -> 76
        4 -> 56
        5 -> 33
        else -> 57
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decodeString(index: Int, key: Int, salt: Int): String {
        // The three arguments are combined with a fixed constant and cut to 16 bits to pick the
        // slot; the result must fall within 0..19 or the array access throws
        // ArrayIndexOutOfBoundsException.
        val slot = (index xor salt xor 0xfffff399.toInt()) and 0xffff
        // A cached slot is returned directly, so the decoding below runs only when the slot is
        // still null.
        decodedStrings[slot]?.let { return it }
        // The !! throws NullPointerException if unpackStrings left this slot empty.
        val chars = encodedStrings[slot]!!.toCharArray()
        // Both starting keys are a byte of key xor salt minus a shift chosen by the first char's
        // low byte, wrapped into 0..255; e.g. if mixed is 0x1234 and the shift is 0x20, evenKey is
        // 0x34 - 0x20 = 0x14 and oddKey is 0x12 - 0x20 + 256 = 0xF2.
        val shift = stringShift(chars[0].code and 0xff)
        val mixed = key xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions keep separate running keys; after a char is XORed, its key is
        // rotated right by 3 within 8 bits and XORed with the decoded char, so each output depends
        // on all earlier chars of the same parity.
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            } else {
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }
        // Interned and stored so that later calls for the same slot return this same instance.
        val decoded = String(chars).intern()
        decodedStrings[slot] = decoded
        return decoded
    }

    /**
     * Maps a byte to a shift; the else branch only has to cover 255, because the caller masks the
     * input with 0xff.
     */
    private fun stringShift(code: Int): Int = when (code) {
        0 -> 87
        1 -> 160
        2 -> 67
        3 -> 208
        4 -> 56
        5 -> 118
        6 -> 188
        7 -> 156
        8 -> 32
        9 -> 121
        10 -> 109
        11 -> 101
        12 -> 247
        13 -> 217
        14 -> 204
        15 -> 129
        16 -> 45
        17 -> 72
        18 -> 46
        19 -> 110
        20 -> 193
        21 -> 254
        22 -> 111
        23 -> 38
        24 -> 13
        25 -> 95
        26 -> 199
        27 -> 223
        28 -> 120
        29 -> 198
        30 -> 6
        31 -> 59
        32 -> 165
        33 -> 12
        34 -> 64
        35 -> 255
        36 -> 107
        37 -> 2
        38 -> 225
        39 -> 154
        40 -> 157
        41 -> 9
        42 -> 4
        43 -> 163
        44 -> 97
        45 -> 210
        46 -> 51
        47 -> 39
        48 -> 58
        49 -> 244
        50 -> 152
        51 -> 207
        52 -> 206
        53 -> 164
        54 -> 11
        55 -> 86
        56 -> 61
        57 -> 181
        58 -> 237
        59 -> 144
        60 -> 179
        61 -> 140
        62 -> 44
        63 -> 221
        64 -> 238
        65 -> 191
        66 -> 41
        67 -> 203
        68 -> 246
        69 -> 16
        70 -> 78
        71 -> 141
        72 -> 172
        73 -> 192
        74 -> 66
        75 -> 220
        76 -> 76
        77 -> 233
        78 -> 232
        79 -> 36
        80 -> 74
        81 -> 149
        82 -> 108
        83 -> 130
        84 -> 134
        85 -> 104
        86 -> 161
        87 -> 136
        88 -> 47
        89 -> 0
        90 -> 3
        91 -> 248
        92 -> 26
        93 -> 24
        94 -> 241
        95 -> 145
        96 -> 28
        97 -> 127
        98 -> 100
        99 -> 42
        100 -> 211
        101 -> 213
        102 -> 20
        103 -> 99
        104 -> 123
        105 -> 33
        106 -> 189
        107 -> 114
        108 -> 119
        109 -> 23
        110 -> 98
        111 -> 235
        112 -> 167
        113 -> 131
        114 -> 219
        115 -> 70
        116 -> 14
        117 -> 227
        118 -> 135
        119 -> 22
        120 -> 159
        121 -> 71
        122 -> 57
        123 -> 82
        124 -> 94
        125 -> 27
        126 -> 52
        127 -> 37
        128 -> 43
        129 -> 146
        130 -> 63
        131 -> 143
        132 -> 216
        133 -> 73
        134 -> 175
        135 -> 147
        136 -> 183
        137 -> 93
        138 -> 177
        139 -> 113
        140 -> 89
        141 -> 171
        142 -> 250
        143 -> 7
        144 -> 194
        145 -> 212
        146 -> 31
        147 -> 40
        148 -> 50
        149 -> 53
        150 -> 21
        151 -> 242
        152 -> 17
        153 -> 90
        154 -> 77
        155 -> 34
        156 -> 126
        157 -> 103
        158 -> 150
        159 -> 79
        160 -> 190
        161 -> 202
        162 -> 137
        163 -> 132
        164 -> 182
        165 -> 200
        166 -> 91
        167 -> 231
        168 -> 10
        169 -> 151
        170 -> 236
        171 -> 178
        172 -> 102
        173 -> 155
        174 -> 96
        175 -> 84
        176 -> 80
        177 -> 239
        178 -> 1
        179 -> 115
        180 -> 196
        181 -> 138
        182 -> 209
        183 -> 229
        184 -> 54
        185 -> 253
        186 -> 105
        187 -> 124
        188 -> 218
        189 -> 162
        190 -> 49
        191 -> 170
        192 -> 85
        193 -> 112
        194 -> 29
        195 -> 65
        196 -> 197
        197 -> 106
        198 -> 201
        199 -> 158
        200 -> 205
        201 -> 75
        202 -> 19
        203 -> 195
        204 -> 240
        205 -> 187
        206 -> 222
        207 -> 116
        208 -> 68
        209 -> 230
        210 -> 88
        211 -> 224
        212 -> 166
        213 -> 83
        214 -> 185
        215 -> 55
        216 -> 228
        217 -> 81
        218 -> 249
        219 -> 122
        220 -> 48
        221 -> 215
        222 -> 30
        223 -> 117
        224 -> 251
        225 -> 18
        226 -> 35
        227 -> 142
        228 -> 173
        229 -> 184
        230 -> 243
        231 -> 214
        232 -> 180
        233 -> 139
        234 -> 133
        235 -> 176
        236 -> 92
        237 -> 128
        238 -> 60
        239 -> 252
        240 -> 69
        241 -> 168
        242 -> 169
        243 -> 8
        244 -> 174
        245 -> 25
        246 -> 5
        247 -> 125
        248 -> 15
        249 -> 245
        250 -> 186
        251 -> 153
        252 -> 226
        253 -> 234
        254 -> 62
        else -> 148
    }

    /**
     * Copies the four basic Swing properties onto the control; a hidden component maps to
     * invisibleState, which lets callers choose something other than Hidden for it.
     */
    fun BeControl.initDefaultProperties(component: JComponent,
                                        invisibleState: ControlVisibility = ControlVisibility.Hidden) {
        visible.set(component.getControlVisibility(invisibleState))
        enabled.set(component.isEnabled)
        focusable.set(component.isFocusable)
        tooltip.set(component.toolTipText)
    }

    fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility =
        if (isVisible) ControlVisibility.Visible else invisibleState

    /**
     * True only when all four sides are exactly zero; negative insets count as non-empty.
     */
    fun Insets.isEmpty() = this.left == 0 && this.top == 0 && this.right == 0 && this.bottom == 0

    /**
     * Returns this for all-zero insets so that no empty margin wrapper is added. JBInsets are
     * descaled through BeUtil before conversion; plain Insets are passed through as they are.
     */
    fun BeControl.withMargin(insets: Insets): BeControl {
        if (insets.isEmpty()) return this
        val margin = when (insets) {
            is JBInsets -> BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right), BeUtil.descale(insets.bottom))
            else -> BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
        }
        // The argument is a BeMargin, so this resolves to the bedsl withMargin overload rather
        // than recursing into this function.
        return this.withMargin(margin)
    }

    /**
     * Unlike withMargin(Insets), copies the values without descaling, even for JBInsets.
     */
    fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

    fun String.toBeLabel(): BeLabel = BeLabel(false).apply { this.text.set(this@toBeLabel) }

    /**
     * Toolbars and editor components never get their border converted; trees skip it only inside a
     * scroll pane, and hidden components skip it only in the tree grid context.
     */
    private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext): Boolean = when {
        component is ActionToolbar -> true
        component is EditorComponentImpl -> true
        component is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
        component.isVisible.not() && conversionContext == BeConversionContext.TREE_GRID -> true
        else -> false
    }

    /**
     * Returns this when the border is skipped or absent. A titled border becomes a BeTitledBorder
     * built from its title, its left inside inset and its outside insets (not descaled). Named
     * status-bar widget borders are dropped, and every other border becomes a margin taken from
     * its insets for this component.
     */
    fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (doNotConvertBorder(component, conversionContext)) return this

        val existBorder = component.border ?: return this
        // The NamedBorder and else branches return early, so only the titled branch assigns
        // border.
        val border: BeAbstractBorder? = when (existBorder) {
            is IdeaTitledBorder -> BeTitledBorder(existBorder.title, existBorder.insideInsets.left, existBorder.outsideInsets.toBeMargin())
            is NamedBorder -> {
                if (existBorder.name == JBUI.CurrentTheme.StatusBar.Widget.borderName() ||
                    existBorder.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
                    return this
                }
                // Insets are asked of the border for this specific component, and
                // withMargin(Insets) drops an all-zero result.
                val margin = existBorder.getBorderInsets(component)
                return this.withMargin(margin)
            }
            else -> {
                val margin = existBorder.getBorderInsets(component)
                return this.withMargin(margin)
            }
        }

        return if (border != null)
            this.withBorder(border)
        else
            this
    }

    /**
     * Size constraints are copied only in the popup and tree grid contexts.
     */
    private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean = when (conversionContext) {
        BeConversionContext.POPUP -> true
        BeConversionContext.TREE_GRID -> true
        else -> false
    }

    /**
     * Each size is copied only when it was explicitly set on the component and both dimensions are
     * positive, e.g. a preferred size set to 0x40 is ignored. The wrappers are chained in the
     * order preferred, max, min, and the outermost one is returned.
     */
    fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (!shouldConvertSizeConstraints(conversionContext)) return this

        var res = this
        if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty) {
            res = res.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
        }
        if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty) {
            res = res.withMaxSize(component.maximumSize.width, component.maximumSize.height)
        }
        if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty) {
            res = res.withMinSize(component.minimumSize.width, component.minimumSize.height)
        }

        return res
    }

    /**
     * A width or height of zero or less counts as empty.
     */
    private val Dimension.isNotEmpty: Boolean
        get() = this.width > 0 && this.height > 0

    /**
     * Mnemonic handling runs first and also sets shortcutIndex. Rich text receives the foreground
     * only when it is not a UIResource colour; labels receive plain text; any other BeAbstractText
     * subtype gets only the shortcut index and no text.
     */
    internal fun BeAbstractText.setTextFrom(@Nls text: String?,
                                            currentForeground: Color? = null,
                                            mnemonicIndex: Int = -1) {
        val currentText = processMnemonic(text, mnemonicIndex)
        when (this) {
            is BeRichText -> this.text.set(currentText.toRichText(currentForeground.getCustomForeground()))
            is BeLabel -> this.text.set(currentText)
        }
    }

    private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
        // Text that starts, ignoring case, with a fixed prefix from the string table is returned
        // unchanged and shortcutIndex is left as it was; null text becomes the empty string.
        val skipMnemonicProcessing = text.orEmpty().startsWith(decodeString(887789774, -887809595, -887788729), ignoreCase = true)
        if (skipMnemonicProcessing) return text.orEmpty()

        // A negative index means none was given: then both the index and the stripped text come
        // from UIUtil reading the mnemonic marker in the text. A given index is used as is, and
        // the text is kept unchanged.
        val actualMnemonicIndex = if (mnemonicIndex < 0) {
            UIUtil.getDisplayMnemonicIndex(text.orEmpty())
        } else {
            mnemonicIndex
        }
        val currentText = if (mnemonicIndex < 0) {
            UIUtil.removeMnemonic(text.orEmpty())
        } else {
            text.orEmpty()
        }
        // Set on every path that reaches here, including when UIUtil found no mnemonic, in which
        // case it takes whatever value getDisplayMnemonicIndex returned.
        this.shortcutIndex.set(actualMnemonicIndex)
        return currentText
    }

    @Suppress("UseJBColor")
    internal fun Color?.getCustomForeground(): Color? = if (this is UIResource) null else this

    /**
     * Prefers the control id when it is not empty, falls back to the data id, and gives the empty
     * string when neither is available.
     */
    internal fun BeControl.getControlOrDataId(): String =
        controlId.value
            .takeUnless { it.isEmpty() }
            ?.toString()
            ?: dataId.valueOrNull
                ?.toString()
            .orEmpty()

    internal fun JComponent.sendSyntheticClick(clickCount: Int,
                                               bounds: Rectangle?) {
        // Clicks the centre of bounds, or the component's origin (0,0) when bounds is null.
        val point = bounds?.center ?: Point()
        val arguments = ReflectiveCalls.noArguments()
        // The event timestamp comes from a static method that ReflectiveCalls resolves from two
        // numeric handles; an exception thrown by that method is unwrapped from
        // InvocationTargetException and rethrown as is.
        val timeSource: Method = ReflectiveCalls.resolveMethod(-507850405187755693L, 10563561388408L)
        val eventMillis = try {
            timeSource.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Carries button 1 with its down mask, the given click count and popup trigger false, and
        // is dispatched through the IDE event queue.
        val event = ClickListener.SyntheticClickEvent(
            this,
            eventMillis,
            MouseEvent.BUTTON1_DOWN_MASK,
            point.x,
            point.y,
            clickCount,
            false,
            MouseEvent.BUTTON1
        )
        IdeEventQueue.getInstance().dispatchEvent(event)
    }

    /**
     * Checks three cases in order: the window or one of its owners is a modal dialog; its root
     * pane has the settings host key set to true; or its root pane has any value under a second
     * client property taken from the string table. A null component, or one with no window
     * ancestor, gives false.
     */
    internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
        if (component == null) return false

        val window = SwingUtilities.getWindowAncestor(component) ?: return false

        val isComponentInModalWindow = isWindowOrItsAncestorModal(window)
        if (isComponentInModalWindow) return true

        // Only Boolean true counts; any other value stored under the key is ignored.
        val isDialog = (window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY)
        val isVisibleByClientProperty = isDialog == true
        if (isVisibleByClientProperty) return true

        val markerProperty =
            (window as? RootPaneContainer)?.rootPane?.getClientProperty(decodeString(1868995338, 1869015689, -1868994431))

        return markerProperty != null
    }

    /**
     * Walks the owner chain upward, so a non-modal window owned by a modal dialog returns true;
     * recursion stops at the first window that has no owner.
     */
    internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
        if (window is Dialog && window.isModal) return true
        val owner = window.owner ?: return false
        return isWindowOrItsAncestorModal(owner)
    }

}

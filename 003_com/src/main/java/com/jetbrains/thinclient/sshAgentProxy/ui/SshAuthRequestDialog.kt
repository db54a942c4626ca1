/*
 * Builds a dialog that asks the user how to answer an SSH agent request from a local process. It
 * shows the requester's pid and executable, radio buttons for forwarding the local agent or a
 * specified key file, a combo box for the access type, and a link that toggles a read-only view of
 * the process tree or command line. The Kotlin UI DSL form is bound to AuthDialogState, and the
 * bound values reach that state when applyChangesToState calls apply. The commandLineVisible
 * property is shared by the link and the scroll pane: flipping it relabels the link and shows or
 * hides the command-line area. Every user-visible text is a bundle message whose key comes from
 * decryptString, which reads a string table built once in the companion init block.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists

/**
 * Extends DialogBuilder, so the caller shows it and reads the result as with any builder. The
 * coroutine scope is used only to launch the background key-path job in createAuthRequestPanel.
 */
class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo,
) : DialogBuilder() {
  /**
   * Starts false, so the command line is hidden at first. The link handler inverts it, and the two
   * afterChange listeners registered in createAuthRequestPanel react to each change.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * This is the inner DSL form holding the bindings. It is kept apart from the wrapper placed in
   * the dialog because only the form has apply().
   */
  private val dialogPanel: DialogPanel

  init {
    // The pair's first element is the wrapper shown as the center panel, with the command-line
    // area below the form. The second is the bound form.
    val dialogPanels = createAuthRequestPanel(authDialogState, requesterProcess)
    val rootPanel = dialogPanels.first
    dialogPanel = dialogPanels.second
    setCenterPanel(rootPanel)

    // The Cancel and OK labels and the title are bundle messages whose keys are resolved through
    // decryptString.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(-1988462970 - -13302, 1988462970 - 27383, 119835870964205L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(
      decryptString(-1988462970 - -13301, -1988462970 - -6256, 119835870964205L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(
      decryptString(-1988462970 - -13300, 1988462970 - 19988, 119835870964205L.toInt())))
  }

  /**
   * Copies the values bound in the form (forwarding type, key path text, access type) into
   * authDialogState. Until this runs, edits stay in the Swing components only.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    // Built top-down: a heading label, the requester pid and executable, the forwarding-type radio
    // group, the access-type combo box and the show/hide link.
    val mainPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(
          decryptString(-426632850 + -(-342).toChar().code, -426763920 - -(-158).toChar().code, 118893711366489L.toInt())))
      }
      panel {
        // Applies the spacing configuration from
        // SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1 to the
        // pid and executable rows only.
        customizeSpacingConfiguration(SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1()) {
          row {
            comment(PlatformFrontendSplitBundle.message(
              decryptString(906873330 + (-6158).toChar().code, -907004400 - -(-7888).toChar().code, 6810911191653L.toInt())))
              .gap(RightGap.SMALL)
            label("${requesterProcess.pid}")
          }
          row {
            comment(PlatformFrontendSplitBundle.message(
              decryptString(876596160 + (-15959).toChar().code, -876596160 + -(-5073).toChar().code, 105578009399023L.toInt())))
              .gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // Both radio buttons share this group, which is bound as a whole to the forwarding type.
      // Selecting one deselects the other, and apply writes the chosen ForwardingType value.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(
            decryptString(489546450 + 26643, 489546450 + (-28220).toChar().code, 136278822734177L.toInt())), ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          // The help icon carries its explanatory text only as a tooltip.
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(
              decryptString(-1438100040 - 13784, -1438100040 - -6500, 17215667018859L.toInt()))
          }
        }

        row {
          val forwardingRadio = radioButton(PlatformFrontendSplitBundle.message(
            decryptString(773837280 - 29971, -773837280 - -(-27987).toChar().code, 17535577677637L.toInt())), ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)

          // Typing in the field selects the specified-key radio button, so the user need not click
          // it first. Validation on apply returns null unless the state's forwarding type, not the
          // radio button, is SpecifiedKey. Otherwise validateKeyPathInput checks the typed text,
          // using the autodetected path as a fallback.
          val keyPathField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(
            decryptString(773837280 - 29972, -773837280 - -(-25287).toChar().code, 17535577677637L.toInt())))
            .align(AlignX.FILL)
            .onChanged { forwardingRadio.selected(true) }
            .validationOnApply { keyField ->
              if (authDialogState.connectionParams.forwardingType != ForwardingType.SpecifiedKey) null
              else validateKeyPathInput(keyField.text, authDialogState.connectionParams.autodetectedKeyPath)
            }.bindText(SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(authDialogState.connectionParams))
          // Runs SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1 with the state and
          // the key field on the IO dispatcher, which keeps it off the Swing event thread. The
          // panel is built without waiting for it.
          coroutineScope.launch(Dispatchers.IO,
                                block = SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(authDialogState, keyPathField))
        }

      }.bind(
        SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(authDialogState.connectionParams).toMutableProperty(),
        ForwardingType::class.java
      )


      // The combo box lists every ProvideAccessType entry, and its selection is bound through a
      // nullable property adapter.
      row(PlatformFrontendSplitBundle.message(
        decryptString(-1733400750 - 22835, -1733400750 - 2034, 54242875379072L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(authDialogState).toNullableProperty())
      }
        .topGap(TopGap.SMALL)

      // A local function, so both the link's initial label and each later relabel pick their text
      // from the current commandLineVisible value: one message when true, the other when false.
      fun getLinkText(): String =
        when (commandLineVisible.get()) {
          true -> PlatformFrontendSplitBundle.message(
            decryptString(-498721350 - 30223, -498721350 - 29706, 127311919326233L.toInt()))
          false -> PlatformFrontendSplitBundle.message(
            decryptString(-498721350 - 30224, -498721350 - 8677, 127311919326233L.toInt()))
        }

      row {
        // A click inverts commandLineVisible. The listener below then resets the link text, and
        // the scroll pane's listener shows or hides the area.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange { text = getLinkText() }
        }
      }
    }

    // A BorderLayout wrapper. The form and the command-line scroll pane are placed at constraints
    // returned by decryptString.
    val panelWrapper = JPanel(BorderLayout()).also {
      it.add(mainPanel, decryptString(1711249920 - 2919, -1711249920 - 11307, 50249406090509L.toInt()))
    }

    // No process tree means only the full command line is available. That text wraps at word
    // boundaries and gets no horizontal scroll bar. A tree keeps its lines unwrapped and scrolls
    // sideways as needed.
    val isShellCommand = requesterProcess.processTree == null
    val commandLine = requesterProcess.processTree ?: requesterProcess.fullCommandLine
    val commandLineArea = JTextArea(commandLine).apply {
      lineWrap = isShellCommand
      wrapStyleWord = isShellCommand
      // Five rows set the area's preferred height, and the text cannot be edited.
      rows = 5
      isEditable = false
    }

    val scrollPane = ScrollPaneFactory.createScrollPane(commandLineArea, true).apply {
      // Initial visibility follows commandLineVisible, which is false at construction.
      isVisible = commandLineVisible.get()
      commandLineVisible.afterChange { visible ->
        val window = SwingUtilities.windowForComponent(this) ?: return@afterChange

        if (!window.isShowing) {
          return@afterChange
        }

        isVisible = visible

        // Recompute layout for the scrollbar
        revalidate()
        // Recompute layout for the entire window
        window.revalidate()
        // Resize height of the window, and keep the width unchanged
        window.setSize(window.width, window.preferredSize.height)
      }
      horizontalScrollBarPolicy = if (isShellCommand) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    }

    panelWrapper.add(scrollPane, decryptString(1711249920 - 2921, 1711249920 + 14057, 50249406090509L.toInt()))
    // Sets a minimum width of 450 for the dialog content.
    panelWrapper.minimumSize = Dimension(450, -1)

    // The wrapper goes to setCenterPanel, and the form becomes dialogPanel for later apply calls.
    return panelWrapper to mainPanel
  }

  /**
   * Returns null to accept or a ValidationInfo to reject. Empty text passes only when an
   * autodetected path is given and exists on disk. Non-empty text passes when its own path exists,
   * regardless of the autodetected one. Example: text "id_key" with no such file fails, while
   * empty text with an existing autodetected "id_key" passes.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    if (text.isEmpty() && autoDetectedKeyPath != null) {
      val autoDetectedKeyPathPath = Path.of(autoDetectedKeyPath)
      if (autoDetectedKeyPathPath.exists()) {
        return null // key file detected automatically
      }
    }

    val path = Path.of(text)
    if (text.isNotEmpty() && path.exists()) {
      return null // path does exist
    }

    // Every other case, including empty text with no usable autodetected path, gets the bundle
    // error message.
    return ValidationInfo(
      PlatformFrontendSplitBundle.message(
        decryptString(-1525785870 + -(-31726).toChar().code, 1525785870 + (-11042).toChar().code, 99511623112057L.toInt()))
    )
  }

  /**
   * Holds the string table shared by all dialog instances, along with a cache of decoded entries
   * indexed by slot.
   */
  private companion object {
    /**
     * Filled once in the init block below. decryptString reads entries from it by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * There are 35 cache slots, matching the table size. A slot computed outside 0..34 would
     * throw, so callers must pass arguments that map into this range.
     */
    private val decryptedStrings = arrayOfNulls<String>(35)

    // Decodes the two packed blocks of the string table
    init {
      // Each pass decodes one chunk. Its chars are XORed with key XOR a mask chosen by position
      // mod 7, and the result is interned into the next slot.
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '\u000e'.code
      var index = -1
      var key = 18
      var secondBlock = false
      while (true) {
        index++
        val chars = data.substring(index, index + chunkLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 51
            1 -> 55
            2 -> 108
            3 -> 44
            4 -> 39
            5 -> 89
            else -> 54
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        // Moves past the chunk. If a further char remains, it starts another chunk whose length is
        // that char's code.
        index += chunkLength
        if (index < dataLength) {
          chunkLength = data[index].code
          continue
        }
        // When the first block is exhausted, the loop restarts on the second block with its own
        // first-chunk length and key. Exhausting the second block ends the loop and publishes the
        // table.
        if (secondBlock) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = '9'.code
        index = -1
        key = 63
        secondBlock = true
      }
      encryptedStrings = strings
    }

    // Decrypts an entry of the string table and caches the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The slot comes from id XOR salt XOR a fixed constant, keeping the low 16 bits. The seed
      // plays no part in choosing the entry, only in the key.
      val slot = (id xor salt xor 0xffff8392.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char selects an offset from this 256-case table. Both
        // starting keys subtract that offset.
        val offset = when (chars[0].code and 0xff) {
          0 -> 52
          1 -> 42
          2 -> 109
          3 -> 186
          4 -> 37
          5 -> 176
          6 -> 55
          7 -> 10
          8 -> 26
          9 -> 23
          10 -> 231
          11 -> 203
          12 -> 39
          13 -> 242
          14 -> 154
          15 -> 29
          16 -> 187
          17 -> 156
          18 -> 92
          19 -> 239
          20 -> 117
          21 -> 199
          22 -> 13
          23 -> 99
          24 -> 102
          25 -> 5
          26 -> 150
          27 -> 143
          28 -> 49
          29 -> 204
          30 -> 177
          31 -> 59
          32 -> 34
          33 -> 164
          34 -> 145
          35 -> 61
          36 -> 206
          37 -> 198
          38 -> 71
          39 -> 119
          40 -> 212
          41 -> 237
          42 -> 131
          43 -> 21
          44 -> 160
          45 -> 41
          46 -> 25
          47 -> 57
          48 -> 15
          49 -> 44
          50 -> 54
          51 -> 105
          52 -> 172
          53 -> 132
          54 -> 234
          55 -> 51
          56 -> 17
          57 -> 8
          58 -> 116
          59 -> 1
          60 -> 207
          61 -> 144
          62 -> 97
          63 -> 101
          64 -> 67
          65 -> 32
          66 -> 60
          67 -> 245
          68 -> 175
          69 -> 65
          70 -> 200
          71 -> 255
          72 -> 201
          73 -> 103
          74 -> 253
          75 -> 189
          76 -> 218
          77 -> 246
          78 -> 166
          79 -> 20
          80 -> 169
          81 -> 192
          82 -> 238
          83 -> 95
          84 -> 19
          85 -> 209
          86 -> 233
          87 -> 168
          88 -> 43
          89 -> 254
          90 -> 4
          91 -> 120
          92 -> 185
          93 -> 84
          94 -> 47
          95 -> 137
          96 -> 225
          97 -> 174
          98 -> 27
          99 -> 221
          100 -> 152
          101 -> 110
          102 -> 196
          103 -> 0
          104 -> 249
          105 -> 72
          106 -> 36
          107 -> 6
          108 -> 11
          109 -> 88
          110 -> 123
          111 -> 147
          112 -> 252
          113 -> 125
          114 -> 179
          115 -> 229
          116 -> 161
          117 -> 223
          118 -> 224
          119 -> 244
          120 -> 170
          121 -> 7
          122 -> 235
          123 -> 128
          124 -> 191
          125 -> 190
          126 -> 193
          127 -> 171
          128 -> 195
          129 -> 111
          130 -> 63
          131 -> 133
          132 -> 91
          133 -> 188
          134 -> 247
          135 -> 183
          136 -> 162
          137 -> 81
          138 -> 40
          139 -> 12
          140 -> 211
          141 -> 77
          142 -> 227
          143 -> 100
          144 -> 142
          145 -> 93
          146 -> 58
          147 -> 146
          148 -> 74
          149 -> 130
          150 -> 50
          151 -> 70
          152 -> 220
          153 -> 22
          154 -> 56
          155 -> 35
          156 -> 9
          157 -> 108
          158 -> 155
          159 -> 121
          160 -> 80
          161 -> 45
          162 -> 138
          163 -> 3
          164 -> 230
          165 -> 217
          166 -> 31
          167 -> 243
          168 -> 165
          169 -> 136
          170 -> 64
          171 -> 14
          172 -> 135
          173 -> 158
          174 -> 24
          175 -> 182
          176 -> 28
          177 -> 68
          178 -> 86
          179 -> 89
          180 -> 90
          181 -> 94
          182 -> 112
          183 -> 122
          184 -> 62
          185 -> 184
          186 -> 139
          187 -> 163
          188 -> 129
          189 -> 16
          190 -> 79
          191 -> 2
          192 -> 167
          193 -> 181
          194 -> 76
          195 -> 33
          196 -> 241
          197 -> 205
          198 -> 115
          199 -> 215
          200 -> 151
          201 -> 46
          202 -> 96
          203 -> 140
          204 -> 85
          205 -> 113
          206 -> 83
          207 -> 153
          208 -> 210
          209 -> 134
          210 -> 104
          211 -> 118
          212 -> 214
          213 -> 141
          214 -> 216
          215 -> 226
          216 -> 98
          217 -> 202
          218 -> 126
          219 -> 157
          220 -> 82
          221 -> 194
          222 -> 232
          223 -> 222
          224 -> 18
          225 -> 149
          226 -> 219
          227 -> 248
          228 -> 73
          229 -> 106
          230 -> 48
          231 -> 197
          232 -> 148
          233 -> 124
          234 -> 159
          235 -> 213
          236 -> 236
          237 -> 127
          238 -> 69
          239 -> 250
          240 -> 38
          241 -> 178
          242 -> 87
          243 -> 66
          244 -> 240
          245 -> 78
          246 -> 228
          247 -> 30
          248 -> 180
          249 -> 75
          250 -> 107
          251 -> 173
          252 -> 53
          253 -> 251
          254 -> 114
          else -> 208
        }
        // Starting keys come from seed XOR salt: the low byte for even positions and the next byte
        // for odd ones, each minus the offset and wrapped into 0..255. Example: a low byte of 10
        // with offset 52 gives -42, which becomes 214.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each position is XORed with the key for its parity. That key is then rotated right by 3
        // within 8 bits and XORed with the decoded char, so every output depends on the earlier
        // ones of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is interned and stored, so later calls that map to this slot return the
        // cached string without decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}

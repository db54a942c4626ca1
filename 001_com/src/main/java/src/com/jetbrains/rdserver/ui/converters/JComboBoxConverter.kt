/*
 * Converts a Swing combo box into a backend UI model control, building an editable or non-editable
 * model according to the component's editable flag. convert builds the control and then adds the
 * enabled state, default property tracking, a watcher that maps a named client property to
 * validation states, and an optional empty border. Both builders turn each list item into a model
 * control by running it through the combo's cell renderer. Selections made on the model side are
 * written back to the Swing combo box between the beforeModelChange and afterModelChange hooks.
 * The property keys and values compared here come from a lazily filled string table in the
 * companion.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {

  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val bc: BeControlWithValidationOnProperty =
        if (!component.isEditable) getNonEditable(component, lifetime, trackOptions) else getEditable(component, lifetime, trackOptions)
    with(bc) {
      enabled.set(component.isEnabled)
      ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, this, lifetime)
      // The watcher sets an error or a warning result for two specific values and a passed result
      // for null. Any other value leaves the current validation result unchanged, because the when
      // has no else branch.
      ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decryptString(173187843, -173184350, -173180989), trackOptions, lifetime) { value ->
        when (value) {
          decryptString(-1899303127, 1899316174, 1899314157) -> validationResult.set(ValidationResult(ValidationStates.validationError))
          decryptString(-1899303130, 1899303526, 1899314157) -> validationResult.set(ValidationResult(ValidationStates.validationWarning))
          null -> validationResult.set(ValidationResult(ValidationStates.validationPassed))
        }
      }
      if (component.getClientProperty(decryptString(173187844, 173197750, -173180989)) == true) {
        // Only a client property equal to Boolean true causes the bordered wrapper around bc to be
        // returned instead of bc itself; null or any other value keeps bc unwrapped.
        return withBorder(BeEmptyBorder())
      }
    }
    return bc
  }

  /**
   * Items are rendered into a fresh JList, unselected and unfocused, and converted with options
   * that keep the session but pass false. The editor component is converted with the original
   * options.
   */
  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox =
      convertItems(component) { v, i ->
        component.renderer.getListCellRendererComponent(JList<T>(), v, i, false, false)!!.toBeModel(
            TrackOptions(trackOptions.session, false), lifetime)
      }.let { items ->
        BeEditorComboBox(component.editor.editorComponent.toBeModel(trackOptions, lifetime)).apply {
          values.addAll(items)
          validationStyle.set(ValidationStyle.Border)
          // Every model-side index change reaches the Swing combo box here; unlike the
          // non-editable path, modelChangeTrack is not checked.
          selectedIndex.change.advise(lifetime) { idx ->
            trackOptions.beforeModelChange?.invoke()
            component.selectedIndex = idx
            trackOptions.afterModelChange?.invoke()
          }
        }
      }

  /**
   * The initial selection is the item at the Swing selected index. getOrNull turns -1 (no
   * selection) into null, which falls back to the first item, and an empty model falls back to the
   * renderer's output for a null value at index 0.
   */
  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox =
      convertItems(component) { v, i ->
        component.renderer.getListCellRendererComponent(JList<T>(), v, i, false, false)!!.toBeModel(
            TrackOptions(trackOptions.session, false), lifetime)
      }.let { items ->
        val cb = combobox(
                lifetime,
                items,
                items.getOrNull(component.selectedIndex) ?: items.firstOrNull()
                ?: component.renderer.getListCellRendererComponent(JList<T>(), null, 0, false, false).toBeModel(
                    trackOptions, lifetime),
                "",
                { idx ->
                  if (trackOptions.modelChangeTrack) {
                    // The callback receives the chosen item rather than an index, so indexOf
                    // recovers the index. An item missing from items gives -1, which makes
                    // JComboBox clear its selection.
                    trackOptions.beforeModelChange?.invoke()
                    // Prefer the component supplied by the track options, fall back to this combo box
                    ((trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*>) ?: component).selectedIndex = items.indexOf(idx)
                    trackOptions.afterModelChange?.invoke()
                  }
                },
                { it }
        )

        if (trackOptions.componentChangeTrack) {
          // The listener is created only when componentChangeTrack is set. If the lifetime has
          // already ended, bracketIfAlive registers nothing.
          val dataListener: ListDataListener = JComboBoxConverterGetNonEditableDataListenerClosure(cb, this, component, trackOptions, lifetime)

          // The listener stays attached to the Swing model while the lifetime is alive
          lifetime.bracketIfAlive({ component.model.addListDataListener(dataListener) },
                                  { component.model.removeListDataListener(dataListener) })
        }

        cb
      }

  /**
   * Calls the converter once for each position from 0 until size, passing the element and its
   * index. An empty model yields an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> =
      (0 until component.model.size).map { i ->
        itemConverter(component.model.getElementAt(i), i)
      }.toMutableList()

  private companion object {
    // Per-string key offsets, indexed by the first character of the encoded string
    val shiftTable = intArrayOf(
        48, 158, 253, 100, 148, 27, 135, 33, 128, 236,
        238, 233, 31, 91, 184, 215, 137, 1, 92, 108,
        166, 235, 82, 20, 44, 222, 251, 152, 24, 161,
        76, 95, 112, 138, 12, 25, 160, 225, 193, 37,
        35, 169, 109, 84, 93, 107, 212, 65, 185, 175,
        70, 154, 30, 22, 211, 56, 247, 170, 227, 102,
        139, 89, 208, 87, 60, 64, 149, 130, 197, 237,
        248, 4, 97, 90, 118, 98, 86, 167, 119, 178,
        124, 2, 219, 246, 116, 181, 62, 66, 147, 72,
        99, 155, 206, 229, 120, 47, 101, 192, 226, 39,
        180, 150, 50, 182, 186, 121, 145, 255, 191, 53,
        254, 240, 129, 205, 242, 114, 111, 105, 164, 216,
        126, 228, 69, 71, 133, 207, 188, 73, 217, 244,
        11, 157, 5, 223, 224, 78, 200, 83, 234, 52,
        132, 43, 58, 183, 7, 194, 218, 110, 210, 21,
        195, 88, 159, 36, 249, 51, 165, 85, 63, 125,
        198, 13, 45, 38, 59, 230, 220, 202, 113, 201,
        81, 241, 122, 176, 17, 196, 187, 57, 115, 75,
        80, 106, 46, 6, 245, 34, 203, 10, 9, 144,
        123, 153, 74, 134, 94, 14, 190, 213, 77, 151,
        103, 16, 127, 146, 171, 172, 23, 68, 96, 41,
        174, 140, 163, 142, 18, 55, 3, 19, 209, 32,
        189, 40, 61, 168, 179, 221, 131, 250, 199, 8,
        143, 177, 162, 79, 243, 141, 26, 67, 204, 15,
        173, 156, 117, 214, 29, 42, 239, 252, 232, 0,
        136, 231, 104, 49, 28, 54
    )

    // Raw table entries, indexed by the same slot that decryptString computes.
    val encryptedStrings: Array<String?>
    // Cache of decoded entries, filled on demand and the same size as the raw table.
    val decryptedStrings: Array<String?>

    init {
      // The string table is stored as length-prefixed segments in two parts, each with its own key
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var length = data.length
      var segmentLength = 9
      var index = -1
      var key = 38
      var secondPart = false
      while (true) {
        index++
        strings[count++] = decodeSegment(data.substring(index, index + segmentLength), key)
        index += segmentLength
        if (index < length) {
          segmentLength = data[index].code
          continue
        }
        // A part ends when the index reaches its length. The first part is then followed by the
        // second, which starts with its own key and its own first segment length, and the loop
        // exits after the second part.
        if (secondPart) break
        data = ""
        length = data.length
        segmentLength = 2
        index = -1
        key = 78
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // XORs each character with the key combined with a mask that repeats every seven positions, so
    // position 7 uses the same mask as position 0.
    fun decodeSegment(segment: String, key: Int): String {
      val chars = segment.toCharArray()
      for (j in chars.indices) {
        val mask = when (j % 7) {
          0 -> 107
          1 -> 18
          2 -> 100
          3 -> 64
          4 -> 102
          5 -> 39
          else -> 114
        }
        chars[j] = (chars[j].code xor (key xor mask)).toChar()
      }
      return String(chars).intern()
    }

    // Lazily decodes and caches an entry of the string table
    fun decryptString(id: Int, salt: Int, seed: Int): String {
      // Only the low 16 bits are kept, so ids that differ only in their upper half map to the same
      // slot. The slot must fall within the table's 11 entries.
      val slot = (id xor seed xor 0xffffd4c3.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift is chosen by the low byte of the first raw character.
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = salt xor seed
        // low and high are the first and second bytes of salt xor seed, each reduced by the shift
        // and wrapped into 0..255. For example, a byte of 10 with a shift of 48 gives 10 - 48 +
        // 256 = 218.
        var low = (mixed and 0xff) - shift
        if (low < 0) {
          low += 256
        }
        var high = ((mixed and 0xffff) ushr 8) - shift
        if (high < 0) {
          high += 256
        }
        // Even positions use low and odd positions use high. After each character, that key is
        // rotated right by three bits within a byte and XORed with the character just decoded, so
        // every output depends on all earlier outputs of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor low).toChar()
            low = (((low ushr 3) or (low shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor high).toChar()
            high = (((high ushr 3) or (high shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Once cached, an entry is returned for its slot on every later call, whatever salt is
        // passed.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}

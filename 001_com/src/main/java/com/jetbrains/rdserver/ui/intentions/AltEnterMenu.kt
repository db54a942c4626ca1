/*
 * Builds a remote popup-menu model from a set of cached intentions for one editor in a client
 * project session, and answers the client's execute, preview and submenu-expand requests against
 * that model. createModel turns each supported action into a menu item with a fresh id from
 * idCounter and records the id in actionsById (and, for top-level items, in itemsById). Later
 * requests arrive with only that id, so every handler depends on those maps. A companion table of
 * strings, decoded on first use and cached, supplies the text of log messages.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * One instance serves one session and editor, and the id maps are never cleared, so they grow with
 * every conversion, including each submenu expansion.
 */
class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  companion object {
    // Per-character masks applied while unpacking the string table.
    private val CHUNK_MASKS = intArrayOf(22, 82, 68, 116, 62, 77, 42)

    // Initial key offsets, selected by the low byte of the first encoded character.
    private val SHIFT_TABLE = intArrayOf(
      3, 233, 2, 46, 234, 16, 76, 56, 200, 171,
      20, 244, 232, 17, 129, 238, 121, 209, 204, 47,
      163, 137, 54, 85, 113, 138, 12, 101, 23, 127,
      195, 53, 68, 108, 252, 235, 229, 72, 248, 126,
      94, 251, 67, 142, 219, 215, 139, 120, 6, 141,
      78, 151, 224, 107, 196, 90, 52, 152, 156, 131,
      29, 93, 114, 92, 144, 119, 167, 202, 226, 75,
      9, 7, 153, 44, 83, 73, 97, 36, 18, 228,
      70, 178, 197, 95, 199, 135, 61, 111, 82, 89,
      159, 241, 19, 69, 125, 130, 150, 128, 86, 103,
      147, 166, 22, 216, 45, 231, 112, 205, 201, 104,
      182, 249, 124, 87, 212, 134, 27, 1, 33, 132,
      79, 122, 66, 190, 117, 15, 168, 38, 110, 180,
      223, 96, 203, 162, 118, 218, 193, 253, 31, 115,
      198, 116, 225, 24, 145, 250, 154, 5, 91, 133,
      74, 155, 177, 175, 246, 240, 109, 34, 213, 11,
      136, 4, 39, 227, 179, 176, 26, 207, 71, 80,
      149, 242, 60, 65, 243, 98, 49, 236, 77, 192,
      59, 102, 183, 247, 245, 84, 123, 21, 41, 170,
      255, 106, 8, 10, 164, 37, 43, 140, 32, 189,
      13, 169, 191, 100, 217, 222, 194, 161, 40, 174,
      184, 62, 172, 186, 143, 187, 211, 81, 64, 48,
      220, 42, 28, 165, 208, 181, 146, 88, 185, 35,
      50, 160, 63, 173, 230, 188, 210, 30, 221, 51,
      206, 14, 55, 0, 25, 239, 148, 105, 99, 57,
      157, 254, 58, 214, 158, 237
    )

    /**
     * Both arrays hold 20 slots and share one index: the first holds entries as init unpacks them,
     * and the second caches the result of decryptString for each entry.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table: two length-prefixed blobs, each with its own key.
    init {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var key = 65
      var offset = -1
      var lastPass = false
      while (true) {
        offset++
        strings[count++] = decodeChunk(data.substring(offset, offset + chunkLength), key)
        // After each chunk, offset points at the character that gives the next chunk's length, and
        // the offset++ at the top of the loop steps past it.
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastPass) break
        data = ""
        dataLength = data.length
        chunkLength = 31
        key = 82
        offset = -1
        lastPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(20)
    }

    /**
     * Each character is XORed with key xor CHUNK_MASKS[index % 7], so the masks repeat every seven
     * characters; for example, with key 65, position 8 uses mask 82, giving 65 xor 82 = 19.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (index in chars.indices) {
        chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
      }
      return String(chars).intern()
    }

    // Decodes and caches one entry of the string table.
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The index is the low 16 bits of selector xor key xor a fixed constant, and it must land
      // below 20 on a filled slot, or the array access or the !! below throws.
      val index = (selector xor key xor 0xfffff8be.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // SHIFT_TABLE has 256 entries, so any low byte of the first character selects a valid
      // offset.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even-position key is the low byte of seed xor key minus shift, wrapped into 0..255;
      // for example, a low byte of 16 with shift 40 gives -24, which becomes 232.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key is built the same way from bits 8 to 15 of seed xor key.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key rotates right by three bits within eight bits and then absorbs the character
          // just produced, so each output depends on every earlier character of the same parity;
          // for example, key 1 rotates to 32.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Later calls that resolve to the same index return this interned string without decoding
      // again.
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }

  /**
   * Only top-level items are recorded here; expandSubmenu needs the entry's optionActions, and
   * previewItem needs its fixOffset.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()

  /**
   * Every item that gets an id is recorded here, submenu options included, so executeItem and
   * previewItem can find any item the client shows.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    // The model starts empty; isPrepared is set only after the items and all three handlers are
    // installed.
    val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)

    val menuItems = convertItems(cachedIntentions, session)
    model.items.set(RdPopupMenuModelItems(menuItems, 0, 0))
    // Both handlers run as suspend functions and keep the client id of the request, with the
    // lifetime the model supplies.
    model.executeItem.setSuspendPreserveClientId { lf, itemId -> executeItem(lf, itemId) }
    model.previewItem.setSuspendPreserveClientId { lf, itemId -> previewItem(lf, itemId) }

    // An unknown id is only logged at debug level and no submenu is set; otherwise the options are
    // converted again, with new ids, each time the client expands the item.
    model.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
      val expandedItem = itemsById[expandRequest.expandedItem] ?: return@viewNotNull LOG.debug(decryptString(-1564654299, -1564670023, 1564654987) + expandRequest.expandedItem)
      LOG.debug(decryptString(-1564654277, -1564642436, 1564654987) + expandRequest.expandedItem)
      val submenu = RdPopupSubmenuModel(null, true, true)
      // The submenu gets an execute handler but no preview handler, and because its items have no
      // itemsById entries they cannot be expanded further.
      submenu.items.set(RdPopupMenuModelItems(convertItems(expandedItem.optionActions, session), 0, 0))
      submenu.executeItem.setSuspendPreserveClientId { lf, itemId ->
        executeItem(lf, itemId)
      }
      submenu.isPrepared.set(true)
      expandRequest.submenu.set(submenu)
    }

    model.isPrepared.set(true)

    return model
  }

  /**
   * Returns true without running anything for an unknown id, a dead lifetime or a disposed project
   * or editor; returns false when dumb mode forbids the action or the editor has no PSI file;
   * otherwise returns the helper's result. Hints are hidden before any of these checks.
   */
  internal suspend fun executeItem(lifetime: Lifetime, itemId: Int): Boolean {
    val action = actionsById[itemId] ?: return true
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive || session.project.isDisposed || editor.isDisposed) {
      return true
    }

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return false
    }

    // The file is resolved under a read action that first waits for the documents to be committed.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) { PsiUtilBase.getPsiFileInEditor(editor, session.project) }
               ?: return false

    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
      IntentionActionFeelLuckyUiMarker.createToken(action)
    ) {
      // The chosen action runs inside a non-cancelable section, wrapped by the helper with a
      // marker token built from the action.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
      }
    }
  }

  /**
   * Returns null in the same early cases as executeItem and when the editor has no PSI file or the
   * preview cannot be converted.
   */
  internal suspend fun previewItem(lifetime: Lifetime, itemId: Int): RdIntentionPreviewInfo? {
    val action = actionsById[itemId] ?: return null
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive || session.project.isDisposed || editor.isDisposed) {
      return null
    }

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) {
      return null
    }

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null

      // Submenu options have no itemsById entry, so their preview uses a fix offset of -1.
      val fixOffset = itemsById[itemId]?.fixOffset ?: -1
      val previewInfo = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
      val converted = previewInfo.toRd()
      // The message text is decoded and concatenated only when trace logging is on.
      if (converted == null && LOG.isTraceEnabled) {
        LOG.trace(decryptString(1034586831, 1034615335, -1034587549) + previewInfo::class.java.simpleName +
                  decryptString(1034586830, -1034591441, -1034587549) + previewInfo)
      }

      converted
    }
  }

  /**
   * Ids are assigned in the order getAllActions returns them, skipping unsupported actions.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return cachedIntentions.getAllActions()
      .filter { isSupported(it.action, session) }
      .map { convertItem(it, cachedIntentions.getIcon(it), cachedIntentions.getKind(it), session) }
  }

  /**
   * The first list that contains the action decides its kind, so an action in both the error fixes
   * and the inspection fixes is reported as ErrorFix.
   */
  private fun CachedIntentions.getKind(action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    return when {
      getErrorFixes().contains(action) -> RdPopupMenuItemKind.ErrorFix
      getInspectionFixes().contains(action) -> RdPopupMenuItemKind.InspectionFix
      getIntentions().contains(action) -> RdPopupMenuItemKind.Intention
      getGutters().contains(action) -> RdPopupMenuItemKind.Gutter
      getNotifications().contains(action) -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  /**
   * Delegating wrappers are unwrapped first, so a wrapped PriorityAction keeps its priority; any
   * other action gets null.
   */
  private fun getPriority(intention: com.intellij.codeInsight.intention.IntentionAction): RdPopupMenuItemPriority? {
    val unwrapped = IntentionActionDelegate.unwrap(intention)
    if (unwrapped is PriorityAction) {
      return when (unwrapped.getPriority()) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
    }
    return null
  }

  private fun convertItem(item: IntentionActionWithTextCaching,
                          icon: Icon?,
                          kind: RdPopupMenuItemKind,
                          session: ClientProjectSession): RdPopupMenuModelItem {
    // Top-level items go in both maps, keyed by the same new id.
    val itemId = idCounter.incrementAndGet()
    itemsById[itemId] = item
    actionsById[itemId] = item.action
    return doConvertItem(item.action, itemId, icon, item.optionActions, kind, session)
  }

  /**
   * Only actions that are also AnAction instances can have a registered id; any other action gives
   * null.
   */
  private fun tryGetActionId(intention: com.intellij.codeInsight.intention.IntentionAction): String? {
    return if (intention is AnAction) ActionManager.getInstance().getId(intention) else null
  }

  /**
   * RunInspectionIntention is shown only to the controller session; every other action is shown to
   * all sessions.
   */
  private fun isSupported(intention: com.intellij.codeInsight.intention.IntentionAction, session: ClientProjectSession): Boolean {
    return session.isController || intention !is RunInspectionIntention
  }

  /**
   * Options are converted with empty children, so option items never carry nested options.
   */
  private fun convertItems(intentions: List<com.intellij.codeInsight.intention.IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions
      .filter { isSupported(it, session) }
      .map { convertItem(it, emptyList(), session) }
  }

  private fun convertItem(intention: com.intellij.codeInsight.intention.IntentionAction, children: List<com.intellij.codeInsight.intention.IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // Only Iconable actions get an icon, requested with flags 0.
    val icon = (intention as? Iconable)?.getIcon(0)
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention
    return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * A top-level item's options are converted here as soon as the model is built, which assigns
   * them ids even before any expand request.
   */
  private fun doConvertItem(intention: com.intellij.codeInsight.intention.IntentionAction, itemId: Int, icon: Icon?, children: List<com.intellij.codeInsight.intention.IntentionAction>, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val customizableProperties = if (intention is CustomizableIntentionAction) {
      RdCustomizableIntentionActionProperties(intention.isShowIcon, intention.isSelectable,
                                              intention.isShowSubmenu, intention.tooltipText)
    } else null

    return RdPopupMenuModelItem(itemId,
                                icon?.toModel(),
                                null,
                                intention.text.toRichAttributedText(),
                                IntentionActionWithTextCaching.getShortcutSet(intention)?.let {
                                  // Only the first string presentation of the shortcut set is
                                  // shown, and an empty or missing presentation leaves the
                                  // shortcut null.
                                  getStringPresentation(it)?.firstOrNull()?.toRichAttributedText()
                                },
                                tryGetActionId(intention),
                                accelerator = null,
                                tooltipText = null,
                                greyOutIcon = false,
                                isEnabled = true,
                                canHaveSubmenu = children.isNotEmpty(),
                                isSeparator = false,
                                options = convertItems(children, session),
                                kind = kind,
                                priority = getPriority(intention),
                                customizableProperties = customizableProperties)
  }
}

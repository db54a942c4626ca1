package com.jetbrains.ide.model.popups

import com.jetbrains.ide.model.uiautomation.RdRichString
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

data class RdCustomizableIntentionActionProperties(val showIcon: Boolean, val selectable: Boolean, val showSubmenu: Boolean, val tooltipText: String)

/** Where a popup window opens on the client. */
open class RdPopupWindowContext

/** At the client's default place (the caret of its focused editor). */
class RdDefaultPopupWindowContext : RdPopupWindowContext()

data class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val text: RdRichString,
  val shortcut: RdRichString?,
  val actionId: String?,
  val accelerator: String?,
  val tooltipText: String?,
  val greyOutIcon: Boolean,
  val isEnabled: Boolean,
  val canHaveSubmenu: Boolean,
  val isSeparator: Boolean,
  val options: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)

data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)

/** What an intention would do, as the client previews it. */
sealed class RdIntentionPreviewInfo

data class RdIntentionPreviewHtml(val html: String) : RdIntentionPreviewInfo()

data class RdIntentionPreviewDiff(val fileName: String, val originalText: String, val modifiedText: String) : RdIntentionPreviewInfo()

/** A submenu of a popup menu item's options. */
class RdPopupSubmenuModel(val title: String?, val closeOnExecute: Boolean, val speedSearch: Boolean) {
  val items = Property(RdPopupMenuModelItems(emptyList(), 0, 0))
  val executeItem = RdCall<Int, Boolean>()
  val isPrepared = Property(false)
}

/** The client's request to open the submenu of [expandedItem]; the backend answers by setting [submenu]. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu = Property<RdPopupSubmenuModel?>(null)
}

/** A popup menu shown on the client: items, the calls that execute or preview one, submenu requests. */
class RdPopupMenuModel(val pinnedItems: List<RdPopupMenuModelItem>, val context: RdPopupWindowContext, val title: String?,
                       val closeOnExecute: Boolean, val speedSearch: Boolean) {
  val items = Property(RdPopupMenuModelItems(pinnedItems, 0, 0))
  val executeItem = RdCall<Int, Boolean>()
  val previewItem = RdCall<Int, RdIntentionPreviewInfo?>()
  val expandSubmenu = Property<RdExpandSubmenuRequest?>(null)
  val isPrepared = Property(false)
}

package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

enum class BePopupPosition { Below, Above, Left, Right }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

/** Where on the client a popup is placed. */
sealed class BePopupContext

data class BePopupPositionEditorContext(val id: String, val position: BePopupPosition?) : BePopupContext()

data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val id: String, val position: BePopupPosition?) : BePopupContext()

data class BePopupPositionEditorGutterContext(val line: Int, val id: String, val position: BePopupPosition?) : BePopupContext()

/** A point in the window of the component, when no editor is under it. */
data class BePopupPositionPointContext(val x: Int, val y: Int, val position: BePopupPosition?) : BePopupContext()

data class BeBalloonSettings(val title: String?)

/** A balloon shown on the client; the client answers with [hideWithResult] when the user closes it. */
class BeBalloon(val content: BeBehaviorControl, val settings: BeBalloonSettings) {
  val hideWithResult = Signal<Boolean>()
  val context = Property<BePopupContext?>(null)
  val updateLayout = Signal<Unit>()
}

/** The balloons shown on a client, by id. */
class BePopupUiModel {
  val beBalloons = ViewableMap<Int, BeBalloon>()
}

val IProtocol.popupUiModel: BePopupUiModel get() = getOrCreateExtension(BePopupUiModel::class) { BePopupUiModel() }

/** An icon as a client shows it. */
data class IconModel(val width: Int, val height: Int, val description: String?)

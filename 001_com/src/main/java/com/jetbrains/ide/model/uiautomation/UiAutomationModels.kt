package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import java.awt.Color

enum class ControlVisibility { Hidden, Visible }

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

data class BeSize(val width: Int, val height: Int)

open class BeAbstractBorder

class BeEmptyBorder : BeAbstractBorder()

data class BeTitledBorder(val title: String?, val indent: Int, val margin: BeMargin) : BeAbstractBorder()

/** A text with an optional foreground colour, as rich text is shown on a client. */
data class RdRichString(val text: String, val foreground: Color?)

/** A Swing control as the client builds it: its state, decorations and size constraints. */
open class BeControl {
  val visible = Property(ControlVisibility.Visible)
  val enabled = Property(true)
  val focusable = Property(false)
  val tooltip = Property<String?>(null)
  val controlId = Property("")
  val dataId = OptProperty<String>()
  val margin = Property<BeMargin?>(null)
  val border = Property<BeAbstractBorder?>(null)
  val preferredSize = Property<BeSize?>(null)
  val minSize = Property<BeSize?>(null)
  val maxSize = Property<BeSize?>(null)
}

abstract class BeAbstractText : BeControl() {
  val shortcutIndex = Property(-1)
}

class BeRichText : BeAbstractText() {
  val text = Property<RdRichString?>(null)
}

class BeLabel(val isHtml: Boolean) : BeAbstractText() {
  val text = Property("")
}

enum class ValidationStates { validationError, validationWarning, validationPassed }

enum class ValidationStyle { Border }

data class ValidationResult(val state: ValidationStates)

open class BeControlWithValidationOnProperty : BeControl() {
  val validationResult = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle = Property<ValidationStyle?>(null)
}

/** A drop-down of [items]; [selected] is the chosen one. */
class BeComboBox(items: List<BeControl>, selected: BeControl?) : BeControlWithValidationOnProperty() {
  val items = Property(items)
  val selected = Property(selected)
}

/** A drop-down whose [editor] lets the user type a value. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values = mutableListOf<BeControl>()
  val selectedIndex = Property(-1)
}

/** A control the client shows with behaviour of its own (a balloon's content). */
class BeBehaviorControl(val control: BeControl) : BeControl()

// Stand-in for the IntelliJ Platform's "do not ask again" check box of message dialogs.
package com.intellij.openapi.ui

interface DoNotAskOption {
  fun getDoNotShowMessage(): String
  fun rememberChoice(isSelected: Boolean, exitCode: Int)

  abstract class Adapter : DoNotAskOption
}

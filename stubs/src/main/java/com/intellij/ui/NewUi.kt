// Stand-in for the IntelliJ Platform's new-UI switch and icon manager: the new-UI flag is kept in memory for the session.
package com.intellij.ui

object NewUiValue {
  @Volatile
  internal var overridden: Boolean? = null

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    overridden = newUi
  }
}

object ExperimentalUI {
  @Volatile
  private var stored: Boolean = true

  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.overridden ?: stored

  @JvmStatic
  fun setNewUI(newUi: Boolean) {
    stored = newUi
  }
}

object IconManager {
  @Volatile
  var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(loader: Any?) {
    isActivated = true
  }
}

// Stand-in for the IntelliJ Platform's in-place refactoring: whether its balloons are shown in a headless IDE.
package com.intellij.refactoring.rename.inplace

object InplaceRefactoring {
  @Volatile
  private var showBalloonInHeadlessMode = false

  @JvmStatic
  fun setShowBalloonInHeadlessMode(value: Boolean) {
    showBalloonInHeadlessMode = value
  }
}

// Stand-in for the platform's PSI clipboard: the elements last copied or cut, and whether they were cut.
package com.intellij.ide

import com.intellij.psi.PsiElement

object PsiCopyPasteManager {
  @Volatile
  var elements: List<PsiElement> = emptyList()
    private set

  @Volatile
  var isCut: Boolean = false
    private set

  @JvmStatic
  fun setElements(elements: List<PsiElement>, isCut: Boolean) {
    this.elements = elements
    this.isCut = isCut
  }

  @JvmStatic
  fun clear() = setElements(emptyList(), false)
}

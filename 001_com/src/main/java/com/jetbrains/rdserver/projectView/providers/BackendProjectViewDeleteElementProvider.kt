package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.io.File

/** Deletes the files and directories selected in a client's project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  @Suppress("UNCHECKED_CAST")
  private fun items(dataContext: DataContext): List<PsiFileSystemItem> =
    (dataContext.getData(LangDataKeys.PSI_ELEMENT_ARRAY.name) as? Array<PsiElement>).orEmpty().filterIsInstance<PsiFileSystemItem>()

  override fun canDeleteElement(dataContext: DataContext): Boolean = items(dataContext).isNotEmpty()

  override fun deleteElement(dataContext: DataContext) {
    items(dataContext).forEach { File(it.virtualFile.path).deleteRecursively() }
  }
}

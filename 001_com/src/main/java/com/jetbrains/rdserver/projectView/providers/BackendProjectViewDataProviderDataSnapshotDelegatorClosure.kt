package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.PasteProvider
import com.intellij.ide.PsiCopyPasteManager
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import javax.swing.JComponent

/** Copy, cut and paste of the files selected in a client's project view, through the PSI clipboard. */
internal class BackendProjectViewDataProviderDataSnapshotDelegatorClosure(
  private val nodes: List<ProjectViewNode<*>>?,
  @Suppress("unused") private val provider: BackendProjectViewDataProvider,
  private val project: Project,
  @Suppress("unused") private val component: JComponent,
) {
  private val selected: List<PsiFileSystemItem> get() = nodes.orEmpty().mapNotNull { it.value as? PsiFileSystemItem }

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) = PsiCopyPasteManager.setElements(selected, isCut = false)
    override fun isCopyEnabled(dataContext: DataContext): Boolean = selected.isNotEmpty()
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) = PsiCopyPasteManager.setElements(selected, isCut = true)
    override fun isCutEnabled(dataContext: DataContext): Boolean = selected.isNotEmpty()
  }

  /** Pastes the clipboard's files into the selected directory (or the selected file's directory): copies them, or moves them when cut. */
  val pasteProvider: PasteProvider = object : PasteProvider {
    private fun target(): PsiDirectory? = selected.firstNotNullOfOrNull { it as? PsiDirectory ?: (it as? PsiFile)?.containingDirectory }

    override fun isPasteEnabled(dataContext: DataContext): Boolean =
      target() != null && PsiCopyPasteManager.elements.any { it is PsiFileSystemItem && it.project == project }

    override fun performPaste(dataContext: DataContext) {
      val target = target() ?: return
      val isCut = PsiCopyPasteManager.isCut
      for (item in PsiCopyPasteManager.elements.filterIsInstance<PsiFileSystemItem>()) {
        val source = Path.of(item.virtualFile.path)
        val destination = Path.of(target.virtualFile.path, source.fileName.toString())
        if (isCut) Files.move(source, destination, StandardCopyOption.REPLACE_EXISTING)
        else if (Files.isDirectory(source)) source.toFile().copyRecursively(destination.toFile(), overwrite = true)
        else Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING)
      }
      if (isCut) PsiCopyPasteManager.clear()
    }
  }
}

package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The editors guests open in a project: each file gets a composite of the accepting providers' editors. */
class GuestFileEditorManager(private val project: Project, private val coroutineScope: CoroutineScope) {
  private val composites = ConcurrentHashMap<VirtualFile, FileEditorComposite>()
  private val compositeFiles = ConcurrentHashMap<Int, suspend () -> VirtualFile>()
  private val compositeIds = AtomicInteger()

  val openFiles: List<VirtualFile> get() = composites.keys.toList()

  fun openFileAsync(file: VirtualFile, options: FileEditorOpenOptions, isRequestedFromFrontend: Boolean): Deferred<FileEditorComposite> {
    val clientId = ClientId.current
    val publisherDeferred = coroutineScope.async(block = GuestFileEditorManagerOpenFileAsyncPublisherDeferredClosure(project))
    return coroutineScope.async(clientId.asContextElement()) {
      val providers = FileEditorProvider.EP_FILE_EDITOR_PROVIDER.extensionList
      val composite = GuestFileEditorManagerOpenFileAsyncCompositeClosure(this@GuestFileEditorManager, file, options, publisherDeferred.await(), project,
                                                                        FileEditorManagerEx.getInstanceEx(project), providers, isRequestedFromFrontend)(this)
      postProcess(composite)
      composite
    }
  }

  @Suppress("UNUSED_PARAMETER")
  fun openImpl(file: VirtualFile, options: FileEditorOpenOptions, publisher: GuestFileEditorManagerListener, project: Project,
               sharedFileEditorManager: FileEditorManagerEx, providers: List<FileEditorProvider>, isRequestedFromFrontend: Boolean): FileEditorComposite {
    composites[file]?.let { return it }
    val composite = EditorComposite(file, providers.filter { it.accept(project, file) }.map { it.createEditor(project, file) })
    composites[file] = composite
    val isController = ClientSessionsManager.getAppSession(ClientId.current)?.isController == true
    publisher.fileOpened(file, composite, isController)
    return composite
  }

  /** A file no provider could open is closed again. */
  fun postProcess(composite: FileEditorComposite) {
    if (composite.allEditors.isEmpty()) coroutineScope.launch(block = GuestFileEditorManagerPostProcessClosure2(this, composite))
  }

  fun closeFile(file: VirtualFile, notifyListeners: Boolean) {
    if (composites.remove(file) != null && notifyListeners) project.messageBus.syncPublisher(GuestFileEditorManagerListener.TOPIC).fileClosed(file)
  }

  /** Registers the composite's model, whose file is fetched when first needed; returns the model's id. */
  fun registerCompositeAsyncModel(composite: EditorComposite): Int {
    val id = compositeIds.incrementAndGet()
    compositeFiles[id] = GuestFileEditorManagerRegisterCompositeAsyncModelClosure2(composite.file)
    return id
  }

  suspend fun fileOfModel(id: Int): VirtualFile? = compositeFiles[id]?.invoke()
}

/*
 * Delays fetching the project's synchronous publisher for the guest file-editor listener topic
 * until the function is invoked, then returns whatever the message bus hands back.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

internal class GuestFileEditorManagerOpenFileAsyncPublisherDeferredClosure(
  private val project: Project
) : suspend (CoroutineScope) -> GuestFileEditorManagerListener {
  override suspend fun invoke(scope: CoroutineScope): GuestFileEditorManagerListener {
    return project.messageBus.syncPublisher<GuestFileEditorManagerListener>(GuestFileEditorManagerListener.TOPIC)
  }
}

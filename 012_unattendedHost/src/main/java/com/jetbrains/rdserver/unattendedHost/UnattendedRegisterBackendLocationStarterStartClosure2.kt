/*
 * Suspendable function object that shuts down the running IDE application when invoked.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CoroutineScope

internal class UnattendedRegisterBackendLocationStarterStartClosure2 internal constructor() : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Arguments are force=false, exitConfirmed=true, restart=false: exit without asking for
    // confirmation and without restarting.
    ApplicationManager.getApplication().exit(false, true, false)
  }
}

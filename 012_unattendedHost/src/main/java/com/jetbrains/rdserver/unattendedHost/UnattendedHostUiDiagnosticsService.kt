package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Keeps the flag that the backend is unresponsive while its UI is frozen. */
internal class UnattendedHostUiDiagnosticsService {
  init {
    register()
  }

  private fun register() {
    ApplicationManager.getApplication().messageBus.connect().subscribe(IdePerformanceListener.TOPIC, UnattendedHostUiDiagnosticsServiceRegisterClosure())
  }

  companion object {
    private val backendUnresponsiveFlow = MutableStateFlow(false)

    val backendUnresponsive: StateFlow<Boolean> get() = backendUnresponsiveFlow

    fun setBackendUnresponsive(value: Boolean) {
      backendUnresponsiveFlow.value = value
    }
  }
}

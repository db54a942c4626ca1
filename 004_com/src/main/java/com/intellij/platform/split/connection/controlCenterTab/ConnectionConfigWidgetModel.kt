package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.core.toLifetime
import com.intellij.platform.split.connection.registry.ClientEntryRegistry
import com.intellij.platform.split.connection.registry.ClientWireRegistryService
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CoroutineScope

/** Project service: the model of the internal Control Center "connection config" tab (read through getters: the base class uses them while it is built). */
internal class ConnectionConfigWidgetModel(project: Project, scope: CoroutineScope) :
  ConnectionConfigInternalWidgetModel(scope.toLifetime(), project) {
  override val componentState: ConnectionConfigurationWidgetState get() = service<ConnectionConfigurationWidgetService>().state
  override val wireStorage: ClientEntryRegistry get() = service<ClientWireRegistryService>().registry

  override fun getUiPings(project: Project): IPropertyView<Int> = service<ConnectionConfigurationWidgetService>().uiPings
  override fun getDirectPings(project: Project): IPropertyView<Int> = service<ConnectionConfigurationWidgetService>().directPings
}

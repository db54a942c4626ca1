package com.intellij.cwm.license

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.util.lifetime
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The lobby a project's session uses: one it was told to connect to, else the public lobby of the settings. */
class LobbyUrlProvider(private val project: Project) {
  private val connectedLobby = CompletableFuture<URI>()

  suspend fun connect(host: String, port: Int) {
    connectLambda(project.lifetime, InetSocketAddress(host, port))
    connectedLobby.complete(URI("http", null, host, port, null, null, null))
  }

  fun getLobbyUri(): CompletionStage<URI> {
    if (connectedLobby.isDone) return connectedLobby
    val config = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)?.currentConfig?.value
    return if (config is LobbyServerConfiguration.Public) CompletableFuture.completedFuture(URI(config.url.serverURL))
    else CompletableFuture.failedFuture(IllegalStateException("No public lobby configured: $config"))
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): LobbyUrlProvider = project.service()
  }
}

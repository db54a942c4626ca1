/*
 * Keeps the latest locale and region each remote client's frontend sends over its protocol.
 * Subscriber hooks every non-local app session as it opens. Each non-null value then launches a
 * coroutine carrying that session's client id. handleChange runs inside it and reads
 * ClientId.current, so the entry lands under the right client only because of that context.
 */
package com.jetbrains.rdserver.settings

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionListener
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

private val logger = Logger.getInstance(BackendLanguageAndRegionSettingsListener::class.java)

/** Follows the language and region each remote client reports, so the backend answers that client in its locale. */
class BackendLanguageAndRegionSettingsListener(private val coroutineScope: CoroutineScope) {
  // Only the newest value per client is kept, and nothing here ever removes an entry.
  private val applied = ConcurrentHashMap<ClientId, Pair<Locale, String>>()

  // Returns null for a client that has not reported a value yet.
  fun localeOf(clientId: ClientId): Locale? = applied[clientId]?.first

  fun regionOf(clientId: ClientId): String? = applied[clientId]?.second

  fun subscribeForFrontendChanges(session: ClientAppSession) {
    val protocol = session.protocol
    // Null values are skipped, and the subscription ends with the protocol's lifetime.
    protocol.settingsModel.localeAndRegion.adviseNotNull(protocol.lifetime) { localeAndRegion ->
      coroutineScope.launch(session.clientId.asContextElement(), block = BackendLanguageAndRegionSettingsListenerSubscribeForFrontendChangesClosure1x1(this, localeAndRegion))
    }
  }

  fun handleChange(locale: String, region: String) {
    val clientId = ClientId.current
    // Locale.forLanguageTag does not throw on a malformed tag; it returns a locale with an empty
    // language instead.
    applied[clientId] = Locale.forLanguageTag(locale) to region
    logger.info("Client $clientId uses locale $locale, region $region")
  }

  /** Subscribes each remote client's session as it opens. */
  class Subscriber : ClientSessionListener {
    override fun appSessionOpened(session: ClientAppSession) {
      // Local sessions are never subscribed, so lookups for a local client return null.
      if (!session.isLocal) service<BackendLanguageAndRegionSettingsListener>().subscribeForFrontendChanges(session)
    }
  }
}

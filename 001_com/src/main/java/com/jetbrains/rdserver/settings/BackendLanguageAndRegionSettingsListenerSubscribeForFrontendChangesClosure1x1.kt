/*
 * Coroutine body for one reported value: it passes the locale and region strings to handleChange
 * under the context it was launched with.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.ide.model.LocaleAndRegionModel
import kotlinx.coroutines.CoroutineScope

internal class BackendLanguageAndRegionSettingsListenerSubscribeForFrontendChangesClosure1x1(
  private val listener: BackendLanguageAndRegionSettingsListener,
  private val localeAndRegion: LocaleAndRegionModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    listener.handleChange(localeAndRegion.locale, localeAndRegion.region)
  }
}

package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap

data class RdProjectId(val value: String)

data class RdFileId(val id: Int)

data class LocaleAndRegionModel(val locale: String, val region: String)

/** The per-project protocol model of a client session; extension models hang off it. */
class Solution(val projectId: RdProjectId) : RdExtBase() {
  /** Set once the client's project startup has run. */
  val startupPerformed = Property(false)

  fun performStartup() {
    startupPerformed.value = true
  }
}

/** Application-wide solution model of a client connection. */
class SolutionModel {
  /** The project whose window the client should bring to front. */
  val focusProjectWindow = Property<RdProjectId?>(null)
}

/** Client settings the backend follows. */
class SettingsModel {
  /** Projects the client reports ready for settings exchange. */
  val projectIsReady = ViewableMap<RdProjectId, Boolean>()
  /** The client's language and region. */
  val localeAndRegion = Property<LocaleAndRegionModel?>(null)
}

val IProtocol.solutionModel: SolutionModel get() = getOrCreateExtension(SolutionModel::class) { SolutionModel() }
val IProtocol.settingsModel: SettingsModel get() = getOrCreateExtension(SettingsModel::class) { SettingsModel() }

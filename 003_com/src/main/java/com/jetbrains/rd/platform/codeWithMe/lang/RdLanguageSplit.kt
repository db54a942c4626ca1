package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.impl.RdCall
import java.util.concurrent.ConcurrentHashMap

/** Collects which modules and extensions of a split-mode plug-in run on the frontend ([type] FE) or the backend (BE). */
class RdLanguageSplitHelper(private val type: Companion.ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo {
    val modules = (listOf(descriptor) + descriptor.contentModules).map { module ->
      ModuleInfo(module.moduleName ?: module.pluginId.idString, type, module.extensions.map { (epName, implementations) ->
        val point = extensionPoints[epName]
        val whereItRuns = point?.whereItRuns ?: WhereItRuns.COMMON
        ExtensionInfo(epName, whereItRuns, type in whereItRuns.allowedTypes, point?.severity ?: Severity.WARNING, implementations)
      })
    }
    val registered = modules.flatMap { module -> module.extensions.map { it.epName } }.toSet()
    val missing = extensionPoints.filter { (epName, point) -> point.mandatory && type in point.whereItRuns.allowedTypes && epName !in registered }
      .map { (epName, point) -> MissingExtension(epName, point.whereItRuns) }
    return ModulesInfo(modules, missing)
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    enum class Severity { WARNING, ERROR }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean, val severity: Severity,
                             val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class MissingExtension(val epName: String, val whereItRuns: WhereItRuns)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<MissingExtension>)

    data class ExtensionPointInfo(val whereItRuns: WhereItRuns, val severity: Severity, val mandatory: Boolean)

    /** Extension points whose side is known; others run on both. */
    val extensionPoints: MutableMap<String, ExtensionPointInfo> = ConcurrentHashMap()
  }
}

/** Asks the backend for its side of a split-mode plug-in's modules. */
class RdLanguageSplitRpc {
  val modulesInfo: RdCall<String, RdLanguageSplitHelper.Companion.ModulesInfo> = RdCall()

  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo = modulesInfo.startSuspending(backendPluginId)

  companion object {
    @JvmStatic
    fun getInstance(): RdLanguageSplitRpc = service()
  }
}

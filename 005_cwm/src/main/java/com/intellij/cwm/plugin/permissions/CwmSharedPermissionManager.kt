package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** What a guest may do in the shared project. */
enum class CwmPermissionModel { READ_ONLY, EDIT_FILES, FULL_ACCESS, CUSTOM }

fun CwmPermissionModel.toStatisticsData(): String = name.lowercase()

/** The permissions granted to each guest of the project; a guest nobody granted anything is read-only. */
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, CwmPermissionModel>()

  fun getClientPermissionModel(session: ClientProjectSession): CwmPermissionModel = models[session.clientId] ?: CwmPermissionModel.READ_ONLY

  companion object {
    @JvmStatic
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service()
  }
}

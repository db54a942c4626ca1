package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * An extension point which can be used to upgrade timestamp result by comparing the requested and the actual timestamp sets.
 */
interface BackendActionTimestampValidator {
  companion object {
    val EP = ExtensionPointName<BackendActionTimestampValidator>("")
  }

  fun validate(session: ClientAppSession, actionId: String, requestSet: ActionTimestampSet, actualSet: ActionTimestampSet): TimestampUpgradeResult?
}

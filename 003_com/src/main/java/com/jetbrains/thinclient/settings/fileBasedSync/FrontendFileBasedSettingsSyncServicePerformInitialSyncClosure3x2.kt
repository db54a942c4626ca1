/*
 * Wraps a write of one snapshot's local content back through the API as a suspend function value
 * taking a CoroutineScope.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure3x2(
    private val api: FileBasedSettingsSyncApi,
    private val snapshot: SettingsFileSnapshot
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The snapshot's file and localContent are read when invoked, not when this object is
        // built.
        api.writeSettingsFile(snapshot.file, snapshot.localContent)
    }

}

package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isRegularFile
import kotlin.io.path.name

/** Brings the backend's file-based settings in line with the frontend's when the client connects. */
class FrontendFileBasedSettingsSyncService {
  /** Syncs [localOptionsDir] (the frontend's options) to the backend; returns the strategy applied to each file. */
  suspend fun performInitialSync(
    localOptionsDir: Path = PathManager.getConfigDir().resolve("options"),
    api: FileBasedSettingsSyncApi = FileBasedSettingsSyncApi.getInstance(),
    strategyProvider: InitialSyncStrategyProvider = CommonInitialSyncStrategyProvider,
  ): Map<String, InitialSyncStrategy> = withContext(Dispatchers.IO) {
    val result = LinkedHashMap<String, InitialSyncStrategy>()
    for (snapshot in loadSnapshotsAndCheckForConflicts(localOptionsDir, api)) {
      val strategy = strategyProvider.getStrategy(snapshot)
      when (strategy) {
        InitialSyncStrategy.NOT_REQUIRED -> {}
        InitialSyncStrategy.COPY_TO_BACKEND -> FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure3x2(api, snapshot).invoke(this)
        InitialSyncStrategy.DELETE_ON_BACKEND -> api.deleteSettingsFile(snapshot.file)
      }
      result[snapshot.file] = strategy
    }
    result
  }

  private suspend fun loadSnapshotsAndCheckForConflicts(localOptionsDir: Path, api: FileBasedSettingsSyncApi): List<SettingsFileSnapshot> =
    withContext(Dispatchers.IO) {
      val remoteBasePath = FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsRemoteBasePathClosure1x1(api).invoke(this)
      LOG.info("initial settings sync: $localOptionsDir -> $remoteBasePath")
      val remoteFiles = FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSettingsFileListClosure1x1(api).invoke(this)
      val localFiles = if (Files.isDirectory(localOptionsDir)) Files.list(localOptionsDir).use { s -> s.filter { it.isRegularFile() }.map { it.name }.toList() } else emptyList()
      (localFiles + remoteFiles).distinct().sorted().map { file ->
        val local = localOptionsDir.resolve(file)
        val localContent = if (local.isRegularFile()) Files.readAllBytes(local) else ByteArray(0)
        val remoteContent =
          if (file in remoteFiles) FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsSnapshotsAndStrategiesRemoteContentClosure1x1x1(api, file).invoke(this)
          else ByteArray(0)
        SettingsFileSnapshot(file, localContent, remoteContent)
      }
    }

  private companion object {
    val LOG = logger<FrontendFileBasedSettingsSyncService>()
  }
}

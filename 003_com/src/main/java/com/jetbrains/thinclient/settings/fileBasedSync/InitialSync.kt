package com.jetbrains.thinclient.settings.fileBasedSync

/** One settings file as the frontend and the backend hold it (empty content: the side has no such file). */
class SettingsFileSnapshot(val file: String, val localContent: ByteArray, val remoteContent: ByteArray)

enum class InitialSyncStrategy { NOT_REQUIRED, DELETE_ON_BACKEND, COPY_TO_BACKEND }

interface InitialSyncStrategyProvider {
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}

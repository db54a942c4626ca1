package com.jetbrains.thinclient.settings.fileBasedSync

/**
 * A simple strategy:
 * - no sync is required if local content equals to remote
 * - delete on the backend if local content is empty
 * - copy local content to the backend otherwise
 */
object CommonInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy {
    val contentEqual = snapshot.localContent.contentEquals(snapshot.remoteContent)
    return if (contentEqual) InitialSyncStrategy.NOT_REQUIRED
    else if (snapshot.localContent.isEmpty()) InitialSyncStrategy.DELETE_ON_BACKEND
    else InitialSyncStrategy.COPY_TO_BACKEND
  }
}

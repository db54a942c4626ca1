package com.intellij.ide.session;

/** A scheduled refresh of a licence asset every period. */
public record AssetUpdateTask(SyncManager manager, AbstractLicensedAsset asset, char high, int middle, long period, char low) {
}

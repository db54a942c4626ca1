package com.intellij.ide.session;

import java.util.List;

/** The account service's answer: the assets found (empty when none). */
public record SyncResponse(List<AbstractLicensedAsset> assets) {
}

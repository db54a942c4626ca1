package com.intellij.ide.session;

/** A licence asset that can be matched against queries (licence id, equality, …). */
public interface AssetMarker {
}

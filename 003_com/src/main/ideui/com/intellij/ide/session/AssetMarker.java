package com.intellij.ide.session;

/** Marks a result as coming from an asset. */
public class AssetMarker {
}

package com.intellij.ide.session;

/** Stores licence assets of one product. */
public interface AssetStoreContract {
  String getPath();
}

package com.intellij.ide.session;

import com.intellij.ide.license.SessionConfig;

import java.util.Date;

/** The licence asset store of a product under a path. */
public record AssetStore(SessionConfig config, Date from, long key, Date to, String name, String path, String legacyPath)
  implements AssetStoreContract {
  @Override
  public String getPath() {
    return path;
  }
}

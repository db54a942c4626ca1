package com.intellij.ide.session;

/** An asset that needs a licence, by id. */
public abstract class AbstractLicensedAsset {
  protected final String id;

  protected AbstractLicensedAsset(String id) {
    this.id = id;
  }
}

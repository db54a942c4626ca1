package com.intellij.ide.session;

import com.intellij.account.model.ActionCallback;
import com.intellij.ide.license.SessionConfig;
import com.jetbrains.ls.responses.EncodedAsset;

import java.util.Date;

/** A licence asset fetched from the account service: id, type, validity and its encoded form. */
public abstract class AbstractLicensedAsset implements ActionCallback {
  public final String id;
  public final String type;
  public final SessionConfig config;
  public final Date from;
  public final Date to;
  public final EncodedAsset encoded;

  protected AbstractLicensedAsset(String id, String type, SessionConfig config, Date from, Date to, EncodedAsset encoded) {
    this.id = id;
    this.type = type;
    this.config = config;
    this.from = from;
    this.to = to;
    this.encoded = encoded;
  }
}

package com.intellij.ide.session;

/** The kind of licence asset a sync request asks for (each has its own "none found" reason). */
public enum SharingInfo {
  LICENSE, TRIAL, SUBSCRIPTION
}

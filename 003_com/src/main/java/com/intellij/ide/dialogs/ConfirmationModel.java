package com.intellij.ide.dialogs;

import com.intellij.ide.license.SessionConfig;
import com.intellij.request.model.LinkRequest;

/** Texts a confirmation shows for a configuration and a link request (obfuscated key parameters). */
public interface ConfirmationModel {
  String describe(long key, SessionConfig config);

  String getSubtitle(long key, SessionConfig config);

  String resolveName(long key, LinkRequest request);

  String getDisplayText(long key, LinkRequest request);

  String formatTimestamp(LinkRequest request, char keyHigh, int keyMid, char keyLow);

  String getTitle(long key, LinkRequest request);

  String getHint(char keyHigh, int keyMid, char keyLow, LinkRequest request);

  String getDescription(LinkRequest request, long key, SessionConfig config);
}

package com.intellij.ide.cards.types;

import com.intellij.ide.dialogs.LicenseDetails;
import com.jetbrains.config.ConfigEntry;

import java.util.concurrent.CompletableFuture;

/** A remote host as the sharing cards see it (obfuscated key parameters trail or interleave). */
public interface RemoteEndpoint {
  CompletableFuture requestKeyAsync(char keyHigh, int keyMiddle, char keyLow);

  void sendEvent(ConfigEntry entry, long key);

  void notifyChange(boolean enabled, long key, String message);

  void handleKey(char keyHigh, int keyMiddle, char keyLow);

  SessionStatus fetchResult(long key);

  LicenseDetails openChannel(long key);

  void storeValue(long key, Item item);

  void applyUpdate(char keyHigh, Item item, int keyMiddle, char keyLow);

  void postMessage(Listener listener, long key);

  void acceptMessage(Listener listener, long key);
}

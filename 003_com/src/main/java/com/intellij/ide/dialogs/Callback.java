package com.intellij.ide.dialogs;

import com.intellij.openapi.application.Application;

/** Runs after a licence request in the application; told again when the ticket is updated. */
@FunctionalInterface
public interface Callback {
  void acquireLicense(Application application);

  default void onTicketUpdated(char high, int middle, char low) {
  }
}

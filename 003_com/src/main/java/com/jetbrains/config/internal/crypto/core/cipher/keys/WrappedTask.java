package com.jetbrains.config.internal.crypto.core.cipher.keys;

import com.jetbrains.config.internal.crypto.core.cipher.Task;
import java.security.SecureRandom;

/** Cipher parameters together with the random source to use with them. */
public class WrappedTask implements Task {
  private final Task parameters;
  private final SecureRandom random;

  public WrappedTask(Task parameters, SecureRandom random) {
    this.parameters = parameters;
    this.random = random;
  }

  public Task getParameters() {
    return parameters;
  }

  public SecureRandom getRandom() {
    return random;
  }
}

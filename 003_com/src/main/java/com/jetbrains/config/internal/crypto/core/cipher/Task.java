package com.jetbrains.config.internal.crypto.core.cipher;

/** Parameters handed to a cipher engine when it is set up. */
public interface Task {
}

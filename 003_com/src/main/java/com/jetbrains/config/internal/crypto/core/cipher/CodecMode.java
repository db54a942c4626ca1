package com.jetbrains.config.internal.crypto.core.cipher;

/** What a cipher engine is set up for. */
public enum CodecMode {
  AGREEMENT, ENCRYPTION, DECRYPTION, KEYGEN, SIGNING, VERIFYING, AUTHENTICATION, VERIFICATION, PRF, ANY
}

package com.jetbrains.config.internal.crypto.core.cipher.properties;

import com.jetbrains.config.internal.crypto.core.cipher.CodecMode;
import com.jetbrains.config.internal.crypto.core.cipher.keys.CipherKey;

/** What a cipher service is used for: its name, strength in bits, key and purpose (the long is the caller's key). */
public record KeyUsageInfo(long key, String serviceName, int bitsOfSecurity, CipherKey params, CodecMode purpose) {
}

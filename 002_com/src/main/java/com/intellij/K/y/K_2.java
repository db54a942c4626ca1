/*
 * Serves strings by index from a table whose entries are stored DES-encrypted. The static
 * initializer derives a DES key from seed a and a class constant, decrypts the packed chunk
 * strings once, and fills b. K mixes the caller's key with a and a per-case constant, then
 * a(int,long) picks the slot from that long and decrypts b[slot] again with a key built from it.
 * It decodes the bytes with a(byte[]) and caches the text in c. Cipher objects are kept per thread
 * in d, and the static initializer must finish before K is called.
 */
package com.intellij.K.y;

import com.intellij.ide.W.N.k3;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class K_2 {

  // Seed for the key derivation.
  private static final long a = k3.a(-3159513197088205081L, -6729831560980701444L, null).a(163493523270009L);

  // Table entries, each still encrypted with its own key.
  private static final String[] b;
  // Caching already decrypted strings.
  private static final String[] c;
  // Per-thread Cipher, SecretKeyFactory and IV instances.
  private static final Map d = new HashMap(13);

  static {
    try {
      // The key bytes come from this long, most significant byte first, so 0x0102030405060708
      // would give bytes 01 to 08.
      final long local_seed = a ^ 0x15994d3f4b9bL;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

      byte[] bytes = new byte[8];
      bytes[0] = (byte)(local_seed >>> 56);
      for (int i = 1; i < 8; i++) {
        bytes[i] = (byte)((local_seed << (i*8)) >>> 56);
      }

      DESKeySpec key = new DESKeySpec(bytes);
      SecretKey secretKey = skf.generateSecret(key);
      // Mode 2 is Cipher.DECRYPT_MODE, and CBC needs an eight-byte IV to match the DES block size.
      cipher.init(2, secretKey, new IvParameterSpec(new byte[8] ));

      // The encrypted table is split into chunks, each preceded by its length.
      String chunks;
      int pos;
      int len;
      char lenChar;
      // Decrypting the encrypted table.
      b = new String[9];
      pos = 0;
      chunks = "";
      len = chunks.length();
      int index = -1;
      lenChar = 24;
      // The first chunk's length is given directly. Each pass skips the length char, converts
      // lenChar chars to bytes one per char through ISO-8859-1, then decrypts and decodes them.
      // The char right after the chunk gives the next length.
      while (true){
        index++;
        b[pos++] = a(cipher.doFinal(chunks.substring(index, index + lenChar).getBytes("ISO-8859-1"))).intern();
        index += lenChar;
        if (index >= len) break;
        lenChar = chunks.charAt(index);
      }
      // The second packed string keeps filling b from the current pos.
      chunks = "";
      len = chunks.length();
      index = -1;
      lenChar = 32;
      while (true){
        index++;
        b[pos++] = a(cipher.doFinal(chunks.substring(index, index + lenChar).getBytes("ISO-8859-1"))).intern();
        index += lenChar;
        if (index >= len) break;
        lenChar = chunks.charAt(index);
      }

      // Initializing the string cache
      c = new String[9];
    } catch(Throwable ex) {throw rethrow(ex);}
  }

  // Returns the decrypted table entry selected by the index.
  public static String K(final long key, final int index) {
    // Each case then XORs in its own constant, so the long that reaches a(int,long) depends on
    // both the caller's key and the class seed.
    final long local_seed = a ^ key;


    try {
      switch(index){
        case 0:
          return a(21312, ( 0x1ad7eefbd84484b3L ^ local_seed));
        case 1:
          return a(27756, ( 0x5235202cc95bbb9cL ^ local_seed));
        case 2:
          return a(9716, ( 0x1161d547e99a7203L ^ local_seed));
        case 3:
          return a(31355, ( 0x7c175f86b4622d89L ^ local_seed));
        case 4:
          return a(21729, ( 0x1eb3ab6601a8317L ^ local_seed));
        case 5:
          return a(4387,  ( 0x486805ff400f46d2L ^ local_seed));
        case 6:
          return a(10825, ( 0x3960922c195bfdbcL ^ local_seed));
        case 7:
          return a(13253, ( 0x19fa49726ab46431L ^ local_seed));
        default:
          // The message is itself a table entry, followed by the rejected index.
          throw new IllegalArgumentException(a(11439, ( 0x30a2e2437ff07b54L ^ local_seed)) + index);
      }

    } catch(IllegalArgumentException ex) {
      // a(ex) returns the same instance, so the original exception and its stack trace propagate.
      throw a(ex);
    }
  }

  private static IllegalArgumentException a(IllegalArgumentException ex) {
    return ex;
  }

  // Decodes modified UTF-8; a truncated three-byte sequence is skipped.
  private static String a(final byte[] buffer) {
    // The decoded text can't be longer than the input, because every char uses at least one byte.
    char[] result = new char[buffer.length];

    int inOffset = 0;
    int outOffset = 0;
    int value;
    final int length = buffer.length;
    while (inOffset < length) {
      value = 0xFF & buffer[inOffset];
      // Bytes below 192 map straight to the char of the same value, including continuation bytes
      // met on their own.
      if (value < 192) {
        result[outOffset++] = (char)value;
      } else if (value < 224) {
        // Two-byte form: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
        ++inOffset;
        result[outOffset++] = (char) (((value & 0x1F) << 6) | (buffer[inOffset] & 0x3F));
      } else if (inOffset < length - 2) {
        // Three-byte form: E2 82 AC gives (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC. With fewer
        // than two bytes left, the lead byte yields nothing.
        ++inOffset;
        final char high = (char) (((value & 0xF) << 12) | ((buffer[inOffset] & 0x3F) << 6));
        ++inOffset;
        result[outOffset++] = (char) (high | (buffer[inOffset] & 0x3F));
      }
      inOffset++;
    }

    return new String(result, 0, outOffset);
  }

  private static String a(int index, final long key) {

    try {
      // The slot is the passed number XOR the low 15 bits of key XOR 0x718d. For 21312 (0x5340) to
      // reach slot 0, key & 0x7FFF must be 0x5340 ^ 0x718d = 0x22CD.
      index ^= (int)(key & 0x7FFF) ^ 0x718d;
      // Each slot is decrypted only on its first request, and later calls return the cached text.
      if (c[index] == null) {

        Object[] localcache;
        try {
          // Each thread id gets its own Cipher, factory and IV, because a Cipher holds state
          // between init and doFinal.
          final Long tid = Thread.currentThread().getId();
          localcache = (Object[]) d.get(tid);
          if (localcache == null) {
            localcache = new Object[3];
            localcache[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            localcache[1] = SecretKeyFactory.getInstance("DES");
            localcache[2] = new IvParameterSpec(new byte[8]);
            d.put(tid, localcache);
          }

        } catch(Exception ex) {
          throw new RuntimeException("com/intellij/K/y/K", ex);
        }

        // Key bytes are built from the derived long in the same order as in the static
        // initializer.
        byte[] bytes = new byte[8];
        bytes[0] = (byte)(key >>> 56);
        for (int i = 1; i < 8; i++) {
          bytes[i] = (byte)((key << (i*8)) >>> 56);
        }

        DESKeySpec k = new DESKeySpec(bytes);
        SecretKey secretKey = ((SecretKeyFactory)localcache[1]).generateSecret(k);
        ((Cipher) localcache[0]).init(2, secretKey, (IvParameterSpec)localcache[2] );

        // The static initializer's output is decrypted again here with the per-call key.
        final byte[] bytes8859 = b[index].getBytes("ISO-8859-1");
        final byte[] decrypted = ((Cipher) localcache[0]).doFinal(bytes8859);
        c[index] = a(decrypted);
      }

      return c[index];
    } catch(Throwable ex) {throw rethrow(ex);}
  }


  /**
   * The cast to T lets checked exceptions escape without wrapping or declaring them. The
   * RuntimeException return type lets callers write throw rethrow(ex).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

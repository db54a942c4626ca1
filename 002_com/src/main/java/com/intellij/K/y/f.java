/*
 * Serves strings by caller index from a ten-entry table of DES-encrypted text. The static
 * initializer derives a key from seed a and a class constant and decrypts the packed chunks into
 * b. K combines the caller's key with a and a per-case constant and hands the result to
 * a(int,long). That method finds the slot, decrypts it with a key made from the same long, decodes
 * it with a(byte[]), and stores it in c. Per-thread cipher objects live in d, and the static
 * initializer must complete before K runs.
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

public class f {

  // Seed for the key derivation.
  private static final long a = k3.a(6824678059843166723L, -8877657151579929102L, null).a(65041756447377L);

  // Table entries, each still encrypted with its own key.
  private static final String[] b;
  // Caching already decrypted strings.
  private static final String[] c;
  // Per-thread Cipher, SecretKeyFactory and IV instances.
  private static final Map d = new HashMap(13);

  static {
    try {
      // Key bytes are taken from this long most significant first, so 0x0102030405060708 gives 01
      // to 08.
      final long local_seed = a ^ 0x21c38ef1cbb1L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

      byte[] bytes = new byte[8];
      bytes[0] = (byte)(local_seed >>> 56);
      for (int i = 1; i < 8; i++) {
        bytes[i] = (byte)((local_seed << (i*8)) >>> 56);
      }

      DESKeySpec key = new DESKeySpec(bytes);
      SecretKey secretKey = skf.generateSecret(key);
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, secretKey, new IvParameterSpec(new byte[8] ));

      // The encrypted table is split into chunks, each preceded by its length.
      String chunks;
      int pos;
      int len;
      char lenChar;
      // Decrypting the encrypted table.
      b = new String[10];
      pos = 0;
      chunks = "";
      len = chunks.length();
      int index = -1;
      lenChar = 16;
      // The first chunk length is given as a literal. After that, each chunk is read through
      // ISO-8859-1 one char per byte, decrypted, decoded and interned. The char after it gives the
      // next length.
      while (true){
        index++;
        b[pos++] = a(cipher.doFinal(chunks.substring(index, index + lenChar).getBytes("ISO-8859-1"))).intern();
        index += lenChar;
        if (index >= len) break;
        lenChar = chunks.charAt(index);
      }
      // The second packed string continues filling b at the current pos.
      chunks = "";
      len = chunks.length();
      index = -1;
      lenChar = 16;
      while (true){
        index++;
        b[pos++] = a(cipher.doFinal(chunks.substring(index, index + lenChar).getBytes("ISO-8859-1"))).intern();
        index += lenChar;
        if (index >= len) break;
        lenChar = chunks.charAt(index);
      }

      // Initializing the string cache
      c = new String[10];
    } catch(Throwable ex) {throw rethrow(ex);}
  }

  // Returns the decrypted table entry selected by the index.
  public static String K(final long key, final int index) {
    // Only indexes 1 and 4 to 11 have cases, and 0, 2, 3 and anything else fall to default.
    // Together with default, the nine cases pass ten different first arguments to a(int,long), one
    // for each entry of b.
    final long local_seed = a ^ key;


    try {
      switch(index){
        case 1:
          return a(17629, ( 0x17c94c6ae73bd70L ^ local_seed));
        case 4:
          return a(15447, ( 0x32dca636683045fbL ^ local_seed));
        case 5:
          return a(21618, ( 0x29b07ec21e962dddL ^ local_seed));
        case 6:
          return a(20480, ( 0xe704f16727329aeL ^ local_seed));
        case 7:
          return a(25236, ( 0x319ab763bb179b3dL ^ local_seed));
        case 8:
          return a(9611, ( 0x22eb397d3933dc23L ^ local_seed));
        case 9:
          return a(19428, ( 0x12e6db3985a5b24fL ^ local_seed));
        case 10:
          return a(15515, ( 0xc0d617b8d274531L ^ local_seed));
        case 11:
          return a(17950, ( 0x54c02f469c653fbbL ^ local_seed));
        default:
          // The message text is itself a table entry, with the bad index appended.
          throw new IllegalArgumentException(a(25961, ( 0x264901f7438f9ccdL ^ local_seed)) + index);
      }

    } catch(IllegalArgumentException ex) {
      // The same exception instance is rethrown unchanged.
      throw a(ex);
    }
  }

  private static IllegalArgumentException a(IllegalArgumentException ex) {
    return ex;
  }

  // Decodes modified UTF-8; a truncated three-byte sequence is skipped.
  private static String a(final byte[] buffer) {
    // Every char uses at least one byte, so the buffer length is enough for the output.
    char[] result = new char[buffer.length];

    int inOffset = 0;
    int outOffset = 0;
    int value;
    final int length = buffer.length;
    while (inOffset < length) {
      value = 0xFF & buffer[inOffset];
      // Any byte below 192 maps to the char with the same value, including a stray continuation
      // byte.
      if (value < 192) {
        result[outOffset++] = (char)value;
      } else if (value < 224) {
        // Two-byte form: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
        ++inOffset;
        result[outOffset++] = (char) (((value & 0x1F) << 6) | (buffer[inOffset] & 0x3F));
      } else if (inOffset < length - 2) {
        // Three-byte form, taken only when two more bytes follow: E2 82 AC gives 0x20AC. Otherwise
        // the lead byte adds nothing.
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
      // The slot is the passed number XOR the low 15 bits of key XOR 0x2015. For case 1 (17629 =
      // 0x44DD) to land on slot 0, key & 0x7FFF must be 0x44DD ^ 0x2015 = 0x64C8.
      index ^= (int)(key & 0x7FFF) ^ 0x2015;
      // A slot is decrypted once, and later calls return c directly.
      if (c[index] == null) {

        Object[] localcache;
        try {
          // Each thread id has its own Cipher, factory and IV, since init followed by doFinal
          // changes a Cipher's state.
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
          throw new RuntimeException("com/intellij/K/y/f", ex);
        }

        // A per-slot key is built from the derived long, high byte first.
        byte[] bytes = new byte[8];
        bytes[0] = (byte)(key >>> 56);
        for (int i = 1; i < 8; i++) {
          bytes[i] = (byte)((key << (i*8)) >>> 56);
        }

        DESKeySpec k = new DESKeySpec(bytes);
        SecretKey secretKey = ((SecretKeyFactory)localcache[1]).generateSecret(k);
        ((Cipher) localcache[0]).init(2, secretKey, (IvParameterSpec)localcache[2] );

        // This second decryption turns the entry from the static initializer into final bytes,
        // which a(byte[]) then decodes.
        final byte[] bytes8859 = b[index].getBytes("ISO-8859-1");
        final byte[] decrypted = ((Cipher) localcache[0]).doFinal(bytes8859);
        c[index] = a(decrypted);
      }

      return c[index];
    } catch(Throwable ex) {throw rethrow(ex);}
  }


  /**
   * The cast to T lets checked exceptions escape undeclared, and returning RuntimeException allows
   * throw rethrow(ex).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

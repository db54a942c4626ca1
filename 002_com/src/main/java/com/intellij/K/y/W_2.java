/*
 * Builds Date values for a year, month and day at the start of that day in a time zone whose id is
 * decrypted once in the static initializer. The first K takes a key split over three parameters
 * and makes a US-locale Calendar in that zone. It then calls the second K, which resets and sets
 * the calendar's fields and reads the instant back.
 */
package com.intellij.K.y;

import com.intellij.ide.W.N.k3;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class W_2 {
  private static final long a = k3.a(6775253472655023775L, 7974700721649147253L, null).a(79258213810370L);
  // Time zone id used for the created dates.
  private static final String b;

  static {
    try {
      // The seed is mixed with a class constant, then split into eight key bytes, most significant
      // first.
      final long local_seed = a ^ 0x1b923a454583L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

      byte[] bytes = new byte[8];
      bytes[0] = (byte)(local_seed >>> 56);
      for (int i = 1; i < 8; i++) {
        bytes[i] = (byte)((local_seed << (i*8)) >>> 56);
      }

      DESKeySpec key = new DESKeySpec(bytes);
      SecretKey secretKey = skf.generateSecret(key);
      // Mode 2 is Cipher.DECRYPT_MODE, with an eight-byte IV to match the DES block size.
      cipher.init(2, secretKey, new IvParameterSpec(new byte[8] ));

      // Decrypting the time zone id.
      b = a(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();

    } catch(Throwable ex) {throw rethrow(ex);}
  }


  public static Date K(int year, char keyHigh, int month, int keyMiddle, char keyLow, int day) {
    // The derived key is computed but not used further.
    final long _key = ((long)keyHigh << 48) | ((long)keyMiddle << 32 >>> 16) | ((long)keyLow << 48 >>> 48);
    final long key = _key ^ a;

    final String tz = b;
    // TimeZone.getTimeZone falls back to GMT for an id it doesn't know.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(tz), Locale.US);
    return K(year, month, day, calendar);
  }

  public static Date K(int year, int month, int day, Calendar calendar) {
    // clear() drops the current time that getInstance filled in, so hour, minute, second and
    // millisecond become zero.
    calendar.clear();
    // The month is zero-based as in Calendar, so 0 is January. The passed calendar stays set to
    // this day.
    calendar.set(year, month, day);
    return calendar.getTime();
  }


  // Decodes modified UTF-8; a truncated three-byte sequence is skipped.
  private static String a(final byte[] buffer) {
    // Bytes below 192 become chars one to one. Lead bytes from 192 start two-byte forms, and lead
    // bytes from 224 start three-byte forms, so C3 A9 gives 0xE9.
    char[] result = new char[buffer.length];

    int inOffset = 0;
    int outOffset = 0;
    int value;
    final int length = buffer.length;
    while (inOffset < length) {
      value = 0xFF & buffer[inOffset];
      if (value < 192) {
        result[outOffset++] = (char)value;
      } else if (value < 224) {
        ++inOffset;
        result[outOffset++] = (char) (((value & 0x1F) << 6) | (buffer[inOffset] & 0x3F));
      } else if (inOffset < length - 2) {
        ++inOffset;
        final char high = (char) (((value & 0xF) << 12) | ((buffer[inOffset] & 0x3F) << 6));
        ++inOffset;
        result[outOffset++] = (char) (high | (buffer[inOffset] & 0x3F));
      }
      inOffset++;
    }

    return new String(result, 0, outOffset);
  }

  /**
   * The cast to T lets checked exceptions pass unwrapped, and the return type allows throw
   * rethrow(ex).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Builds Date values for the start of a given day in a time zone whose identifier is decrypted
 * once, when the class initializes. The static block derives an 8-byte DES key from a seed,
 * decrypts a stored ciphertext with DES in CBC mode under a fixed IV, decodes the bytes with a
 * UTF-8 style decoder and interns the result as timeZoneId. createDate then passes year, month and
 * day to toDate with a US-locale calendar in that zone.
 */
package com.intellij.strings;

import com.intellij.ide.lookup.RotatingFingerprint;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateHelper {

  private static final long seed = RotatingFingerprint.create(875105599677502394L, 7724840770846368666L, null).derive(267713544717156L);
  private static final String timeZoneId;

  static {
    try {
      // The key seed is the class seed XORed with a constant; any failure in this block aborts
      // class initialization through sneakyThrow.
      long keySeed = seed ^ 0x23b36d09d0dbL;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      final byte [] dks = new byte[8];
      // Key bytes are taken most significant first: shifting left by i*8 and then unsigned right
      // by 56 isolates byte i, so a seed of 0x0102030405060708 gives the key bytes 01 through 08.
      dks[0] = (byte)(keySeed >>> 56);
      for (int i = 1; i < 8; i++)
        dks[i] = (byte)(keySeed << i * 8 >>> 56 );
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(dks)), new IvParameterSpec(new byte[8]));
      timeZoneId = decodeUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The returned Date depends only on year, month and date, and each call makes a fresh calendar
   * in the zone named by timeZoneId.
   */
  public static Date createDate(int year, int month, int date, int min, int hrs, char tz) {
    long dateSeed = (((long)min << 32) | (long)hrs << 48 >>> 32 | (long)tz << 48 >>> 48) ^ seed;
    return toDate(year, month, date, Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.US));
  }

  public static Date toDate(int year, int month, int date, Calendar calendar) {
    // clear resets every field, including time of day, so the result is midnight of that day in
    // the calendar's zone; month is zero-based as in Calendar, and a lenient calendar rolls
    // out-of-range values over.
    calendar.clear();
    calendar.set(year, month, date);
    return calendar.getTime();
  }

  /**
   * Bytes below 0xC0 are copied as chars, a lead byte from 0xC0 to 0xDF joins five bits with six
   * from the next byte, and higher lead bytes join four, six and six bits only when two more bytes
   * remain; for example C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
   */
  private static String decodeUtf8 (final byte[] buf) {
    int bi = 0;
    final int len = buf.length;
    final char[] cs = new char[len];
    for (int i = 0; i < len; i++) {
      int b = buf[i] & 0xff;
      if (b < 0xc0) {
        cs[bi++] = (char) b;
      } else if (b < 0xe0) {
        cs[bi++] = (char) ((char) ((b & 0x1f) << 6) | (char) (buf[++i] & 0x3f));
      } else if (i < len-2) {
        cs[bi++] = (char) ((char) ((b & 0xf) << 12) | (char) ((buf[++i] & 0x3f) << 6) | (char) (buf[++i] & 0x3f));
      }
    }
    return new String(cs, 0, bi);
  }

  // Rethrows any throwable, checked or not, without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Keeps a table of encrypted resource strings and hands each one back by id, decrypting it on
 * first use and caching the result. The static block fills a ten-slot table by decrypting two
 * packed runs of ciphertext chunks with a key derived from the class seed. lookup takes the
 * caller's seed first and the id second, combines the seed with the class seed and a per-id
 * constant, and calls decrypt, which decrypts the chosen table entry again with that combined key.
 * The low 15 bits of the combined key also select the slot, so a seed that does not belong with
 * the id reaches a different slot or fails.
 */
package com.intellij.strings;

import com.intellij.ide.lookup.RotatingFingerprint;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ResourceStrings {

  private static final long seed = RotatingFingerprint.create(9082244914217792105L, 2866452133341768627L, null).derive(5365437253270L);

  /**
   * Ciphertexts left after the static block; each is decrypted again on first lookup.
   */
  private static final String[] strings;

  /**
   * Lazily filled plaintexts; a null entry has not been decrypted yet.
   */
  private static final String[] cache;
  /**
   * Maps a thread id to that thread's Cipher, key factory and IV; entries are added on first use
   * and never removed.
   */
  private static final Map ciphers = new HashMap(13);

  static {
    try {
      // The table key seed is the class seed XORed with a constant, split into key bytes below
      // from the most significant byte down.
      long tableSeed = seed ^ 0x2d9da1c0e7aeL;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      final byte [] dks = new byte[8];
      dks[0] = (byte)(tableSeed >>> 56);
      for (int i = 1; i < 8; i++)
        dks[i] = (byte)(tableSeed << i * 8 >>> 56 );
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(dks)), new IvParameterSpec(new byte[8]));
      String[] decoded = new String[10];
      int count = 0;
      // Packed chunks: the first has a known length, each later one is prefixed by its length char
      String packed = "";
      int packedLength = packed.length();
      // The first chunk is 16 chars long; after each chunk, the char at pos gives the next length
      // and pos++ skips it, so chunk two starts at 17 and its length comes from the char at 16.
      char chunkLength = '\u0010';
      int pos = -1;
      while (true) {
        pos++;
        // Chars map one-to-one to bytes through ISO-8859-1 before DES decryption, and the decoded
        // text is interned.
        decoded[count++] = decodeUtf8(cipher.doFinal(packed.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
        if ((pos += chunkLength) >= packedLength) {
          break;
        }
        chunkLength = packed.charAt(pos);
      }
      // The second run appends to decoded after the first one, again starting with a 16-char
      // chunk.
      String packed2 = "";
      int packedLength2 = packed2.length();
      char chunkLength2 = '\u0010';
      int pos2 = -1;
      while (true) {
        pos2++;
        decoded[count++] = decodeUtf8(cipher.doFinal(packed2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
        if ((pos2 += chunkLength2) >= packedLength2) {
          break;
        }
        chunkLength2 = packed2.charAt(pos2);
      }
      strings = decoded;
      // Same length as the table, so one slot index addresses both strings and cache.
      cache = new String[10];
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException iae) {
    return iae;
  }

  public static String lookup(long codeSeed, int stringId) {
    // The seed passed in is XORed with the class seed, and each case below adds its own constant
    // by XOR to make the key for that string.
    codeSeed ^= seed;
    try {
      // The case ids are 1 and 4 through 11; any other id reaches the exception below, whose
      // decrypted message has the id appended.
      switch (stringId) {
        case 4:
          return decrypt(32081, 0x7e8e101350d4c8ddL ^ codeSeed);
        case 5:
          return decrypt(11227, 0x5a85e7db123d1e54L ^ codeSeed);
        case 6:
          return decrypt(19068, 0x20d3fc21e7ee7ff2L ^ codeSeed);
        case 11:
          return decrypt(1616, 0x403f9a0379c4b3d5L ^ codeSeed);
        case 1:
          return decrypt(2519, 0x79a71342ea203c5aL ^ codeSeed);
        case 7:
          return decrypt(17528, 0x6582c1d05166f1f1L ^ codeSeed);
        case 8:
          return decrypt(2370, 0x5658ac0d4f7ebccaL ^ codeSeed);
        case 9:
          return decrypt(25414, 0x6891dbd53eb056cdL ^ codeSeed);
        case 10:
          return decrypt(6515, 0x151385e6432b2cf9L ^ codeSeed);
      }
    } catch (IllegalArgumentException iae) {
      // unwrap returns the same exception, so it propagates unchanged.
      throw unwrap(iae);
    }

    throw new IllegalArgumentException(decrypt(8510, 0x9a30c29c88514baL ^ codeSeed) + stringId) ;
  }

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

  private static String decrypt(int idx, long codeSeed) {
    try {
      // Slot is idx XOR the key seed's low 15 bits XOR a fixed constant; an out-of-range index
      // throws, and the outer catch rethrows it.
      if (cache[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x61cf] == null) {
        Object[] objs;
        try {
          // A Cipher holds state between init and doFinal, so each thread builds its own set on
          // its first miss and reuses it afterwards.
          if ((objs = (Object[])ciphers.get(Thread.currentThread().getId())) == null) {
            objs = new Object[] {
                Cipher.getInstance("DES/CBC/PKCS5Padding"),
                SecretKeyFactory.getInstance("DES"),
                new IvParameterSpec(new byte[8])};
            ciphers.put(Thread.currentThread().getId(), objs);
          }
        } catch (Exception e) {
          throw new RuntimeException("", e);
        }

        final byte [] dks = new byte[8];
        // Key bytes come from the per-string key seed, most significant byte first, as in the
        // static block.
        dks[0] = (byte)(codeSeed >>> 56);
        for (int i = 1; i < 8; i++)
          dks[i] = (byte)(codeSeed << i * 8 >>> 56 );
        DESKeySpec keySpec = new DESKeySpec(dks);
        SecretKey key = ((SecretKeyFactory) objs[1]).generateSecret(keySpec);
        ((Cipher) objs[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) objs[2]);
        byte[] bytes = (strings[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x61cf]).getBytes("ISO-8859-1");
        // The stored plaintext is not interned; any later call that computes this slot returns it
        // directly.
        cache[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x61cf] = decodeUtf8(((Cipher) objs[0]).doFinal(bytes));
      }
      return cache[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x61cf];
    } catch (Throwable t) {
      // Any failure, such as a padding error when the key does not match, is rethrown as it is.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T hides the checked type from the compiler, and the RuntimeException return type
    // lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}

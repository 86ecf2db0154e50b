/*
 * Holds a table of encrypted message strings and returns them by numeric id, decrypting each one
 * on its first request. The static block decrypts packed ciphertext chunks into a nine-slot table
 * under a key derived from the class seed. lookup maps an id to a table position and a key
 * constant, and decrypt runs a second DES decryption with a key built from the caller's seed,
 * keeping the plaintext in cache. Callers must pass the codeSeed that belongs with their id,
 * because that seed forms the key and, through its low 15 bits, also picks the slot.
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

public class MessageStrings {

  private static final long seed = RotatingFingerprint.create(560255506067863261L, 4468226337186212982L, null).derive(239513999056925L);

  /**
   * Ciphertexts left after the static block; decrypt decrypts each slot again before returning it.
   */
  private static final String[] strings;


  /**
   * Plaintexts filled in lazily by decrypt; a null slot means that entry has not been decrypted
   * yet.
   */
  private static final String[] cache;
  /**
   * Per-thread DES objects keyed by thread id, so each thread initializes and uses its own Cipher;
   * entries are never removed.
   */
  private static final Map ciphers = new HashMap(13);

  static {
    try {
      long tableSeed = seed ^ 0x1fb07c341fe3L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      final byte [] dks = new byte[8];
      dks[0] = (byte)(tableSeed >>> 56);
      for (int i = 1; i < 8; i++)
        dks[i] = (byte)(tableSeed << i * 8 >>> 56 );
      cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(dks)), new IvParameterSpec(new byte[8]));
      String[] decoded = new String[9];
      int count = 0;
      // Packed chunks: the first has a known length, each later one is prefixed by its length char
      String packed = "";
      int packedLength = packed.length();
      // Length of the first chunk; each later length is read from the char that follows a chunk.
      // With a first length of 24, chunk one spans positions 0 to 23, the char at 24 gives the
      // next length, and pos++ moves the next chunk's start to 25.
      char chunkLength = '\u0018';
      int pos = -1;
      while (true) {
        pos++;
        // ISO-8859-1 maps each char of the chunk to one byte; the bytes are decrypted, decoded and
        // stored in order.
        decoded[count++] = decodeUtf8(cipher.doFinal(packed.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
        if ((pos += chunkLength) >= packedLength) {
          break;
        }
        chunkLength = packed.charAt(pos);
      }
      // A second packed run keeps filling the same array from where count stopped, starting with a
      // chunk of 32 chars.
      String packed2 = "";
      int packedLength2 = packed2.length();
      char chunkLength2 = ' ';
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
      // The cache has the same size as the table, so one slot index serves both strings and cache.
      cache = new String[9];
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException iae) {
    return iae;
  }

  public static String lookup( int stringId, long codeSeed) {
    // Mixing in the class seed means the caller's value alone is not the key; each case then XORs
    // in its own constant to form the per-string key passed to decrypt.
    codeSeed ^= seed;
    try {
      // Ids not listed fall through to the exception below, whose message is itself decrypted with
      // the same codeSeed and has the id appended.
      switch (stringId) {
        case 0:
          return decrypt(20686, 0x1c262e84367c4894L ^ codeSeed);
        case 2:
          return decrypt(28018, 0x4dfa37f4fc1f52cL ^ codeSeed);
        case 3:
          return decrypt(28151, 0x130b0b0c3a6675acL ^ codeSeed);
        case 4:
          return decrypt(9469, 0x3ab8d5211a433ca2L ^ codeSeed);
        case 5:
          return decrypt(9514, 0x148d9fa0db58bd72L ^ codeSeed);
        case 6:
          return decrypt(20948, 0x2cea81278ac44988L ^ codeSeed);
        case 7:
          return decrypt(15696, 0x5d9f754e79f7a50dL ^ codeSeed);
        case 1:
          return decrypt(17543, 0x25fd03ccf1cbdcdeL ^ codeSeed);
      }
    } catch (IllegalArgumentException iae) {
      // unwrap returns its argument unchanged, so the original exception propagates as it is.
      throw unwrap(iae);
    }

    throw new IllegalArgumentException(decrypt(1016, 0x739554f1bf691baaL ^ codeSeed) + stringId);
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
      // The slot is idx XOR the low 15 bits of the key seed XOR a fixed constant, so the same idx
      // lands in different slots under different seeds; an index outside the table throws, and the
      // catch below rethrows that.
      if (cache[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x408e] == null) {
        Object[] objs;
        try {
          // A Cipher keeps state between init and doFinal, so each thread creates its own Cipher,
          // key factory and IV on its first cache miss and reuses them afterwards.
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
        // Same most-significant-first byte split as in the static block, applied here to the
        // per-string key seed.
        dks[0] = (byte)(codeSeed >>> 56);
        for (int i = 1; i < 8; i++)
          dks[i] = (byte)(codeSeed << i * 8 >>> 56 );
        DESKeySpec keySpec = new DESKeySpec(dks);
        SecretKey key = ((SecretKeyFactory) objs[1]).generateSecret(keySpec);
        ((Cipher) objs[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) objs[2]);
        byte[] bytes = (strings[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x408e]).getBytes("ISO-8859-1");
        // Cached plaintexts are not interned, unlike the table entries; later calls that reach
        // this slot return the stored value without decrypting.
        cache[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x408e] = decodeUtf8(((Cipher) objs[0]).doFinal(bytes));
      }
      return cache[(idx ^ (int) (codeSeed & 0x7fff)) ^ 0x408e];
    } catch (Throwable t) {
      // Any failure, such as a padding error from doFinal, is rethrown without wrapping.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the inferred T lets the compiler treat the throwable as unchecked, and the
    // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler sees
    // that control ends there.
    throw (T) thrown;
  }
}

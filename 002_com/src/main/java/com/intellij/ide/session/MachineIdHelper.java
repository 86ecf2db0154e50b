/*
 * Builds a machine key string by putting one of two table strings in front of the anonymized
 * machine id, where the choice comes from a boolean check resolved at run time through
 * ReflectionBridge. The other methods gather a hardware vendor and version pair from a WMI query,
 * an IOKit service or two files in a directory, and test that pair against lists of table strings.
 * Every string constant comes from decrypt(), which needs the static block to have filled
 * encryptedStrings first. Each call passes the caller's long key down the chain, and failures
 * leave through sneakyThrow unchanged.
 */
package com.intellij.ide.session;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Builds a machine key from the anonymized machine id, prefixed according to the hardware vendor check.
 */
final class MachineIdHelper {
  /**
   * Assigned last in the static block, after both string tables exist.
   */
  private static final Logger log;
  /**
   * Encoded entries that decrypt() indexes directly; the static block fills 27 slots in order,
   * first table then second.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] decryptedStrings;

  static {
    // Unpacks the two length-prefixed string tables used by decrypt()
    final String[] unpacked = new String[27];
    // Next free slot in unpacked; it is not reset between tables, so second-table entries follow
    // the first-table entries.
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Only the first chunk has a fixed length; each later length is read from the char that
    // follows the previous chunk.
    int chunkLength = 25;
    // Starts at -1 because every pass pre-increments, which steps over the length char left by the
    // previous chunk.
    int position = -1;
    // Each char is XORed with seed ^ mask; the seed changes when the second table starts.
    int seed = 86;
    boolean secondTable = false;
    while (true) {
      position++;
      final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // The mask repeats every 7 chars, so index 9 uses mask 7, giving 86 ^ 7 = 81 as the XOR
        // value with the first seed.
        final int mask = switch (index % 7) {
          case 0 -> 27;
          case 1 -> 65;
          case 2 -> 7;
          case 3 -> 11;
          case 4 -> 111;
          case 5 -> 4;
          default -> 125;
        };
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so that equal entries share one instance.
      unpacked[count++] = new String(chars).intern();
      position += chunkLength;
      // Position now points just past the chunk; if data remains, that char is the next chunk's
      // length.
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Reaching the end of the second table stops the loop; reaching the end of the first
      // switches over exactly once.
      if (secondTable) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = 10;
      position = -1;
      // The second table uses its own seed and first chunk length, while count keeps growing.
      seed = 126;
      secondTable = true;
    }
    encryptedStrings = unpacked;
    decryptedStrings = new String[27];
    log = Logger.getInstance(MachineIdHelper.class);
  }

  /**
   * When RuntimeFlags.current() returns null, purpose is used directly as the id with no
   * anonymizing or formatting. Otherwise an empty purpose is rejected, and a null anonymized id is
   * replaced by a table string. The result is always prefix + id.
   */
  static String getMachineKey(final long key, final String purpose) {
    try {
      // Derived key for the boolean check, so the callee gets a value different from the caller's
      // key.
      final long checkKey = key ^ 0xd65c0dc3c42L;
      final String[] flags = RuntimeFlags.current();
      String anonymizedId = purpose;
      if (flags != null) {
        if (purpose.isEmpty()) {
          // The exception message is a table string keyed by the caller's key.
          throw new IllegalArgumentException(decrypt(-271839180 - 19367, -271839180 - 30933, (int) key));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(purpose);
      }
      String formattedId = anonymizedId;
      if (flags != null) {
        if (anonymizedId == null) {
          formattedId = decrypt(-271839180 - 19368, 271839180 + 16295, (int) key);
        } else {
          // The id bytes are encoded as UTF-8 and passed to a resolved static method; its result
          // is then the receiver of a no-argument method that yields the final string.
          final Object[] transformArgs = ReflectionBridge.args(anonymizedId.getBytes(StandardCharsets.UTF_8));
          final Method transformMethod = ReflectionBridge.method(-5426912292723164841L, key);
          final Object transformed;
          try {
            // A null target makes this a static call; unwrapping InvocationTargetException makes
            // the callee's own exception surface, and the same pattern repeats below.
            transformed = transformMethod.invoke(null, transformArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] formatArgs = ReflectionBridge.noArgs();
          final Method formatMethod = ReflectionBridge.method(-5451956640770438109L, key);
          try {
            // Called on the transformed object, and the result must be a String or the cast fails.
            formattedId = (String) formatMethod.invoke(transformed, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      final Object[] checkArgs = ReflectionBridge.args(checkKey);
      final Method checkMethod = ReflectionBridge.method(-5426881069697542318L, key);
      final boolean virtual;
      try {
        // The Boolean result is unboxed, so a null return would throw here instead of picking a
        // prefix.
        virtual = (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A true check selects the first table string and false selects the second; both depend on
      // the key passed in.
      final String prefix = virtual
                            ? decrypt(-271839180 - 19365, -271839180 - 29223, (int) key)
                            : decrypt(-271839180 - 19366, -271839180 - 15771, (int) key);
      return prefix + formattedId;
    } catch (Throwable thrown) {
      // sneakyThrow never returns; writing throw here only satisfies the compiler, while checked
      // exceptions still escape undeclared.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gets a vendor and version pair through a resolved call, then tests it step by step: membership
   * in a six-string list, then a four-string list, then prefix and substring tests. With null
   * flags only the first membership result is returned. With non-null flags a null pair gives
   * false.
   */
  @SuppressWarnings("unchecked")
  private static boolean isVirtualMachine(final long key) {
    try {
      // Derived key handed to the pair lookup.
      final long lookupKey = key ^ 0x44c54a727a9cL;
      final String[] flags = RuntimeFlags.current();
      final Object[] lookupArgs = ReflectionBridge.args(lookupKey);
      final Method lookup = ReflectionBridge.method(-8580155741899072601L, key);
      final Pair<String, String> pair;
      try {
        pair = (Pair<String, String>) lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object vendorValue = pair;
      if (flags != null) {
        // A missing pair means nothing to match, so the answer is false.
        if (pair == null) return false;
        vendorValue = pair.first;
      }
      final String vendor = (String) vendorValue;
      final String version = pair.second;

      // Six table strings become the arguments of a resolved static factory, and its result is the
      // receiver of the membership test below.
      final Object[] vendorListArgs = ReflectionBridge.args(decrypt(790089960 + 10211, -790089960 - 2307, (int) key),
                                                            decrypt(790089960 + 10210, -790089960 - 1594, (int) key),
                                                            decrypt(790089960 + 10209, -790089960 + 6720, (int) key),
                                                            decrypt(790089960 + 10208, -790089960 + 5492, (int) key),
                                                            decrypt(790089960 + 10207, -790089960 + 1767, (int) key),
                                                            decrypt(790089960 + 10206, -790089960 + 5678, (int) key));
      final Method vendorListFactory = ReflectionBridge.method(-8580093057786913084L, key);
      final Object knownVendors;
      try {
        knownVendors = vendorListFactory.invoke(null, vendorListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] vendorArgs = ReflectionBridge.args(vendor);
      // The vendor and version tests below use the same resolved method id, called on different
      // receivers.
      final Method vendorContains = ReflectionBridge.method(-8600514072965631459L, key);
      boolean matches;
      try {
        matches = (Boolean) vendorContains.invoke(knownVendors, vendorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With null flags the first membership result is final; otherwise a hit ends the check
      // early.
      if (flags == null) return matches;
      if (matches) return true;

      // Second list, with four table strings; this time the version string is tested, not the
      // vendor.
      final Object[] versionListArgs = ReflectionBridge.args(decrypt(790089960 + 10205, 790089960 + 67, (int) key),
                                                             decrypt(790089960 + 10204, -790089960 - 5085, (int) key),
                                                             decrypt(790089960 + 10203, 790089960 + 11523, (int) key),
                                                             decrypt(790089960 + 10202, 790089960 + 6231, (int) key));
      final Method versionListFactory = ReflectionBridge.method(-8642920629015130628L, key);
      final Object knownVersions;
      try {
        knownVersions = versionListFactory.invoke(null, versionListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] versionArgs = ReflectionBridge.args(version);
      final Method versionContains = ReflectionBridge.method(-8600514072965631459L, key);
      try {
        matches = (Boolean) versionContains.invoke(knownVersions, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches) return true;

      // Last-resort tests. When key <= 0 only this vendor-prefix result is returned. Otherwise it
      // must be paired with a version prefix, and later steps overwrite it.
      matches = vendor.startsWith(decrypt(790089960 + 10201, 790089960 + 1208, (int) key));
      if (key > 0L) {
        if (matches && version.startsWith(decrypt(790089960 + 10200, 790089960 - 6002, (int) key))) {
          return true;
        }
        // Second vendor prefix; when it matches, either a version prefix or a version substring is
        // enough.
        matches = vendor.startsWith(decrypt(790089960 + 10231, -790089960 + 14984, (int) key));
        if (matches) {
          if (version.startsWith(decrypt(790089960 + 10230, -790089960 - 2836, (int) key))) return true;
          if (version.contains(decrypt(790089960 + 10229, -790089960 + 12842, (int) key))) return true;
        }
        // The final fallback looks only at the version prefix, whatever the earlier vendor tests
        // gave.
        matches = version.startsWith(decrypt(790089960 + 10228, -790089960 + 734, (int) key));
      }
      return matches;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Picks the platform-specific reader; failures are logged at debug level and yield null
  @SuppressWarnings("unchecked")
  private static Pair<String, String> getVendorAndVersion(final long key) {
    // The outer try routes failures of the logging path itself through sneakyThrow.
    try {
      // Each of the three readers gets its own derived key.
      final long firstKey = key ^ 0x5116a8685ff7L;
      final long secondKey = key ^ 0x1322e4cfa14L;
      final long thirdKey = key ^ 0x1fe5882b409aL;
      try {
        // A per-OS int table, indexed by the ordinal of OS.CURRENT, yields 1, 2 or 3 to pick a
        // reader; any other value returns null. An index past the table's end throws, is caught
        // below and gives null.
        final int osCase = ((int[]) ReflectionBridge.field(-976601097943192876L, key).get(null))[OS.CURRENT.ordinal()];
        switch (osCase) {
          case 1: {
            final Object[] args = ReflectionBridge.args(firstKey);
            final Method reader = ReflectionBridge.method(-976700212861609743L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            final Object[] args = ReflectionBridge.args(secondKey);
            final Method reader = ReflectionBridge.method(-976494216067130992L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            final Object[] args = ReflectionBridge.args(thirdKey);
            final Method reader = ReflectionBridge.method(-976554227283344228L, key);
            try {
              return (Pair<String, String>) reader.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(-976311715323709413L, key).get(null)).debug(e);
        // Any failure of a reader, including a failed reflective lookup, is swallowed here after
        // debug logging, so callers only see null.
        return null;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Initializes COM apartment-threaded on the calling thread, runs one WMI query over a table
   * string and reads two properties from row 0. The property keys come from reflective fields
   * typed as WmiRecord.
   */
  private static Pair<String, String> readWmiInfo(final long key) throws Exception {
    Ole32.INSTANCE.CoInitializeEx(null, Ole32.COINIT_APARTMENTTHREADED);
    final String[] flags = RuntimeFlags.current();
    final WbemcliUtil.WmiQuery<WmiRecord> query =
      new WbemcliUtil.WmiQuery<>(decrypt(-854707470 - 21826, -854707470 - 33164, (int) key), WmiRecord.class);
    // The timeout is 2000 ms; a query that does not finish in time raises an exception instead of
    // returning rows.
    final WbemcliUtil.WmiResult<WmiRecord> result = query.execute(2000);
    Object vendorValue = result;
    if (flags != null) {
      // No rows means nothing to report, so the result is null.
      if (result.getResultCount() <= 0) return null;
      vendorValue = result.getValue((WmiRecord) ReflectionBridge.field(-5943505679727287351L, key).get(null), 0);
    }
    final Object versionValue = result.getValue((WmiRecord) ReflectionBridge.field(-5943466291114204551L, key).get(null), 0);
    // With non-null flags, a vendor or version that is not a String makes the result null.
    if (flags != null && !(vendorValue instanceof String)) return null;
    final String vendor = (String) vendorValue;
    if (flags != null && !(versionValue instanceof String)) return null;
    final String version = (String) versionValue;
    return new Pair<>(vendor, version);
  }

  private static Pair<String, String> readIoKitInfo(final long key) {
    final String[] flags = RuntimeFlags.current();
    // The service is matched by a table-string name. With non-null flags a missing service returns
    // null before any property read.
    final IOKit.IOService service = IOKitUtil.getMatchingService(decrypt(1261024470 - 15492, -1261024470 + 14482, (int) key));
    if (flags != null && service == null) return null;

    final byte[] vendorBytes = service.getByteArrayProperty(decrypt(1261024470 - 15493, -1261024470 + 24375, (int) key));
    // Native.toString decodes the bytes as UTF-8 and stops at the first NUL byte; with non-null
    // flags a missing property becomes null.
    final String vendor = flags != null && vendorBytes == null ? null : Native.toString(vendorBytes, StandardCharsets.UTF_8);

    final byte[] versionBytes = service.getByteArrayProperty(decrypt(1261024470 - 15494, 1261024470 - 28415, (int) key));
    final String version = flags != null && versionBytes == null ? null : Native.toString(versionBytes, StandardCharsets.UTF_8);

    // Released only after both properties are read, since the reads need the live service handle.
    service.release();
    // Decides which field must be present. Normally that is the vendor; with key > 0 and non-null
    // flags the vendor must be present and the version is required too. For example, key 5 with
    // vendor "X" and a null version returns null.
    String required = vendor;
    if (key > 0L && flags != null) {
      if (vendor == null) return null;
      required = version;
    }
    return required != null ? new Pair<>(vendor, version) : null;
  }

  /**
   * Reads two files from one directory whose names come from the string table. trim() strips the
   * trailing newline and spaces, and I/O errors propagate as checked exceptions.
   */
  private static Pair<String, String> readFileInfo(final long key) throws Exception {
    final Path directory = Path.of(decrypt(-313650510 + 45087, 313650510 - 38169, (int) key));
    final String vendor = Files.readString(directory.resolve(decrypt(-313650510 + 45086, 313650510 - 52533, (int) key))).trim();
    final String version = Files.readString(directory.resolve(decrypt(-313650510 + 45089, -313650510 + 34888, (int) key))).trim();
    return new Pair<>(vendor, version);
  }

  // Decodes an entry of the string table on first use and caches it
  private static String decrypt(final int slot, final int mask, final int seed) {
    // Only the low 16 bits are kept, and the result must fall in 0..26 to index the tables. For
    // example, slot 0x72c7 with seed 0 gives index 0.
    final int index = (slot ^ seed ^ 0x72c7) & 0xffff;
    if (decryptedStrings[index] == null) {
      final char[] chars = encryptedStrings[index].toCharArray();
      // The low byte of the entry's first char picks an offset through keyFor, which is subtracted
      // from both starting keys.
      final int offset = keyFor(chars[0] & 0xff);
      final int combined = mask ^ seed;
      // Starting key for even positions, wrapped into 0..255. For example, a low byte of 10 with
      // offset 143 gives -133, which becomes 123.
      int evenKey = (combined & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key comes from the second byte of the combined value and wraps the same
      // way.
      int oddKey = ((combined & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each keep their own running key. After each char the key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so for example 123 rotates to
      // 111. Each char therefore depends on every earlier char of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Later calls with the same index return this cached string without decoding again.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  /**
   * Fixed byte substitution: inputs 0 to 254 map to values 0 to 255, and any other input, which
   * for a masked char can only be 255, gives 59.
   */
  private static int keyFor(final int first) {
    return switch (first) {
      case 0 -> 143;
      case 1 -> 227;
      case 2 -> 134;
      case 3 -> 174;
      case 4 -> 129;
      case 5 -> 80;
      case 6 -> 242;
      case 7 -> 125;
      case 8 -> 15;
      case 9 -> 195;
      case 10 -> 216;
      case 11 -> 23;
      case 12 -> 197;
      case 13 -> 161;
      case 14 -> 75;
      case 15 -> 196;
      case 16 -> 208;
      case 17 -> 32;
      case 18 -> 123;
      case 19 -> 243;
      case 20 -> 130;
      case 21 -> 61;
      case 22 -> 110;
      case 23 -> 219;
      case 24 -> 100;
      case 25 -> 213;
      case 26 -> 111;
      case 27 -> 87;
      case 28 -> 131;
      case 29 -> 142;
      case 30 -> 102;
      case 31 -> 37;
      case 32 -> 31;
      case 33 -> 128;
      case 34 -> 168;
      case 35 -> 249;
      case 36 -> 238;
      case 37 -> 36;
      case 38 -> 141;
      case 39 -> 53;
      case 40 -> 97;
      case 41 -> 45;
      case 42 -> 221;
      case 43 -> 67;
      case 44 -> 63;
      case 45 -> 51;
      case 46 -> 65;
      case 47 -> 109;
      case 48 -> 170;
      case 49 -> 201;
      case 50 -> 9;
      case 51 -> 29;
      case 52 -> 106;
      case 53 -> 191;
      case 54 -> 162;
      case 55 -> 135;
      case 56 -> 203;
      case 57 -> 205;
      case 58 -> 185;
      case 59 -> 235;
      case 60 -> 139;
      case 61 -> 255;
      case 62 -> 56;
      case 63 -> 5;
      case 64 -> 224;
      case 65 -> 78;
      case 66 -> 152;
      case 67 -> 226;
      case 68 -> 236;
      case 69 -> 107;
      case 70 -> 12;
      case 71 -> 58;
      case 72 -> 25;
      case 73 -> 253;
      case 74 -> 239;
      case 75 -> 212;
      case 76 -> 209;
      case 77 -> 46;
      case 78 -> 92;
      case 79 -> 30;
      case 80 -> 3;
      case 81 -> 158;
      case 82 -> 94;
      case 83 -> 137;
      case 84 -> 206;
      case 85 -> 74;
      case 86 -> 228;
      case 87 -> 146;
      case 88 -> 217;
      case 89 -> 62;
      case 90 -> 173;
      case 91 -> 252;
      case 92 -> 115;
      case 93 -> 113;
      case 94 -> 44;
      case 95 -> 150;
      case 96 -> 215;
      case 97 -> 247;
      case 98 -> 188;
      case 99 -> 240;
      case 100 -> 69;
      case 101 -> 232;
      case 102 -> 193;
      case 103 -> 122;
      case 104 -> 108;
      case 105 -> 82;
      case 106 -> 20;
      case 107 -> 13;
      case 108 -> 202;
      case 109 -> 218;
      case 110 -> 132;
      case 111 -> 159;
      case 112 -> 169;
      case 113 -> 172;
      case 114 -> 99;
      case 115 -> 88;
      case 116 -> 116;
      case 117 -> 164;
      case 118 -> 225;
      case 119 -> 34;
      case 120 -> 199;
      case 121 -> 40;
      case 122 -> 24;
      case 123 -> 98;
      case 124 -> 120;
      case 125 -> 198;
      case 126 -> 167;
      case 127 -> 230;
      case 128 -> 248;
      case 129 -> 84;
      case 130 -> 160;
      case 131 -> 223;
      case 132 -> 126;
      case 133 -> 22;
      case 134 -> 95;
      case 135 -> 178;
      case 136 -> 77;
      case 137 -> 18;
      case 138 -> 60;
      case 139 -> 4;
      case 140 -> 86;
      case 141 -> 66;
      case 142 -> 207;
      case 143 -> 19;
      case 144 -> 70;
      case 145 -> 136;
      case 146 -> 189;
      case 147 -> 47;
      case 148 -> 121;
      case 149 -> 26;
      case 150 -> 127;
      case 151 -> 55;
      case 152 -> 6;
      case 153 -> 93;
      case 154 -> 237;
      case 155 -> 0;
      case 156 -> 14;
      case 157 -> 11;
      case 158 -> 89;
      case 159 -> 33;
      case 160 -> 43;
      case 161 -> 35;
      case 162 -> 204;
      case 163 -> 145;
      case 164 -> 233;
      case 165 -> 85;
      case 166 -> 156;
      case 167 -> 181;
      case 168 -> 186;
      case 169 -> 144;
      case 170 -> 49;
      case 171 -> 140;
      case 172 -> 147;
      case 173 -> 8;
      case 174 -> 192;
      case 175 -> 96;
      case 176 -> 157;
      case 177 -> 187;
      case 178 -> 176;
      case 179 -> 151;
      case 180 -> 229;
      case 181 -> 149;
      case 182 -> 182;
      case 183 -> 42;
      case 184 -> 38;
      case 185 -> 155;
      case 186 -> 214;
      case 187 -> 50;
      case 188 -> 39;
      case 189 -> 64;
      case 190 -> 72;
      case 191 -> 21;
      case 192 -> 220;
      case 193 -> 211;
      case 194 -> 234;
      case 195 -> 112;
      case 196 -> 41;
      case 197 -> 177;
      case 198 -> 241;
      case 199 -> 231;
      case 200 -> 103;
      case 201 -> 190;
      case 202 -> 7;
      case 203 -> 138;
      case 204 -> 114;
      case 205 -> 52;
      case 206 -> 118;
      case 207 -> 101;
      case 208 -> 54;
      case 209 -> 79;
      case 210 -> 28;
      case 211 -> 119;
      case 212 -> 57;
      case 213 -> 163;
      case 214 -> 179;
      case 215 -> 246;
      case 216 -> 48;
      case 217 -> 210;
      case 218 -> 166;
      case 219 -> 83;
      case 220 -> 171;
      case 221 -> 133;
      case 222 -> 104;
      case 223 -> 250;
      case 224 -> 154;
      case 225 -> 90;
      case 226 -> 153;
      case 227 -> 10;
      case 228 -> 71;
      case 229 -> 76;
      case 230 -> 105;
      case 231 -> 124;
      case 232 -> 165;
      case 233 -> 245;
      case 234 -> 251;
      case 235 -> 2;
      case 236 -> 27;
      case 237 -> 91;
      case 238 -> 184;
      case 239 -> 244;
      case 240 -> 194;
      case 241 -> 1;
      case 242 -> 17;
      case 243 -> 117;
      case 244 -> 222;
      case 245 -> 148;
      case 246 -> 16;
      case 247 -> 68;
      case 248 -> 180;
      case 249 -> 73;
      case 250 -> 183;
      case 251 -> 81;
      case 252 -> 200;
      case 253 -> 175;
      case 254 -> 254;
      default -> 59;
    };
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable is thrown as it is. The
    // RuntimeException return type only lets callers write throw in front of the call.
    throw (T) thrown;
  }
}

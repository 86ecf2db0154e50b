/*
 * Holds the data of one session (a creation time, a property map, a label, host, path, user and a
 * lifetime in seconds) in final fields, and builds such records from tokens. The static
 * initializer first unpacks the encoded string table and then creates nine lookup keys through
 * methods that ReflectionBridge resolves from a numeric identifier and a key, so decode cannot run
 * before encryptedStrings and decodedStrings are set. Most members read fields and call helpers
 * through ReflectionBridge with a long key, which callers pass whole or split into a high int, a
 * middle int and a low char. Failures are rethrown unchecked through sneakyThrow, except in parse,
 * which returns null instead.
 */
package com.intellij.ide.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.intellij.ide.dialogs.Handle;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionInfo {
  // Seeds for the string decoder, indexed by the low byte of an encoded string's first character.
  private static final int[] DECODE_SEEDS = {
    71, 40, 209, 215, 223, 179, 201, 6, 97, 124,
    195, 63, 22, 193, 21, 102, 100, 163, 119, 122,
    173, 33, 62, 234, 158, 169, 91, 199, 150, 11,
    117, 166, 34, 225, 207, 85, 48, 26, 89, 14,
    165, 249, 24, 132, 36, 68, 74, 189, 188, 88,
    202, 170, 66, 145, 176, 205, 39, 126, 37, 248,
    245, 181, 47, 191, 155, 144, 221, 116, 27, 133,
    41, 134, 190, 239, 118, 58, 229, 217, 112, 70,
    184, 139, 78, 177, 5, 125, 197, 236, 233, 227,
    107, 121, 69, 247, 2, 92, 185, 25, 146, 80,
    29, 180, 84, 156, 251, 101, 76, 15, 67, 45,
    226, 50, 204, 1, 120, 171, 0, 208, 86, 54,
    87, 183, 235, 31, 131, 51, 196, 103, 113, 161,
    137, 108, 154, 114, 110, 219, 57, 79, 228, 127,
    211, 238, 178, 136, 104, 174, 243, 253, 210, 250,
    130, 242, 212, 167, 13, 56, 109, 138, 72, 18,
    17, 38, 16, 49, 65, 98, 164, 94, 95, 99,
    160, 44, 240, 52, 93, 19, 55, 75, 123, 254,
    35, 10, 106, 200, 213, 198, 135, 115, 241, 231,
    246, 64, 30, 230, 23, 203, 28, 143, 194, 142,
    148, 149, 206, 140, 192, 42, 8, 159, 252, 81,
    172, 83, 147, 232, 43, 128, 237, 9, 157, 12,
    77, 153, 187, 214, 224, 111, 218, 244, 4, 32,
    182, 96, 220, 151, 82, 60, 152, 7, 162, 105,
    186, 129, 141, 59, 255, 168, 46, 20, 90, 61,
    216, 175, 53, 222, 73, 3
  };
  // Per-position masks used when unpacking the encoded string table.
  private static final int[] UNPACK_MASKS = {9, 42, 109, 37, 60, 29, 78};

  /**
   * Nine keys created once in the static initializer, each from one decoded string and a value
   * type; eight use String and ttlKey uses Number.
   */
  private static final Lookup<String> sessionIdKey;
  private static final Lookup<String> labelKey;
  private static final Lookup<String> hostKey;
  private static final Lookup<Number> ttlKey;
  private static final Lookup<String> pathKey;
  private static final Lookup<String> userKey;
  private static final Lookup<String> nameKey;
  private static final Lookup<String> versionKey;
  private static final Lookup<String> ownerKey;

  /**
   * Parallel 19-slot arrays: encryptedStrings keeps each slot's encoded form and decodedStrings
   * caches the decoded result the first time decode reads that slot.
   */
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  /**
   * Never negative, because the private constructor clamps it at zero.
   */
  private final long myCreateTime;
  @NotNull
  private final Map<String, String> myProperties;

  private final String label;
  private final String myHost;
  private final String myPath;
  private final String myUser;
  /**
   * Defaults to 3600 in the map constructor and in fromToken when the token carries no lifetime
   * claim.
   */
  private final long myTtlInSeconds;

  static {
    try {
      // Passed whole to ReflectionBridge but cut to its low 32 bits for decode, so every decode
      // slot in this block is computed from that truncated value.
      long key = 119915262242075L;
      String[] strings = new String[19];
      // The two unpack calls fill one table back to back: the first returns how many strings it
      // stored, and the second starts writing at that index.
      int count = unpack(strings, 0, "", (char) 13, 103);
      unpack(strings, count, "", (char) 14, 37);
      encryptedStrings = strings;
      decodedStrings = new String[19];
      // All nine keys come from the static method resolved from the same identifier; only the
      // decoded name and the value type differ between calls.
      sessionIdKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24881, -224653980 - 4930, (int) key), String.class));
      labelKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24880, 224653980 + 21935, (int) key), String.class));
      hostKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24879, 224653980 + 5245, (int) key), String.class));
      ttlKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24878, 224653980 + 10083, (int) key), Number.class));
      pathKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24877, 224653980 + 12267, (int) key), String.class));
      userKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24876, 224653980 + (char) -31350, (int) key), String.class));
      nameKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24875, 224653980 + 13901, (int) key), String.class));
      versionKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24874, -224653980 - 8089, (int) key), String.class));
      ownerKey = (Lookup) invoke(ReflectionBridge.method(-1394107348458254063L, key), null,
        ReflectionBridge.args(decode(-224653980 - 24873, -224653980 - 14365, (int) key), String.class));
    } catch (Throwable e) {
      // A non-Error throwable escaping a static initializer reaches the first user of the class
      // wrapped in ExceptionInInitializerError, and later uses of the class fail with
      // NoClassDefFoundError.
      throw sneakyThrow(e);
    }
  }

  /**
   * The three key pieces rebuild one long: keyHigh fills bits 32 to 63, the low 16 bits of keyMid
   * fill bits 16 to 31 and keyLow fills bits 0 to 15, so keyHigh 1, keyMid 2 and keyLow 3 give
   * 0x100020003.
   */
  SessionInfo(long createTime, String value, @Nullable String label, int keyHigh, String host, String path, int keyMid, String user, long ttl, char keyLow) {
    // A null value gives an empty property map; otherwise the map holds one entry named by a
    // decoded string. The rebuilt key, XORed with a constant, becomes the private constructor's
    // key argument.
    this(createTime, value == null ? Collections.emptyMap() : Map.of(decode(-921946380 - -3577, -921946380 - 209, (int)(((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48))), value), ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x4f0e1d8eb08eL, label, host, path, user, ttl);
  }

  /**
   * Map.copyOf throws on null keys or values; the new record has creation time 0, null label,
   * host, path and user, and a 3600-second lifetime.
   */
  SessionInfo(@NotNull Map properties, int keyHigh, int keyMid, char keyLow) {
    this(0L, Map.copyOf(properties), ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x4ef8f30f1ca7L, null, null, null, null, 3600L);
  }

  /**
   * The key parameter is accepted but not stored. A negative createTime is clamped, so -5 is
   * stored as 0.
   */
  private SessionInfo(long createTime, @NotNull Map properties, @Nullable long key, @Nullable String label, String host, String path, String user, long ttl) {
    myCreateTime = Math.max(createTime, 0L);
    myProperties = properties;
    this.label = label;
    this.myHost = host;
    this.myPath = path;
    this.myUser = user;
    myTtlInSeconds = ttl;
  }

  /**
   * With a positive key and a non-null flag array, the result is false once the bridged
   * no-argument check on the first field's value returns true or any of the four other bridged
   * fields is non-null, and true only when all four are null. With a null flag array, only the
   * second bridged field is tested.
   */
  public boolean isEmpty(long key) {
    try {
      String[] flag = EncodingTable.lookupStrings();
      Object value = this;
      if (key > 0L) {
        if (flag != null) {
          Object properties = ReflectionBridge.field(8990499422387688155L, key).get(value);
          if ((Boolean) invoke(ReflectionBridge.method(9199498704809907449L, key), properties, ReflectionBridge.noArgs())) {
            return false;
          }
        }
        value = ReflectionBridge.field(8989837586986717523L, key).get(value);
      }
      String text = (String) value;
      if (flag != null) {
        if (text != null) {
          return false;
        }
        text = (String) ReflectionBridge.field(8989931351993567167L, key).get(this);
        if (text != null) {
          return false;
        }
        text = (String) ReflectionBridge.field(8990010502610169977L, key).get(this);
        if (text != null) {
          return false;
        }
        text = (String) ReflectionBridge.field(8990098292512518070L, key).get(this);
      }
      return text == null;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Rebuilds the long key from its three pieces the same way as the constructors before reading
   * the bridged field.
   */
  @NotNull
  public Map getProperties(int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      return (Map) ReflectionBridge.field(2829063009189661021L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Reads one bridged field and returns the String that a bridged method on that object gives for
   * a decoded argument.
   */
  public String describe(long key) {
    try {
      Object properties = ReflectionBridge.field(6996518116283109127L, key).get(this);
      return (String) invoke(ReflectionBridge.method(7083535237736530024L, key), properties,
        ReflectionBridge.args(decode(2083226580 - 24852, -2083226580 - -20678, (int) key)));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Each getter returns whatever field the bridge resolves for its identifier and this key; a
   * value that is not a String makes the cast throw ClassCastException, which is rethrown
   * unchanged.
   */
  @Nullable
  public String getLabel(long key) {
    try {
      return (String) ReflectionBridge.field(3497900764799638810L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getHost(long key) {
    try {
      return (String) ReflectionBridge.field(4575269882634044419L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getPath(long key) {
    try {
      return (String) ReflectionBridge.field(6322173738135460615L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public String getUser(long key) {
    try {
      return (String) ReflectionBridge.field(1135496357452094647L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Field.getLong reads the resolved field as a primitive long, so it needs a long field or one
   * that widens to long.
   */
  public long getTtl(long key) {
    try {
      return ReflectionBridge.field(-6746277067508503470L, key).getLong(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The argument is the current value from a static bridged method minus the stored long, so a
   * current value of 5000 and a stored 2000 pass 3000 to the bridged method on
   * TimeUnit.NANOSECONDS.
   */
  public long getRemainingNanos(long key) {
    try {
      TimeUnit unit = TimeUnit.NANOSECONDS;
      long now = (Long) invoke(ReflectionBridge.method(2646367783611090787L, key), null, ReflectionBridge.noArgs());
      return (Long) invoke(ReflectionBridge.method(2646708866571342821L, key), unit,
        ReflectionBridge.args(now - ReflectionBridge.field(2877214774573257180L, key).getLong(this)));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Passes a derived key (this key XORed with a constant) and one bridged field of this record to
   * a static bridged method, whose result may be null.
   */
  @Nullable
  public Handle toHandle(long key) {
    try {
      return (Handle) invoke(ReflectionBridge.method(-3114013347340912438L, key), null,
        ReflectionBridge.args(key ^ 0x18e9e6c9d0e1L, ReflectionBridge.field(-3113575009414153893L, key).get(this)));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Nullable
  public static Handle parse(long key, String token) {
    // Both derived keys come from XOR with constants; claimKey is then split into the three pieces
    // that callees rebuild, so claimKey 0x100020003 gives claimHigh 1, claimMid 2 and claimLow 3.
    long parseKey = key ^ 0x3d96dbf59de4L;
    long claimKey = key ^ 0x49a6ce97fb54L;
    int claimHigh = (int) (claimKey >>> 32);
    int claimMid = (int) (claimKey << 32 >>> 48);
    int claimLow = (int) (claimKey << 48 >>> 48);
    try {
      // A null token returns early, before any decoding or reflection.
      if (token == null) {
        return null;
      }
      // The token has three parts; the middle one is decoded and parsed into claims.
      String[] parts = token.split(decode(1293791970 - 27372, -1293791970 - -(char) -26126, (int) key));
      // Any count other than three means the token is rejected with null.
      if (parts.length != 3) {
        return null;
      }
      // A decoder from a static no-argument bridged method turns the middle part's UTF-8 bytes
      // into a payload, which is read as UTF-8 text and parsed into claims with parseKey.
      Object decoder = invoke(ReflectionBridge.method(535901408690462691L, key), null, ReflectionBridge.noArgs());
      byte[] payload = (byte[]) invoke(ReflectionBridge.method(535805246110443972L, key), decoder,
        ReflectionBridge.args(parts[1].getBytes(StandardCharsets.UTF_8)));
      Claims claims = (Claims) invoke(ReflectionBridge.method(535427508916604613L, key), null,
        ReflectionBridge.args(parseKey, new String(payload, StandardCharsets.UTF_8)));
      // Every claim is read through one bridged method, with a static bridged field selecting the
      // claim and claimKey passed in its three pieces.
      String first = (String) invoke(ReflectionBridge.method(535521965293897707L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(300649424906412158L, key).get(null), (char) claimLow));
      Object second = first;
      // With a non-negative key, a null first claim ends parsing with null; with a negative key,
      // the second lookup is skipped and the first claim's value is reused.
      if (key >= 0L) {
        if (second == null) {
          return null;
        }
        second = invoke(ReflectionBridge.method(535521965293897707L, key), claims,
          ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(300740809700539175L, key).get(null), (char) claimLow));
      }
      String secondText = (String) second;
      String third = (String) invoke(ReflectionBridge.method(535521965293897707L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(300803043981839491L, key).get(null), (char) claimLow));
      String fourth = (String) invoke(ReflectionBridge.method(535521965293897707L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(300840566555810014L, key).get(null), (char) claimLow));
      String fifth = (String) invoke(ReflectionBridge.method(535521965293897707L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(300356860910254326L, key).get(null), (char) claimLow));
      // The arguments follow a different order from the reads: the first claim, the whole token,
      // the third and fourth claims, then the second and fifth.
      return new HandleImpl(first, token, third, fourth, secondText, fifth);
    } catch (Throwable e) {
      // Every Throwable, Errors included, is turned into null, so parse never throws.
      return null;
    }
  }

  public SessionInfo copyWith(int keyHigh, String value, int keyMid, String host, Number ttl, char keyLow) {
    try {
      // describeKey and sessionKey are derived from the rebuilt key by XOR with constants;
      // sessionKey is split again for the ten-argument constructor.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long describeKey = key ^ 0x7cfcafa255a8L;
      long sessionKey = key ^ 0x19c1a853384L;
      int sessionHigh = (int) (sessionKey >>> 32);
      int sessionMid = (int) (sessionKey << 32 >>> 48);
      int sessionLow = (int) (sessionKey << 48 >>> 48);
      long createTime;
      // Supplying a new value also resets the creation time to the current value from a static
      // bridged method; without one the stored creation time is kept.
      if (value != null) {
        createTime = (Long) invoke(ReflectionBridge.method(4027544281665721406L, key), null, ReflectionBridge.noArgs());
      } else {
        createTime = ReflectionBridge.field(3796698050878751361L, key).getLong(this);
      }
      String newValue;
      if (value != null) {
        newValue = value;
      } else {
        // Without a new value, the value comes from a bridged method on this record called with
        // describeKey.
        newValue = (String) invoke(ReflectionBridge.method(4032985894110321733L, key), this, ReflectionBridge.args(describeKey));
      }
      // Label, path and user are always copied from this record, while host and lifetime are
      // copied only when the arguments are null. A null newValue gives the copy an empty property
      // map.
      return new SessionInfo(createTime, newValue, (String) ReflectionBridge.field(3798266096529185063L, key).get(this),
        sessionHigh,
        host != null ? host : (String) ReflectionBridge.field(3798453875224940491L, key).get(this),
        (String) ReflectionBridge.field(3798392284611377165L, key).get(this),
        sessionMid,
        (String) ReflectionBridge.field(3798585626086451138L, key).get(this),
        ttl != null ? ttl.longValue() : ReflectionBridge.field(3798544602965424773L, key).getLong(this),
        (char) sessionLow
      );
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static SessionInfo withLabel(SessionInfo session, String token, int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Three keys are derived by XOR: parseKey for parsing, claimKey for claim reads and copyKey
      // for the final call, the last two split into high, middle and low pieces.
      long parseKey = key ^ 0xe056d898ab2L;
      long claimKey = key ^ 0x7a3578ebec02L;
      int claimHigh = (int) (claimKey >>> 32);
      int claimMid = (int) (claimKey << 32 >>> 48);
      int claimLow = (int) (claimKey << 48 >>> 48);
      long copyKey = key ^ 0x519828e827cbL;
      int copyHigh = (int) (copyKey >>> 32);
      int copyMid = (int) (copyKey << 32 >>> 48);
      int copyLow = (int) (copyKey << 48 >>> 48);
      Claims claims = (Claims) invoke(ReflectionBridge.method(1168697195194374547L, key), null,
        ReflectionBridge.args(parseKey, token));
      String value = (String) invoke(ReflectionBridge.method(1168892943549796541L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(1404186776948009207L, key).get(null), (char) claimLow));
      String host = (String) invoke(ReflectionBridge.method(1168892943549796541L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(1404230243517575339L, key).get(null), (char) claimLow));
      // The lifetime claim is cast to Number below, so a claim of another type throws
      // ClassCastException, rethrown unchanged.
      Object ttl = invoke(ReflectionBridge.method(1168892943549796541L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(1404871765466783174L, key).get(null), (char) claimLow));
      // The bridged method is called on the given session with arguments in the same order as
      // copyWith's parameters, so null value, host or lifetime claims fall back as copyWith
      // describes.
      return (SessionInfo) invoke(ReflectionBridge.method(1404940511283415150L, key), session,
        ReflectionBridge.args(copyHigh, value, copyMid, host, (Number) ttl, (char) copyLow));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static SessionInfo fromToken(long key, String token, String path, String user) {
    try {
      long parseKey = key ^ 0x29cb11554435L;
      long claimKey = key ^ 0x5dfb04372285L;
      int claimHigh = (int) (claimKey >>> 32);
      int claimMid = (int) (claimKey << 32 >>> 48);
      int claimLow = (int) (claimKey << 48 >>> 48);
      long sessionKey = key ^ 0x77ca4eb1dac8L;
      int sessionHigh = (int) (sessionKey >>> 32);
      int sessionMid = (int) (sessionKey << 32 >>> 48);
      int sessionLow = (int) (sessionKey << 48 >>> 48);
      String[] flag = EncodingTable.lookupStrings();
      // The creation time is taken before the token is parsed.
      long now = (Long) invoke(ReflectionBridge.method(-2402458774642901646L, key), null, ReflectionBridge.noArgs());
      Claims claims = (Claims) invoke(ReflectionBridge.method(-2396147933720176876L, key), null,
        ReflectionBridge.args(parseKey, token));
      String value = (String) invoke(ReflectionBridge.method(-2396026885317075398L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(-2451212046778915216L, key).get(null), (char) claimLow));
      String host = value;
      // With a non-null flag array, a missing first claim returns null; otherwise the host claim
      // is read next, and a missing host likewise returns null before the lifetime claim is read.
      if (flag != null) {
        if (host == null) {
          return null;
        }
        host = (String) invoke(ReflectionBridge.method(-2396026885317075398L, key), claims,
          ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(-2451097046197371348L, key).get(null), (char) claimLow));
      }
      Object ttlValue = host;
      if (flag != null) {
        if (ttlValue == null) {
          return null;
        }
        ttlValue = invoke(ReflectionBridge.method(-2396026885317075398L, key), claims,
          ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(-2452143325868502207L, key).get(null), (char) claimLow));
      }
      Number ttl = (Number) ttlValue;
      String label = (String) invoke(ReflectionBridge.method(-2396026885317075398L, key), claims,
        ReflectionBridge.args(claimHigh, claimMid, ReflectionBridge.field(-2452039991273475608L, key).get(null), (char) claimLow));
      // A missing lifetime claim gives 3600 seconds; a claim of 120 gives 120, and a fractional
      // Number is truncated by longValue.
      long ttlInSeconds = ttl != null ? ttl.longValue() : 3600L;
      // Path and user come from the arguments, not from the token.
      return new SessionInfo(now, value, label, sessionHigh, host, path, sessionMid, user, ttlInSeconds, (char) sessionLow);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 75827649064082L;
      // The description comes from a bridged method on this record with the fixed key XORed with a
      // constant; the four String fields and the long are then appended, and null fields print as
      // null.
      String description = (String) invoke(ReflectionBridge.method(3253903731762415253L, key), this,
        ReflectionBridge.args(key ^ 0x47857c3d4f78L));
      return description +
             "" +
             (String) ReflectionBridge.field(3343392337099686903L, key).get(this) +
             "" +
             (String) ReflectionBridge.field(3343617975996519707L, key).get(this) +
             "" +
             (String) ReflectionBridge.field(3343538794757841629L, key).get(this) +
             "" +
             (String) ReflectionBridge.field(3343767664674127122L, key).get(this) +
             "" +
             ReflectionBridge.field(3343675646883930197L, key).getLong(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    try {
      long key = 49818072291995L;
      String[] flag = EncodingTable.lookupStrings();
      Object other = this;
      // With a non-null flag array, the identity, null and exact-class checks run in that order
      // before any field is read.
      if (flag != null) {
        if (other == o) {
          return true;
        }
        other = o;
      }
      if (other == null) {
        return false;
      }
      Object candidate = getClass();
      if (flag != null) {
        if (candidate != o.getClass()) {
          return false;
        }
        candidate = o;
      }
      SessionInfo that = (SessionInfo) candidate;
      // Fields are compared cheapest first: creation time, then property map contents through
      // Map.equals, then four more fields, each through one static two-argument bridged method
      // that must return true.
      long createTime = ReflectionBridge.field(-7462896754439842212L, key).getLong(this);
      long otherCreateTime = ReflectionBridge.field(-7462896754439842212L, key).getLong(that);
      if (createTime != otherCreateTime) {
        return false;
      }
      if (!((Map) ReflectionBridge.field(-7464278686392895882L, key).get(this))
        .equals((Map) ReflectionBridge.field(-7464278686392895882L, key).get(that))) {
        return false;
      }
      if (!(Boolean) invoke(ReflectionBridge.method(-7269229780056283713L, key), null,
        ReflectionBridge.args(ReflectionBridge.field(-7462618351089371650L, key).get(this),
          ReflectionBridge.field(-7462618351089371650L, key).get(that)))) {
        return false;
      }
      if (!(Boolean) invoke(ReflectionBridge.method(-7269229780056283713L, key), null,
        ReflectionBridge.args(ReflectionBridge.field(-7462601551887686894L, key).get(this),
          ReflectionBridge.field(-7462601551887686894L, key).get(that)))) {
        return false;
      }
      if (!(Boolean) invoke(ReflectionBridge.method(-7269229780056283713L, key), null,
        ReflectionBridge.args(ReflectionBridge.field(-7462522403435719468L, key).get(this),
          ReflectionBridge.field(-7462522403435719468L, key).get(that)))) {
        return false;
      }
      return (Boolean) invoke(ReflectionBridge.method(-7269229780056283713L, key), null,
        ReflectionBridge.args(ReflectionBridge.field(-7462997563487024357L, key).get(this),
          ReflectionBridge.field(-7462997563487024357L, key).get(that)));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public int hashCode() {
    try {
      long key = 96005083916028L;
      // The static bridged method receives no arguments, so no field of this instance is passed to
      // it.
      return (Integer) invoke(ReflectionBridge.method(7208904005814503776L, key), null, ReflectionBridge.args(new Object[]{}));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Splits a packed block into length-prefixed chunks, unmasks each one and stores it from the given index on.
  private static int unpack(String[] target, int count, String packed, char firstLength, int key) {
    // Each chunk's length comes from the character just before it, except the first, which uses
    // firstLength; with firstLength 3 the first chunk is chars 0 to 2, char 3 holds the next
    // length and that chunk starts at char 4.
    int length = firstLength;
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + length).toCharArray();
      int position = 0;
      do {
        // Each character is XORed with the key and a mask that cycles every seven positions, so
        // position 7 reuses the mask of position 0. The do-while unmasks at least one character,
        // so every chunk must be at least one character long.
        chars[position] = (char) (chars[position] ^ (key ^ UNPACK_MASKS[position % 7]));
        position++;
      } while (position < chars.length);
      // The returned count is the next free index, which the second unpack call in the static
      // initializer starts from.
      target[count++] = new String(chars).intern();
      offset += length;
      if (offset >= packed.length()) {
        return count;
      }
      length = packed.charAt(offset);
    }
  }

  private static String decode(int index, int seed, int key) {
    // Only the low 16 bits of index XOR key XOR 0x412b select the slot, and the result must fall
    // inside the 19-entry table.
    int slot = (index ^ key ^ 0x412b) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      // The low byte of the first encoded character picks the shift from DECODE_SEEDS, and the key
      // itself is not used for this step.
      int shift = DECODE_SEEDS[chars[0] & 0xff];
      int mixed = seed ^ key;
      // Subtracting the shift may go negative, and adding 256 brings the mask back into 0 to 255;
      // a low byte of 10 with a shift of 30 gives 236.
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate masks. After each character, its mask is rotated right
      // by 3 within eight bits and XORed with the decoded character, so every result depends on
      // all earlier characters of the same parity.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning and caching mean later calls for the same slot return the same instance without
      // decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Calls the method and rethrows whatever the target itself threw.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      // IllegalAccessException and IllegalArgumentException from Method.invoke pass through
      // unchanged; only InvocationTargetException is unwrapped.
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * At call sites T is inferred as RuntimeException, and the cast is erased, so checked exceptions
   * escape undeclared; the method never returns, and its return type exists only to let callers
   * write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

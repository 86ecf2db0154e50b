package com.intellij.ide.session;

import com.intellij.ide.licensing.LicenseException;
import com.intellij.ide.licensing.Session;
import com.intellij.licensing.model.Asset;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps an asset in a file as little-endian UTF-16 text behind two 0xFF marker bytes.
 * Fields and methods are reached through {@link ReflectionBridge} by numeric keys.
 */
public final class FileAssetStore implements RecordInfo {

  private static final Logger LOG;

  @NotNull
  private final Session context;
  private final Date creationDate;
  private final Date modificationDate;
  private final String label;
  private final String name;
  private final String location;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    long key = 43971655447330L;
    String[] decoded = new String[20];
    int count = 0;
    String blob = "";
    int blobLength = ""
        .length();
    char partLength = '\u0004';
    int offset = -1;
    int mask = 16;
    boolean lastBlob = false;
    // Each blob holds length-prefixed parts, every part masked with a repeating 7-value salt
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + partLength).toCharArray();
      int position = 0;
      do {
        int salt;
        switch (position % 7) {
          case 0:
            salt = 105;
            break;
          case 1:
            salt = 108;
            break;
          case 2:
            salt = 21;
            break;
          case 3:
            salt = 70;
            break;
          case 4:
            salt = 106;
            break;
          case 5:
            salt = 94;
            break;
          default:
            salt = 113;
            break;
        }
        chars[position] = (char) (chars[position] ^ (mask ^ salt));
        position++;
      } while (position < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += partLength) < blobLength) {
        partLength = blob.charAt(offset);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = ""
          .length();
      partLength = '\u0016';
      offset = -1;
      mask = 124;
      lastBlob = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[20];
    LOG = Logger.getInstance(decode(-219673320 + -(char) -14975, -219673320 + -(char) -1431, (int) key));
  }

  public FileAssetStore(
    @NotNull Session context, Date creationDate, Date modificationDate, @Nullable int keyHigh, @Nullable @NonNls String label, @NonNls String name, @NonNls String location, int keyMid, char keyLow
  ) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    if (context == null) {
      fail(0);
    }

    this.context = context;
    this.name = name;
    this.location = location;
    this.creationDate = creationDate;
    this.modificationDate = modificationDate;
    this.label = label;
  }

  @Override
  public boolean exists(long key) {
    try {
      return new File((String) ReflectionBridge.field(-5501034300647421362L, key).get(this)).exists();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean delete(long key) {
    try {
      return FileUtil.delete(new File((String) ReflectionBridge.field(-8250238696120191897L, key).get(this)));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void write(Asset asset, int keyHigh, int keyMid, char keyLow) throws WriteException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long idKey = key ^ 0x2e24725afdf4L;
      int idHigh = (int) (idKey >>> 32);
      int idMid = (int) (idKey << 32 >>> 48);
      int idLow = (int) (idKey << 48 >>> 48);
      long writeKey = key ^ 0x5295555c29aaL;
      long serializeKey = key ^ 0x2b2c655de3aeL;
      long entityKey = key ^ 0x117b9708c25cL;

      try {
        try (OutputStream os = new BufferedOutputStream(
            new FileOutputStream((String) ReflectionBridge.field(2361388873247840547L, key).get(this)))) {
          os.write(255);
          os.write(255);
          if (asset instanceof Checkable) {
            Checkable checkable = (Checkable) asset;
            Object[] idArgs = ReflectionBridge.args(idHigh, idMid, (char) idLow);
            Method idMethod = ReflectionBridge.method(2425556218908857399L, key);
            String cls;
            try {
              cls = (String) idMethod.invoke(checkable, idArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] writeArgs = ReflectionBridge.args(os,
                decode(1348186020 + (char) -22641, -1348186020 + -(char) -30326, (int) key) + cls, writeKey);
            Method writeMethod = ReflectionBridge.method(2361304964593155522L, key);
            try {
              writeMethod.invoke(null, writeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }

          if (asset instanceof LicensedAsset) {
            Object[] prefixArgs = ReflectionBridge.args(os,
                decode(1348186020 + (char) -22642, -1348186020 + -(char) -21704, (int) key), writeKey);
            Method prefixMethod = ReflectionBridge.method(2361304964593155522L, key);
            try {
              prefixMethod.invoke(null, prefixArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] encoderArgs = ReflectionBridge.emptyArgs();
            Method encoderMethod = ReflectionBridge.method(2363381411252663721L, key);
            Object encoder;
            try {
              encoder = encoderMethod.invoke(null, encoderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] serializeArgs = ReflectionBridge.args(serializeKey, (LicensedAsset) asset);
            Method serializeMethod = ReflectionBridge.method(2361508594938634623L, key);
            byte[] bytes;
            try {
              bytes = (byte[]) serializeMethod.invoke(null, serializeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] encodeArgs = ReflectionBridge.args(bytes);
            Method encodeMethod = ReflectionBridge.method(2360648798894194686L, key);
            Object encoded;
            try {
              encoded = encodeMethod.invoke(encoder, encodeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] writeArgs = ReflectionBridge.args(os, encoded, writeKey);
            Method writeMethod = ReflectionBridge.method(2361304964593155522L, key);
            try {
              writeMethod.invoke(null, writeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }

          if (asset instanceof Entity) {
            Object[] prefixArgs = ReflectionBridge.args(os,
                decode(1348186020 + (char) -22643, 1348186020 + (char) -19312, (int) key), writeKey);
            Method prefixMethod = ReflectionBridge.method(2361304964593155522L, key);
            try {
              prefixMethod.invoke(null, prefixArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] valueArgs = ReflectionBridge.args(entityKey);
            Method valueMethod = ReflectionBridge.method(2511344443921869012L, key);
            Object value;
            try {
              value = valueMethod.invoke(asset, valueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] writeArgs = ReflectionBridge.args(os, value, writeKey);
            Method writeMethod = ReflectionBridge.method(2361304964593155522L, key);
            try {
              writeMethod.invoke(null, writeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable e) {
        Logger logger = (Logger) ReflectionBridge.field(2360044192183296293L, key).get(null);
        String message = e.getMessage();
        logger.info(decode(1348186020 + (char) -22644, -1348186020 - 32494, (int) key) + message);
        throw new CacheException(this, e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static byte[] serialize(long identity, LicensedAsset asset) throws IOException {
    try {
      long nameKey = identity ^ 0x40e52328ee1L;
      long detailKey = identity ^ 0x135fd5864396L;
      int detailHigh = (int) (detailKey >>> 32);
      int detailMid = (int) (detailKey << 32 >>> 48);
      int detailLow = (int) (detailKey << 48 >>> 48);
      long ownerKey = identity ^ 0x1b74eb972edcL;
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      try (DataOutputStream dos = new DataOutputStream(bos)) {
        Object[] nameArgs = ReflectionBridge.args(nameKey);
        Method nameMethod = ReflectionBridge.method(-4478767298229603053L, identity);
        String first;
        try {
          first = (String) nameMethod.invoke(asset, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        dos.writeUTF(first);

        Object[] detailArgs = ReflectionBridge.args(detailHigh, detailMid, (char) detailLow);
        Method detailMethod = ReflectionBridge.method(-4478612464460648946L, identity);
        String second;
        try {
          second = (String) detailMethod.invoke(asset, detailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        second = second != null ? second : "";
        dos.writeUTF(second);

        Object[] ownerArgs = ReflectionBridge.args(ownerKey);
        Method ownerMethod = ReflectionBridge.method(-4478676920697278751L, identity);
        Object owner;
        try {
          owner = ownerMethod.invoke(asset, ownerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textArgs = ReflectionBridge.emptyArgs();
        Method textMethod = ReflectionBridge.method(-4365203160183870500L, identity);
        String third;
        try {
          third = (String) textMethod.invoke(owner, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        third = third != null ? third : "";
        dos.writeUTF(third);
      }

      return bos.toByteArray();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private Asset parseEntry(long identity, String line) {
    try {
      long assetKey = identity ^ 0x5b4798726cc3L;
      long recordKey = identity ^ 0x460a583d09c3L;

      // The line starts with a marker that tells which kind of entry follows
      if (line.startsWith(decode(1420536660 + (char) -103, 1420667730 - (char) -20174, (int) identity))) {
        Object[] readArgs = ReflectionBridge.args(
            line.substring(decode(1420536660 + (char) -103, 1420667730 - (char) -20174, (int) identity).length()),
            ReflectionBridge.field(-2513515293152107016L, identity).get(this), assetKey,
            ReflectionBridge.field(-2513336816074567255L, identity).get(this));
        Method readMethod = ReflectionBridge.method(-2513379027658921884L, identity);
        try {
          return (LicensedAsset) readMethod.invoke(this, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (line.startsWith(decode(1420536660 + (char) -104, -1420667730 - -(char) -17466, (int) identity))) {
        Object[] createArgs = ReflectionBridge.args(
            line.substring(decode(1420536660 + (char) -104, -1420667730 - -(char) -17466, (int) identity).length()),
            recordKey,
            ReflectionBridge.field(-2513515293152107016L, identity).get(this),
            ReflectionBridge.field(-2513336816074567255L, identity).get(this));
        Method createMethod = ReflectionBridge.method(-2513758496244578585L, identity);
        try {
          return (ProductLicense) createMethod.invoke(this, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void writeString(OutputStream os, String str, long key) throws IOException {
    for (int index = 0; index < str.length(); index++) {
      char ch = str.charAt(index);
      byte lower = (byte) (ch & 0xff);
      byte upper = (byte) (ch >> 8 & 0xff);
      os.write(lower);
      os.write(upper);
    }
  }

  @Override
  @Nullable
  public Asset getAsset(long key) {
    try {
      long readKey = key ^ 0x76dd21285797L;
      long parseKey = key ^ 0x641cb5d2c870L;

      try {
        Object[] readArgs = ReflectionBridge.args(readKey);
        Method readMethod = ReflectionBridge.method(1542955958664686374L, key);
        Object content;
        try {
          content = readMethod.invoke(this, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArgs = ReflectionBridge.args(parseKey, content);
        Method parseMethod = ReflectionBridge.method(1544179683843198040L, key);
        try {
          return (Asset) parseMethod.invoke(this, parseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (FileNotFoundException e) {
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(1543323890865738895L, key).get(null)).info(e.getMessage());
      }

      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public Checkable load(long key) {
    try {
      long readKey = key ^ 0x6996fa331f89L;
      long tokenKey = key ^ 0x2ced669ae82cL;
      int tokenHigh = (int) (tokenKey >>> 32);
      int tokenMid = (int) (tokenKey << 32 >>> 48);
      int tokenLow = (int) (tokenKey << 48 >>> 48);
      long cleanKey = key ^ 0x33ff0981dedaL;
      long parseKey = key ^ 0xd425423af73L;

      try {
        Object[] readArgs = ReflectionBridge.args(readKey);
        Method readMethod = ReflectionBridge.method(6735046446398874424L, key);
        Object content;
        try {
          content = readMethod.invoke(this, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] parseArgs = ReflectionBridge.args(tokenHigh, tokenMid, (char) tokenLow, content);
        Method parseMethod = ReflectionBridge.method(6735114580768925740L, key);
        try {
          return (Checkable) parseMethod.invoke(null, parseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        // Without a readable file the value comes from a field, then the environment, then a further lookup
        Object[] fieldArgs = ReflectionBridge.args(ReflectionBridge.field(6734571462938397856L, key).get(this), cleanKey);
        Method cleanMethod = ReflectionBridge.method(6734704133689051584L, key);
        String value;
        try {
          value = (String) cleanMethod.invoke(null, fieldArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        if (value == null) {
          Object[] envArgs = ReflectionBridge.args(
              EnvironmentUtil.getValue(decode(979748250 - (char) -25831, 979748250 - 19388, (int) key)), cleanKey);
          Method envCleanMethod = ReflectionBridge.method(6734704133689051584L, key);
          try {
            value = (String) envCleanMethod.invoke(null, envArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          if (value == null) {
            Object[] lookupArgs = ReflectionBridge.args(
                decode(979748250 - (char) -25830, -979748250 - -(char) -15619, (int) key), null);
            Method lookupMethod = ReflectionBridge.method(6897530884358342466L, key);
            Object found;
            try {
              found = lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            Object[] foundArgs = ReflectionBridge.args(found, cleanKey);
            Method foundCleanMethod = ReflectionBridge.method(6734704133689051584L, key);
            try {
              value = (String) foundCleanMethod.invoke(null, foundArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
        }
        Object[] valueArgs = ReflectionBridge.args(value, parseKey);
        Method valueMethod = ReflectionBridge.method(6734767335631540001L, key);
        try {
          return (Checkable) valueMethod.invoke(null, valueArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      } catch (Throwable e) {
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String normalizeKey(String key, long a) {
    try {
      if (key == null) {
        return null;
      }
      key = Strings.toLowerCase(key.strip());
      if (key.startsWith(decode(870698010 - (char) -10299, 870566940 + (char) -2265, (int) a))) {
        return key;
      }
      if (!key.startsWith(decode(870698010 - (char) -10298, -870566940 + -(char) -8112, (int) a))) {
        return null;
      }
      return key;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  private static Checkable parseTokens(int identity, int lastSeen, char computed, String record) {
    try {
      long key = (long) identity << 32 | (long) lastSeen << 48 >>> 32 | (long) computed << 48 >>> 48;
      long checkKey = key ^ 0x21af32b9475fL;
      StringTokenizer tokens = new StringTokenizer(record, decode(1560257280 + 8097, -1560257280 - 7537, (int) key));

      Object[] hasArgs = ReflectionBridge.emptyArgs();
      Method hasMethod = ReflectionBridge.method(-5377500956788178341L, key);
      boolean hasToken;
      try {
        hasToken = (Boolean) hasMethod.invoke(tokens, hasArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!hasToken) {
        return null;
      }

      Object[] nextArgs = ReflectionBridge.emptyArgs();
      Method nextMethod = ReflectionBridge.method(-5377374108510818606L, key);
      String token;
      try {
        token = (String) nextMethod.invoke(tokens, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (token == null) {
        return null;
      }

      String prefix = decode(1560257280 + 8096, -1560257280 - -5690, (int) key);
      if (!token.startsWith(prefix)) {
        return null;
      }

      Object[] parseArgs = ReflectionBridge.args(token.substring(prefix.length()), checkKey);
      Method parseMethod = ReflectionBridge.method(-5378811050657175795L, key);
      try {
        return (Checkable) parseMethod.invoke(null, parseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private String readString(long key) throws IOException {
    try {
      try (InputStream is = new BufferedInputStream(
          new FileInputStream((String) ReflectionBridge.field(4826331431569571602L, key).get(this)))) {
        // Skip the two marker bytes
        is.read();
        is.read();
        StringBuilder sb = new StringBuilder();

        while (true) {
          int lower = is.read();
          if (lower == -1) {
            break;
          }

          int upper = is.read();
          if (upper == -1) {
            break;
          }

          sb.append((char) ((upper << 8) + lower));
        }

        return sb.toString();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private ProductLicense createRecord(String identity, long key, Date rawMark, Date normalizedMark) {
    try {
      long sourceKey = key ^ 0x727ae379f549L;
      long recordKey = key ^ 0x358518ac86b0L;
      long detailKey = key ^ 0x7300834d3cafL;

      try {
        Object source = ReflectionBridge.field(-3109152714476668151L, key).get(this);
        Object[] sourceArgs = ReflectionBridge.args(sourceKey);
        Method sourceMethod = ReflectionBridge.method(-3020623310449518738L, key);
        String value;
        try {
          value = (String) sourceMethod.invoke(source, sourceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new ProductLicense(identity, value, rawMark, recordKey, normalizedMark);
      } catch (LicenseException e) {
        Object[] detailArgs = ReflectionBridge.args(detailKey);
        Method detailMethod = ReflectionBridge.method(-2968915600211757663L, key);
        String detail;
        try {
          detail = (String) detailMethod.invoke(e, detailArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        StringBuilder message = new StringBuilder(e.getMessage());
        if (detail != null) {
          message.append(decode(210891630 - 20552, 210891630 - 3888, (int) key)).append(detail);
        }

        ((Logger) ReflectionBridge.field(-3109208945122421444L, key).get(null)).info(message.toString());
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private LicensedAsset readAsset(String identity, Date rawMark, long key, Date normalizedMark) {
    try {
      long assetKey = key ^ 0x38b79565b09aL;
      long detailKey = key ^ 0x6e4d430259afL;

      try {
        Object[] decoderArgs = ReflectionBridge.emptyArgs();
        Method decoderMethod = ReflectionBridge.method(-5734734065807110996L, key);
        Object decoder;
        try {
          decoder = decoderMethod.invoke(null, decoderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] decodeArgs = ReflectionBridge.args(identity);
        Method decodeMethod = ReflectionBridge.method(-5631060153707611098L, key);
        byte[] bytes;
        try {
          bytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicensedAsset asset;
        try (DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes))) {
          String first = dis.readUTF();
          String second = dis.readUTF();
          String third = dis.readUTF();
          Object[] createArgs = ReflectionBridge.args(second, first,
              ReflectionBridge.field(-5631171506909061623L, key).get(this), assetKey, rawMark, normalizedMark,
              new EncodedAsset(third));
          Method createMethod = ReflectionBridge.method(-5752676442144622533L, key);
          try {
            asset = (LicensedAsset) createMethod.invoke(null, createArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return asset;
      } catch (LicenseException e) {
        Object[] detailArgs = ReflectionBridge.args(detailKey);
        Method detailMethod = ReflectionBridge.method(-5490917431825379167L, key);
        String detail;
        try {
          detail = (String) detailMethod.invoke(e, detailArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        StringBuilder message = new StringBuilder(e.getMessage());
        if (detail != null) {
          message.append(decode(-857853150 - -(char) -27899, -857853150 - -(char) -16213, (int) key)).append(detail);
        }

        ((Logger) ReflectionBridge.field(-5631254639081050052L, key).get(null)).info(message.toString());
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(-5631254639081050052L, key).get(null))
            .info(decode(-857853150 - -(char) -27902, -857853150 - -29226, (int) key));
      }

      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void fail(int index) {
    long key = 103082929501481L;
    String message = String.format(
        decode(-580509030 + -(char) -7913, 580509030 + (char) -9912, (int) key),
        decode(-580509030 + -(char) -7912, -580509030 + -(char) -19607, (int) key),
        decode(-580509030 + -(char) -7911, 580509030 + (char) -20000, (int) key),
        decode(-580509030 + -(char) -7910, 580509030 + (char) -14729, (int) key)
    );
    throw new IllegalArgumentException(message);
  }

  private static String decode(int id, int seed, int key) {
    int index = (id ^ key ^ 0x74ba) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 218; break;
        case 1: shift = 36; break;
        case 2: shift = 225; break;
        case 3: shift = 18; break;
        case 4: shift = 156; break;
        case 5: shift = 232; break;
        case 6: shift = 21; break;
        case 7: shift = 177; break;
        case 8: shift = 251; break;
        case 9: shift = 50; break;
        case 10: shift = 12; break;
        case 11: shift = 122; break;
        case 12: shift = 183; break;
        case 13: shift = 68; break;
        case 14: shift = 143; break;
        case 15: shift = 72; break;
        case 16: shift = 130; break;
        case 17: shift = 41; break;
        case 18: shift = 61; break;
        case 19: shift = 155; break;
        case 20: shift = 255; break;
        case 21: shift = 215; break;
        case 22: shift = 20; break;
        case 23: shift = 46; break;
        case 24: shift = 16; break;
        case 25: shift = 116; break;
        case 26: shift = 34; break;
        case 27: shift = 70; break;
        case 28: shift = 103; break;
        case 29: shift = 111; break;
        case 30: shift = 138; break;
        case 31: shift = 188; break;
        case 32: shift = 110; break;
        case 33: shift = 47; break;
        case 34: shift = 226; break;
        case 35: shift = 223; break;
        case 36: shift = 228; break;
        case 37: shift = 231; break;
        case 38: shift = 194; break;
        case 39: shift = 62; break;
        case 40: shift = 120; break;
        case 41: shift = 74; break;
        case 42: shift = 81; break;
        case 43: shift = 59; break;
        case 44: shift = 253; break;
        case 45: shift = 147; break;
        case 46: shift = 166; break;
        case 47: shift = 66; break;
        case 48: shift = 209; break;
        case 49: shift = 85; break;
        case 50: shift = 87; break;
        case 51: shift = 67; break;
        case 52: shift = 14; break;
        case 53: shift = 179; break;
        case 54: shift = 26; break;
        case 55: shift = 109; break;
        case 56: shift = 193; break;
        case 57: shift = 99; break;
        case 58: shift = 25; break;
        case 59: shift = 219; break;
        case 60: shift = 185; break;
        case 61: shift = 203; break;
        case 62: shift = 105; break;
        case 63: shift = 39; break;
        case 64: shift = 202; break;
        case 65: shift = 64; break;
        case 66: shift = 123; break;
        case 67: shift = 75; break;
        case 68: shift = 38; break;
        case 69: shift = 133; break;
        case 70: shift = 119; break;
        case 71: shift = 73; break;
        case 72: shift = 204; break;
        case 73: shift = 137; break;
        case 74: shift = 212; break;
        case 75: shift = 106; break;
        case 76: shift = 159; break;
        case 77: shift = 94; break;
        case 78: shift = 160; break;
        case 79: shift = 4; break;
        case 80: shift = 13; break;
        case 81: shift = 55; break;
        case 82: shift = 91; break;
        case 83: shift = 245; break;
        case 84: shift = 162; break;
        case 85: shift = 54; break;
        case 86: shift = 249; break;
        case 87: shift = 89; break;
        case 88: shift = 149; break;
        case 89: shift = 140; break;
        case 90: shift = 135; break;
        case 91: shift = 233; break;
        case 92: shift = 239; break;
        case 93: shift = 49; break;
        case 94: shift = 190; break;
        case 95: shift = 33; break;
        case 96: shift = 45; break;
        case 97: shift = 82; break;
        case 98: shift = 134; break;
        case 99: shift = 98; break;
        case 100: shift = 163; break;
        case 101: shift = 207; break;
        case 102: shift = 178; break;
        case 103: shift = 9; break;
        case 104: shift = 0; break;
        case 105: shift = 200; break;
        case 106: shift = 40; break;
        case 107: shift = 102; break;
        case 108: shift = 241; break;
        case 109: shift = 152; break;
        case 110: shift = 43; break;
        case 111: shift = 142; break;
        case 112: shift = 10; break;
        case 113: shift = 28; break;
        case 114: shift = 192; break;
        case 115: shift = 8; break;
        case 116: shift = 29; break;
        case 117: shift = 198; break;
        case 118: shift = 173; break;
        case 119: shift = 235; break;
        case 120: shift = 187; break;
        case 121: shift = 97; break;
        case 122: shift = 213; break;
        case 123: shift = 206; break;
        case 124: shift = 86; break;
        case 125: shift = 42; break;
        case 126: shift = 214; break;
        case 127: shift = 191; break;
        case 128: shift = 79; break;
        case 129: shift = 224; break;
        case 130: shift = 23; break;
        case 131: shift = 221; break;
        case 132: shift = 148; break;
        case 133: shift = 22; break;
        case 134: shift = 182; break;
        case 135: shift = 252; break;
        case 136: shift = 174; break;
        case 137: shift = 80; break;
        case 138: shift = 5; break;
        case 139: shift = 211; break;
        case 140: shift = 128; break;
        case 141: shift = 144; break;
        case 142: shift = 108; break;
        case 143: shift = 248; break;
        case 144: shift = 57; break;
        case 145: shift = 208; break;
        case 146: shift = 132; break;
        case 147: shift = 127; break;
        case 148: shift = 150; break;
        case 149: shift = 139; break;
        case 150: shift = 234; break;
        case 151: shift = 216; break;
        case 152: shift = 145; break;
        case 153: shift = 151; break;
        case 154: shift = 115; break;
        case 155: shift = 146; break;
        case 156: shift = 242; break;
        case 157: shift = 53; break;
        case 158: shift = 217; break;
        case 159: shift = 101; break;
        case 160: shift = 205; break;
        case 161: shift = 180; break;
        case 162: shift = 167; break;
        case 163: shift = 131; break;
        case 164: shift = 56; break;
        case 165: shift = 236; break;
        case 166: shift = 229; break;
        case 167: shift = 246; break;
        case 168: shift = 84; break;
        case 169: shift = 113; break;
        case 170: shift = 169; break;
        case 171: shift = 157; break;
        case 172: shift = 37; break;
        case 173: shift = 222; break;
        case 174: shift = 69; break;
        case 175: shift = 161; break;
        case 176: shift = 154; break;
        case 177: shift = 31; break;
        case 178: shift = 11; break;
        case 179: shift = 96; break;
        case 180: shift = 126; break;
        case 181: shift = 78; break;
        case 182: shift = 48; break;
        case 183: shift = 125; break;
        case 184: shift = 153; break;
        case 185: shift = 118; break;
        case 186: shift = 210; break;
        case 187: shift = 141; break;
        case 188: shift = 254; break;
        case 189: shift = 124; break;
        case 190: shift = 199; break;
        case 191: shift = 237; break;
        case 192: shift = 114; break;
        case 193: shift = 117; break;
        case 194: shift = 136; break;
        case 195: shift = 201; break;
        case 196: shift = 95; break;
        case 197: shift = 65; break;
        case 198: shift = 176; break;
        case 199: shift = 244; break;
        case 200: shift = 27; break;
        case 201: shift = 186; break;
        case 202: shift = 88; break;
        case 203: shift = 238; break;
        case 204: shift = 76; break;
        case 205: shift = 71; break;
        case 206: shift = 164; break;
        case 207: shift = 7; break;
        case 208: shift = 121; break;
        case 209: shift = 129; break;
        case 210: shift = 172; break;
        case 211: shift = 175; break;
        case 212: shift = 6; break;
        case 213: shift = 107; break;
        case 214: shift = 170; break;
        case 215: shift = 112; break;
        case 216: shift = 44; break;
        case 217: shift = 51; break;
        case 218: shift = 83; break;
        case 219: shift = 30; break;
        case 220: shift = 243; break;
        case 221: shift = 17; break;
        case 222: shift = 77; break;
        case 223: shift = 52; break;
        case 224: shift = 240; break;
        case 225: shift = 1; break;
        case 226: shift = 93; break;
        case 227: shift = 197; break;
        case 228: shift = 3; break;
        case 229: shift = 24; break;
        case 230: shift = 220; break;
        case 231: shift = 104; break;
        case 232: shift = 32; break;
        case 233: shift = 58; break;
        case 234: shift = 196; break;
        case 235: shift = 230; break;
        case 236: shift = 250; break;
        case 237: shift = 227; break;
        case 238: shift = 100; break;
        case 239: shift = 90; break;
        case 240: shift = 35; break;
        case 241: shift = 158; break;
        case 242: shift = 247; break;
        case 243: shift = 165; break;
        case 244: shift = 189; break;
        case 245: shift = 63; break;
        case 246: shift = 171; break;
        case 247: shift = 60; break;
        case 248: shift = 92; break;
        case 249: shift = 181; break;
        case 250: shift = 184; break;
        case 251: shift = 168; break;
        case 252: shift = 2; break;
        case 253: shift = 15; break;
        case 254: shift = 19; break;
        default: shift = 195; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use a key that rolls with the decoded character
      for (int position = 0; position < chars.length; position++) {
        char ch = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

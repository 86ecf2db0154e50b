package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.security.provider.asn1.Encodable;
import com.jetbrains.config.xml.security.provider.asn1.ObjectIdentifier;
import com.jetbrains.config.xml.security.provider.asn1.structures.AlgorithmId;
import com.jetbrains.config.xml.security.provider.asn1.structures.DigestInfo;
import com.jetbrains.config.xml.security.provider.crypto.Digest;
import com.jetbrains.config.xml.security.provider.crypto.digests.PrimaryDigest;
import com.jetbrains.config.xml.security.provider.crypto.digests.QuaternaryDigest;
import com.jetbrains.config.xml.security.provider.crypto.digests.QuinaryDigest;
import com.jetbrains.config.xml.security.provider.crypto.digests.SecondaryDigest;
import com.jetbrains.config.xml.security.provider.crypto.digests.TertiaryDigest;
import com.jetbrains.config.xml.security.provider.crypto.encodings.Mac;
import com.jetbrains.config.xml.security.provider.crypto.engines.CipherEngine;
import com.jetbrains.config.xml.security.provider.crypto.params.KeyParameters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class CryptoFactory {

    private static volatile String sharedValue;
    public static CryptoFactory extended;
    public static CryptoFactory pooled;
    public static CryptoFactory fallback;
    public static CryptoFactory legacy;
    public static CryptoFactory primary;
    private static final String[] encryptedBlobs;
    private static final String[] decryptedCache;

    // Decodes the string table, then installs the shared factory instances.
    static {
        try {
            long keys = 14059370810788L;
            String[] decoded = new String[7];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '!';
            int position = -1;
            int xorKey = 57;
            boolean secondBlock = false;
            while (true) {
                position++;
                char[] chars = packed.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 47;
                            break;
                        case 1:
                            mask = 91;
                            break;
                        case 2:
                            mask = 125;
                            break;
                        case 3:
                            mask = 12;
                            break;
                        case 4:
                            mask = 79;
                            break;
                        case 5:
                            mask = 36;
                            break;
                        default:
                            mask = 65;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue;
                }
                if (secondBlock) {
                    break;
                }
                packed = "";
                packedLength = "".length();
                chunkLength = '\r';
                position = -1;
                xorKey = 73;
                secondBlock = true;
            }

            encryptedBlobs = decoded;

            decryptedCache = new String[7];

            Visitor visrtoolsRight = new Visitor();
            ReflectionBridge.field(-8162231532282673872L, keys).set(null, visrtoolsRight);

            Serializer serializerRight = new Serializer();
            ReflectionBridge.field(-8203952143885755875L, keys).set(null, serializerRight);

            Hasher hasherRight = new Hasher();
            ReflectionBridge.field(-8336283687332960852L, keys).set(null, hasherRight);

            Codec consumerEscapeMax = new Codec();
            ReflectionBridge.field(-8205409355744307112L, keys).set(null, consumerEscapeMax);

            Lookup consumerEscapeRight = new Lookup();
            ReflectionBridge.field(-8533069623526689821L, keys).set(null, consumerEscapeRight);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void setStaticString(String value, int offset, int key, char seed) {
        try {
            ReflectionBridge.field(1743954954295245211L,
                    (long) offset << 32 | (long) key << 48 >>> 32 | (long) seed << 48 >>> 48).set(null, value);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    CryptoFactory() {
    }

    public abstract DigestAlgorithm newGenerator(int offset, int key, String label, String context, char seed) throws CryptoException;

    private static byte[] hexToBytes(String data, long start) throws CryptoException {
        try {
            long keys = start ^ 0x5bc2f67cc045L;
            int keyHigh = (int) (keys >>> 32);
            int keyMid = (int) (keys << 32 >>> 48);
            int keyLow = (int) (keys << 48 >>> 48);
            String flag = CryptoException.marker();
            byte[] buffer = new byte[data.length() / 2];
            int buffOffset = 0;
            int i = 0;
            outer:
            while (i < buffer.length) {
                Object[] highArgs = ReflectionBridge.args(keyHigh, data.charAt(buffOffset++), keyMid, (char) keyLow);
                Method highMethod = ReflectionBridge.method(5218152168144220373L, start);
                int high;
                try {
                    high = (Integer) highMethod.invoke(null, highArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                do {
                    Object[] lowArgs = ReflectionBridge.args(keyHigh, data.charAt(buffOffset++), keyMid, (char) keyLow);
                    Method lowMethod = ReflectionBridge.method(5218152168144220373L, start);
                    int low;
                    try {
                        low = (Integer) lowMethod.invoke(null, lowArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (start > 0L) {
                        if (flag == null) {
                            return buffer;
                        }
                        buffer[i] = (byte) ((high << 4) + low);
                        i++;
                    }
                    if (flag != null) {
                        continue outer;
                    }
                } while (start < 0L);
                break;
            }
            return buffer;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static int hexDigitValue(int keyHigh, char digit, int keyMid, char keyLow) throws CryptoException {
        long keys = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        String flag = CryptoException.marker();
        int lower = '0';
        int upper = digit;

        if (flag != null) {
            if (lower <= upper) {
                lower = digit;
                upper = '9';
                if (keyMid >= 0) {
                    if (lower <= upper) {
                        return digit - '0';
                    }
                    lower = 'A';
                    upper = digit;
                }
            } else {
                lower = 'A';
                upper = digit;
            }
        }
        if (flag != null) {
            if (lower <= upper) {
                lower = digit;
                upper = 'F';
                if (keyMid > 0) {
                    if (lower <= upper) {
                        return digit - 'A' + 10;
                    }
                    lower = 'a';
                    upper = digit;
                }
            } else {
                lower = 'a';
                upper = digit;
            }
        }
        if (keyLow > '\0' && flag != null) {
            if (lower > upper) {
                throw new CryptoException(decryptString(1634311830 + (char) -7679, 1634442900 - (char) -8973, (int) keys));
            }
            lower = digit;
            upper = 'f';
        }
        if (flag != null) {
            if (lower > upper) {
                throw new CryptoException(decryptString(1634311830 + (char) -7679, 1634442900 - (char) -8973, (int) keys));
            }
            lower = digit - 'a';
            upper = '\n';
        }
        return lower + upper;
    }

    public static boolean verifyMac(long start, DigestAlgorithm verifier, KeyParameters applicationData, byte[] key, byte[] tlsDataHmac) {
        long resetKey = start ^ 0x5e6345fc5f2aL;
        long updateKey = start ^ 0x4f0a893fd15aL;
        long encodingKey = start ^ 0x67f01f758bdbL;
        long initKey = start ^ 0x7d91cb6105f9L;
        long doFinalKey = start ^ 0x2e363e0729f0L;
        long processKey = start ^ 0x7014e1ec721bL;
        long algorithmKeys = start ^ 0x1d872ed05401L;
        int algorithmKeyHigh = (int) (algorithmKeys >>> 32);
        int algorithmKeyMid = (int) (algorithmKeys << 32 >>> 48);
        int algorithmKeyLow = (int) (algorithmKeys << 48 >>> 48);
        long digestInfoKey = start ^ 0x1129f73253feL;
        long encodeKey = start ^ 0x6e2f6eadedfaL;
        long compareKey = start ^ 0x49b6055428f1L;
        String flag = CryptoException.marker();

        try {
            Digest mac = (Digest) ReflectionBridge.field(-1062962998226807574L, start).get(verifier);
            Object[] resetArgs = ReflectionBridge.args(resetKey);
            Method resetMethod = ReflectionBridge.method(-818782986045877557L, start);
            try {
                resetMethod.invoke(mac, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] updateArgs = ReflectionBridge.args(key, updateKey, 0, key.length);
            Method updateMethod = ReflectionBridge.method(-818690745606666258L, start);
            try {
                updateMethod.invoke(mac, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Mac mech = new Mac(encodingKey, new CipherEngine());
            Object[] initArgs = ReflectionBridge.args(false, applicationData, initKey);
            Method initMethod = ReflectionBridge.method(-818667888223312707L, start);
            try {
                initMethod.invoke(mech, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] sizeArgs = ReflectionBridge.noArgs();
            Method sizeMethod = ReflectionBridge.method(-818557483753486974L, start);
            int hashLength;
            try {
                hashLength = (Integer) sizeMethod.invoke(mac, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] hash = new byte[hashLength];
            Object[] doFinalArgs = ReflectionBridge.args(hash, 0, doFinalKey);
            Method doFinalMethod = ReflectionBridge.method(-819061835605231758L, start);
            try {
                doFinalMethod.invoke(mac, doFinalArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] expectedHash;
            byte[] actualHash;

            try {
                Object[] processArgs = ReflectionBridge.args(tlsDataHmac, 0, processKey, tlsDataHmac.length);
                Method processMethod = ReflectionBridge.method(-819013511448339444L, start);
                try {
                    expectedHash = (byte[]) processMethod.invoke(mech, processArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                DigestInfo digestInfo = new DigestInfo(new AlgorithmId(algorithmKeyHigh,
                        (ObjectIdentifier) ReflectionBridge.field(-1064039838854052875L, start).get(verifier),
                        (Encodable) ReflectionBridge.field(-818899860024934952L, start).get(null),
                        algorithmKeyMid, (char) algorithmKeyLow), digestInfoKey, hash);
                Object[] encodeArgs = ReflectionBridge.args(encodeKey,
                        decryptString(1390128420 - (char) -20192, 1390128420 - (char) -16041, (int) start));
                Method encodeMethod = ReflectionBridge.method(-818830227080125077L, start);
                try {
                    actualHash = (byte[]) encodeMethod.invoke(digestInfo, encodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (java.lang.Exception e) {
                return false;
            }

            int expectedLength = expectedHash.length;
            int actualLength = actualHash.length;
            if (flag != null) {
                if (expectedLength == actualLength) {
                    Object[] compareArgs = ReflectionBridge.args(compareKey, expectedHash, actualHash);
                    Method compareMethod = ReflectionBridge.method(-811486622607824835L, start);
                    try {
                        return (Boolean) compareMethod.invoke(null, compareArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The encoded digest may be two bytes longer than the decoded one
                expectedLength = expectedHash.length;
                if (flag == null) {
                    return (expectedLength & 1) != 0;
                }
                actualLength = actualHash.length - 2;
            }

            if (expectedLength == actualLength) {
                actualHash[1] -= 2;
                actualHash[3] -= 2;

                int offset = 4 + actualHash[3];
                int offset2 = offset + 2;
                int badMac = 0;
                int i = 0;
                int scratch = 0;
                int phase;
                // Compare the bytes after the header
                while (true) {
                    if (i < actualHash.length - offset2) {
                        scratch = badMac | expectedHash[offset + i] ^ actualHash[offset2 + i];
                        if (start >= 0L) {
                            badMac = scratch;
                            i++;
                            if (flag == null) {
                                phase = 0;
                                break;
                            }
                            continue;
                        }
                        phase = 1;
                        break;
                    }
                    i = 0;
                    phase = 0;
                    break;
                }
                // Compare the header bytes
                while (true) {
                    if (phase != 0) {
                        if (start > 0L) {
                            if (scratch < offset) {
                                badMac |= expectedHash[i] ^ actualHash[i];
                                i++;
                                if (flag == null) {
                                    return false;
                                }
                                phase = 0;
                                continue;
                            }
                            scratch = badMac;
                        }
                        if (flag == null) {
                            return (scratch & 1) != 0;
                        }
                        return scratch == 0;
                    }
                    scratch = i;
                    phase = 1;
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    public static DigestAlgorithm createByName(String verifierType, long start) {
        try {
            String flag = CryptoException.marker();
            boolean equals = decryptString(231731760 + (char) -32114, -231731760 - 32697, (int) start).equals(verifierType);
            if (start >= 0L && flag != null) {
                if (equals) {
                    return new DigestAlgorithm<>(new PrimaryDigest(),
                            (ObjectIdentifier) ReflectionBridge.field(8936565061024045008L, start).get(null));
                }
                equals = decryptString(231731760 + (char) -32113, -231731760 - 29433, (int) start).equals(verifierType);
            }
            if (start >= 0L && flag != null) {
                if (equals) {
                    return new DigestAlgorithm<>(new SecondaryDigest(),
                            (ObjectIdentifier) ReflectionBridge.field(8936668798315858571L, start).get(null));
                }
                equals = decryptString(231731760 + (char) -32120, 231731760 + 26272, (int) start).equals(verifierType);
            }
            if (start > 0L && flag != null) {
                if (equals) {
                    return new DigestAlgorithm<>(new TertiaryDigest(),
                            (ObjectIdentifier) ReflectionBridge.field(8936751001766736012L, start).get(null));
                }
                equals = decryptString(231731760 + (char) -32119, -231731760 - 13643, (int) start).equals(verifierType);
            }
            if (flag != null) {
                if (equals) {
                    return new DigestAlgorithm<>(new QuaternaryDigest(),
                            (ObjectIdentifier) ReflectionBridge.field(8936829583684461507L, start).get(null));
                }
                equals = decryptString(231731760 + (char) -32118, 231731760 + 31303, (int) start).equals(verifierType);
            }
            if (equals) {
                return new DigestAlgorithm<>(new QuinaryDigest(),
                        (ObjectIdentifier) ReflectionBridge.field(8936896007959450857L, start).get(null));
            }
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static String decryptString(int index, int key, int seed) {
        int slot = (index ^ seed ^ 0xc88) & 0xffff;
        if (decryptedCache[slot] == null) {
            char[] chars = encryptedBlobs[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 179; break;
                case 1: shift = 23; break;
                case 2: shift = 96; break;
                case 3: shift = 211; break;
                case 4: shift = 190; break;
                case 5: shift = 137; break;
                case 6: shift = 208; break;
                case 7: shift = 144; break;
                case 8: shift = 127; break;
                case 9: shift = 1; break;
                case 10: shift = 252; break;
                case 11: shift = 164; break;
                case 12: shift = 255; break;
                case 13: shift = 140; break;
                case 14: shift = 74; break;
                case 15: shift = 64; break;
                case 16: shift = 11; break;
                case 17: shift = 152; break;
                case 18: shift = 44; break;
                case 19: shift = 249; break;
                case 20: shift = 7; break;
                case 21: shift = 184; break;
                case 22: shift = 196; break;
                case 23: shift = 28; break;
                case 24: shift = 128; break;
                case 25: shift = 141; break;
                case 26: shift = 173; break;
                case 27: shift = 10; break;
                case 28: shift = 123; break;
                case 29: shift = 192; break;
                case 30: shift = 5; break;
                case 31: shift = 239; break;
                case 32: shift = 214; break;
                case 33: shift = 253; break;
                case 34: shift = 68; break;
                case 35: shift = 133; break;
                case 36: shift = 195; break;
                case 37: shift = 156; break;
                case 38: shift = 95; break;
                case 39: shift = 139; break;
                case 40: shift = 111; break;
                case 41: shift = 83; break;
                case 42: shift = 60; break;
                case 43: shift = 185; break;
                case 44: shift = 223; break;
                case 45: shift = 206; break;
                case 46: shift = 22; break;
                case 47: shift = 87; break;
                case 48: shift = 77; break;
                case 49: shift = 168; break;
                case 50: shift = 84; break;
                case 51: shift = 232; break;
                case 52: shift = 151; break;
                case 53: shift = 240; break;
                case 54: shift = 204; break;
                case 55: shift = 62; break;
                case 56: shift = 100; break;
                case 57: shift = 106; break;
                case 58: shift = 238; break;
                case 59: shift = 125; break;
                case 60: shift = 66; break;
                case 61: shift = 46; break;
                case 62: shift = 114; break;
                case 63: shift = 203; break;
                case 64: shift = 221; break;
                case 65: shift = 6; break;
                case 66: shift = 143; break;
                case 67: shift = 207; break;
                case 68: shift = 135; break;
                case 69: shift = 73; break;
                case 70: shift = 229; break;
                case 71: shift = 183; break;
                case 72: shift = 9; break;
                case 73: shift = 39; break;
                case 74: shift = 242; break;
                case 75: shift = 121; break;
                case 76: shift = 251; break;
                case 77: shift = 97; break;
                case 78: shift = 154; break;
                case 79: shift = 212; break;
                case 80: shift = 181; break;
                case 81: shift = 57; break;
                case 82: shift = 250; break;
                case 83: shift = 15; break;
                case 84: shift = 146; break;
                case 85: shift = 99; break;
                case 86: shift = 159; break;
                case 87: shift = 160; break;
                case 88: shift = 215; break;
                case 89: shift = 182; break;
                case 90: shift = 16; break;
                case 91: shift = 85; break;
                case 92: shift = 0; break;
                case 93: shift = 134; break;
                case 94: shift = 41; break;
                case 95: shift = 108; break;
                case 96: shift = 244; break;
                case 97: shift = 67; break;
                case 98: shift = 205; break;
                case 99: shift = 165; break;
                case 100: shift = 193; break;
                case 101: shift = 19; break;
                case 102: shift = 194; break;
                case 103: shift = 225; break;
                case 104: shift = 49; break;
                case 105: shift = 175; break;
                case 106: shift = 92; break;
                case 107: shift = 234; break;
                case 108: shift = 150; break;
                case 109: shift = 145; break;
                case 110: shift = 90; break;
                case 111: shift = 217; break;
                case 112: shift = 37; break;
                case 113: shift = 162; break;
                case 114: shift = 202; break;
                case 115: shift = 176; break;
                case 116: shift = 248; break;
                case 117: shift = 148; break;
                case 118: shift = 172; break;
                case 119: shift = 222; break;
                case 120: shift = 186; break;
                case 121: shift = 89; break;
                case 122: shift = 197; break;
                case 123: shift = 170; break;
                case 124: shift = 157; break;
                case 125: shift = 115; break;
                case 126: shift = 20; break;
                case 127: shift = 55; break;
                case 128: shift = 227; break;
                case 129: shift = 174; break;
                case 130: shift = 93; break;
                case 131: shift = 13; break;
                case 132: shift = 166; break;
                case 133: shift = 86; break;
                case 134: shift = 70; break;
                case 135: shift = 35; break;
                case 136: shift = 243; break;
                case 137: shift = 25; break;
                case 138: shift = 117; break;
                case 139: shift = 91; break;
                case 140: shift = 78; break;
                case 141: shift = 254; break;
                case 142: shift = 109; break;
                case 143: shift = 18; break;
                case 144: shift = 189; break;
                case 145: shift = 42; break;
                case 146: shift = 113; break;
                case 147: shift = 246; break;
                case 148: shift = 237; break;
                case 149: shift = 120; break;
                case 150: shift = 213; break;
                case 151: shift = 2; break;
                case 152: shift = 224; break;
                case 153: shift = 187; break;
                case 154: shift = 33; break;
                case 155: shift = 14; break;
                case 156: shift = 129; break;
                case 157: shift = 54; break;
                case 158: shift = 63; break;
                case 159: shift = 119; break;
                case 160: shift = 8; break;
                case 161: shift = 12; break;
                case 162: shift = 247; break;
                case 163: shift = 198; break;
                case 164: shift = 72; break;
                case 165: shift = 69; break;
                case 166: shift = 218; break;
                case 167: shift = 31; break;
                case 168: shift = 188; break;
                case 169: shift = 233; break;
                case 170: shift = 82; break;
                case 171: shift = 191; break;
                case 172: shift = 32; break;
                case 173: shift = 209; break;
                case 174: shift = 230; break;
                case 175: shift = 122; break;
                case 176: shift = 52; break;
                case 177: shift = 142; break;
                case 178: shift = 180; break;
                case 179: shift = 17; break;
                case 180: shift = 171; break;
                case 181: shift = 231; break;
                case 182: shift = 155; break;
                case 183: shift = 107; break;
                case 184: shift = 80; break;
                case 185: shift = 169; break;
                case 186: shift = 59; break;
                case 187: shift = 26; break;
                case 188: shift = 131; break;
                case 189: shift = 38; break;
                case 190: shift = 138; break;
                case 191: shift = 36; break;
                case 192: shift = 136; break;
                case 193: shift = 71; break;
                case 194: shift = 235; break;
                case 195: shift = 30; break;
                case 196: shift = 88; break;
                case 197: shift = 167; break;
                case 198: shift = 40; break;
                case 199: shift = 29; break;
                case 200: shift = 45; break;
                case 201: shift = 177; break;
                case 202: shift = 24; break;
                case 203: shift = 126; break;
                case 204: shift = 220; break;
                case 205: shift = 34; break;
                case 206: shift = 228; break;
                case 207: shift = 76; break;
                case 208: shift = 47; break;
                case 209: shift = 178; break;
                case 210: shift = 236; break;
                case 211: shift = 56; break;
                case 212: shift = 241; break;
                case 213: shift = 104; break;
                case 214: shift = 199; break;
                case 215: shift = 132; break;
                case 216: shift = 21; break;
                case 217: shift = 103; break;
                case 218: shift = 75; break;
                case 219: shift = 219; break;
                case 220: shift = 116; break;
                case 221: shift = 158; break;
                case 222: shift = 53; break;
                case 223: shift = 201; break;
                case 224: shift = 94; break;
                case 225: shift = 147; break;
                case 226: shift = 112; break;
                case 227: shift = 58; break;
                case 228: shift = 4; break;
                case 229: shift = 105; break;
                case 230: shift = 130; break;
                case 231: shift = 161; break;
                case 232: shift = 65; break;
                case 233: shift = 50; break;
                case 234: shift = 27; break;
                case 235: shift = 79; break;
                case 236: shift = 48; break;
                case 237: shift = 3; break;
                case 238: shift = 153; break;
                case 239: shift = 163; break;
                case 240: shift = 216; break;
                case 241: shift = 200; break;
                case 242: shift = 226; break;
                case 243: shift = 61; break;
                case 244: shift = 81; break;
                case 245: shift = 124; break;
                case 246: shift = 102; break;
                case 247: shift = 98; break;
                case 248: shift = 118; break;
                case 249: shift = 149; break;
                case 250: shift = 110; break;
                case 251: shift = 210; break;
                case 252: shift = 101; break;
                case 253: shift = 43; break;
                case 254: shift = 51; break;
                default: shift = 245; break;
            }
            int base = shift;
            int mixed = key ^ seed;
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys fed by the decoded chars
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedCache[slot] = new String(chars).intern();
        }
        return decryptedCache[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package com.jetbrains.rpc.reflect;

import com.intellij.ide.state.Flag;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.security.crypto.core.impl.api.CurveParams;
import com.jetbrains.security.crypto.core.impl.api.Provider;
import com.jetbrains.security.crypto.core.impl.api.ReflectiveException;
import com.jetbrains.security.crypto.core.impl.api.params.EcPoint;
import com.jetbrains.security.crypto.core.impl.api.params.Holder;
import com.jetbrains.security.crypto.core.impl.api.params.Session;
import com.jetbrains.security.crypto.core.impl.api.spec.CurveSpec;

import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;

class BigIntegerCodec {
  private boolean negative;
  private Session curveDuplication;

  public void initialize(boolean negative, long callIndex, Provider provider) throws Throwable {
    long unwrapKey = callIndex ^ 0x2646011c4bb1L;
    long modulusKey = callIndex ^ 0x58eafcca3580L;
    long sizeKey = callIndex ^ 0x1fec4761488aL;
    long privateKey = callIndex ^ 0x2f93493d97b5L;
    long selectKey = callIndex ^ 0x3b0e118313caL;
    int selectHigh = (int) (selectKey >>> 32);
    int selectMid = (int) (selectKey << 32 >>> 48);
    int selectLow = (int) (selectKey << 48 >>> 48);
    long specKey = callIndex ^ 0x20b5285cf9f4L;
    long registerKey = callIndex ^ 0x70d73f085c62L;
    int quantity = ConfigFlags.mode();
    int curveIndex = provider instanceof Holder ? 1 : 0;
    if (quantity != 0) {
      if (curveIndex != 0) {
        // unwrap the parameters held by the wrapper
        try {
          provider = (Provider) ReflectionBridge.method(2042701304547230859L, callIndex).invoke((Holder) provider, ReflectionBridge.args(unwrapKey));
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      ReflectionBridge.field(2085582001658413943L, callIndex).setBoolean(this, negative);
      ReflectionBridge.field(2085628958272312079L, callIndex).set(this, (Session) provider);
      Object session = ReflectionBridge.field(2085628958272312079L, callIndex).get(this);
      try {
        Object modulus = ReflectionBridge.method(2085503031911822126L, callIndex).invoke(session, ReflectionBridge.args(modulusKey));
        curveIndex = (Integer) ReflectionBridge.method(2086688550590381291L, callIndex).invoke(null, ReflectionBridge.args(modulus, sizeKey));
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }

    int size = curveIndex;
    Object session = ReflectionBridge.field(2085628958272312079L, callIndex).get(this);
    try {
      boolean isPrivate = (Boolean) ReflectionBridge.method(2042775129220305913L, callIndex).invoke(session, ReflectionBridge.args(privateKey));
      CurveParams params = (CurveParams) ReflectionBridge.method(2086770808242935473L, callIndex).invoke(this, ReflectionBridge.args(selectHigh, isPrivate, selectMid, negative, (char) selectLow));
      ReflectionBridge.method(2086594392783980265L, callIndex).invoke(null, ReflectionBridge.args(new CurveSpec(decryptString(-842124750 + -(char) -27976, -842124750 - 29699, (int) callIndex), size, (Session) ReflectionBridge.field(2085628958272312079L, callIndex).get(this), params, specKey), registerKey));
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }

    if (Flag.current() == null) {
      quantity++;
      ConfigFlags.setMode(quantity);
    }
  }

  public int getByteLength(long callIndex) throws Throwable
  {
    long modulusKey = callIndex ^ 0x53de3a62514L;
    int state = ConfigFlags.state();
    Object session = ReflectionBridge.field(893394617569559451L, callIndex).get(this);
    int bitLength;
    try
    {
      Object modulus = ReflectionBridge.method(893238995938878394L, callIndex).invoke(session, ReflectionBridge.args(modulusKey));
      bitLength = (Integer) ReflectionBridge.method(834091075904702621L, callIndex).invoke(modulus, ReflectionBridge.noArgs());
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    int flagged = ReflectionBridge.field(893159755623715811L, callIndex).getBoolean(this) ? 1 : 0;
    if (state != 0) {
      return flagged;
    }
    if (flagged != 0) {
      return (bitLength + 7) / 8 - 1;
    }
    return (bitLength + 7) / 8;
  }

  public int computeLength(int keyHigh, int keyMid, char keyLow) throws Throwable
  {
    long callIndex = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long modulusKey = callIndex ^ 0x7a4a3ed7a42bL;
    int quantity = ConfigFlags.mode();
    Object session = ReflectionBridge.field(-8261142286922202460L, callIndex).get(this);
    int bitLength;
    try
    {
      Object modulus = ReflectionBridge.method(-8261269308499877243L, callIndex).invoke(session, ReflectionBridge.args(modulusKey));
      bitLength = (Integer) ReflectionBridge.method(-8454322898861160030L, callIndex).invoke(modulus, ReflectionBridge.noArgs());
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    int flagged = ReflectionBridge.field(-8261190068168699172L, callIndex).getBoolean(this) ? 1 : 0;
    if (quantity == 0) {
      return flagged;
    }
    if (flagged == 0) {
      return (bitLength + 7) / 8 - 1;
    }
    return (bitLength + 7) / 8;
  }

  public BigInteger fromBytes(byte[] data, long callIndex, int offset, int length) throws Throwable
  {
    long sizeKey = callIndex ^ 0xd3e5c9377e4L;
    long modulusKey = callIndex ^ 0x803bf3552f0L;
    int state = ConfigFlags.state();
    int value = length;
    int limit;
    try
    {
      limit = (Integer) ReflectionBridge.method(8899269477685315577L, callIndex).invoke(this, ReflectionBridge.args(sizeKey)) + 1;
      if (callIndex > 0L && state == 0) {
        if (value > limit) {
          throw new ReflectiveException(decryptString(-1909296690 - -(char) -31171, -1909296690 - -24851, (int) callIndex));
        }
        limit = (Integer) ReflectionBridge.method(8899269477685315577L, callIndex).invoke(this, ReflectionBridge.args(sizeKey)) + 1;
      }
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }

    if (callIndex >= 0L && value != limit) {
      value = offset;
      limit = state;
    } else if (callIndex >= 0L) {
      // an input one byte longer than the block is rejected unless the flag is set
      value = ReflectionBridge.field(8899439618709201927L, callIndex).getBoolean(this) ? 1 : 0;
      limit = state;
      if (limit == 0) {
        if (value == 0) {
          throw new ReflectiveException(decryptString(-1909296690 - -(char) -31174, -1909296690 - -22522, (int) callIndex));
        }
        value = offset;
      }
    }

    byte[] block;
    if (limit == 0 && value == 0 && state == 0 && length == data.length) {
      block = data;
    } else {
      block = new byte[limit != 0 ? value : length];
      try {
        ReflectionBridge.method(8873285510240562512L, callIndex).invoke(null, ReflectionBridge.args(data, offset, block, 0, length));
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (state != 0) {
        Flag.update("");
        block = data;
      }
    }

    BigInteger result = new BigInteger(1, block);
    if (state != 0) {
      return result;
    }
    Object session = ReflectionBridge.field(8899663261678023807L, callIndex).get(this);
    int comparison;
    try {
      Object modulus = ReflectionBridge.method(8899501111562851422L, callIndex).invoke(session, ReflectionBridge.args(modulusKey));
      comparison = (Integer) ReflectionBridge.method(8968446490123592373L, callIndex).invoke(result, ReflectionBridge.args(modulus));
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    if (comparison < 0) {
      return result;
    }
    throw new ReflectiveException(decryptString(-1909296690 - -(char) -31174, -1909296690 - -22522, (int) callIndex));
  }

  public byte[] toBytes(long callIndex, BigInteger value) throws Throwable
  {
    long sizeKey = callIndex ^ 0x5c8b93988141L;
    int sizeHigh = (int) (sizeKey >>> 32);
    int sizeMid = (int) (sizeKey << 32 >>> 48);
    int sizeLow = (int) (sizeKey << 48 >>> 48);
    int flag = ConfigFlags.state();
    byte[] bytes;
    try {
      bytes = (byte[]) ReflectionBridge.method(872042598881969140L, callIndex).invoke(value, ReflectionBridge.noArgs());
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }

    int lead = ReflectionBridge.field(872299665289728925L, callIndex).getBoolean(this) ? 1 : 0;
    if (callIndex > 0L && flag == 0) {
      if (lead != 0) {
        try {
          int first = bytes[0];
          if (first == 0) {
            int outputSize = (Integer) ReflectionBridge.method(872440130106671796L, callIndex).invoke(this, ReflectionBridge.args(sizeHigh, sizeMid, (char) sizeLow));
            if (bytes.length > outputSize) {
              // drop the leading zero byte
              byte[] stripped = new byte[bytes.length - 1];
              ReflectionBridge.method(918189974442482378L, callIndex).invoke(null, ReflectionBridge.args(bytes, 1, stripped, 0, stripped.length));
              return stripped;
            }
          }
          int blockSize = (Integer) ReflectionBridge.method(872440130106671796L, callIndex).invoke(this, ReflectionBridge.args(sizeHigh, sizeMid, (char) sizeLow));
          if (bytes.length < blockSize) {
            // left-pad with zero bytes up to the full output size
            byte[] padded = new byte[(Integer) ReflectionBridge.method(872440130106671796L, callIndex).invoke(this, ReflectionBridge.args(sizeHigh, sizeMid, (char) sizeLow))];
            ReflectionBridge.method(918189974442482378L, callIndex).invoke(null, ReflectionBridge.args(bytes, 0, padded, padded.length - bytes.length, bytes.length));
            return padded;
          }
          return bytes;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      lead = bytes[0];
    }

    byte[] output;
    try {
      if (flag != 0) {
        output = new byte[lead];
        ReflectionBridge.method(918189974442482378L, callIndex).invoke(null, ReflectionBridge.args(bytes, 0, output, 0, output.length));
      } else if (lead != 0) {
        output = new byte[bytes.length];
        ReflectionBridge.method(918189974442482378L, callIndex).invoke(null, ReflectionBridge.args(bytes, 0, output, 0, output.length));
      } else {
        output = new byte[bytes.length - 1];
        ReflectionBridge.method(918189974442482378L, callIndex).invoke(null, ReflectionBridge.args(bytes, 1, output, 0, output.length));
        if (callIndex < 0L) {
          output = new byte[flag];
          ReflectionBridge.method(918189974442482378L, callIndex).invoke(null, ReflectionBridge.args(bytes, 0, output, 0, output.length));
        }
      }
      // clear the intermediate copy
      ReflectionBridge.method(917915741169097569L, callIndex).invoke(null, ReflectionBridge.args(bytes, (byte) 0));
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    return output;
  }

  public BigInteger addPoints(BigInteger input, long callIndex) throws Throwable
  {
    long exponentKey = callIndex ^ 0x7423507bce67L;
    long firstModulusKey = callIndex ^ 0x2b5c00c8aa95L;
    long secondModulusKey = callIndex ^ 0x2b2bf95fd1c9L;
    long firstExponentKey = callIndex ^ 0x126130c23e7L;
    long secondExponentKey = callIndex ^ 0x627c423309a2L;
    long coefficientKey = callIndex ^ 0x40f33d868598L;
    long modulusKey = callIndex ^ 0x76ae9593108aL;
    long plainExponentKey = callIndex ^ 0x761a2b6ae1fbL;
    int quantity = ConfigFlags.mode();
    Session session = (Session) ReflectionBridge.field(4178085055363544581L, callIndex).get(this);

    if (quantity == 0 || session instanceof EcPoint) {
      if (quantity != 0) {
        session = (Session) ReflectionBridge.field(4178085055363544581L, callIndex).get(this);
      }
      EcPoint point = (EcPoint) session;
      try {
        BigInteger exponent = (BigInteger) ReflectionBridge.method(4177151004186907586L, callIndex).invoke(point, ReflectionBridge.args(exponentKey));
        if (quantity == 0) {
          return exponent;
        }
        if (exponent != null) {
          // split computation over the two moduli, then recombine
          BigInteger firstModulus = (BigInteger) ReflectionBridge.method(4177181059920471935L, callIndex).invoke(point, ReflectionBridge.args(firstModulusKey));
          BigInteger secondModulus = (BigInteger) ReflectionBridge.method(4177248788567964073L, callIndex).invoke(point, ReflectionBridge.args(secondModulusKey));
          BigInteger firstExponent = (BigInteger) ReflectionBridge.method(4177343884103437051L, callIndex).invoke(point, ReflectionBridge.args(firstExponentKey));
          BigInteger secondExponent = (BigInteger) ReflectionBridge.method(4177431821070145131L, callIndex).invoke(point, ReflectionBridge.args(secondExponentKey));
          BigInteger coefficient = (BigInteger) ReflectionBridge.method(4177447070811454464L, callIndex).invoke(point, ReflectionBridge.args(coefficientKey));
          Object firstRemainder = ReflectionBridge.method(4177567024619477903L, callIndex).invoke(input, ReflectionBridge.args(firstModulus));
          BigInteger firstPart = (BigInteger) ReflectionBridge.method(4471386723141846322L, callIndex).invoke(firstRemainder, ReflectionBridge.args(firstExponent, firstModulus));
          Object secondRemainder = ReflectionBridge.method(4177567024619477903L, callIndex).invoke(input, ReflectionBridge.args(secondModulus));
          BigInteger secondPart = (BigInteger) ReflectionBridge.method(4471386723141846322L, callIndex).invoke(secondRemainder, ReflectionBridge.args(secondExponent, secondModulus));
          BigInteger difference = (BigInteger) ReflectionBridge.method(4131671950080831348L, callIndex).invoke(firstPart, ReflectionBridge.args(secondPart));
          BigInteger scaled = (BigInteger) ReflectionBridge.method(4471103542870836328L, callIndex).invoke(difference, ReflectionBridge.args(coefficient));
          BigInteger reduced = (BigInteger) ReflectionBridge.method(4472054540110820726L, callIndex).invoke(scaled, ReflectionBridge.args(firstModulus));
          Object product = ReflectionBridge.method(4471103542870836328L, callIndex).invoke(reduced, ReflectionBridge.args(secondModulus));
          BigInteger combined = (BigInteger) ReflectionBridge.method(4471353072888612427L, callIndex).invoke(product, ReflectionBridge.args(secondPart));
          Object modulus = ReflectionBridge.method(4177967925095011876L, callIndex).invoke(point, ReflectionBridge.args(modulusKey));
          BigInteger verified = (BigInteger) ReflectionBridge.method(4471386723141846322L, callIndex).invoke(combined, ReflectionBridge.args(exponent, modulus));
          Object check = verified;
          if (callIndex > 0L) {
            check = ReflectionBridge.method(4471910532907597596L, callIndex).invoke(check, ReflectionBridge.args(input));
          }
          if ((Boolean) check) {
            return combined;
          }
          throw new IllegalStateException(decryptString(-1533781140 - -24327, -1533781140 - -31734, (int) callIndex));
        }
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }

    Object exponentOwner = ReflectionBridge.field(4178085055363544581L, callIndex).get(this);
    try {
      Object exponent = ReflectionBridge.method(4177625104932571920L, callIndex).invoke(exponentOwner, ReflectionBridge.args(plainExponentKey));
      Object modulusOwner = ReflectionBridge.field(4178085055363544581L, callIndex).get(this);
      Object modulus = ReflectionBridge.method(4177967925095011876L, callIndex).invoke(modulusOwner, ReflectionBridge.args(modulusKey));
      return (BigInteger) ReflectionBridge.method(4471386723141846322L, callIndex).invoke(input, ReflectionBridge.args(exponent, modulus));
    } catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  private CurveParams selectCurve(int curveIndex, boolean secp256k1, int keyMid, boolean secp256pp, char keyLow)
    throws IllegalAccessException
  {
    long key = (long) curveIndex << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    int quantity = ConfigFlags.mode();
    boolean first = quantity != 0 ? secp256k1 && secp256pp : secp256k1;
    boolean second;
    if (quantity == 0 || curveIndex < 0) {
      second = secp256k1;
    } else {
      second = !secp256k1 && secp256pp;
    }
    boolean third;
    if (quantity == 0) {
      third = secp256k1;
    } else if (curveIndex <= 0) {
      third = !secp256k1;
    } else {
      third = !secp256k1 && !secp256pp;
    }

    boolean choice = first;
    boolean checkSecond = true;
    if (curveIndex >= 0) {
      if (quantity != 0) {
        if (choice) {
          return (CurveParams) ReflectionBridge.field(1098487617891196486L, key).get(null);
        }
        choice = second;
      }
      checkSecond = keyLow > '\0';
    }
    if (checkSecond && quantity != 0) {
      if (choice) {
        return (CurveParams) ReflectionBridge.field(1098338473190316124L, key).get(null);
      }
      choice = third;
    }
    if (choice) {
      return (CurveParams) ReflectionBridge.field(1098528911750766955L, key).get(null);
    }
    return (CurveParams) ReflectionBridge.field(1098419797006633056L, key).get(null);
  }

  private static String decryptString(int i, int j, int securedCallIndex)
  {
    int index = (i ^ securedCallIndex ^ 0xFFFF871A) & 0xFFFF;
    if (decodedStrings[index] == null)
    {
      char[] currentChars = encodedStrings[index].toCharArray();
      int keyStart = currentChars[0] & 0xFF;
      int initialKey = 66;
      switch (keyStart)
      {
      case 0: initialKey = 156; break;
      case 1: initialKey = 86; break;
      case 2: initialKey = 214; break;
      case 3: initialKey = 59; break;
      case 4: initialKey = 119; break;
      case 5: initialKey = 89; break;
      case 6: initialKey = 194; break;
      case 7: initialKey = 240; break;
      case 8: initialKey = 212; break;
      case 9: initialKey = 83; break;
      case 10: initialKey = 27; break;
      case 11: initialKey = 1; break;
      case 12: initialKey = 81; break;
      case 13: initialKey = 102; break;
      case 14: initialKey = 188; break;
      case 15: initialKey = 254; break;
      case 16: initialKey = 229; break;
      case 17: initialKey = 217; break;
      case 18: initialKey = 151; break;
      case 19: initialKey = 3; break;
      case 20: initialKey = 255; break;
      case 21: initialKey = 210; break;
      case 22: initialKey = 196; break;
      case 23: initialKey = 17; break;
      case 24: initialKey = 192; break;
      case 25: initialKey = 223; break;
      case 26: initialKey = 23; break;
      case 27: initialKey = 248; break;
      case 28: initialKey = 226; break;
      case 29: initialKey = 73; break;
      case 30: initialKey = 134; break;
      case 31: initialKey = 8; break;
      case 32: initialKey = 218; break;
      case 33: initialKey = 202; break;
      case 34: initialKey = 97; break;
      case 35: initialKey = 100; break;
      case 36: initialKey = 131; break;
      case 37: initialKey = 152; break;
      case 38: initialKey = 5; break;
      case 39: initialKey = 169; break;
      case 40: initialKey = 90; break;
      case 41: initialKey = 34; break;
      case 42: initialKey = 48; break;
      case 43: initialKey = 92; break;
      case 44: initialKey = 190; break;
      case 45: initialKey = 22; break;
      case 46: initialKey = 11; break;
      case 47: initialKey = 99; break;
      case 48: initialKey = 42; break;
      case 49: initialKey = 87; break;
      case 50: initialKey = 136; break;
      case 51: initialKey = 16; break;
      case 52: initialKey = 135; break;
      case 53: initialKey = 9; break;
      case 54: initialKey = 106; break;
      case 55: initialKey = 206; break;
      case 56: initialKey = 166; break;
      case 57: initialKey = 13; break;
      case 58: initialKey = 63; break;
      case 59: initialKey = 155; break;
      case 60: initialKey = 65; break;
      case 61: initialKey = 222; break;
      case 62: initialKey = 154; break;
      case 63: initialKey = 25; break;
      case 64: initialKey = 198; break;
      case 65: initialKey = 153; break;
      case 66: initialKey = 197; break;
      case 67: initialKey = 215; break;
      case 68: initialKey = 110; break;
      case 69: initialKey = 157; break;
      case 70: initialKey = 236; break;
      case 71: initialKey = 175; break;
      case 72: initialKey = 132; break;
      case 73: initialKey = 80; break;
      case 74: initialKey = 103; break;
      case 75: initialKey = 49; break;
      case 76: initialKey = 125; break;
      case 77: initialKey = 149; break;
      case 78: initialKey = 173; break;
      case 79: initialKey = 245; break;
      case 80: initialKey = 148; break;
      case 81: initialKey = 2; break;
      case 82: initialKey = 69; break;
      case 83: initialKey = 147; break;
      case 84: initialKey = 227; break;
      case 85: initialKey = 57; break;
      case 86: initialKey = 120; break;
      case 87: initialKey = 121; break;
      case 88: initialKey = 116; break;
      case 89: initialKey = 237; break;
      case 90: initialKey = 186; break;
      case 91: initialKey = 176; break;
      case 92: initialKey = 7; break;
      case 93: initialKey = 220; break;
      case 94: initialKey = 165; break;
      case 95: initialKey = 163; break;
      case 96: initialKey = 33; break;
      case 97: initialKey = 47; break;
      case 98: initialKey = 26; break;
      case 99: initialKey = 233; break;
      case 100: initialKey = 24; break;
      case 101: initialKey = 252; break;
      case 102: initialKey = 191; break;
      case 103: initialKey = 31; break;
      case 104: initialKey = 43; break;
      case 105: initialKey = 195; break;
      case 106: initialKey = 167; break;
      case 107: initialKey = 232; break;
      case 108: initialKey = 95; break;
      case 109: initialKey = 219; break;
      case 110: initialKey = 140; break;
      case 111: initialKey = 201; break;
      case 112: initialKey = 45; break;
      case 113: initialKey = 67; break;
      case 114: initialKey = 129; break;
      case 115: initialKey = 15; break;
      case 116: initialKey = 160; break;
      case 117: initialKey = 138; break;
      case 118: initialKey = 85; break;
      case 119: initialKey = 234; break;
      case 120: initialKey = 88; break;
      case 121: initialKey = 0; break;
      case 122: initialKey = 4; break;
      case 123: initialKey = 126; break;
      case 124: initialKey = 56; break;
      case 125: initialKey = 124; break;
      case 126: initialKey = 50; break;
      case 127: initialKey = 29; break;
      case 128: initialKey = 60; break;
      case 129: initialKey = 158; break;
      case 130: initialKey = 181; break;
      case 131: initialKey = 101; break;
      case 132: initialKey = 247; break;
      case 133: initialKey = 32; break;
      case 134: initialKey = 117; break;
      case 135: initialKey = 213; break;
      case 136: initialKey = 18; break;
      case 137: initialKey = 118; break;
      case 138: initialKey = 224; break;
      case 139: initialKey = 162; break;
      case 140: initialKey = 82; break;
      case 141: initialKey = 205; break;
      case 142: initialKey = 189; break;
      case 143: initialKey = 238; break;
      case 144: initialKey = 239; break;
      case 145: initialKey = 109; break;
      case 146: initialKey = 174; break;
      case 147: initialKey = 183; break;
      case 148: initialKey = 164; break;
      case 149: initialKey = 38; break;
      case 150: initialKey = 187; break;
      case 151: initialKey = 40; break;
      case 152: initialKey = 98; break;
      case 153: initialKey = 108; break;
      case 154: initialKey = 20; break;
      case 155: initialKey = 76; break;
      case 156: initialKey = 123; break;
      case 157: initialKey = 221; break;
      case 158: initialKey = 78; break;
      case 159: initialKey = 41; break;
      case 160: initialKey = 216; break;
      case 161: initialKey = 36; break;
      case 162: initialKey = 21; break;
      case 163: initialKey = 144; break;
      case 164: initialKey = 30; break;
      case 165: initialKey = 91; break;
      case 166: initialKey = 44; break;
      case 167: initialKey = 10; break;
      case 168: initialKey = 14; break;
      case 169: initialKey = 150; break;
      case 170: initialKey = 242; break;
      case 171: initialKey = 185; break;
      case 172: initialKey = 208; break;
      case 173: initialKey = 111; break;
      case 174: initialKey = 94; break;
      case 175: initialKey = 104; break;
      case 176: initialKey = 62; break;
      case 177: initialKey = 203; break;
      case 178: initialKey = 204; break;
      case 179: initialKey = 28; break;
      case 180: initialKey = 250; break;
      case 181: initialKey = 235; break;
      case 182: initialKey = 70; break;
      case 183: initialKey = 68; break;
      case 184: initialKey = 139; break;
      case 185: initialKey = 58; break;
      case 186: initialKey = 93; break;
      case 187: initialKey = 128; break;
      case 188: initialKey = 246; break;
      case 189: initialKey = 133; break;
      case 190: initialKey = 243; break;
      case 191: initialKey = 168; break;
      case 192: initialKey = 122; break;
      case 193: initialKey = 199; break;
      case 194: initialKey = 170; break;
      case 195: initialKey = 52; break;
      case 196: initialKey = 61; break;
      case 197: initialKey = 249; break;
      case 198: initialKey = 143; break;
      case 199: initialKey = 112; break;
      case 200: initialKey = 209; break;
      case 201: initialKey = 53; break;
      case 202: initialKey = 84; break;
      case 203: initialKey = 171; break;
      case 204: initialKey = 225; break;
      case 205: initialKey = 172; break;
      case 206: initialKey = 113; break;
      case 207: initialKey = 51; break;
      case 208: initialKey = 231; break;
      case 209: initialKey = 71; break;
      case 210: initialKey = 244; break;
      case 211: initialKey = 115; break;
      case 212: initialKey = 46; break;
      case 213: initialKey = 184; break;
      case 214: initialKey = 182; break;
      case 215: initialKey = 72; break;
      case 216: initialKey = 74; break;
      case 217: initialKey = 228; break;
      case 218: initialKey = 54; break;
      case 219: initialKey = 141; break;
      case 220: initialKey = 161; break;
      case 221: initialKey = 12; break;
      case 222: initialKey = 55; break;
      case 223: initialKey = 146; break;
      case 224: initialKey = 35; break;
      case 225: initialKey = 251; break;
      case 226: initialKey = 19; break;
      case 227: initialKey = 230; break;
      case 228: initialKey = 211; break;
      case 229: initialKey = 137; break;
      case 230: initialKey = 105; break;
      case 231: initialKey = 37; break;
      case 232: initialKey = 241; break;
      case 233: initialKey = 107; break;
      case 234: initialKey = 178; break;
      case 235: initialKey = 79; break;
      case 236: initialKey = 200; break;
      case 237: initialKey = 75; break;
      case 238: initialKey = 114; break;
      case 239: initialKey = 127; break;
      case 240: initialKey = 253; break;
      case 241: initialKey = 39; break;
      case 242: initialKey = 64; break;
      case 243: initialKey = 180; break;
      case 244: initialKey = 130; break;
      case 245: initialKey = 6; break;
      case 246: initialKey = 142; break;
      case 247: initialKey = 193; break;
      case 248: initialKey = 179; break;
      case 249: initialKey = 177; break;
      case 250: initialKey = 77; break;
      case 251: initialKey = 96; break;
      case 252: initialKey = 145; break;
      case 253: initialKey = 207; break;
      case 254: initialKey = 159;
      }

      int keyShift = ((j ^ securedCallIndex) & 255) - initialKey;
      if (keyShift < 0) {
        keyShift += 256;
      }
      int keyShift2 = (((j ^ securedCallIndex) & 0xFFFF) >>> 8) - initialKey;
      if (keyShift2 < 0) {
        keyShift2 += 256;
      }
      int m = 0;
      while (m < currentChars.length)
      {
        if ((m % 2) == 0)
        {
          currentChars[m] = (char)(currentChars[m] ^ keyShift);
          keyShift = (currentChars[m] ^ (keyShift >>> 3 | keyShift << 5)) & 0xFF;
        }
        else
        {
          currentChars[m] = (char)(currentChars[m] ^ keyShift2);
          keyShift2 = (currentChars[m] ^ (keyShift2 >>> 3 | keyShift2 << 5)) & 0xFF;
        }
        m++;
      }
      decodedStrings[index] = new String(currentChars).intern();
    }
    return decodedStrings[index];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0003';
    int offset = -1;
    int seed = 79;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
        case 0: mask = 25; break;
        case 1: mask = 2; break;
        case 2: mask = 123; break;
        case 3: mask = 115; break;
        case 4: mask = 126; break;
        case 5: mask = 89; break;
        default: mask = 99; break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      // continue with the second packed table
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u001f';
      offset = -1;
      seed = 21;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[4];
  }
}

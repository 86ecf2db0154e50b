package com.intellij.ide.agreement;

import com.intellij.ide.session.Controller;
import com.intellij.ide.session.Flag;
import com.intellij.ide.session.LicensedAsset;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.license.asset.Asset;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.config.xml.Sentinel;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger LOG;

  private static final String agreementKey;

  @NotNull
  private final String clientCode;

  @NotNull
  private final String productCode;

  private final long buildDate;

  private final boolean eap;

  public AgreementUpdater(@NotNull String clientCode, @NotNull String productCode) {
    long seed = 7593252177630L;
    this.clientCode = clientCode;
    this.productCode = productCode;

    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    buildDate = Long.parseLong(new SimpleDateFormat(decodeString(249950490 + (char) -5452, -249950490 + -(char) -23657, (int) seed), Locale.US)
                                         .format(appInfo.getMajorReleaseBuildDate().getTime()));
    eap = appInfo.isEAP();
  }

  @NotNull
  private Version loadAcceptedVersion() {
    return EndUserAgreement.getAcceptedVersion(productCode);
  }

  public void updateAgreement() {
    long seed = 16399165419750L;
    // Keys for the reflectively resolved calls below
    long controllerCallKey = seed ^ 0x6e4c1c7ef158L;
    int controllerKeyHigh = (int) (controllerCallKey >>> 32);
    int controllerKeyMiddle = (int) (controllerCallKey << 32 >>> 48);
    int controllerKeyLow = (int) (controllerCallKey << 48 >>> 48);
    long flagCallKey = seed ^ 0x226dc1e1b641L;
    int flagKeyHigh = (int) (flagCallKey >>> 32);
    int flagKeyMiddle = (int) (flagCallKey << 32 >>> 48);
    int flagKeyLow = (int) (flagCallKey << 48 >>> 48);
    long assetCallKey = seed ^ 0x2e4c87f51d5L;
    long providerCallKey = seed ^ 0x44e3af2f2cL;
    long sourceCallKey = seed ^ 0x3ec984ee3908L;
    long channelCallKey = seed ^ 0x4a045d5ebe20L;
    long fileNameCallKey = seed ^ 0x32de10c59886L;

    Version acceptedVersion = loadAcceptedVersion();
    if (acceptedVersion.isUnknown()) {
      return;
    }
    LOG.info(decodeString(-980272530 - -13193, -980272530 - 2121, (int) seed) + productCode
             + decodeString(-980272530 - -13190, -980272530 - -10741, (int) seed));

    try {
      String fileName = null;

      Object[] controllerArgs = ReflectionBridge.packArguments(controllerKeyHigh, controllerKeyMiddle, (char) controllerKeyLow);
      Method controllerGetter = ReflectionBridge.resolveMethod(-1041350428256560383L, seed);
      Controller controller;
      try {
        controller = (Controller) controllerGetter.invoke(null, controllerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] flagArgs = ReflectionBridge.packArguments(flagKeyHigh, flagKeyMiddle, (char) flagKeyLow);
      Method flagGetter = ReflectionBridge.resolveMethod(-1055312041779544736L, seed);
      Flag flag;
      try {
        flag = (Flag) flagGetter.invoke(controller, flagArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] assetArgs = ReflectionBridge.packArguments(assetCallKey);
      Method assetGetter = ReflectionBridge.resolveMethod(-1051750552122889253L, seed);
      Asset asset;
      try {
        asset = (Asset) assetGetter.invoke(flag, assetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] providerArgs = ReflectionBridge.packArguments(providerCallKey);
      Method providerGetter = ReflectionBridge.resolveMethod(-943914665441002184L, seed);
      Object provider;
      try {
        provider = providerGetter.invoke(null, providerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] sourceArgs = ReflectionBridge.packArguments(sourceCallKey);
      Method sourceGetter = ReflectionBridge.resolveMethod(-1032988806336806175L, seed);
      Object source;
      try {
        source = sourceGetter.invoke(provider, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] channelArgs = ReflectionBridge.emptyArguments();
      Method channelGetter = ReflectionBridge.resolveMethod(-1032838320198103068L, seed);
      String channelId;
      try {
        channelId = (String) channelGetter.invoke(source, channelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (asset instanceof LicensedAsset) {
        LicensedAsset licensedAsset = ((LicensedAsset)asset);
        if (channelId == null) {
          Object[] partArgs = ReflectionBridge.packArguments(channelCallKey);
          Method partGetter = ReflectionBridge.resolveMethod(-1073696378379614766L, seed);
          try {
            channelId = (String) partGetter.invoke(licensedAsset, partArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] partArgs = ReflectionBridge.packArguments(fileNameCallKey);
        Method partGetter = ReflectionBridge.resolveMethod(-1050828651210981352L, seed);
        try {
          fileName = (String) partGetter.invoke(licensedAsset, partArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      fetchAgreement(acceptedVersion, fileName, channelId);
    }
    catch (Throwable e) {
      // ignore
    }
  }

  private void fetchAgreement(@NotNull Version acceptedVersion,
                              @Nullable String fileName,
                              @Nullable String channelId) throws IOException, Sentinel {
    long seed = 136929471524575L;
    long requestKey = seed ^ 0x2fd77897536L;
    String errorMessage = null;
    try {
      try {
        Object[] requestArgs = ReflectionBridge.packArguments(requestKey, clientCode,
                                                              productCode,
                                                              acceptedVersion.toString(),
                                                              fileName,
                                                              channelId,
                                                              null,
                                                              buildDate,
                                                              eap);
        Method requestMethod = ReflectionBridge.resolveMethod(8013352346503984410L, seed);
        ObtainAgreementResponse response;
        try {
          response = (ObtainAgreementResponse) requestMethod.invoke(null, requestArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] codeArgs = ReflectionBridge.emptyArguments();
        Method codeGetter = ReflectionBridge.resolveMethod(7867749672111617756L, seed);
        ResponseCode code;
        try {
          code = (ResponseCode) codeGetter.invoke(response, codeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (code == ResponseCode.OK) {
          Object[] contentArgs = ReflectionBridge.emptyArguments();
          Method contentGetter = ReflectionBridge.resolveMethod(7867336881894032035L, seed);
          String content;
          try {
            content = (String) contentGetter.invoke(response, contentArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (content != null && !content.isEmpty()) {
            LOG.info(decodeString(-1619107710 - 27830, -1619107710 + -(char) -29785, (int) seed) + productCode
                     + decodeString(-1619107710 - 27831, 1619107710 + 31814, (int) seed));
            EndUserAgreement.updateContent(productCode, content);
          }
          else {
            LOG.info(decodeString(-1619107710 - 27832, 1619107710 + (char) -30546, (int) seed) + productCode
                     + decodeString(-1619107710 - 27833, 1619107710 + 29699, (int) seed));
          }
        }
        else {
          Object[] messageArgs = ReflectionBridge.emptyArguments();
          Method messageGetter = ReflectionBridge.resolveMethod(7867668081362487132L, seed);
          try {
            errorMessage = (String) messageGetter.invoke(response, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IOException | Sentinel e) {
        errorMessage = e.getMessage();
        throw e;
      }
    }
    catch (Throwable e) {
      if (errorMessage != null) {
        LOG.info(decodeString(-1619107710 - 27836, -1619107710 + -(char) -11261, (int) seed) + productCode
                 + decodeString(-1619107710 - 27837, -1619107710 + -(char) -11115, (int) seed) + errorMessage);
      }
      throw sneakyThrow(e);
    }
    if (errorMessage != null) {
      LOG.info(decodeString(-1619107710 - 27834, 1619107710 + (char) -10339, (int) seed) + productCode
               + decodeString(-1619107710 - 27835, -1619107710 + -(char) -19626, (int) seed) + errorMessage);
    }
  }

  // Unpacks the encoded string table, then initializes the constants that depend on it.
  static {
    long seed = 41216748231159L;
    String[] unpacked = new String[23];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\b';
    int offset = -1;
    int mask = 64;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int shift;
        switch (pos % 7) {
          case 0:
            shift = 70;
            break;
          case 1:
            shift = 69;
            break;
          case 2:
            shift = 31;
            break;
          case 3:
            shift = 114;
            break;
          case 4:
            shift = 100;
            break;
          case 5:
            shift = 33;
            break;
          default:
            shift = 102;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (mask ^ shift));
        pos++;
      }
      while (pos < chars.length);
      unpacked[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      offset = -1;
      mask = 83;
      secondPart = true;
    }
    encodedStrings = unpacked;
    decodedStrings = new String[23];
    agreementKey = decodeString(2052883697, -2052897474, (int) seed);
    LOG = Logger.getInstance(decodeString(2052818340 + (char) -184, 2052818340 + (char) -1363, (int) seed));
  }

  // Decodes one entry of the string table and caches the result.
  private static String decodeString(int prefix, int seedLow, int seedHigh) {
    int v = (prefix ^ seedHigh ^ 0xffff9d10) & 0xffff;
    if (decodedStrings[v] == null) {
      char[] chars = encodedStrings[v].toCharArray();
      int p;
      switch (chars[0] & 0xff) {
        case 0: p = 159; break;
        case 1: p = 157; break;
        case 2: p = 177; break;
        case 3: p = 59; break;
        case 4: p = 16; break;
        case 5: p = 149; break;
        case 6: p = 210; break;
        case 7: p = 148; break;
        case 8: p = 12; break;
        case 9: p = 89; break;
        case 10: p = 240; break;
        case 11: p = 90; break;
        case 12: p = 214; break;
        case 13: p = 58; break;
        case 14: p = 224; break;
        case 15: p = 189; break;
        case 16: p = 141; break;
        case 17: p = 162; break;
        case 18: p = 172; break;
        case 19: p = 101; break;
        case 20: p = 160; break;
        case 21: p = 5; break;
        case 22: p = 246; break;
        case 23: p = 175; break;
        case 24: p = 200; break;
        case 25: p = 57; break;
        case 26: p = 92; break;
        case 27: p = 213; break;
        case 28: p = 94; break;
        case 29: p = 72; break;
        case 30: p = 140; break;
        case 31: p = 96; break;
        case 32: p = 165; break;
        case 33: p = 71; break;
        case 34: p = 153; break;
        case 35: p = 77; break;
        case 36: p = 248; break;
        case 37: p = 154; break;
        case 38: p = 201; break;
        case 39: p = 108; break;
        case 40: p = 174; break;
        case 41: p = 32; break;
        case 42: p = 73; break;
        case 43: p = 116; break;
        case 44: p = 33; break;
        case 45: p = 117; break;
        case 46: p = 95; break;
        case 47: p = 119; break;
        case 48: p = 253; break;
        case 49: p = 155; break;
        case 50: p = 231; break;
        case 51: p = 183; break;
        case 52: p = 168; break;
        case 53: p = 204; break;
        case 54: p = 247; break;
        case 55: p = 196; break;
        case 56: p = 211; break;
        case 57: p = 4; break;
        case 58: p = 13; break;
        case 59: p = 82; break;
        case 60: p = 107; break;
        case 61: p = 26; break;
        case 62: p = 217; break;
        case 63: p = 238; break;
        case 64: p = 30; break;
        case 65: p = 207; break;
        case 66: p = 184; break;
        case 67: p = 39; break;
        case 68: p = 50; break;
        case 69: p = 143; break;
        case 70: p = 167; break;
        case 71: p = 230; break;
        case 72: p = 88; break;
        case 73: p = 161; break;
        case 74: p = 67; break;
        case 75: p = 84; break;
        case 76: p = 10; break;
        case 77: p = 28; break;
        case 78: p = 85; break;
        case 79: p = 51; break;
        case 80: p = 61; break;
        case 81: p = 138; break;
        case 82: p = 237; break;
        case 83: p = 142; break;
        case 84: p = 25; break;
        case 85: p = 47; break;
        case 86: p = 144; break;
        case 87: p = 215; break;
        case 88: p = 43; break;
        case 89: p = 44; break;
        case 90: p = 78; break;
        case 91: p = 42; break;
        case 92: p = 182; break;
        case 93: p = 181; break;
        case 94: p = 66; break;
        case 95: p = 40; break;
        case 96: p = 145; break;
        case 97: p = 209; break;
        case 98: p = 49; break;
        case 99: p = 151; break;
        case 100: p = 0; break;
        case 101: p = 35; break;
        case 102: p = 206; break;
        case 103: p = 105; break;
        case 104: p = 249; break;
        case 105: p = 233; break;
        case 106: p = 1; break;
        case 107: p = 178; break;
        case 108: p = 23; break;
        case 109: p = 9; break;
        case 110: p = 122; break;
        case 111: p = 17; break;
        case 112: p = 241; break;
        case 113: p = 36; break;
        case 114: p = 243; break;
        case 115: p = 176; break;
        case 116: p = 29; break;
        case 117: p = 112; break;
        case 118: p = 86; break;
        case 119: p = 173; break;
        case 120: p = 195; break;
        case 121: p = 15; break;
        case 122: p = 11; break;
        case 123: p = 254; break;
        case 124: p = 79; break;
        case 125: p = 188; break;
        case 126: p = 134; break;
        case 127: p = 18; break;
        case 128: p = 120; break;
        case 129: p = 20; break;
        case 130: p = 139; break;
        case 131: p = 223; break;
        case 132: p = 63; break;
        case 133: p = 127; break;
        case 134: p = 147; break;
        case 135: p = 34; break;
        case 136: p = 132; break;
        case 137: p = 115; break;
        case 138: p = 53; break;
        case 139: p = 80; break;
        case 140: p = 245; break;
        case 141: p = 216; break;
        case 142: p = 225; break;
        case 143: p = 128; break;
        case 144: p = 221; break;
        case 145: p = 21; break;
        case 146: p = 244; break;
        case 147: p = 180; break;
        case 148: p = 102; break;
        case 149: p = 98; break;
        case 150: p = 208; break;
        case 151: p = 60; break;
        case 152: p = 198; break;
        case 153: p = 123; break;
        case 154: p = 130; break;
        case 155: p = 65; break;
        case 156: p = 222; break;
        case 157: p = 118; break;
        case 158: p = 186; break;
        case 159: p = 52; break;
        case 160: p = 191; break;
        case 161: p = 56; break;
        case 162: p = 171; break;
        case 163: p = 100; break;
        case 164: p = 24; break;
        case 165: p = 228; break;
        case 166: p = 150; break;
        case 167: p = 81; break;
        case 168: p = 126; break;
        case 169: p = 68; break;
        case 170: p = 203; break;
        case 171: p = 131; break;
        case 172: p = 166; break;
        case 173: p = 169; break;
        case 174: p = 164; break;
        case 175: p = 232; break;
        case 176: p = 187; break;
        case 177: p = 48; break;
        case 178: p = 239; break;
        case 179: p = 242; break;
        case 180: p = 194; break;
        case 181: p = 197; break;
        case 182: p = 234; break;
        case 183: p = 103; break;
        case 184: p = 8; break;
        case 185: p = 137; break;
        case 186: p = 199; break;
        case 187: p = 38; break;
        case 188: p = 27; break;
        case 189: p = 45; break;
        case 190: p = 205; break;
        case 191: p = 212; break;
        case 192: p = 170; break;
        case 193: p = 190; break;
        case 194: p = 19; break;
        case 195: p = 87; break;
        case 196: p = 37; break;
        case 197: p = 93; break;
        case 198: p = 124; break;
        case 199: p = 64; break;
        case 200: p = 219; break;
        case 201: p = 69; break;
        case 202: p = 252; break;
        case 203: p = 235; break;
        case 204: p = 113; break;
        case 205: p = 91; break;
        case 206: p = 125; break;
        case 207: p = 62; break;
        case 208: p = 158; break;
        case 209: p = 99; break;
        case 210: p = 83; break;
        case 211: p = 229; break;
        case 212: p = 156; break;
        case 213: p = 76; break;
        case 214: p = 6; break;
        case 215: p = 236; break;
        case 216: p = 97; break;
        case 217: p = 185; break;
        case 218: p = 218; break;
        case 219: p = 226; break;
        case 220: p = 41; break;
        case 221: p = 251; break;
        case 222: p = 106; break;
        case 223: p = 202; break;
        case 224: p = 152; break;
        case 225: p = 14; break;
        case 226: p = 74; break;
        case 227: p = 111; break;
        case 228: p = 2; break;
        case 229: p = 55; break;
        case 230: p = 135; break;
        case 231: p = 109; break;
        case 232: p = 193; break;
        case 233: p = 220; break;
        case 234: p = 104; break;
        case 235: p = 110; break;
        case 236: p = 114; break;
        case 237: p = 250; break;
        case 238: p = 46; break;
        case 239: p = 255; break;
        case 240: p = 129; break;
        case 241: p = 7; break;
        case 242: p = 3; break;
        case 243: p = 179; break;
        case 244: p = 163; break;
        case 245: p = 22; break;
        case 246: p = 31; break;
        case 247: p = 192; break;
        case 248: p = 75; break;
        case 249: p = 121; break;
        case 250: p = 70; break;
        case 251: p = 146; break;
        case 252: p = 227; break;
        case 253: p = 136; break;
        case 254: p = 133; break;
        default: p = 54; break;
      }
      int key = seedLow ^ seedHigh;
      int p0 = (key & 0xff) - p;
      if (p0 < 0) {
        p0 += 256;
      }
      int p1 = ((key & 0xffff) >>> 8) - p;
      if (p1 < 0) {
        p1 += 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ p0);
          p0 = ((p0 >>> 3 | p0 << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ p1);
          p1 = ((p1 >>> 3 | p1 << 5) ^ chars[i]) & 0xff;
        }
      }

      decodedStrings[v] = new String(chars).intern();
    }
    return decodedStrings[v];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;
}

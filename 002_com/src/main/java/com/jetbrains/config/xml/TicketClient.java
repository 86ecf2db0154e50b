package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TicketClient extends TicketClientBase {

  // Calls go through methods resolved by id; the values derived from the seed are keys for those calls.
  public static PingResponse sendPing(String targetUrl, String key, Map additionalHeaders, long seed) throws Sentinel, IOException {
    try {
      long mixSeed = seed ^ 0x4d0b7b3b3ec4L;
      long packedSeed = seed ^ 0x14e9882405beL;
      int packedHigh = (int) (packedSeed >>> 32);
      int packedMid = (int) (packedSeed << 32 >>> 48);
      int packedLow = (int) (packedSeed << 48 >>> 48);
      long valueSeed = seed ^ 0x7a71d9fc3c50L;
      long extraSeed = seed ^ 0x3542abdad8fdL;
      int extraHigh = (int) (extraSeed >>> 32);
      int extraMid = (int) (extraSeed << 32 >>> 48);
      int extraLow = (int) (extraSeed << 48 >>> 48);
      long sendSeed = seed ^ 0x6d23c1a80fdaL;
      PingRequest pingRequest = new PingRequest();
      Object[] mixArgs = ReflectionBridge.args(mixSeed, key);
      Method mixCall = ReflectionBridge.method(-6474840326630076102L, seed);
      Object mixedValue;
      try {
        mixedValue = mixCall.invoke(null, mixArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setMixedArgs = ReflectionBridge.args(mixedValue);
      Method setMixedCall = ReflectionBridge.method(-6410520073926471648L, seed);
      try {
        setMixedCall.invoke(pingRequest, setMixedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] packedArgs = ReflectionBridge.args(packedHigh, packedMid, (char) packedLow);
      Method packedCall = ReflectionBridge.method(-6410565477836200600L, seed);
      Object packedValue;
      try {
        packedValue = packedCall.invoke(null, packedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setPackedArgs = ReflectionBridge.args(packedValue);
      Method setPackedCall = ReflectionBridge.method(-6410354612103676785L, seed);
      try {
        setPackedCall.invoke(pingRequest, setPackedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionBridge.args(valueSeed);
      Method valueCall = ReflectionBridge.method(-6410381984757290593L, seed);
      Object value;
      try {
        value = valueCall.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setValueArgs = ReflectionBridge.args(value);
      Method setValueCall = ReflectionBridge.method(-6410772580391812063L, seed);
      try {
        setValueCall.invoke(pingRequest, setValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setKeyArgs = ReflectionBridge.args(key);
      Method setKeyCall = ReflectionBridge.method(-6410825360232250457L, seed);
      try {
        setKeyCall.invoke(pingRequest, setKeyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] extraArgs = ReflectionBridge.args(extraHigh, extraMid, (char) extraLow);
      Method extraCall = ReflectionBridge.method(-6410595588658046933L, seed);
      Object extraValue;
      try {
        extraValue = extraCall.invoke(null, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtraArgs = ReflectionBridge.args(extraValue);
      Method setExtraCall = ReflectionBridge.method(-6410680378973309238L, seed);
      try {
        setExtraCall.invoke(pingRequest, setExtraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stampArgs = ReflectionBridge.noArgs();
      Method stampCall = ReflectionBridge.method(-6495614963924171977L, seed);
      long stamp;
      try {
        stamp = (Long) stampCall.invoke(null, stampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setStampArgs = ReflectionBridge.args(stamp);
      Method setStampCall = ReflectionBridge.method(-6408768442939776764L, seed);
      try {
        setStampCall.invoke(pingRequest, setStampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] headersArgs = ReflectionBridge.args(additionalHeaders);
      Method setHeadersCall = ReflectionBridge.method(-6408890161581039129L, seed);
      try {
        setHeadersCall.invoke(pingRequest, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionBridge.args(targetUrl, pingRequest, sendSeed);
      Method sendCall = ReflectionBridge.method(-6408662272459916788L, seed);
      Object response;
      try {
        response = sendCall.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (PingResponse) response;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  public static ObtainTicketResponse obtainTicket(String targetUrl, String licenseLevel, int connectedLicenses, int maxLicenses, int seedHigh, int seedMid, char seedLow, boolean shouldCheckOtherLicenseServer, Map additionalHeaders) throws Sentinel, IOException {
    try {
      long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
      long mixSeed = seed ^ 0x15c89e1d9abdL;
      long valueSeed = seed ^ 0x22b23cda9829L;
      long packedSeed = seed ^ 0x4c2a6d02a1c7L;
      int packedHigh = (int) (packedSeed >>> 32);
      int packedMid = (int) (packedSeed << 32 >>> 48);
      int packedLow = (int) (packedSeed << 48 >>> 48);
      long otherValueSeed = seed ^ 0x74d27c998b95L;
      long extraSeed = seed ^ 0x6d814efc7c84L;
      int extraHigh = (int) (extraSeed >>> 32);
      int extraMid = (int) (extraSeed << 32 >>> 48);
      int extraLow = (int) (extraSeed << 48 >>> 48);
      long sendSeed = seed ^ 0x35e0248eaba3L;
      Object[] stampArgs = ReflectionBridge.noArgs();
      Method stampCall = ReflectionBridge.method(118123114921994062L, seed);
      long stamp;
      try {
        stamp = (Long) stampCall.invoke(null, stampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mixArgs = ReflectionBridge.args(mixSeed, licenseLevel);
      Method mixCall = ReflectionBridge.method(170547193482163523L, seed);
      String mixedValue;
      try {
        mixedValue = (String) mixCall.invoke(null, mixArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionBridge.args(valueSeed);
      Method valueCall = ReflectionBridge.method(247952308390645222L, seed);
      String value;
      try {
        value = (String) valueCall.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] packedArgs = ReflectionBridge.args(packedHigh, packedMid, (char) packedLow);
      Method packedCall = ReflectionBridge.method(247768805547589905L, seed);
      String packedValue;
      try {
        packedValue = (String) packedCall.invoke(null, packedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] otherValueArgs = ReflectionBridge.args(otherValueSeed);
      Method otherValueCall = ReflectionBridge.method(249603480552086718L, seed);
      String otherValue;
      try {
        otherValue = (String) otherValueCall.invoke(null, otherValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ObtainTicketRequest obtainTicketRequest = new ObtainTicketRequest(stamp, licenseLevel, connectedLicenses, maxLicenses, shouldCheckOtherLicenseServer, mixedValue, value, packedValue, otherValue);
      Object[] extraArgs = ReflectionBridge.args(extraHigh, extraMid, (char) extraLow);
      Method extraCall = ReflectionBridge.method(248161445240339538L, seed);
      Object extraValue;
      try {
        extraValue = extraCall.invoke(null, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtraArgs = ReflectionBridge.args(extraValue);
      Method setExtraCall = ReflectionBridge.method(248235550490497715L, seed);
      try {
        setExtraCall.invoke(obtainTicketRequest, setExtraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] headersArgs = ReflectionBridge.args(additionalHeaders);
      Method setHeadersCall = ReflectionBridge.method(249479847474218398L, seed);
      try {
        setHeadersCall.invoke(obtainTicketRequest, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionBridge.args(targetUrl, obtainTicketRequest, sendSeed);
      Method sendCall = ReflectionBridge.method(249531268070547061L, seed);
      Object response;
      try {
        response = sendCall.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ObtainTicketResponse) response;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  public static ProlongTicketResponse prolongTicket(String targetUrl, String licenseId, String ticketId, Map additionalHeaders, long seed) throws Sentinel, IOException {
    try {
      long mixSeed = seed ^ 0x4a48b5d708d5L;
      long valueSeed = seed ^ 0x7d3217100a41L;
      long packedSeed = seed ^ 0x13aa46c833afL;
      int packedHigh = (int) (packedSeed >>> 32);
      int packedMid = (int) (packedSeed << 32 >>> 48);
      int packedLow = (int) (packedSeed << 48 >>> 48);
      long otherValueSeed = seed ^ 0x2b52575319fdL;
      long extraSeed = seed ^ 0x32016536eeecL;
      int extraHigh = (int) (extraSeed >>> 32);
      int extraMid = (int) (extraSeed << 32 >>> 48);
      int extraLow = (int) (extraSeed << 48 >>> 48);
      long sendSeed = seed ^ 0x6a600f4439cbL;
      Object[] stampArgs = ReflectionBridge.noArgs();
      Method stampCall = ReflectionBridge.method(-7796865819363068634L, seed);
      long stamp;
      try {
        stamp = (Long) stampCall.invoke(null, stampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mixArgs = ReflectionBridge.args(mixSeed, ticketId);
      Method mixCall = ReflectionBridge.method(-8055329752002910421L, seed);
      String mixedValue;
      try {
        mixedValue = (String) mixCall.invoke(null, mixArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionBridge.args(valueSeed);
      Method valueCall = ReflectionBridge.method(-7991434336801497202L, seed);
      String value;
      try {
        value = (String) valueCall.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] packedArgs = ReflectionBridge.args(packedHigh, packedMid, (char) packedLow);
      Method packedCall = ReflectionBridge.method(-7991602447495933063L, seed);
      String packedValue;
      try {
        packedValue = (String) packedCall.invoke(null, packedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] otherValueArgs = ReflectionBridge.args(otherValueSeed);
      Method otherValueCall = ReflectionBridge.method(-7989778766533980458L, seed);
      String otherValue;
      try {
        otherValue = (String) otherValueCall.invoke(null, otherValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ProlongTicketRequest prolongTicketRequest = new ProlongTicketRequest(stamp, licenseId, ticketId, mixedValue, value, packedValue, otherValue);
      Object[] extraArgs = ReflectionBridge.args(extraHigh, extraMid, (char) extraLow);
      Method extraCall = ReflectionBridge.method(-7991081163643556294L, seed);
      Object extraValue;
      try {
        extraValue = extraCall.invoke(null, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtraArgs = ReflectionBridge.args(extraValue);
      Method setExtraCall = ReflectionBridge.method(-7991154394335379237L, seed);
      try {
        setExtraCall.invoke(prolongTicketRequest, setExtraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] headersArgs = ReflectionBridge.args(additionalHeaders);
      Method setHeadersCall = ReflectionBridge.method(-7989936485352908810L, seed);
      try {
        setHeadersCall.invoke(prolongTicketRequest, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionBridge.args(targetUrl, prolongTicketRequest, sendSeed);
      Method sendCall = ReflectionBridge.method(-7989705843229062115L, seed);
      Object response;
      try {
        response = sendCall.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProlongTicketResponse) response;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  public static ReleaseTicketResponse releaseTicket(int seedHigh, String targetUrl, String ticketId, int seedMid, char seedLow, String sessionToken, Map additionalHeaders) throws Sentinel, IOException {
    try {
      long seed = (long) seedHigh << 32 | (long) seedMid << 48 >>> 32 | (long) seedLow << 48 >>> 48;
      long mixSeed = seed ^ 0x142b8e7cc892L;
      long valueSeed = seed ^ 0x23512cbbca06L;
      long packedSeed = seed ^ 0x4dc97d63f3e8L;
      int packedHigh = (int) (packedSeed >>> 32);
      int packedMid = (int) (packedSeed << 32 >>> 48);
      int packedLow = (int) (packedSeed << 48 >>> 48);
      long otherValueSeed = seed ^ 0x75316cf8d9baL;
      long extraSeed = seed ^ 0x6c625e9d2eabL;
      int extraHigh = (int) (extraSeed >>> 32);
      int extraMid = (int) (extraSeed << 32 >>> 48);
      int extraLow = (int) (extraSeed << 48 >>> 48);
      long sendSeed = seed ^ 0x340334eff98cL;
      Object[] stampArgs = ReflectionBridge.noArgs();
      Method stampCall = ReflectionBridge.method(6020373426551747937L, seed);
      long stamp;
      try {
        stamp = (Long) stampCall.invoke(null, stampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mixArgs = ReflectionBridge.args(mixSeed, sessionToken);
      Method mixCall = ReflectionBridge.method(5796948728855193452L, seed);
      String mixedValue;
      try {
        mixedValue = (String) mixCall.invoke(null, mixArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionBridge.args(valueSeed);
      Method valueCall = ReflectionBridge.method(5863658868931665865L, seed);
      String value;
      try {
        value = (String) valueCall.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] packedArgs = ReflectionBridge.args(packedHigh, packedMid, (char) packedLow);
      Method packedCall = ReflectionBridge.method(5863477298295411518L, seed);
      String packedValue;
      try {
        packedValue = (String) packedCall.invoke(null, packedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] otherValueArgs = ReflectionBridge.args(otherValueSeed);
      Method otherValueCall = ReflectionBridge.method(5861932891136806545L, seed);
      String otherValue;
      try {
        otherValue = (String) otherValueCall.invoke(null, otherValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReleaseTicketRequest releaseTicketRequest = new ReleaseTicketRequest(stamp, sessionToken, ticketId, mixedValue, value, packedValue, otherValue);
      Object[] extraArgs = ReflectionBridge.args(extraHigh, extraMid, (char) extraLow);
      Method extraCall = ReflectionBridge.method(5863304523247660669L, seed);
      Object extraValue;
      try {
        extraValue = extraCall.invoke(null, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setExtraArgs = ReflectionBridge.args(extraValue);
      Method setExtraCall = ReflectionBridge.method(5863379993773293724L, seed);
      try {
        setExtraCall.invoke(releaseTicketRequest, setExtraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] headersArgs = ReflectionBridge.args(additionalHeaders);
      Method setHeadersCall = ReflectionBridge.method(5861810374205020081L, seed);
      try {
        setHeadersCall.invoke(releaseTicketRequest, headersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionBridge.args(targetUrl, releaseTicketRequest, sendSeed);
      Method sendCall = ReflectionBridge.method(5861860146075126874L, seed);
      Object response;
      try {
        response = sendCall.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ReleaseTicketResponse) response;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }


  @NotNull
  public static AbstractFloatingResponse sendRequest(String targetUrl, AbstractRequest request, long seed) throws Sentinel, IOException {
    try {
      long postSeed = seed ^ 0x33985a786929L;
      long verifySeed = seed ^ 0x215cdfbdc4f4L;
      String marker = Sentinel.marker();
      Object[] postArgs = ReflectionBridge.args(postSeed, targetUrl, request);
      Method postCall = ReflectionBridge.method(-6281325780468270361L, seed);
      Object traceId;
      try {
        traceId = postCall.invoke(null, postArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractFloatingResponse response = (AbstractFloatingResponse) ReflectionBridge.field(-6162169847595085906L, seed).get(traceId);
      if (marker == null) {
        return response;
      }
      if (response.getResponseCode() != ResponseCode.OK) {
        return response;
      }
      Object[] signatureArgs = ReflectionBridge.noArgs();
      Method signatureCall = ReflectionBridge.method(-6281264955982325698L, seed);
      String signature;
      try {
        signature = (String) signatureCall.invoke(response, signatureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (signature == null) {
        throw new Sentinel(decodeString(-1209251820 - -24087, -1209251820 - -29396, (int) seed));
      }
      Object[] keyArgs = ReflectionBridge.noArgs();
      Method keyCall = ReflectionBridge.method(-6281197635254230492L, seed);
      Object pub;
      try {
        pub = keyCall.invoke(response, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] verifyArgs = ReflectionBridge.args(signature, pub, verifySeed, new VerificationOption[]{});
      Method verifyCall = ReflectionBridge.method(-6186825625971922739L, seed);
      try {
        verifyCall.invoke(null, verifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      long timestamp = Long.parseLong(signature.substring(0, signature.indexOf(':')));
      Object[] clockArgs = ReflectionBridge.noArgs();
      Method clockCall = ReflectionBridge.method(-6196779670369825555L, seed);
      long now;
      try {
        now = (Long) clockCall.invoke(null, clockArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (timestamp < now) {
        throw new Sentinel(decodeString(-1209251820 - -24086, -1209251820 - -20605, (int) seed));
      }
      return response;
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }

  public static String getEndpoint(long perRequestTimeout, String value) {
    try {
      long mixSeed = perRequestTimeout ^ 0x93a81bccf7fL;
      long packedSeed = perRequestTimeout ^ 0x1f0cf976bfc5L;
      int packedHigh = (int) (packedSeed >>> 32);
      int packedMid = (int) (packedSeed << 32 >>> 48);
      int packedLow = (int) (packedSeed << 48 >>> 48);
      String marker = Sentinel.marker();
      String expected = decodeString(226488960 - 23370, 226488960 - 10110, (int) perRequestTimeout);
      if (marker == null) {
        return expected;
      }
      int matches = expected.equals(value) ? 1 : 0;
      // A non-positive seed passes the match flag in place of the high part.
      if (perRequestTimeout > 0L) {
        if (matches != 0) {
          Object[] mixArgs = ReflectionBridge.args(mixSeed);
          Method mixCall = ReflectionBridge.method(-7365236059995617185L, perRequestTimeout);
          try {
            return (String) mixCall.invoke(null, mixArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        matches = packedHigh;
      }
      Object[] packedArgs = ReflectionBridge.args(matches, packedMid, (char) packedLow);
      Method packedCall = ReflectionBridge.method(-7365310636794849852L, perRequestTimeout);
      try {
        return (String) packedCall.invoke(null, packedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable failure) {
      throw rethrow(failure);
    }
  }
  private static final String[] encoded;

  private static final String[] decoded;

  static  {
    String[] keys = new String[3];
    int count = 0;
    String packed = "";
    int end = packed.length();
    char chunkLength = 'K';
    int start = -1;
    while (true) {
      start++;
      char[] chunk = packed.substring(start, start + chunkLength).toCharArray();
      int length = chunk.length;
      int pos = 0;
      int seed = 81;
      boolean check = length > 1;
      while (true) {
        if (!check) {
          int mask;
          switch (pos % 7) {
            case 0:
              mask = 111;
              break;
            case 1:
              mask = 90;
              break;
            case 2:
              mask = 38;
              break;
            case 3:
              mask = 64;
              break;
            case 4:
              mask = 70;
              break;
            case 5:
              mask = 35;
              break;
            default:
              mask = 36;
          }
          chunk[pos] = (char) (chunk[pos] ^ (seed ^ mask));
          pos++;
          check = true;
          continue;
        }
        if (length <= pos) {
          break;
        }
        check = false;
      }

      keys[count++] = new String(chunk).intern();
      start += chunkLength;
      if (start < end) {
        chunkLength = packed.charAt(start);
      } else {
        break;
      }
    }
    encoded = keys;
    decoded = new String[3];
  }

  private static String decodeString(int index, int salt, int key) {
    int slot = (index ^ key ^ 0xDE3) & 0xffff;
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int lo;

      switch (chars[0] & 0xff) {
        case 0:
          lo = 52;
          break;
        case 1:
          lo = 26;
          break;
        case 2:
          lo = 191;
          break;
        case 3:
          lo = 111;
          break;
        case 4:
          lo = 114;
          break;
        case 5:
          lo = 201;
          break;
        case 6:
          lo = 126;
          break;
        case 7:
          lo = 124;
          break;
        case 8:
          lo = 187;
          break;
        case 9:
          lo = 177;
          break;
        case 10:
          lo = 222;
          break;
        case 11:
          lo = 104;
          break;
        case 12:
          lo = 216;
          break;
        case 13:
          lo = 2;
          break;
        case 14:
          lo = 110;
          break;
        case 15:
          lo = 6;
          break;
        case 16:
          lo = 252;
          break;
        case 17:
          lo = 84;
          break;
        case 18:
          lo = 18;
          break;
        case 19:
          lo = 131;
          break;
        case 20:
          lo = 76;
          break;
        case 21:
          lo = 225;
          break;
        case 22:
          lo = 255;
          break;
        case 23:
          lo = 65;
          break;
        case 24:
          lo = 165;
          break;
        case 25:
          lo = 88;
          break;
        case 26:
          lo = 12;
          break;
        case 27:
          lo = 254;
          break;
        case 28:
          lo = 107;
          break;
        case 29:
          lo = 140;
          break;
        case 30:
          lo = 83;
          break;
        case 31:
          lo = 43;
          break;
        case 32:
          lo = 234;
          break;
        case 33:
          lo = 69;
          break;
        case 34:
          lo = 63;
          break;
        case 35:
          lo = 24;
          break;
        case 36:
          lo = 53;
          break;
        case 37:
          lo = 147;
          break;
        case 38:
          lo = 158;
          break;
        case 39:
          lo = 85;
          break;
        case 40:
          lo = 21;
          break;
        case 41:
          lo = 30;
          break;
        case 42:
          lo = 199;
          break;
        case 43:
          lo = 210;
          break;
        case 44:
          lo = 220;
          break;
        case 45:
          lo = 227;
          break;
        case 46:
          lo = 156;
          break;
        case 47:
          lo = 106;
          break;
        case 48:
          lo = 143;
          break;
        case 49:
          lo = 36;
          break;
        case 50:
          lo = 157;
          break;
        case 51:
          lo = 66;
          break;
        case 52:
          lo = 75;
          break;
        case 53:
          lo = 97;
          break;
        case 54:
          lo = 117;
          break;
        case 55:
          lo = 218;
          break;
        case 56:
          lo = 209;
          break;
        case 57:
          lo = 169;
          break;
        case 58:
          lo = 132;
          break;
        case 59:
          lo = 39;
          break;
        case 60:
          lo = 160;
          break;
        case 61:
          lo = 231;
          break;
        case 62:
          lo = 240;
          break;
        case 63:
          lo = 185;
          break;
        case 64:
          lo = 51;
          break;
        case 65:
          lo = 219;
          break;
        case 66:
          lo = 33;
          break;
        case 67:
          lo = 178;
          break;
        case 68:
          lo = 20;
          break;
        case 69:
          lo = 87;
          break;
        case 70:
          lo = 196;
          break;
        case 71:
          lo = 190;
          break;
        case 72:
          lo = 182;
          break;
        case 73:
          lo = 31;
          break;
        case 74:
          lo = 253;
          break;
        case 75:
          lo = 181;
          break;
        case 76:
          lo = 90;
          break;
        case 77:
          lo = 180;
          break;
        case 78:
          lo = 72;
          break;
        case 79:
          lo = 155;
          break;
        case 80:
          lo = 250;
          break;
        case 81:
          lo = 116;
          break;
        case 82:
          lo = 60;
          break;
        case 83:
          lo = 202;
          break;
        case 84:
          lo = 174;
          break;
        case 85:
          lo = 3;
          break;
        case 86:
          lo = 221;
          break;
        case 87:
          lo = 214;
          break;
        case 88:
          lo = 141;
          break;
        case 89:
          lo = 56;
          break;
        case 90:
          lo = 145;
          break;
        case 91:
          lo = 215;
          break;
        case 92:
          lo = 22;
          break;
        case 93:
          lo = 139;
          break;
        case 94:
          lo = 150;
          break;
        case 95:
          lo = 29;
          break;
        case 96:
          lo = 137;
          break;
        case 97:
          lo = 229;
          break;
        case 98:
          lo = 123;
          break;
        case 99:
          lo = 184;
          break;
        case 100:
          lo = 152;
          break;
        case 101:
          lo = 134;
          break;
        case 102:
          lo = 8;
          break;
        case 103:
          lo = 4;
          break;
        case 104:
          lo = 226;
          break;
        case 105:
          lo = 35;
          break;
        case 106:
          lo = 237;
          break;
        case 107:
          lo = 251;
          break;
        case 108:
          lo = 100;
          break;
        case 109:
          lo = 25;
          break;
        case 110:
          lo = 93;
          break;
        case 111:
          lo = 0;
          break;
        case 112:
          lo = 103;
          break;
        case 113:
          lo = 159;
          break;
        case 114:
          lo = 167;
          break;
        case 115:
          lo = 241;
          break;
        case 116:
          lo = 130;
          break;
        case 117:
          lo = 96;
          break;
        case 118:
          lo = 154;
          break;
        case 119:
          lo = 223;
          break;
        case 120:
          lo = 238;
          break;
        case 121:
          lo = 78;
          break;
        case 122:
          lo = 34;
          break;
        case 123:
          lo = 122;
          break;
        case 124:
          lo = 138;
          break;
        case 125:
          lo = 11;
          break;
        case 126:
          lo = 23;
          break;
        case 127:
          lo = 37;
          break;
        case 128:
          lo = 162;
          break;
        case 129:
          lo = 192;
          break;
        case 130:
          lo = 54;
          break;
        case 131:
          lo = 242;
          break;
        case 132:
          lo = 171;
          break;
        case 133:
          lo = 200;
          break;
        case 134:
          lo = 27;
          break;
        case 135:
          lo = 212;
          break;
        case 136:
          lo = 179;
          break;
        case 137:
          lo = 67;
          break;
        case 138:
          lo = 244;
          break;
        case 139:
          lo = 246;
          break;
        case 140:
          lo = 10;
          break;
        case 141:
          lo = 64;
          break;
        case 142:
          lo = 108;
          break;
        case 143:
          lo = 248;
          break;
        case 144:
          lo = 77;
          break;
        case 145:
          lo = 125;
          break;
        case 146:
          lo = 164;
          break;
        case 147:
          lo = 236;
          break;
        case 148:
          lo = 101;
          break;
        case 149:
          lo = 193;
          break;
        case 150:
          lo = 163;
          break;
        case 151:
          lo = 70;
          break;
        case 152:
          lo = 213;
          break;
        case 153:
          lo = 9;
          break;
        case 154:
          lo = 149;
          break;
        case 155:
          lo = 224;
          break;
        case 156:
          lo = 173;
          break;
        case 157:
          lo = 95;
          break;
        case 158:
          lo = 17;
          break;
        case 159:
          lo = 239;
          break;
        case 160:
          lo = 245;
          break;
        case 161:
          lo = 233;
          break;
        case 162:
          lo = 89;
          break;
        case 163:
          lo = 99;
          break;
        case 164:
          lo = 148;
          break;
        case 165:
          lo = 176;
          break;
        case 166:
          lo = 41;
          break;
        case 167:
          lo = 79;
          break;
        case 168:
          lo = 94;
          break;
        case 169:
          lo = 217;
          break;
        case 170:
          lo = 74;
          break;
        case 171:
          lo = 208;
          break;
        case 172:
          lo = 16;
          break;
        case 173:
          lo = 183;
          break;
        case 174:
          lo = 46;
          break;
        case 175:
          lo = 230;
          break;
        case 176:
          lo = 211;
          break;
        case 177:
          lo = 58;
          break;
        case 178:
          lo = 32;
          break;
        case 179:
          lo = 120;
          break;
        case 180:
          lo = 197;
          break;
        case 181:
          lo = 133;
          break;
        case 182:
          lo = 91;
          break;
        case 183:
          lo = 57;
          break;
        case 184:
          lo = 42;
          break;
        case 185:
          lo = 112;
          break;
        case 186:
          lo = 175;
          break;
        case 187:
          lo = 105;
          break;
        case 188:
          lo = 48;
          break;
        case 189:
          lo = 5;
          break;
        case 190:
          lo = 170;
          break;
        case 191:
          lo = 61;
          break;
        case 192:
          lo = 172;
          break;
        case 193:
          lo = 243;
          break;
        case 194:
          lo = 151;
          break;
        case 195:
          lo = 166;
          break;
        case 196:
          lo = 62;
          break;
        case 197:
          lo = 232;
          break;
        case 198:
          lo = 204;
          break;
        case 199:
          lo = 71;
          break;
        case 200:
          lo = 59;
          break;
        case 201:
          lo = 142;
          break;
        case 202:
          lo = 1;
          break;
        case 203:
          lo = 194;
          break;
        case 204:
          lo = 121;
          break;
        case 205:
          lo = 113;
          break;
        case 206:
          lo = 146;
          break;
        case 207:
          lo = 38;
          break;
        case 208:
          lo = 15;
          break;
        case 209:
          lo = 80;
          break;
        case 210:
          lo = 206;
          break;
        case 211:
          lo = 207;
          break;
        case 212:
          lo = 188;
          break;
        case 213:
          lo = 135;
          break;
        case 214:
          lo = 45;
          break;
        case 215:
          lo = 49;
          break;
        case 216:
          lo = 115;
          break;
        case 217:
          lo = 129;
          break;
        case 218:
          lo = 14;
          break;
        case 219:
          lo = 118;
          break;
        case 220:
          lo = 136;
          break;
        case 221:
          lo = 7;
          break;
        case 222:
          lo = 161;
          break;
        case 223:
          lo = 186;
          break;
        case 224:
          lo = 47;
          break;
        case 225:
          lo = 86;
          break;
        case 226:
          lo = 55;
          break;
        case 227:
          lo = 144;
          break;
        case 228:
          lo = 203;
          break;
        case 229:
          lo = 98;
          break;
        case 230:
          lo = 228;
          break;
        case 231:
          lo = 28;
          break;
        case 232:
          lo = 128;
          break;
        case 233:
          lo = 102;
          break;
        case 234:
          lo = 73;
          break;
        case 235:
          lo = 44;
          break;
        case 236:
          lo = 82;
          break;
        case 237:
          lo = 127;
          break;
        case 238:
          lo = 13;
          break;
        case 239:
          lo = 205;
          break;
        case 240:
          lo = 119;
          break;
        case 241:
          lo = 109;
          break;
        case 242:
          lo = 19;
          break;
        case 243:
          lo = 235;
          break;
        case 244:
          lo = 168;
          break;
        case 245:
          lo = 81;
          break;
        case 246:
          lo = 153;
          break;
        case 247:
          lo = 249;
          break;
        case 248:
          lo = 247;
          break;
        case 249:
          lo = 68;
          break;
        case 250:
          lo = 40;
          break;
        case 251:
          lo = 195;
          break;
        case 252:
          lo = 198;
          break;
        case 253:
          lo = 50;
          break;
        case 254:
          lo = 92;
          break;
        default:
          lo = 189;
      }

      int offset = lo;
      lo = (salt ^ key) & 0xff;
      lo -= offset;
      if (lo < 0) {
        lo += 0x100;
      }
      int hi = (salt ^ key) & 0xffff;
      hi >>>= 8;
      hi -= offset;
      if (hi < 0) {
        hi += 0x100;
      }
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char)(chars[j] ^ lo);
          lo = lo >>> 3 | lo << 5;
          lo ^= chars[j];
          lo &= 0xff;
        } else {
          char el = chars[j];
          el ^= hi;
          chars[j] = el;
          hi = hi >>> 3 | hi << 5;
          hi ^= el;
          hi &= 0xff;
        }
      }
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

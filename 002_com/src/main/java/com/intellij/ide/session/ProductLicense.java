package com.intellij.ide.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.licensing.LicenseException;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;

public final class ProductLicense extends com.intellij.common.model.BaseModel implements Entity {
    @NotNull
    private final String key;
    @NotNull
    private final String token;
    @NotNull
    private final Date issuedAt;
    @NotNull
    private final Date expiresAt;
    private final CodeHolder holder;

    public ProductLicense(@NotNull String key,
                          @NotNull String token,
                          @NotNull Date expiresAt,
                          long systemId,
                          Date issuedAt) throws LicenseException {
        // derived keys for the reflective calls below
        long holderSeed = systemId ^ 0x47aa5b5e6124L;
        long probeSeed = systemId ^ 0x6a3da9f7d238L;
        long errorSeed = systemId ^ 0x78c979bec3f8L;
        long textSeed = systemId ^ 0x33848b792b36L;
        long codeSeed = systemId ^ 0x1649a2830cd2L;
        long signatureSeed = systemId ^ 0xe6a86c7b3a5L;
        long resourceSeed = systemId ^ 0x31a52da504f3L;
        long verifySeed = systemId ^ 0x5022c1aa2369L;
        String[] table = EncodingTable.getTable();
        if (key == null) raise(0);

        if (token == null) raise(1);

        if (expiresAt == null) raise(2);

        try {
            this.key = key;
            this.token = token;
            this.expiresAt = expiresAt;
            this.issuedAt = issuedAt;
            Object[] seedArgs = ReflectionBridge.noArgs();
            Method seedMethod = ReflectionBridge.lookupMethod(5802543597830222684L, systemId);
            long randomSeed;
            try {
                randomSeed = (Long) seedMethod.invoke(null, seedArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Random random = new Random(randomSeed);
            Object[] coinArgs = ReflectionBridge.noArgs();
            Method coinMethod = ReflectionBridge.lookupMethod(5940028641009088014L, systemId);
            int randomBit;
            try {
                randomBit = ((Boolean) coinMethod.invoke(random, coinArgs)) ? 1 : 0;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // re-check through a holder built from the transformed key
            int rejected = randomBit;
            if (systemId > 0L && table != null && rejected != 0) {
                Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                        ReflectionBridge.lookupField(5940072659789218410L, systemId).get(null));
                Method factoryMethod = ReflectionBridge.lookupMethod(6031358629018613740L, systemId);
                Object factory;
                try {
                    factory = factoryMethod.invoke(null, factoryArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Function function = Function.class.cast(factory);
                Object[] applyArgs = ReflectionBridge.args(key);
                Method applyMethod = ReflectionBridge.lookupMethod(5820832270575772393L, systemId);
                Object transformed;
                try {
                    transformed = applyMethod.invoke(function, applyArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                CodeHolder probeHolder = new CodeHolder(transformed, holderSeed);
                Object[] probeArgs = ReflectionBridge.args(new ReturnProbe(), probeSeed);
                Method probeMethod = ReflectionBridge.lookupMethod(5783155572349108830L, systemId);
                Object probeResult;
                try {
                    probeResult = probeMethod.invoke(probeHolder, probeArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                rejected = Boolean.TRUE.equals(probeResult) ? 1 : 0;
            }
            if (rejected != 0) {
                throw new LicenseException("", errorSeed);
            }

            CodeHolder holder = new CodeHolder(key, holderSeed);
            Object[] checkArgs = ReflectionBridge.args(new ReturnProbe(), probeSeed);
            Method checkMethod = ReflectionBridge.lookupMethod(5783155572349108830L, systemId);
            Object value;
            try {
                value = checkMethod.invoke(holder, checkArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (table != null) {
                if (value != Boolean.TRUE) {
                    throw new LicenseException("", errorSeed);
                }
                Object[] valueArgs = ReflectionBridge.args(new EmptyValue(), probeSeed);
                Method valueMethod = ReflectionBridge.lookupMethod(5783155572349108830L, systemId);
                try {
                    value = valueMethod.invoke(holder, valueArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            Object[] decodeArgs = ReflectionBridge.args(textSeed, String.valueOf(value));
            Method decodeMethod = ReflectionBridge.lookupMethod(6043113010410013855L, systemId);
            Object decoded;
            try {
                decoded = decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] codeArgs = ReflectionBridge.args(codeSeed, decoded);
            Method codeMethod = ReflectionBridge.lookupMethod(5940107898834175475L, systemId);
            char code;
            try {
                code = (Character) codeMethod.invoke(null, codeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            int outcome = "".charAt(0);
            if (systemId >= 0L && table != null) {
                if (outcome != code) {
                    // other license kinds need a signed marker
                    int expected = "".charAt(0);
                    if (expected != code) {
                        throw new LicenseException("", errorSeed);
                    }
                    Object[] selectArgs = ReflectionBridge.args(new Selector(), probeSeed);
                    Method selectMethod = ReflectionBridge.lookupMethod(5783155572349108830L, systemId);
                    Object selected;
                    try {
                        selected = selectMethod.invoke(holder, selectArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (!Boolean.TRUE.equals(selected)) {
                        throw new LicenseException("", errorSeed);
                    }
                    Object[] markerArgs = ReflectionBridge.args(new MarkerHelper(), probeSeed);
                    Method markerMethod = ReflectionBridge.lookupMethod(5783155572349108830L, systemId);
                    Object marker;
                    try {
                        marker = markerMethod.invoke(holder, markerArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    String hmmStr = String.valueOf(marker);
                    if (!hmmStr.startsWith(decodeString(-339602370 - -(char) -22031, -339602370 - -(char) -32450, (int) systemId))) {
                        throw new LicenseException("", errorSeed);
                    }
                    int end = hmmStr.indexOf(58,
                            decodeString(-339602370 - -(char) -22032, 339602370 - (char) -23390, (int) systemId).length());
                    if (end <= decodeString(-339602370 - -(char) -22032, 339602370 - (char) -23390, (int) systemId).length()) {
                        throw new LicenseException("", errorSeed);
                    }
                    Object[] decoderArgs = ReflectionBridge.noArgs();
                    Method decoderMethod = ReflectionBridge.lookupMethod(5940208439963507433L, systemId);
                    Object decoder;
                    try {
                        decoder = decoderMethod.invoke(null, decoderArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] payloadArgs = ReflectionBridge.args(hmmStr.substring(decodeString(-339602370
                            - -(char) -22032, 339602370 - (char) -23390, (int) systemId)
                            .length(), end).getBytes(StandardCharsets.UTF_8));
                    Method payloadMethod = ReflectionBridge.lookupMethod(5805283423296978491L, systemId);
                    byte[] payload;
                    try {
                        payload = (byte[]) payloadMethod.invoke(decoder, payloadArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Encryptor encryptor = new Encryptor(this, signatureSeed, payload);
                    Object[] resourceArgs = ReflectionBridge.args(resourceSeed);
                    Method resourceMethod = ReflectionBridge.lookupMethod(5940267526948854784L, systemId);
                    String resource;
                    try {
                        resource = (String) resourceMethod.invoke(null, resourceArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionBridge.args(encryptor,
                            resource.getBytes(StandardCharsets.UTF_8), verifySeed);
                    Method verifyMethod = ReflectionBridge.lookupMethod(5940360006417941877L, systemId);
                    boolean verified;
                    try {
                        verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (systemId > 0L && !verified) {
                        throw new LicenseException("", errorSeed);
                    }
                }
                outcome = randomBit;
            }
            if (table == null) {
                if (outcome != 0) {
                    throw new LicenseException("", errorSeed);
                }
            } else if (outcome == 0) {
                Object[] factoryArgs = ReflectionBridge.args(null, new Class[]{},
                        ReflectionBridge.lookupField(5940072659789218410L, systemId).get(null));
                Method factoryMethod = ReflectionBridge.lookupMethod(6031358629018613740L, systemId);
                Object factory;
                try {
                    factory = factoryMethod.invoke(null, factoryArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Function function = Function.class.cast(factory);
                Object[] applyArgs = ReflectionBridge.args(key);
                Method applyMethod = ReflectionBridge.lookupMethod(5820832270575772393L, systemId);
                Object transformed;
                try {
                    transformed = applyMethod.invoke(function, applyArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                CodeHolder probeHolder = new CodeHolder(transformed, holderSeed);
                Object[] probeArgs = ReflectionBridge.args(new ReturnProbe(), probeSeed);
                Method probeMethod = ReflectionBridge.lookupMethod(5783155572349108830L, systemId);
                Object probeResult;
                try {
                    probeResult = probeMethod.invoke(probeHolder, probeArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                outcome = Boolean.TRUE.equals(probeResult) ? 1 : 0;
                if (outcome != 0) {
                    throw new LicenseException("", errorSeed);
                }
            }
            this.holder = holder;
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    @NotNull
    public String getKey(long moduleId) {
        try {
            try {
                String key = (String) ReflectionBridge.lookupField(-2123612916357307931L, moduleId).get(this);
                if (moduleId > 0L && key == null) {
                    Object[] callArgs = ReflectionBridge.args(3);
                    Method method = ReflectionBridge.lookupMethod(-2123664350064389956L, moduleId);
                    try {
                        method.invoke(null, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return key;
            } catch (IllegalArgumentException ex) {
                throw unwrapChecked(ex);
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    @NotNull
    public CodeHolder getHolder(long moduleId) {
        try {
            try {
                CodeHolder holder = (CodeHolder) ReflectionBridge.lookupField(-8859443686855124291L, moduleId).get(this);
                if (moduleId >= 0L && holder == null) {
                    Object[] callArgs = ReflectionBridge.args(4);
                    Method method = ReflectionBridge.lookupMethod(-8859120278551447755L, moduleId);
                    try {
                        method.invoke(null, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return holder;
            } catch (IllegalArgumentException ex) {
                throw unwrapChecked(ex);
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    @NotNull
    public String getToken(long moduleId) {
        try {
            try {
                String token = (String) ReflectionBridge.lookupField(3319325023249286645L, moduleId).get(this);
                if (moduleId >= 0L && token == null) {
                    Object[] callArgs = ReflectionBridge.args(5);
                    Method method = ReflectionBridge.lookupMethod(3319292054899039275L, moduleId);
                    try {
                        method.invoke(null, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return token;
            } catch (IllegalArgumentException ex) {
                throw unwrapChecked(ex);
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    @NotNull
    public Date getExpiresAt(int hi1, int hi2, char mid) {
        try {
            long moduleId = (long) hi1 << 32 | (long) hi2 << 48 >>> 32 | (long) mid << 48 >>> 48;
            try {
                Date expiresAt = (Date) ReflectionBridge.lookupField(4763955885811369807L, moduleId).get(this);
                if (expiresAt == null) {
                    Object[] callArgs = ReflectionBridge.args(6);
                    Method method = ReflectionBridge.lookupMethod(4764378382831841317L, moduleId);
                    try {
                        method.invoke(null, callArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return expiresAt;
            } catch (IllegalArgumentException ex) {
                throw unwrapChecked(ex);
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public boolean isActive(int hi1, int hi2, char mid) {
        try {
            long moduleId = (long) hi1 << 32 | (long) hi2 << 48 >>> 32 | (long) mid << 48 >>> 48;
            Object[] callArgs = ReflectionBridge.args(true, moduleId ^ 0x1b7c8ea49f08L);
            Method method = ReflectionBridge.lookupMethod(1628768812934315740L, moduleId);
            try {
                return (Boolean) method.invoke(this, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public boolean isValidFor(boolean policy, long txHash) {
        try {
            long keySeed = txHash ^ 0x5d7ace16a782L;
            long recordSeed = txHash ^ 0x3fbbb66f7256L;
            long checkSeed = txHash ^ 0x6f652c009d8L;
            String[] table = EncodingTable.getTable();
            try {
                Object validator = ReflectionBridge.lookupField(-8534083661932702175L, txHash).get(this);
                Object[] keyArgs = ReflectionBridge.args(keySeed);
                Method keyMethod = ReflectionBridge.lookupMethod(-8533908699331142573L, txHash);
                String licenseKey;
                try {
                    licenseKey = (String) keyMethod.invoke(this, keyArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] checkArgs = ReflectionBridge.args(new LicenseRecord(licenseKey,
                        (Date) ReflectionBridge.lookupField(-8534141295692034877L, txHash).get(this),
                        (Date) ReflectionBridge.lookupField(-8533971089794601251L, txHash).get(this), policy, recordSeed), checkSeed);
                Method checkMethod = ReflectionBridge.lookupMethod(-8385269772211234370L, txHash);
                Object result;
                try {
                    result = checkMethod.invoke(validator, checkArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                boolean valid = Boolean.TRUE.equals(result);
                if (table != null) {
                    valid = !valid;
                }
                return valid;
            } catch (IllegalArgumentException ex) {
                throw unwrapChecked(ex);
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public Date parseDate(long txHash) {
        try {
            long keySeed = txHash ^ 0x5833126652e8L;
            long parserSeed = txHash ^ 0x62612230cfc0L;
            long parseSeed = txHash ^ 0x3bf8eb0fcb2L;
            Object source = ReflectionBridge.lookupField(9005753766912828235L, txHash).get(this);
            Object[] keyArgs = ReflectionBridge.args(keySeed);
            Method keyMethod = ReflectionBridge.lookupMethod(9005917264896108857L, txHash);
            String text;
            try {
                text = (String) keyMethod.invoke(this, keyArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] parseArgs = ReflectionBridge.args(new DateParser(parserSeed, text), parseSeed);
            Method parseMethod = ReflectionBridge.lookupMethod(9136551130102738132L, txHash);
            Object result;
            try {
                result = parseMethod.invoke(source, parseArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (Date) result;
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public String toDisplayString(long txHash) {
        try {
            long mask = txHash ^ 0x2d9d3056ab9L;
            Object[] callArgs = ReflectionBridge.args((int) (mask >>> 32), (int) (mask << 32 >>> 48),
                    (char) (int) (mask << 48 >>> 48));
            Method method = ReflectionBridge.lookupMethod(1082557374157837736L, txHash);
            try {
                return (String) method.invoke(this, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    private char computeCode(long seed) {
        try {
            long keySeed = seed ^ 0x4c54d060e60eL;
            long valueSeed = seed ^ 0x7c5a84c5e34aL;
            long textSeed = seed ^ 0x25e3a64b1a44L;
            long packedSeed = seed ^ 0x51d4aea8142bL;
            int high = (int) (packedSeed >>> 32);
            int middle = (int) (packedSeed << 32 >>> 48);
            int low = (int) (packedSeed << 48 >>> 48);
            Object[] holderArgs = ReflectionBridge.args(keySeed);
            Method holderMethod = ReflectionBridge.lookupMethod(7134706052422092393L, seed);
            Object holderObject;
            try {
                holderObject = holderMethod.invoke(this, holderArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] valueArgs = ReflectionBridge.args(new EmptyValue(), valueSeed);
            Method valueMethod = ReflectionBridge.lookupMethod(7004209290680644396L, seed);
            Object value;
            try {
                value = valueMethod.invoke(holderObject, valueArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] textArgs = ReflectionBridge.args(textSeed, String.valueOf(value));
            Method textMethod = ReflectionBridge.lookupMethod(7111013545394173421L, seed);
            Object text;
            try {
                text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] codeArgs = ReflectionBridge.args(high, middle, (char) low, text);
            Method codeMethod = ReflectionBridge.lookupMethod(7111091244060938455L, seed);
            try {
                return (Character) codeMethod.invoke(null, codeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public boolean isEnterprise(int mode, int channel, char flag) {
        try {
            long seed = (long) mode << 32 | (long) channel << 48 >>> 32 | (long) flag << 48 >>> 48;
            long codeSeed = seed ^ 0x13d6f02363b0L;
            String[] table = EncodingTable.getTable();
            try {
                Object[] callArgs = ReflectionBridge.args(codeSeed);
                Method method = ReflectionBridge.lookupMethod(49893035994162780L, seed);
                char code;
                try {
                    code = (Character) method.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (table != null) {
                    code = code == 'E' ? '\u0001' : '\0';
                }
                return (code & 1) != 0;
            } catch (IllegalArgumentException ex) {
                try {
                    throw unwrapChecked(ex);
                } catch (IllegalArgumentException rte) {
                    throw unwrapChecked(rte);
                }
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public boolean isFree(long statusCode) {
        try {
            long seed = statusCode ^ 0x569ca8b36554L;
            String[] table = EncodingTable.getTable();
            try {
                Object[] callArgs = ReflectionBridge.args(seed);
                Method method = ReflectionBridge.lookupMethod(456275584262250680L, statusCode);
                char code;
                try {
                    code = (Character) method.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (table != null) {
                    code = code == 'F' ? '\u0001' : '\0';
                }
                return (code & 1) != 0;
            } catch (IllegalArgumentException ex) {
                try {
                    throw unwrapChecked(ex);
                } catch (IllegalArgumentException rte) {
                    throw unwrapChecked(rte);
                }
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    @Override
    public boolean isPerpetual(long nonce) {
        try {
            long seed = nonce ^ 0x28b06da55eb9L;
            Object source = ReflectionBridge.lookupField(-2381851862561455808L, nonce).get(this);
            Object[] callArgs = ReflectionBridge.args(new NullCheck(), seed);
            Method method = ReflectionBridge.lookupMethod(-2539845645714190625L, nonce);
            Object result;
            try {
                result = method.invoke(source, callArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return Boolean.TRUE.equals(result);
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }
    @Override
    public boolean isProfessional(long val) {
        try {
            long pad = val ^ 0x6ac4ed9495e6L;
            String[] table = EncodingTable.getTable();
            try {
                Object[] callArgs = ReflectionBridge.args(pad);
                Method method = ReflectionBridge.lookupMethod(-655493228501053430L, val);
                char code;
                try {
                    code = (Character) method.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (table != null) {
                    code = code == 'P' ? '\u0001' : '\0';
                }
                return (code & 1) != 0;
            } catch (IllegalArgumentException ex) {
                try {
                    throw unwrapChecked(ex);
                } catch (IllegalArgumentException rte) {
                    throw unwrapChecked(rte);
                }
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }
    @Override
    public boolean isLicensed(long sig) {
        try {
            long adjusted = sig ^ 0x562d205b3b06L;
            String[] table = EncodingTable.getTable();
            try {
                Object[] callArgs = ReflectionBridge.args(adjusted);
                Method method = ReflectionBridge.lookupMethod(6343043584472317674L, sig);
                char code;
                try {
                    code = (Character) method.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (table != null) {
                    code = code == 'L' ? '\u0001' : '\0';
                }
                return (code & 1) != 0;
            } catch (IllegalArgumentException ex) {
                try {
                    throw unwrapChecked(ex);
                } catch (IllegalArgumentException rte) {
                    throw unwrapChecked(rte);
                }
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }
    @Override
    public boolean isOpenSource(long salt) {
        try {
            long noise = salt ^ 0x5077680cb553L;
            String[] table = EncodingTable.getTable();
            try {
                Object[] callArgs = ReflectionBridge.args(noise);
                Method method = ReflectionBridge.lookupMethod(-3003334899611635521L, salt);
                char code;
                try {
                    code = (Character) method.invoke(this, callArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (table != null) {
                    code = code == 'O' ? '\u0001' : '\0';
                }
                return (code & 1) != 0;
            } catch (IllegalArgumentException ex) {
                try {
                    throw unwrapChecked(ex);
                } catch (IllegalArgumentException rte) {
                    throw unwrapChecked(rte);
                }
            }
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }
    @Override
    public int getLevel(long q) {
        return 0;
    }
    @Override
    public Date getIssuedAt(long param) {
        try {
            long valueSeed = param ^ 0x68d6e9edf4f3L;
            long parseSeed = param ^ 0x6675ed10d160L;
            String[] table = EncodingTable.getTable();
            Object bundle = ReflectionBridge.lookupField(8411517111886981898L, param).get(this);
            Object[] valueArgs = ReflectionBridge.args(new EmptyValue(), valueSeed);
            Method valueMethod = ReflectionBridge.lookupMethod(8541894390701532309L, param);
            Object value;
            try {
                value = valueMethod.invoke(bundle, valueArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] parseArgs = ReflectionBridge.args(String.valueOf(value), parseSeed);
            Method parseMethod = ReflectionBridge.lookupMethod(8411252962728081423L, param);
            Date date;
            try {
                date = (Date) parseMethod.invoke(null, parseArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            if (table == null) {
                return date;
            }
            return date != null ? date : new Date();
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }
    private static void raise(int code) {
        try {
            long key = 117764758843845L;
            String[] table = EncodingTable.getTable();
            String errMsg;
            switch (code) {
                case 3:
                case 4:
                case 5:
                case 6:
                    errMsg = decodeString(-1050526050 - 24533, -1050526050 - 19473, (int) key);
                    break;
                default:
                    errMsg = decodeString(-1050526050 - 24534, 1050526050 + 18800, (int) key);
                    break;
            }

            int argCount = code;
            if (table != null) {
                switch (code) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        argCount = 2;
                        break;
                    default:
                        argCount = 3;
                        break;
                }
            }
            Object[] fmtArgs = new Object[argCount];

            if (table != null) {
                switch (code) {
                    case 1:
                        fmtArgs[0] = decodeString(-1050526050 - 24527, 1050526050 + (char) -17969, (int) key);
                        break;
                    case 2:
                        fmtArgs[0] = decodeString(-1050526050 - 24530, 1050526050 + 17781, (int) key);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        fmtArgs[0] = decodeString(-1050526050 - 24529, -1050526050 - 27551, (int) key);
                        break;
                    default:
                        fmtArgs[0] = decodeString(-1050526050 - 24528, -1050526050 - 17681, (int) key);
                        break;
                }
            }

            // without a table each entry falls through to the next one
            switch (code) {
                default:
                    fmtArgs[1] = decodeString(-1050526050 - 24540, -1050526050 - 31802, (int) key);
                    if (table != null) {
                        break;
                    }
                case 3:
                    fmtArgs[1] = decodeString(-1050526050 - 24539, -1050526050 - 29982, (int) key);
                    if (table != null) {
                        break;
                    }
                case 4:
                    fmtArgs[1] = decodeString(-1050526050 - 24542, -1050526050 - 24340, (int) key);
                    if (table != null) {
                        break;
                    }
                case 5:
                    fmtArgs[1] = decodeString(-1050526050 - 24541, 1050526050 + (char) -28638, (int) key);
                    if (table != null) {
                        break;
                    }
                case 6:
                    fmtArgs[1] = decodeString(-1050526050 - 24536, -1050526050 + -(char) -23159, (int) key);
                    break;
            }

            switch (code) {
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    fmtArgs[2] = decodeString(-1050526050 - 24535, 1050526050 + (char) -17608, (int) key);
                    break;
            }

            RuntimeException result;
            String msg = String.format(errMsg, fmtArgs);

            switch (code) {
                case 3:
                case 4:
                case 5:
                case 6:
                    result = new IllegalStateException(msg);
                    break;
                default:
                    result = new IllegalArgumentException(msg);
                    break;
            }

            throw result;
        } catch (Throwable err) {
            throw rethrow(err);
        }
    }

    private static Exception unwrapChecked(Exception ex) {
        return ex;
    }

    private static final String[] stringTable;
    private static final String[] stringCache;

    static {
        // unpacks the two encrypted chunks of the string table
        String[] entries = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char partLength = '\u0006';
        int pos = -1;
        int xorKey = 120;
        boolean lastChunk = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int mix;
                switch (index % 7) {
                    case 0:
                        mix = 50;
                        break;
                    case 1:
                        mix = 43;
                        break;
                    case 2:
                        mix = 7;
                        break;
                    case 3:
                        mix = 22;
                        break;
                    case 4:
                        mix = 18;
                        break;
                    case 5:
                        mix = 5;
                        break;
                    default:
                        mix = 88;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mix));
                index++;
            } while (index < chars.length);
            entries[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastChunk) {
                break;
            }
            packed = "";
            packedLength = ""
                    .length();
            partLength = '\u0015';
            pos = -1;
            xorKey = 87;
            lastChunk = true;
        }
        stringTable = entries;
        stringCache = new String[14];
    }

    // decrypts an entry of the string table and caches it
    private static String decodeString(int v1, int v2, int v3) {
        int key = (v1 ^ v3 ^ 0xffffef0f) & 65535;
        if (stringCache[key] == null) {
            char[] data = stringTable[key].toCharArray();
            int offset;
            switch (data[0] & 255) {
                case 0:
                    offset = 139;
                    break;
                case 1:
                    offset = 177;
                    break;
                case 2:
                    offset = 217;
                    break;
                case 3:
                    offset = 238;
                    break;
                case 4:
                    offset = 50;
                    break;
                case 5:
                    offset = 63;
                    break;
                case 6:
                    offset = 99;
                    break;
                case 7:
                    offset = 185;
                    break;
                case 8:
                    offset = 174;
                    break;
                case 9:
                    offset = 51;
                    break;
                case 10:
                    offset = 80;
                    break;
                case 11:
                    offset = 42;
                    break;
                case 12:
                    offset = 78;
                    break;
                case 13:
                    offset = 88;
                    break;
                case 14:
                    offset = 71;
                    break;
                case 15:
                    offset = 206;
                    break;
                case 16:
                    offset = 41;
                    break;
                case 17:
                    offset = 11;
                    break;
                case 18:
                    offset = 85;
                    break;
                case 19:
                    offset = 79;
                    break;
                case 20:
                    offset = 169;
                    break;
                case 21:
                    offset = 134;
                    break;
                case 22:
                    offset = 13;
                    break;
                case 23:
                    offset = 75;
                    break;
                case 24:
                    offset = 10;
                    break;
                case 25:
                    offset = 237;
                    break;
                case 26:
                    offset = 0;
                    break;
                case 27:
                    offset = 189;
                    break;
                case 28:
                    offset = 73;
                    break;
                case 29:
                    offset = 8;
                    break;
                case 30:
                    offset = 246;
                    break;
                case 31:
                    offset = 202;
                    break;
                case 32:
                    offset = 239;
                    break;
                case 33:
                    offset = 43;
                    break;
                case 34:
                    offset = 90;
                    break;
                case 35:
                    offset = 76;
                    break;
                case 36:
                    offset = 160;
                    break;
                case 37:
                    offset = 208;
                    break;
                case 38:
                    offset = 191;
                    break;
                case 39:
                    offset = 186;
                    break;
                case 40:
                    offset = 108;
                    break;
                case 41:
                    offset = 2;
                    break;
                case 42:
                    offset = 233;
                    break;
                case 43:
                    offset = 33;
                    break;
                case 44:
                    offset = 136;
                    break;
                case 45:
                    offset = 146;
                    break;
                case 46:
                    offset = 229;
                    break;
                case 47:
                    offset = 114;
                    break;
                case 48:
                    offset = 91;
                    break;
                case 49:
                    offset = 251;
                    break;
                case 50:
                    offset = 244;
                    break;
                case 51:
                    offset = 230;
                    break;
                case 52:
                    offset = 133;
                    break;
                case 53:
                    offset = 25;
                    break;
                case 54:
                    offset = 74;
                    break;
                case 55:
                    offset = 173;
                    break;
                case 56:
                    offset = 121;
                    break;
                case 57:
                    offset = 249;
                    break;
                case 58:
                    offset = 254;
                    break;
                case 59:
                    offset = 94;
                    break;
                case 60:
                    offset = 120;
                    break;
                case 61:
                    offset = 184;
                    break;
                case 62:
                    offset = 243;
                    break;
                case 63:
                    offset = 62;
                    break;
                case 64:
                    offset = 122;
                    break;
                case 65:
                    offset = 28;
                    break;
                case 66:
                    offset = 16;
                    break;
                case 67:
                    offset = 135;
                    break;
                case 68:
                    offset = 107;
                    break;
                case 69:
                    offset = 138;
                    break;
                case 70:
                    offset = 129;
                    break;
                case 71:
                    offset = 89;
                    break;
                case 72:
                    offset = 22;
                    break;
                case 73:
                    offset = 223;
                    break;
                case 74:
                    offset = 221;
                    break;
                case 75:
                    offset = 155;
                    break;
                case 76:
                    offset = 26;
                    break;
                case 77:
                    offset = 224;
                    break;
                case 78:
                    offset = 58;
                    break;
                case 79:
                    offset = 101;
                    break;
                case 80:
                    offset = 153;
                    break;
                case 81:
                    offset = 20;
                    break;
                case 82:
                    offset = 165;
                    break;
                case 83:
                    offset = 170;
                    break;
                case 84:
                    offset = 152;
                    break;
                case 85:
                    offset = 226;
                    break;
                case 86:
                    offset = 93;
                    break;
                case 87:
                    offset = 182;
                    break;
                case 88:
                    offset = 235;
                    break;
                case 89:
                    offset = 24;
                    break;
                case 90:
                    offset = 123;
                    break;
                case 91:
                    offset = 130;
                    break;
                case 92:
                    offset = 195;
                    break;
                case 93:
                    offset = 110;
                    break;
                case 94:
                    offset = 171;
                    break;
                case 95:
                    offset = 145;
                    break;
                case 96:
                    offset = 96;
                    break;
                case 97:
                    offset = 128;
                    break;
                case 98:
                    offset = 156;
                    break;
                case 99:
                    offset = 151;
                    break;
                case 100:
                    offset = 247;
                    break;
                case 101:
                    offset = 126;
                    break;
                case 102:
                    offset = 44;
                    break;
                case 103:
                    offset = 231;
                    break;
                case 104:
                    offset = 115;
                    break;
                case 105:
                    offset = 21;
                    break;
                case 106:
                    offset = 55;
                    break;
                case 107:
                    offset = 150;
                    break;
                case 108:
                    offset = 37;
                    break;
                case 109:
                    offset = 39;
                    break;
                case 110:
                    offset = 168;
                    break;
                case 111:
                    offset = 84;
                    break;
                case 112:
                    offset = 64;
                    break;
                case 113:
                    offset = 175;
                    break;
                case 114:
                    offset = 248;
                    break;
                case 115:
                    offset = 178;
                    break;
                case 116:
                    offset = 154;
                    break;
                case 117:
                    offset = 103;
                    break;
                case 118:
                    offset = 40;
                    break;
                case 119:
                    offset = 9;
                    break;
                case 120:
                    offset = 35;
                    break;
                case 121:
                    offset = 213;
                    break;
                case 122:
                    offset = 36;
                    break;
                case 123:
                    offset = 72;
                    break;
                case 124:
                    offset = 181;
                    break;
                case 125:
                    offset = 159;
                    break;
                case 126:
                    offset = 209;
                    break;
                case 127:
                    offset = 198;
                    break;
                case 128:
                    offset = 194;
                    break;
                case 129:
                    offset = 105;
                    break;
                case 130:
                    offset = 212;
                    break;
                case 131:
                    offset = 95;
                    break;
                case 132:
                    offset = 100;
                    break;
                case 133:
                    offset = 53;
                    break;
                case 134:
                    offset = 220;
                    break;
                case 135:
                    offset = 137;
                    break;
                case 136:
                    offset = 86;
                    break;
                case 137:
                    offset = 3;
                    break;
                case 138:
                    offset = 48;
                    break;
                case 139:
                    offset = 14;
                    break;
                case 140:
                    offset = 69;
                    break;
                case 141:
                    offset = 218;
                    break;
                case 142:
                    offset = 210;
                    break;
                case 143:
                    offset = 190;
                    break;
                case 144:
                    offset = 132;
                    break;
                case 145:
                    offset = 225;
                    break;
                case 146:
                    offset = 197;
                    break;
                case 147:
                    offset = 29;
                    break;
                case 148:
                    offset = 167;
                    break;
                case 149:
                    offset = 200;
                    break;
                case 150:
                    offset = 192;
                    break;
                case 151:
                    offset = 45;
                    break;
                case 152:
                    offset = 56;
                    break;
                case 153:
                    offset = 188;
                    break;
                case 154:
                    offset = 205;
                    break;
                case 155:
                    offset = 117;
                    break;
                case 156:
                    offset = 144;
                    break;
                case 157:
                    offset = 17;
                    break;
                case 158:
                    offset = 214;
                    break;
                case 159:
                    offset = 157;
                    break;
                case 160:
                    offset = 142;
                    break;
                case 161:
                    offset = 118;
                    break;
                case 162:
                    offset = 83;
                    break;
                case 163:
                    offset = 65;
                    break;
                case 164:
                    offset = 60;
                    break;
                case 165:
                    offset = 199;
                    break;
                case 166:
                    offset = 112;
                    break;
                case 167:
                    offset = 148;
                    break;
                case 168:
                    offset = 12;
                    break;
                case 169:
                    offset = 207;
                    break;
                case 170:
                    offset = 149;
                    break;
                case 171:
                    offset = 124;
                    break;
                case 172:
                    offset = 19;
                    break;
                case 173:
                    offset = 61;
                    break;
                case 174:
                    offset = 253;
                    break;
                case 175:
                    offset = 147;
                    break;
                case 176:
                    offset = 163;
                    break;
                case 177:
                    offset = 67;
                    break;
                case 178:
                    offset = 4;
                    break;
                case 179:
                    offset = 255;
                    break;
                case 180:
                    offset = 98;
                    break;
                case 181:
                    offset = 109;
                    break;
                case 182:
                    offset = 59;
                    break;
                case 183:
                    offset = 179;
                    break;
                case 184:
                    offset = 201;
                    break;
                case 185:
                    offset = 49;
                    break;
                case 186:
                    offset = 203;
                    break;
                case 187:
                    offset = 227;
                    break;
                case 188:
                    offset = 143;
                    break;
                case 189:
                    offset = 15;
                    break;
                case 190:
                    offset = 193;
                    break;
                case 191:
                    offset = 82;
                    break;
                case 192:
                    offset = 222;
                    break;
                case 193:
                    offset = 236;
                    break;
                case 194:
                    offset = 31;
                    break;
                case 195:
                    offset = 68;
                    break;
                case 196:
                    offset = 176;
                    break;
                case 197:
                    offset = 52;
                    break;
                case 198:
                    offset = 38;
                    break;
                case 199:
                    offset = 54;
                    break;
                case 200:
                    offset = 127;
                    break;
                case 201:
                    offset = 57;
                    break;
                case 202:
                    offset = 34;
                    break;
                case 203:
                    offset = 6;
                    break;
                case 204:
                    offset = 241;
                    break;
                case 205:
                    offset = 23;
                    break;
                case 206:
                    offset = 81;
                    break;
                case 207:
                    offset = 215;
                    break;
                case 208:
                    offset = 70;
                    break;
                case 209:
                    offset = 240;
                    break;
                case 210:
                    offset = 219;
                    break;
                case 211:
                    offset = 252;
                    break;
                case 212:
                    offset = 119;
                    break;
                case 213:
                    offset = 234;
                    break;
                case 214:
                    offset = 204;
                    break;
                case 215:
                    offset = 183;
                    break;
                case 216:
                    offset = 116;
                    break;
                case 217:
                    offset = 77;
                    break;
                case 218:
                    offset = 180;
                    break;
                case 219:
                    offset = 211;
                    break;
                case 220:
                    offset = 47;
                    break;
                case 221:
                    offset = 187;
                    break;
                case 222:
                    offset = 250;
                    break;
                case 223:
                    offset = 92;
                    break;
                case 224:
                    offset = 113;
                    break;
                case 225:
                    offset = 66;
                    break;
                case 226:
                    offset = 5;
                    break;
                case 227:
                    offset = 172;
                    break;
                case 228:
                    offset = 196;
                    break;
                case 229:
                    offset = 104;
                    break;
                case 230:
                    offset = 30;
                    break;
                case 231:
                    offset = 140;
                    break;
                case 232:
                    offset = 228;
                    break;
                case 233:
                    offset = 216;
                    break;
                case 234:
                    offset = 87;
                    break;
                case 235:
                    offset = 131;
                    break;
                case 236:
                    offset = 102;
                    break;
                case 237:
                    offset = 32;
                    break;
                case 238:
                    offset = 162;
                    break;
                case 239:
                    offset = 46;
                    break;
                case 240:
                    offset = 1;
                    break;
                case 241:
                    offset = 18;
                    break;
                case 242:
                    offset = 27;
                    break;
                case 243:
                    offset = 106;
                    break;
                case 244:
                    offset = 232;
                    break;
                case 245:
                    offset = 97;
                    break;
                case 246:
                    offset = 111;
                    break;
                case 247:
                    offset = 166;
                    break;
                case 248:
                    offset = 125;
                    break;
                case 249:
                    offset = 7;
                    break;
                case 250:
                    offset = 161;
                    break;
                case 251:
                    offset = 141;
                    break;
                case 252:
                    offset = 158;
                    break;
                case 253:
                    offset = 242;
                    break;
                case 254:
                    offset = 245;
                    break;
                default:
                    offset = 164;
                    break;
            }
            int x1 = offset;
            int xa = (v2 ^ v3) & 255;
            int y1 = xa - x1;
            if (y1 < 0) y1 += 256;
            int xb = (v2 ^ v3) & 65535;
            int y2 = (xb >>> 8) - x1;
            if (y2 < 0) y2 += 256;

            for (int q = 0; q < data.length; q++) {
                boolean idxParity = q % 2 == 0;
                if (idxParity) {
                    data[q] = (char) (data[q] ^ y1);
                    y1 = (data[q] ^ (y1 << 5 | y1 >>> 3)) & 255;
                } else {
                    data[q] = (char) (data[q] ^ y2);
                    y2 = (data[q] ^ (y2 << 5 | y2 >>> 3)) & 255;
                }
            }
            stringCache[key] = new String(data).intern();
        }
        return stringCache[key];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

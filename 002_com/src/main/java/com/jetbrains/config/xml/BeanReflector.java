package com.jetbrains.config.xml;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.Nullable;

public class BeanReflector {
    private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache;
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    private static Set<String> knownNames;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the string table, then stores the set of property names that are skipped
    static {
        try {
            long key = 96501824575449L;
            String[] encoded = new String[10];
            int count = 0;
            String source = "";
            int sourceLength = ""
                    .length();
            char chunkLength = '\u0016';
            int offset = -1;
            int xorKey = 24;
            boolean lastSource = false;
            while (true) {
                char[] chars = source.substring(++offset, offset + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mix;
                    switch (index % 7) {
                        case 0:
                            mix = 63;
                            break;
                        case 1:
                            mix = 41;
                            break;
                        case 2:
                            mix = 10;
                            break;
                        case 3:
                            mix = 40;
                            break;
                        case 4:
                            mix = 124;
                            break;
                        case 5:
                            mix = 31;
                            break;
                        default:
                            mix = 40;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mix));
                    index++;
                } while (index < chars.length);
                encoded[count++] = new String(chars).intern();
                if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue;
                }
                if (lastSource) {
                    break;
                }
                source = "";
                sourceLength = ""
                        .length();
                chunkLength = '\u0007';
                offset = -1;
                xorKey = 29;
                lastSource = true;
            }
            encodedStrings = encoded;
            decodedStrings = new String[10];
            propertyCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();
            HashSet set = new HashSet<>(Arrays.asList(new String[]{decode(-1795659000
                    - -(char) -13846, 1795659000 - (char) -16676, (int) key),
                    decode(-1795659000 - -(char) -13845, 1795659000 - (char) -24321, (int) key),
                    decode(-1795659000 - -(char) -13848, 1795659000 - (char) -17862, (int) key),
                    decode(-1795659000 - -(char) -13847, -1795527930 + -(char) -2696,
                    (int) key),
                    decode(-1795659000 - -(char) -13834, 1795659000 - (char) -6413, (int) key),
                    decode(-1795659000 - -(char) -13833, -1795659000 - -(char) -15049,
                    (int) key)}));
            ReflectionBridge.field(6101915175136368508L, key).set(null, set);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static boolean containsName(long key, String name) {
        try {
            return ((Set) ReflectionBridge.field(-7383626148008863142L, key).get(null)).contains(name);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static List getProperties(Class type, long key) {
        try {
            long loadKey = key ^ 0x3211aabef871L;
            String flag = Sentinel.flag();
            List cached = (List) ((ConcurrentHashMap) ReflectionBridge.field(4673626010589158238L, key)
                    .get(null)).get(type);
            if (flag == null) {
                return cached;
            }
            if (cached != null) {
                return cached;
            }
            Object[] loadArgs = ReflectionBridge.args(type, loadKey);
            Method loader = ReflectionBridge.method(4673885121364325964L, key);
            List loaded;
            try {
                loaded = (List) loader.invoke(null, loadArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((ConcurrentHashMap) ReflectionBridge.field(4673626010589158238L, key).get(null)).put(type, loaded);
            return loaded;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static List loadProperties(Class type, long key) {
        try {
            long nameKey = key ^ 0x6cd78eae2125L;
            long infoKey = key ^ 0x21c01d118949L;
            String flag = Sentinel.flag();
            try {
                ArrayList list = new ArrayList<>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(type).getPropertyDescriptors();
                int length = descriptors.length;
                int i = 0;
                while (i < length) {
                    PropertyDescriptor descriptor = descriptors[i];
                    String name = descriptor.getName();
                    Object[] checkArgs = ReflectionBridge.args(nameKey, name);
                    Method nameCheck = ReflectionBridge.method(-5139299659407102845L, key);
                    boolean known;
                    try {
                        known = (Boolean) nameCheck.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flag == null) {
                        break;
                    }
                    if (known) {
                        // a negative key retries the same descriptor
                        if (key < 0L) {
                            continue;
                        }
                    } else {
                        list.add(new PropertyInfo(name, descriptor.getPropertyType(), descriptor.getReadMethod(),
                                descriptor.getWriteMethod(), infoKey));
                    }
                    i++;
                }
                return list;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    private static MethodHandle findMethodHandle(int keyHigh, int keyMiddle, char keyLow, Class type) throws NoSuchMethodException, IllegalAccessException {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            String flag = Sentinel.flag();
            ConcurrentHashMap handles = (ConcurrentHashMap) ReflectionBridge.field(2445052347864720609L, key).get(null);
            if (flag != null) {
                if (!handles.containsKey(type)) {
                    Object[] lookupArgs = ReflectionBridge.noArgs();
                    Method lookupFactory = ReflectionBridge.method(2308504262067947590L, key);
                    MethodHandles.Lookup lookup;
                    try {
                        lookup = (MethodHandles.Lookup) lookupFactory.invoke(null, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        String methodName = decode(-1132706940 - -(char) -463, 1132575870 + (char) -7686, (int) key);
                        Object[] typeArgs = ReflectionBridge.args(String.class, String.class,
                                new Class[]{});
                        Method typeFactory = ReflectionBridge.method(2445152941176645723L, key);
                        Object methodType;
                        try {
                            methodType = typeFactory.invoke(null, typeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] findArgs = ReflectionBridge.args(type, methodName, methodType);
                        Method finder = ReflectionBridge.method(2445176727526348858L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) finder.invoke(lookup, findArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((ConcurrentHashMap) ReflectionBridge.field(2445052347864720609L, key).get(null))
                                .put(type, handle);
                        return handle;
                    } catch (ReflectiveOperationException e) {
                        return null;
                    }
                }
                handles = (ConcurrentHashMap) ReflectionBridge.field(2445052347864720609L, key).get(null);
            }
            return (MethodHandle) handles.get(type);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String describe(int keyHigh, Object bean, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long propertiesKey = key ^ 0x6501a68a414eL;
            long nameKey = key ^ 0x5d4e03530cc0L;
            long readerKey = key ^ 0x1945346bbf87L;
            long handleKey = key ^ 0xaf8602a207fL;
            int handleKeyHigh = (int) (handleKey >>> 32);
            int handleKeyMiddle = (int) (handleKey << 32 >>> 48);
            int handleKeyLow = (int) (handleKey << 48 >>> 48);
            StringBuilder builder = new StringBuilder();
            Class type = bean.getClass();
            builder.append(type.getSimpleName());
            builder.append("");
            String flag = Sentinel.flag();
            boolean first = true;
            Object[] propertiesArgs = ReflectionBridge.args(type, propertiesKey);
            Method propertiesGetter = ReflectionBridge.method(112690174907691076L, key);
            List properties;
            try {
                properties = (List) propertiesGetter.invoke(null, propertiesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = properties.iterator();
            while (iterator.hasNext()) {
                PropertyInfo property = (PropertyInfo) iterator.next();
                try {
                    Object[] nameArgs = ReflectionBridge.args(nameKey);
                    Method nameGetter = ReflectionBridge.method(112738923698167959L, key);
                    String propertyName;
                    try {
                        propertyName = (String) nameGetter.invoke(property, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] readerArgs = ReflectionBridge.args(readerKey);
                    Method readerGetter = ReflectionBridge.method(112802866564824287L, key);
                    Method reader;
                    try {
                        reader = (Method) readerGetter.invoke(property, readerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] readArgs = ReflectionBridge.args(bean, new Object[0]);
                    Method readInvoker = ReflectionBridge.method(58857898705342888L, key);
                    Object value;
                    try {
                        value = readInvoker.invoke(reader, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (keyMiddle < 0) {
                        return flag;
                    }
                    if (flag == null) {
                        return builder.toString();
                    }
                    Object[] markerArgs = ReflectionBridge.args(PropertyMarker.class);
                    Method markerGetter = ReflectionBridge.method(113491602953493569L, key);
                    Annotation marker;
                    try {
                        marker = (Annotation) markerGetter.invoke(reader, markerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    String text;
                    if (keyHigh >= 0 && marker == null) {
                        Object[] handleArgs = ReflectionBridge.args(handleKeyHigh, handleKeyMiddle, (char) handleKeyLow, type);
                        Method handleFinder = ReflectionBridge.method(113555565278997442L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) handleFinder.invoke(null, handleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (handle != null) {
                            Object[] bindArgs = ReflectionBridge.args(bean);
                            Method handleBinder = ReflectionBridge.method(113641438138250594L, key);
                            Object bound;
                            try {
                                bound = handleBinder.invoke(handle, bindArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] callArgs = ReflectionBridge.args(Arrays.asList(propertyName, value));
                            Method handleInvoker = ReflectionBridge.method(113688978470305154L, key);
                            Object result;
                            try {
                                result = handleInvoker.invoke(bound, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            text = (String) result;
                        } else {
                            text = String.valueOf(value);
                        }
                    } else {
                        // a non-empty value of a marked property is replaced by a fixed text
                        Object shown = keyHigh >= 0 ? value : marker;
                        String shownText = shown == null ? "" : value.toString();
                        text = shownText.isEmpty() ? "" : decode(-598203480 + -(char) -15907, -598334550 - -(char) -5858,
                                (int) key);
                    }
                    if (keyHigh > 0) {
                        if (first) {
                            first = false;
                        } else {
                            builder.append(decode(-598203480 + -(char) -15904,
                                    -598334550 - -(char) -7611, (int) key));
                        }
                    }
                    builder.append(propertyName).append(decode(-598203480 + -(char) -15905, 598203480 + (char) -8748, (int) key))
                            .append(text).append("");
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
                if (flag == null) {
                    break;
                }
            }
            builder.append("");
            return builder.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decode(int slot, int salt, int key) {
        int index = (slot ^ key ^ 0x632f) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 162;
                    break;
                case 1:
                    seed = 184;
                    break;
                case 2:
                    seed = 72;
                    break;
                case 3:
                    seed = 67;
                    break;
                case 4:
                    seed = 64;
                    break;
                case 5:
                    seed = 52;
                    break;
                case 6:
                    seed = 49;
                    break;
                case 7:
                    seed = 43;
                    break;
                case 8:
                    seed = 128;
                    break;
                case 9:
                    seed = 238;
                    break;
                case 10:
                    seed = 46;
                    break;
                case 11:
                    seed = 220;
                    break;
                case 12:
                    seed = 168;
                    break;
                case 13:
                    seed = 7;
                    break;
                case 14:
                    seed = 192;
                    break;
                case 15:
                    seed = 120;
                    break;
                case 16:
                    seed = 26;
                    break;
                case 17:
                    seed = 177;
                    break;
                case 18:
                    seed = 3;
                    break;
                case 19:
                    seed = 74;
                    break;
                case 20:
                    seed = 213;
                    break;
                case 21:
                    seed = 87;
                    break;
                case 22:
                    seed = 36;
                    break;
                case 23:
                    seed = 170;
                    break;
                case 24:
                    seed = 239;
                    break;
                case 25:
                    seed = 63;
                    break;
                case 26:
                    seed = 246;
                    break;
                case 27:
                    seed = 77;
                    break;
                case 28:
                    seed = 24;
                    break;
                case 29:
                    seed = 219;
                    break;
                case 30:
                    seed = 116;
                    break;
                case 31:
                    seed = 174;
                    break;
                case 32:
                    seed = 166;
                    break;
                case 33:
                    seed = 225;
                    break;
                case 34:
                    seed = 6;
                    break;
                case 35:
                    seed = 187;
                    break;
                case 36:
                    seed = 194;
                    break;
                case 37:
                    seed = 19;
                    break;
                case 38:
                    seed = 129;
                    break;
                case 39:
                    seed = 210;
                    break;
                case 40:
                    seed = 117;
                    break;
                case 41:
                    seed = 65;
                    break;
                case 42:
                    seed = 91;
                    break;
                case 43:
                    seed = 21;
                    break;
                case 44:
                    seed = 224;
                    break;
                case 45:
                    seed = 212;
                    break;
                case 46:
                    seed = 61;
                    break;
                case 47:
                    seed = 41;
                    break;
                case 48:
                    seed = 227;
                    break;
                case 49:
                    seed = 113;
                    break;
                case 50:
                    seed = 37;
                    break;
                case 51:
                    seed = 42;
                    break;
                case 52:
                    seed = 157;
                    break;
                case 53:
                    seed = 125;
                    break;
                case 54:
                    seed = 15;
                    break;
                case 55:
                    seed = 86;
                    break;
                case 56:
                    seed = 98;
                    break;
                case 57:
                    seed = 16;
                    break;
                case 58:
                    seed = 104;
                    break;
                case 59:
                    seed = 73;
                    break;
                case 60:
                    seed = 253;
                    break;
                case 61:
                    seed = 123;
                    break;
                case 62:
                    seed = 126;
                    break;
                case 63:
                    seed = 66;
                    break;
                case 64:
                    seed = 85;
                    break;
                case 65:
                    seed = 152;
                    break;
                case 66:
                    seed = 130;
                    break;
                case 67:
                    seed = 255;
                    break;
                case 68:
                    seed = 139;
                    break;
                case 69:
                    seed = 27;
                    break;
                case 70:
                    seed = 14;
                    break;
                case 71:
                    seed = 79;
                    break;
                case 72:
                    seed = 189;
                    break;
                case 73:
                    seed = 211;
                    break;
                case 74:
                    seed = 60;
                    break;
                case 75:
                    seed = 90;
                    break;
                case 76:
                    seed = 11;
                    break;
                case 77:
                    seed = 201;
                    break;
                case 78:
                    seed = 118;
                    break;
                case 79:
                    seed = 29;
                    break;
                case 80:
                    seed = 199;
                    break;
                case 81:
                    seed = 111;
                    break;
                case 82:
                    seed = 53;
                    break;
                case 83:
                    seed = 81;
                    break;
                case 84:
                    seed = 234;
                    break;
                case 85:
                    seed = 250;
                    break;
                case 86:
                    seed = 175;
                    break;
                case 87:
                    seed = 191;
                    break;
                case 88:
                    seed = 92;
                    break;
                case 89:
                    seed = 149;
                    break;
                case 90:
                    seed = 137;
                    break;
                case 91:
                    seed = 156;
                    break;
                case 92:
                    seed = 226;
                    break;
                case 93:
                    seed = 82;
                    break;
                case 94:
                    seed = 164;
                    break;
                case 95:
                    seed = 206;
                    break;
                case 96:
                    seed = 56;
                    break;
                case 97:
                    seed = 143;
                    break;
                case 98:
                    seed = 207;
                    break;
                case 99:
                    seed = 100;
                    break;
                case 100:
                    seed = 135;
                    break;
                case 101:
                    seed = 193;
                    break;
                case 102:
                    seed = 252;
                    break;
                case 103:
                    seed = 231;
                    break;
                case 104:
                    seed = 209;
                    break;
                case 105:
                    seed = 132;
                    break;
                case 106:
                    seed = 34;
                    break;
                case 107:
                    seed = 244;
                    break;
                case 108:
                    seed = 124;
                    break;
                case 109:
                    seed = 163;
                    break;
                case 110:
                    seed = 0;
                    break;
                case 111:
                    seed = 196;
                    break;
                case 112:
                    seed = 180;
                    break;
                case 113:
                    seed = 204;
                    break;
                case 114:
                    seed = 205;
                    break;
                case 115:
                    seed = 69;
                    break;
                case 116:
                    seed = 228;
                    break;
                case 117:
                    seed = 147;
                    break;
                case 118:
                    seed = 183;
                    break;
                case 119:
                    seed = 121;
                    break;
                case 120:
                    seed = 131;
                    break;
                case 121:
                    seed = 33;
                    break;
                case 122:
                    seed = 247;
                    break;
                case 123:
                    seed = 216;
                    break;
                case 124:
                    seed = 32;
                    break;
                case 125:
                    seed = 181;
                    break;
                case 126:
                    seed = 154;
                    break;
                case 127:
                    seed = 237;
                    break;
                case 128:
                    seed = 242;
                    break;
                case 129:
                    seed = 55;
                    break;
                case 130:
                    seed = 110;
                    break;
                case 131:
                    seed = 119;
                    break;
                case 132:
                    seed = 133;
                    break;
                case 133:
                    seed = 217;
                    break;
                case 134:
                    seed = 223;
                    break;
                case 135:
                    seed = 215;
                    break;
                case 136:
                    seed = 186;
                    break;
                case 137:
                    seed = 151;
                    break;
                case 138:
                    seed = 134;
                    break;
                case 139:
                    seed = 45;
                    break;
                case 140:
                    seed = 141;
                    break;
                case 141:
                    seed = 165;
                    break;
                case 142:
                    seed = 10;
                    break;
                case 143:
                    seed = 214;
                    break;
                case 144:
                    seed = 114;
                    break;
                case 145:
                    seed = 222;
                    break;
                case 146:
                    seed = 93;
                    break;
                case 147:
                    seed = 62;
                    break;
                case 148:
                    seed = 161;
                    break;
                case 149:
                    seed = 105;
                    break;
                case 150:
                    seed = 195;
                    break;
                case 151:
                    seed = 50;
                    break;
                case 152:
                    seed = 51;
                    break;
                case 153:
                    seed = 251;
                    break;
                case 154:
                    seed = 146;
                    break;
                case 155:
                    seed = 233;
                    break;
                case 156:
                    seed = 5;
                    break;
                case 157:
                    seed = 178;
                    break;
                case 158:
                    seed = 4;
                    break;
                case 159:
                    seed = 54;
                    break;
                case 160:
                    seed = 38;
                    break;
                case 161:
                    seed = 30;
                    break;
                case 162:
                    seed = 144;
                    break;
                case 163:
                    seed = 167;
                    break;
                case 164:
                    seed = 2;
                    break;
                case 165:
                    seed = 148;
                    break;
                case 166:
                    seed = 48;
                    break;
                case 167:
                    seed = 94;
                    break;
                case 168:
                    seed = 47;
                    break;
                case 169:
                    seed = 68;
                    break;
                case 170:
                    seed = 1;
                    break;
                case 171:
                    seed = 176;
                    break;
                case 172:
                    seed = 71;
                    break;
                case 173:
                    seed = 236;
                    break;
                case 174:
                    seed = 197;
                    break;
                case 175:
                    seed = 107;
                    break;
                case 176:
                    seed = 39;
                    break;
                case 177:
                    seed = 99;
                    break;
                case 178:
                    seed = 112;
                    break;
                case 179:
                    seed = 127;
                    break;
                case 180:
                    seed = 95;
                    break;
                case 181:
                    seed = 89;
                    break;
                case 182:
                    seed = 84;
                    break;
                case 183:
                    seed = 18;
                    break;
                case 184:
                    seed = 40;
                    break;
                case 185:
                    seed = 136;
                    break;
                case 186:
                    seed = 96;
                    break;
                case 187:
                    seed = 102;
                    break;
                case 188:
                    seed = 229;
                    break;
                case 189:
                    seed = 230;
                    break;
                case 190:
                    seed = 80;
                    break;
                case 191:
                    seed = 17;
                    break;
                case 192:
                    seed = 101;
                    break;
                case 193:
                    seed = 35;
                    break;
                case 194:
                    seed = 28;
                    break;
                case 195:
                    seed = 97;
                    break;
                case 196:
                    seed = 169;
                    break;
                case 197:
                    seed = 198;
                    break;
                case 198:
                    seed = 202;
                    break;
                case 199:
                    seed = 185;
                    break;
                case 200:
                    seed = 145;
                    break;
                case 201:
                    seed = 243;
                    break;
                case 202:
                    seed = 106;
                    break;
                case 203:
                    seed = 155;
                    break;
                case 204:
                    seed = 159;
                    break;
                case 205:
                    seed = 208;
                    break;
                case 206:
                    seed = 23;
                    break;
                case 207:
                    seed = 179;
                    break;
                case 208:
                    seed = 25;
                    break;
                case 209:
                    seed = 232;
                    break;
                case 210:
                    seed = 188;
                    break;
                case 211:
                    seed = 173;
                    break;
                case 212:
                    seed = 20;
                    break;
                case 213:
                    seed = 44;
                    break;
                case 214:
                    seed = 138;
                    break;
                case 215:
                    seed = 140;
                    break;
                case 216:
                    seed = 115;
                    break;
                case 217:
                    seed = 108;
                    break;
                case 218:
                    seed = 22;
                    break;
                case 219:
                    seed = 203;
                    break;
                case 220:
                    seed = 58;
                    break;
                case 221:
                    seed = 153;
                    break;
                case 222:
                    seed = 122;
                    break;
                case 223:
                    seed = 218;
                    break;
                case 224:
                    seed = 75;
                    break;
                case 225:
                    seed = 158;
                    break;
                case 226:
                    seed = 103;
                    break;
                case 227:
                    seed = 13;
                    break;
                case 228:
                    seed = 59;
                    break;
                case 229:
                    seed = 254;
                    break;
                case 230:
                    seed = 248;
                    break;
                case 231:
                    seed = 235;
                    break;
                case 232:
                    seed = 182;
                    break;
                case 233:
                    seed = 109;
                    break;
                case 234:
                    seed = 88;
                    break;
                case 235:
                    seed = 172;
                    break;
                case 236:
                    seed = 249;
                    break;
                case 237:
                    seed = 70;
                    break;
                case 238:
                    seed = 241;
                    break;
                case 239:
                    seed = 142;
                    break;
                case 240:
                    seed = 78;
                    break;
                case 241:
                    seed = 171;
                    break;
                case 242:
                    seed = 150;
                    break;
                case 243:
                    seed = 160;
                    break;
                case 244:
                    seed = 57;
                    break;
                case 245:
                    seed = 83;
                    break;
                case 246:
                    seed = 9;
                    break;
                case 247:
                    seed = 12;
                    break;
                case 248:
                    seed = 245;
                    break;
                case 249:
                    seed = 31;
                    break;
                case 250:
                    seed = 221;
                    break;
                case 251:
                    seed = 200;
                    break;
                case 252:
                    seed = 8;
                    break;
                case 253:
                    seed = 76;
                    break;
                case 254:
                    seed = 240;
                    break;
                default:
                    seed = 190;
                    break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Lets checked exceptions from the reflective calls pass through unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package com.intellij.ide.rpc.proxy;

import com.intellij.ide.dialogs.Component2;
import com.intellij.ide.browse.remote.ActionNode;
import com.intellij.ide.browse.remote.DialogBuilder;
import com.intellij.ide.browse.remote.Disposable2;
import com.intellij.ide.browse.remote.Element2;
import com.intellij.ide.rpc.browse.remote.Holder;
import com.intellij.ide.browse.remote.Key2;
import com.intellij.ide.rpc.browse.remote.Provider;
import com.intellij.ide.browse.remote.Service;
import com.intellij.ide.browse.remote.SessionListener;
import com.intellij.ide.browse.remote.WindowHost;
import com.intellij.ide.stats.EventDescriptor;
import com.intellij.ide.stats.EventFilter;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseRemoteProxy<M extends Element2> implements Element2 {
    protected final M delegate;

    private static String sId;

    private static final String[] encryptedStrings;

    private static final String[] decryptedStrings;

    // Decodes the encrypted string table: the first blob with key 120, the second with key 18.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '*';
        setSessionId(null);
        int pos = -1;
        int key = 120;
        boolean lastBlob = false;
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            // the first character is always decoded
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 27;
                        break;
                    case 1:
                        mask = 24;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 102;
                        break;
                    case 4:
                        mask = 16;
                        break;
                    case 5:
                        mask = 39;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\t';
            pos = -1;
            key = 18;
            lastBlob = true;
        }
        encryptedStrings = decoded;
        decryptedStrings = new String[4];
    }

    protected BaseRemoteProxy(M delegate) {
        this.delegate = delegate;
    }

    @Nullable
    protected ActionEvent findCurrentActionEvent(long key) {
        String sid = getSessionId();
        AWTEvent event = EventQueue.getCurrentEvent();

        if (sid != null || event instanceof ActionEvent) {
            return (ActionEvent) event;
        }
        return null;
    }

    @NotNull
    @Override
    public Component2 invoke(long key) {
        try {
            Object obj = ReflectionBridge.findField(1663577631148552446L, key).get(this);
            Object[] arguments = ReflectionBridge.packArgs(key);
            Method method = ReflectionBridge.findMethod(1221968071866925239L, key);
            Component2 result;
            try {
                result = (Component2) method.invoke(obj, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && result == null) {
                Object[] reportArguments = ReflectionBridge.packArgs(0);
                Method reportMethod = ReflectionBridge.findMethod(1724077140120382949L, key);
                try {
                    reportMethod.invoke(null, reportArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    protected EventDescriptor resolveEntry(long key) {
        try {
            long m = key ^ 0x80baee4d393L;
            int[] arr = (int[]) ReflectionBridge.findField(-4287727683798512243L, key).get(null);
            Object[] arguments = ReflectionBridge.packArgs(m);
            Method method = ReflectionBridge.findMethod(-4287823526116872990L, key);
            Component2 state;
            try {
                state = (Component2) method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            EventDescriptor descriptor;
            switch (arr[state.ordinal()]) {
                case 1:
                    descriptor = (EventDescriptor) ReflectionBridge.findField(-4434190621517249167L, key).get(null);
                    break;
                case 2:
                    descriptor = (EventDescriptor) ReflectionBridge.findField(-4514016197267147215L, key).get(null);
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
            if (key > 0L && descriptor == null) {
                Object[] reportArguments = ReflectionBridge.packArgs(1);
                Method reportMethod = ReflectionBridge.findMethod(-4287938059898716554L, key);
                try {
                    reportMethod.invoke(null, reportArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return descriptor;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Nullable
    public EventFilter createFacade(int k1, int k2, char k3) {
        try {
            long k = (long) k1 << 32;
            k |= (long) k2 << 48 >>> 32;
            k |= (long) k3 << 48 >>> 48;
            long mixed = k ^ 0x26c27fad68cL;

            int i1 = (int) (mixed >>> 32);
            int i2 = (int) (mixed << 32 >>> 48);
            char i3 = (char) (mixed << 48 >>> 48);

            Object[] arguments = ReflectionBridge.packArgs(i1, i2, i3,
                    ReflectionBridge.findField(-3943325503766139218L, k).get(this));
            Method method = ReflectionBridge.findMethod(-3942387202027230580L, k);
            try {
                return (EventFilter) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Picks the facade by the delegate's type; the key parts decide which type checks are made.
    @Nullable
    protected static EventFilter createFacadeFor(@Nullable int bias, int fk, char fl, @Nullable Element2 delegate) {
        try {
            long k = (long) bias << 32;
            k |= (long) fk << 48 >>> 32;
            k |= (long) fl << 48 >>> 48;

            long ix = k ^ 0xa1030ee7299L;

            int i1 = (int) (ix >>> 32);
            int i2 = (int) (ix << 32 >>> 48);
            char i3 = (char) (ix << 48 >>> 48);

            int j1 = (int) (k >>> 32);
            int j2 = (int) (k << 32 >>> 48);
            char j3 = (char) (k << 48 >>> 48);

            String sid = getSessionId();
            boolean matches;
            if (sid == null) {
                if (delegate instanceof Holder) {
                    return (EventFilter) ReflectionBridge.findField(1943174099181219740L, k).get(null);
                }
                if (delegate instanceof SessionListener) {
                    return (EventFilter) ReflectionBridge.findField(1941111103271859038L, k).get(null);
                }
                matches = delegate instanceof ActionNode;
                if (bias >= 0) {
                    if (matches) {
                        return (EventFilter) ReflectionBridge.findField(1943236281508962106L, k).get(null);
                    }
                    matches = delegate instanceof Provider;
                }
                if (matches) {
                    return (EventFilter) ReflectionBridge.findField(1817646626163598759L, k).get(null);
                }
                matches = delegate instanceof DialogBuilder;
                if (fk >= 0) {
                    if (matches) {
                        Object[] arguments = ReflectionBridge.packArgs(i1, i2, i3,
                                ReflectionBridge.findField(1868340992071184003L, k).get(null));
                        Method method = ReflectionBridge.findMethod(1861048409092982210L, k);
                        Object dd;
                        try {
                            dd = method.invoke(delegate, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] facadeArguments = ReflectionBridge.packArgs(j1, j2, j3, (Element2) dd);
                        Method facadeMethod = ReflectionBridge.findMethod(2289466703176023040L, k);
                        try {
                            return (EventFilter) facadeMethod.invoke(null, facadeArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    matches = delegate instanceof WindowHost;
                }
                if (matches) {
                    Object[] arguments = ReflectionBridge.packArgs(i1, i2, i3,
                            ReflectionBridge.findField(1825521826008331638L, k).get(null));
                    Method method = ReflectionBridge.findMethod(1861048409092982210L, k);
                    Object dd;
                    try {
                        dd = method.invoke(delegate, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] facadeArguments = ReflectionBridge.packArgs(j1, j2, j3, (Element2) dd);
                    Method facadeMethod = ReflectionBridge.findMethod(2289466703176023040L, k);
                    try {
                        return (EventFilter) facadeMethod.invoke(null, facadeArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matches = delegate instanceof Service;
            } else {
                matches = delegate instanceof Holder;
            }

            if (!matches) {
                return null;
            }
            Object[] arguments = ReflectionBridge.packArgs(i1, i2, i3,
                    ReflectionBridge.findField(1867349929305159865L, k).get(null));
            Method method = ReflectionBridge.findMethod(1861048409092982210L, k);
            Object dd;
            try {
                dd = method.invoke(delegate, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Element2 element = (Element2) dd;
            Object[] facadeArguments = ReflectionBridge.packArgs(j1, j2, j3, element);
            Method facadeMethod = ReflectionBridge.findMethod(2289466703176023040L, k);
            try {
                return (EventFilter) facadeMethod.invoke(null, facadeArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setValue(long k, Key2 key, Object value) {
        try {
            Object obj = ReflectionBridge.findField(-1789545361646370622L, k).get(this);
            Object[] arguments = ReflectionBridge.packArgs(k, key, value);
            Method method = ReflectionBridge.findMethod(-2220372723188003965L, k);
            try {
                method.invoke(obj, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object callMethod(int k1, int k2, char k3, Key2 key) {
        try {
            long k = (long) k1 << 32;
            k |= (long) k2 << 48 >>> 32;
            k |= (long) k3 << 48 >>> 48;

            int i1 = (int) (k >>> 32);
            int i2 = (int) (k << 32 >>> 48);
            char i3 = (char) (k << 48 >>> 48);

            Object obj = ReflectionBridge.findField(7877770073502599867L, k).get(this);
            Object[] arguments = ReflectionBridge.packArgs(i1, i2, i3, key);
            Method method = ReflectionBridge.findMethod(7731220111413311323L, k);
            try {
                return method.invoke(obj, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Disposable2 execute(long k, Key2 key, Key2 key2, Function key3) {
        try {
            Object obj = ReflectionBridge.findField(4190368972257369551L, k).get(this);
            Object[] arguments = ReflectionBridge.packArgs(k, key, key2, key3);
            Method method = ReflectionBridge.findMethod(4242239417894583155L, k);
            try {
                return (Disposable2) method.invoke(obj, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Disposable2 executeWith(long k, Key2 key, Key2 key2, Key2 key3, BiFunction key4) {
        try {
            Object obj = ReflectionBridge.findField(2293262769024219195L, k).get(this);
            Object[] arguments = ReflectionBridge.packArgs(k, key, key2, key3, key4);
            Method method = ReflectionBridge.findMethod(2245974182537076839L, k);
            try {
                return (Disposable2) method.invoke(obj, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Disposable2 submit(Key2 key, long k, Consumer key2) {
        try {
            Object obj = ReflectionBridge.findField(-8421660928844649272L, k).get(this);
            Object[] arguments = ReflectionBridge.packArgs(key, k, key2);
            Method method = ReflectionBridge.findMethod(-8276444649582461784L, k);
            try {
                return (Disposable2) method.invoke(obj, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Disposable2 submitAll(Key2 key, Key2 key2, Consumer key3, long k) {
        try {
            Object obj = ReflectionBridge.findField(3013862377656815163L, k).get(this);
            Object[] arguments = ReflectionBridge.packArgs(key, key2, key3, k);
            Method method = ReflectionBridge.findMethod(3458672921022507285L, k);
            try {
                return (Disposable2) method.invoke(obj, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Throws an IllegalStateException with a decrypted, formatted message.
    private static void fail(int x) {
        long last = 82814860014736L;
        String string = getSessionId();
        String format = decryptString(699389520 - 9599, -699389520 - -1273, (int) last);
        Object[] arr = new Object[2];
        arr[0] = decryptString(699389520 - 9600, -699389520 - -10005, (int) last);

        if (string == null) {
            switch (x) {
                case 1:
                    arr[1] = decryptString(699389520 - 9598, 699389520 - 8841, (int) last);
                    break;
                default:
                    arr[1] = decryptString(699389520 - 9597, 699389520 + 9135, (int) last);
                    break;
            }
        }
        throw new IllegalStateException(String.format(format, arr));
    }

    public static void setSessionId(String sessionId) {
        BaseRemoteProxy.sId = sessionId;
    }

    public static String getSessionId() {
        return sId;
    }

    // Decrypts a string of the table once and caches it.
    private static String decryptString(int indexKey, int seedKey, int key) {
        int slot = (indexKey ^ key ^ 0xffff8441) & 0xffff;

        if (BaseRemoteProxy.decryptedStrings[slot] == null) {
            final char[] carray = BaseRemoteProxy.encryptedStrings[slot].toCharArray();

            int i = carray[0] & 255;

            switch (i) {

                case 0:

                    i = 5;
                    break;

                case 1:

                    i = 214;
                    break;

                case 2:

                    i = 73;
                    break;

                case 3:

                    i = 104;
                    break;

                case 4:

                    i = 141;
                    break;

                case 5:

                    i = 59;
                    break;

                case 6:

                    i = 186;
                    break;

                case 7:

                    i = 25;
                    break;

                case 8:

                    i = 7;
                    break;

                case 9:

                    i = 163;
                    break;

                case 10:

                    i = 32;
                    break;

                case 11:

                    i = 173;
                    break;

                case 12:

                    i = 130;
                    break;

                case 13:

                    i = 102;
                    break;

                case 14:

                    i = 193;
                    break;

                case 15:

                    i = 147;
                    break;

                case 16:

                    i = 12;
                    break;

                case 17:

                    i = 107;
                    break;

                case 18:

                    i = 68;
                    break;

                case 19:

                    i = 115;
                    break;

                case 20:

                    i = 63;
                    break;

                case 21:

                    i = 235;
                    break;

                case 22:

                    i = 229;
                    break;

                case 23:

                    i = 165;
                    break;

                case 24:

                    i = 38;
                    break;

                case 25:

                    i = 0;
                    break;

                case 26:

                    i = 171;
                    break;

                case 27:

                    i = 80;
                    break;

                case 28:

                    i = 75;
                    break;

                case 29:

                    i = 233;
                    break;

                case 30:

                    i = 10;
                    break;

                case 31:

                    i = 124;
                    break;

                case 32:

                    i = 96;
                    break;

                case 33:

                    i = 16;
                    break;

                case 34:

                    i = 201;
                    break;

                case 35:

                    i = 134;
                    break;

                case 36:

                    i = 188;
                    break;

                case 37:

                    i = 82;
                    break;

                case 38:

                    i = 86;
                    break;

                case 39:

                    i = 23;
                    break;

                case 40:

                    i = 44;
                    break;

                case 41:

                    i = 209;
                    break;

                case 42:

                    i = 200;
                    break;

                case 43:

                    i = 103;
                    break;

                case 44:

                    i = 138;
                    break;

                case 45:

                    i = 236;
                    break;

                case 46:

                    i = 205;
                    break;

                case 47:

                    i = 143;
                    break;

                case 48:

                    i = 177;
                    break;

                case 49:

                    i = 189;
                    break;

                case 50:

                    i = 26;
                    break;

                case 51:

                    i = 105;
                    break;

                case 52:

                    i = 53;
                    break;

                case 53:

                    i = 72;
                    break;

                case 54:

                    i = 247;
                    break;

                case 55:

                    i = 31;
                    break;

                case 56:

                    i = 148;
                    break;

                case 57:

                    i = 195;
                    break;

                case 58:

                    i = 39;
                    break;

                case 59:

                    i = 182;
                    break;

                case 60:

                    i = 55;
                    break;

                case 61:

                    i = 79;
                    break;

                case 62:

                    i = 133;
                    break;

                case 63:

                    i = 240;
                    break;

                case 64:

                    i = 69;
                    break;

                case 65:

                    i = 202;
                    break;

                case 66:

                    i = 128;
                    break;

                case 67:

                    i = 221;
                    break;

                case 68:

                    i = 135;
                    break;

                case 69:

                    i = 245;
                    break;

                case 70:

                    i = 50;
                    break;

                case 71:

                    i = 192;
                    break;

                case 72:

                    i = 158;
                    break;

                case 73:

                    i = 18;
                    break;

                case 74:

                    i = 71;
                    break;

                case 75:

                    i = 237;
                    break;

                case 76:

                    i = 52;
                    break;

                case 77:

                    i = 47;
                    break;

                case 78:

                    i = 89;
                    break;

                case 79:

                    i = 137;
                    break;

                case 80:

                    i = 181;
                    break;

                case 81:

                    i = 14;
                    break;

                case 82:

                    i = 174;
                    break;

                case 83:

                    i = 126;
                    break;

                case 84:

                    i = 119;
                    break;

                case 85:

                    i = 166;
                    break;

                case 86:

                    i = 213;
                    break;

                case 87:

                    i = 85;
                    break;

                case 88:

                    i = 210;
                    break;

                case 89:

                    i = 211;
                    break;

                case 90:

                    i = 159;
                    break;

                case 91:

                    i = 30;
                    break;

                case 92:

                    i = 241;
                    break;

                case 93:

                    i = 172;
                    break;

                case 94:

                    i = 253;
                    break;

                case 95:

                    i = 228;
                    break;

                case 96:

                    i = 246;
                    break;

                case 97:

                    i = 2;
                    break;

                case 98:

                    i = 91;
                    break;

                case 99:

                    i = 1;
                    break;

                case 100:

                    i = 88;
                    break;

                case 101:

                    i = 51;
                    break;

                case 102:

                    i = 87;
                    break;

                case 103:

                    i = 67;
                    break;

                case 104:

                    i = 74;
                    break;

                case 105:

                    i = 244;
                    break;

                case 106:

                    i = 220;
                    break;

                case 107:

                    i = 33;
                    break;

                case 108:

                    i = 43;
                    break;

                case 109:

                    i = 197;
                    break;

                case 110:

                    i = 131;
                    break;

                case 111:

                    i = 46;
                    break;

                case 112:

                    i = 121;
                    break;

                case 113:

                    i = 58;
                    break;

                case 114:

                    i = 207;
                    break;

                case 115:

                    i = 76;
                    break;

                case 116:

                    i = 225;
                    break;

                case 117:

                    i = 93;
                    break;

                case 118:

                    i = 110;
                    break;

                case 119:

                    i = 9;
                    break;

                case 120:

                    i = 223;
                    break;

                case 121:

                    i = 168;
                    break;

                case 122:

                    i = 216;
                    break;

                case 123:

                    i = 35;
                    break;

                case 124:

                    i = 3;
                    break;

                case 125:

                    i = 11;
                    break;

                case 126:

                    i = 162;
                    break;

                case 127:

                    i = 242;
                    break;

                case 128:

                    i = 84;
                    break;

                case 129:

                    i = 120;
                    break;

                case 130:

                    i = 57;
                    break;

                case 131:

                    i = 99;
                    break;

                case 132:

                    i = 28;
                    break;

                case 133:

                    i = 48;
                    break;

                case 134:

                    i = 239;
                    break;

                case 135:

                    i = 116;
                    break;

                case 136:

                    i = 231;
                    break;

                case 137:

                    i = 218;
                    break;

                case 138:

                    i = 154;
                    break;

                case 139:

                    i = 83;
                    break;

                case 140:

                    i = 66;
                    break;

                case 141:

                    i = 151;
                    break;

                case 142:

                    i = 191;
                    break;

                case 143:

                    i = 178;
                    break;

                case 144:

                    i = 232;
                    break;

                case 145:

                    i = 22;
                    break;

                case 146:

                    i = 132;
                    break;

                case 147:

                    i = 139;
                    break;

                case 148:

                    i = 49;
                    break;

                case 149:

                    i = 199;
                    break;

                case 150:

                    i = 20;
                    break;

                case 151:

                    i = 127;
                    break;

                case 152:

                    i = 219;
                    break;

                case 153:

                    i = 56;
                    break;

                case 154:

                    i = 190;
                    break;

                case 155:

                    i = 45;
                    break;

                case 156:

                    i = 217;
                    break;

                case 157:

                    i = 206;
                    break;

                case 158:

                    i = 111;
                    break;

                case 159:

                    i = 179;
                    break;

                case 160:

                    i = 122;
                    break;

                case 161:

                    i = 156;
                    break;

                case 162:

                    i = 212;
                    break;

                case 163:

                    i = 62;
                    break;

                case 164:

                    i = 238;
                    break;

                case 165:

                    i = 255;
                    break;

                case 166:

                    i = 106;
                    break;

                case 167:

                    i = 37;
                    break;

                case 168:

                    i = 230;
                    break;

                case 169:

                    i = 92;
                    break;

                case 170:

                    i = 27;
                    break;

                case 171:

                    i = 8;
                    break;

                case 172:

                    i = 108;
                    break;

                case 173:

                    i = 153;
                    break;

                case 174:

                    i = 145;
                    break;

                case 175:

                    i = 65;
                    break;

                case 176:

                    i = 227;
                    break;

                case 177:

                    i = 112;
                    break;

                case 178:

                    i = 4;
                    break;

                case 179:

                    i = 160;
                    break;

                case 180:

                    i = 118;
                    break;

                case 181:

                    i = 95;
                    break;

                case 182:

                    i = 249;
                    break;

                case 183:

                    i = 170;
                    break;

                case 184:

                    i = 183;
                    break;

                case 185:

                    i = 123;
                    break;

                case 186:

                    i = 254;
                    break;

                case 187:

                    i = 252;
                    break;

                case 188:

                    i = 150;
                    break;

                case 189:

                    i = 42;
                    break;

                case 190:

                    i = 248;
                    break;

                case 191:

                    i = 61;
                    break;

                case 192:

                    i = 167;
                    break;

                case 193:

                    i = 24;
                    break;

                case 194:

                    i = 17;
                    break;

                case 195:

                    i = 243;
                    break;

                case 196:

                    i = 60;
                    break;

                case 197:

                    i = 34;
                    break;

                case 198:

                    i = 125;
                    break;

                case 199:

                    i = 185;
                    break;

                case 200:

                    i = 94;
                    break;

                case 201:

                    i = 157;
                    break;

                case 202:

                    i = 41;
                    break;

                case 203:

                    i = 136;
                    break;

                case 204:

                    i = 29;
                    break;

                case 205:

                    i = 100;
                    break;

                case 206:

                    i = 222;
                    break;

                case 207:

                    i = 161;
                    break;

                case 208:

                    i = 198;
                    break;

                case 209:

                    i = 140;
                    break;

                case 210:

                    i = 155;
                    break;

                case 211:

                    i = 144;
                    break;

                case 212:

                    i = 19;
                    break;

                case 213:

                    i = 109;
                    break;

                case 214:

                    i = 6;
                    break;

                case 215:

                    i = 234;
                    break;

                case 216:

                    i = 196;
                    break;

                case 217:

                    i = 101;
                    break;

                case 218:

                    i = 97;
                    break;

                case 219:

                    i = 208;
                    break;

                case 220:

                    i = 176;
                    break;

                case 221:

                    i = 81;
                    break;

                case 222:

                    i = 54;
                    break;

                case 223:

                    i = 64;
                    break;

                case 224:

                    i = 117;
                    break;

                case 225:

                    i = 129;
                    break;

                case 226:

                    i = 187;
                    break;

                case 227:

                    i = 204;
                    break;

                case 228:

                    i = 70;
                    break;

                case 229:

                    i = 113;
                    break;

                case 230:

                    i = 114;
                    break;

                case 231:

                    i = 77;
                    break;

                case 232:

                    i = 250;
                    break;

                case 233:

                    i = 184;
                    break;

                case 234:

                    i = 142;
                    break;

                case 235:

                    i = 175;
                    break;

                case 236:

                    i = 224;
                    break;

                case 237:

                    i = 98;
                    break;

                case 238:

                    i = 180;
                    break;

                case 239:

                    i = 15;
                    break;

                case 240:

                    i = 215;
                    break;

                case 241:

                    i = 149;
                    break;

                case 242:

                    i = 40;
                    break;

                case 243:

                    i = 251;
                    break;

                case 244:

                    i = 169;
                    break;

                case 245:

                    i = 226;
                    break;

                case 246:

                    i = 36;
                    break;

                case 247:

                    i = 152;
                    break;

                case 248:

                    i = 203;
                    break;

                case 249:

                    i = 194;
                    break;

                case 250:

                    i = 78;
                    break;

                case 251:

                    i = 13;
                    break;

                case 252:

                    i = 164;
                    break;

                case 253:

                    i = 21;
                    break;

                case 254:

                    i = 90;
                    break;

                case 255:

                default:

                    i = 146;
                    break;
            }

            int seed = seedKey ^ key;
            int evenKey = (seed & 0xff) - i;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - i;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i9 = 0; i9 < carray.length; i9++) {
                if (i9 % 2 == 0) {
                    carray[i9] = (char) (carray[i9] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ carray[i9]) & 0xff;
                } else {
                    carray[i9] = (char) (carray[i9] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ carray[i9]) & 0xff;
                }
            }
            BaseRemoteProxy.decryptedStrings[slot] = new String(carray).intern();
        }

        return BaseRemoteProxy.decryptedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable cause) throws T {
        throw (T) cause;
    }
}

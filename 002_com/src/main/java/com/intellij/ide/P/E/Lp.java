package com.intellij.ide.P.E;

import com.intellij.L.E.L;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.z;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Unmodifiable;

/**
 * Startup, window and plugin checks, most of them reached through reflective calls.
 */
public final class Lp {

    @NotNull
    public static final com.intellij.ide.P.b bridge;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // Unpacks the string table and resolves the shared instance.
    static {
        try {
            long seedA = 80496631504818L;
            long seedB = seedA ^ 0x615a339f8148L;
            String[] parts = new String[25];
            int partCount = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\u0004';
            int position = -1;
            decodeLoop: while (true) {
                int stateCase = 105;
                position++;
                String piece = packed.substring(position, position + chunkLength);
                int mode = -1;
                while (true) {
                    int modeCopy = mode;
                    int unusedMode = mode;
                    char[] chars = piece.toCharArray();
                    int charCount = chars.length;
                    int j = 0;
                    int remaining = charCount;
                    char[] chars1 = chars;
                    int stateCase2 = stateCase;
                    int needMore;
                    if (charCount <= 1) {
                        needMore = 0;
                    } else {
                        needMore = 1;
                    }
                    while (true) {
                        if (needMore != 0) {
                            int remaining2 = remaining;
                            char[] chars2 = chars1;
                            int index = stateCase2;
                            remaining = remaining2;
                            if (remaining2 <= j) {
                                String part = new String(chars1).intern();
                                int remainingCopy = remaining;
                                switch (modeCopy) {
                                    case 0:
                                        {
                                            parts[partCount++] = part;
                                            if ((position += chunkLength) < packedLength) {
                                                chunkLength = packed.charAt(position);
                                                break;
                                            }
                                            encodedStrings = parts;
                                            decodedStrings = new String[25];
                                            Object[] args = z.a(decodeString(-354413280 - 9908,
                                                    354413280 + 29355, (int) seedA), seedB,
                                                    decodeString(-354413280 - 9907, -354413280 - 27196, (int) seedA));
                                            Method method = z.d(6687603451928796625L, seedA);
                                            com.intellij.ide.P.b instance;
                                            try {
                                                instance = (com.intellij.ide.P.b) method.invoke(null, args);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            bridge = instance;
                                            break decodeLoop;
                                        }
                                    default:
                                        parts[partCount++] = part;
                                        if ((position += chunkLength) < packedLength) {
                                            chunkLength = packed.charAt(position);
                                            continue decodeLoop;
                                        }
                                        packed = "";
                                        packedLength = "".length();
                                        chunkLength = '\u0015';
                                        position = -1;
                                        break;
                                }
                                stateCase = 5;
                                position++;
                                piece = packed.substring(position, position + chunkLength);
                                mode = 0;
                                break;
                            }
                            needMore = 0;
                            continue;
                        }
                        int remaining3 = stateCase2;
                        char[] chars3 = chars1;
                        int index2 = j;
                        while (true) {
                            char[] chars4 = chars3;
                            int index3 = index2;
                            int remaining4 = remaining3;
                            char ch = chars3[index2];
                            int mask;
                            switch (j % 7) {
                                case 0:
                                    mask = 82;
                                    break;
                                case 1:
                                    mask = 34;
                                    break;
                                case 2:
                                    mask = 55;
                                    break;
                                case 3:
                                    mask = 90;
                                    break;
                                case 4:
                                    mask = 41;
                                    break;
                                case 5:
                                    mask = 1;
                                    break;
                                default:
                                    mask = 86;
                                    break;
                            }
                            chars4[index3] = (char) (ch ^ (remaining4 ^ mask));
                            j++;
                            if (stateCase2 != 0) {
                                needMore = 1;
                                break;
                            }
                            remaining3 = stateCase2;
                            chars3 = chars1;
                            index2 = stateCase2;
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Runs one of two helpers, chosen by comparing a looked-up value, on the given context.
     * A reflective follow-up call is always made afterwards, also when the helper fails.
     */
    public static void initialize(f context, long serialVersionUID) {
        try {
            long keyA = serialVersionUID ^ 0x40e8491efa6aL;
            int i = (int) (keyA >>> 32);
            int i1 = (int) (keyA << 32 >>> 48);
            int i2 = (int) (keyA << 48 >>> 48);
            long keyB = serialVersionUID ^ 0x1744dfeaa4edL;
            int i3 = (int) (keyB >>> 32);
            int i4 = (int) (keyB << 32 >>> 48);
            int i5 = (int) (keyB << 48 >>> 48);
            long keyC = serialVersionUID ^ 0x231906f85a89L;
            Object[] args = z.a(i, i1, (char) i2);
            Method method = z.d(2203104689863402734L, serialVersionUID);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                String name = decodeString(-138147780 - 22896, -138147780 - 30133, (int) serialVersionUID);
                Object[] args1 = z.a(decodeString(-138147780 - 22895, -138147780 - 18626, (int) serialVersionUID));
                Method method1 = z.d(2225982878709171529L, serialVersionUID);
                String result;
                try {
                    result = (String) method1.invoke(null, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object o = name.equalsIgnoreCase(result) ? new LD() : new LW();
                Object[] args2 = z.a(i3, context, i4, (char) i5);
                Method method2 = z.d(2044877318832641522L, serialVersionUID);
                try {
                    method2.invoke(o, args2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable e) {
                Object[] args1 = z.a(i, i1, (char) i2);
                Method method1 = z.d(2203104689863402734L, serialVersionUID);
                Object o;
                try {
                    o = method1.invoke(null, args1);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                Object[] args2 = z.a(keyC);
                Method method2 = z.d(2217434234423861820L, serialVersionUID);
                try {
                    method2.invoke(o, args2);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                throw e;
            }
            Object[] args1 = z.a(i, i1, (char) i2);
            Method method1 = z.d(2203104689863402734L, serialVersionUID);
            Object o;
            try {
                o = method1.invoke(null, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args2 = z.a(keyC);
            Method method2 = z.d(2217434234423861820L, serialVersionUID);
            try {
                method2.invoke(o, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Checks whether any visible frame exists.
     */
    public static boolean hasVisibleFrame(final long serialVersionUID) {
        com.intellij.ide.P.q[] flags = LI.L();
        Window[] windows = Window.getWindows();
        com.intellij.ide.P.q[] flags1 = flags;
        int length = windows.length;
        int i = 0;
        boolean result;
        while (i < length) {
            Window window = windows[i];
            com.intellij.ide.P.q[] flags2;
            l2:
            {
                l3:
                {
                    IllegalArgumentException e;
                    IllegalArgumentException e1;
                    l4:
                    {
                        IllegalArgumentException e2;
                        l5:
                        {
                            try {
                                flags2 = flags1;
                                if (serialVersionUID <= 0L) {
                                    break l2;
                                }
                                if (flags2 == null) {
                                    break l3;
                                }
                                result = window instanceof Frame;
                                if (flags1 == null) {
                                    return result;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw passThrough(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l5;
                                }
                            }
                            l6:
                            {
                                boolean visible;
                                try {
                                    try {
                                        if (!result) {
                                            break l6;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                        break l5;
                                    }
                                    visible = window.isVisible();
                                    if (flags1 == null) {
                                        return visible;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e = e3;
                                    break l4;
                                }
                                try {
                                    if (visible) {
                                        return true;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    throw passThrough(e1);
                                }
                            }
                            i++;
                            break l3;
                        }
                        try {
                            throw passThrough(e2);
                        } catch (IllegalArgumentException e3) {
                            e = e3;
                        }
                    }
                    try {
                        throw passThrough(e);
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw passThrough(e1);
                }
                flags2 = flags1;
            }
            if (flags2 == null) {
                break;
            }
        }
        result = false;
        return result;
    }

    /**
     * Whether the initial IDE start has not completed yet.
     */
    public static boolean isInitialStartPending(final long serialVersionUID) {
        com.intellij.ide.P.q[] flags = LI.L();
        CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
        com.intellij.ide.P.q[] flags1 = flags;
        boolean completed;
        l1:
        {
            CompletableDeferred deferred;
            try {
                deferred = isInitialStart;
                if (serialVersionUID > 0L && flags1 != null) {
                    if (deferred == null) {
                        break l1;
                    }
                    deferred = isInitialStart;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                completed = deferred.isCompleted();
                if (flags1 == null) {
                    return completed;
                }
                if (!completed) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        }
        completed = false;
        return completed;
    }

    /**
     * Whether the given instance is the one held in a shared static field.
     *
     * @param session instance to compare
     */
    public static boolean isCurrentBridge(@NotNull com.intellij.ide.P.b session, final long serialVersionUID) {
        try {
            com.intellij.ide.P.q[] flags = LI.L();
            com.intellij.ide.P.b session2;
            Object value;
            IllegalArgumentException e;
            l1:
            {
                l2:
                {
                    l3:
                    {
                        IllegalArgumentException e1;
                        try {
                            session2 = session;
                            value = flags;
                            if (serialVersionUID <= 0L) {
                                break l1;
                            }
                            if (value == null) {
                                break l2;
                            }
                            if (session2 != null) {
                                break l3;
                            }
                        } catch (IllegalArgumentException e2) {
                            try {
                                throw passThrough(e2);
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                throw passThrough(e1);
                            }
                        }
                        try {
                            Object[] args = z.a(0);
                            Method method = z.d(9182256448306380363L, serialVersionUID);
                            try {
                                method.invoke(null, args);
                                break l3;
                            } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                            }
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                        throw passThrough(e1);
                    }
                    session2 = session;
                }
                try {
                    value = z.c(9181315237661317935L, serialVersionUID).get(null);
                } catch (IllegalArgumentException e1) {
                    e = e1;
                    throw passThrough(e);
                }
            }
            try {
                return session2 == (com.intellij.ide.P.b) value;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns false when the session equals the one taken from the context or the context
     * accepts it in a second check; true otherwise.
     *
     * @param session instance to check
     * @param context context the checks are made on
     */
    public static boolean isNotEquivalentTo(@NotNull final com.intellij.ide.P.b session, @NotNull final f context, final long serialVersionUID) {
        try {
            long keyA = serialVersionUID ^ 0x56bf879fe1L;
            long keyB = serialVersionUID ^ 0x2aa329300dfaL;
            int i = (int) (keyB >>> 32);
            int i1 = (int) (keyB << 32 >>> 48);
            int i2 = (int) (keyB << 48 >>> 48);
            com.intellij.ide.P.q[] flags = LI.L();
            try {
                if (session == null) {
                    Object[] args = z.a(3);
                    Method method = z.d(533362563488745024L, serialVersionUID);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                if (serialVersionUID > 0L && context == null) {
                    Object[] args = z.a(4);
                    Method method = z.d(533362563488745024L, serialVersionUID);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            boolean equals;
            com.intellij.ide.P.q[] flags1;
            IllegalArgumentException e;
            l1:
            {
                l2:
                {
                    IllegalArgumentException e1;
                    try {
                        Object[] args = z.a(keyA);
                        Method method = z.d(391897115503840479L, serialVersionUID);
                        com.intellij.ide.P.b session2;
                        try {
                            session2 = (com.intellij.ide.P.b) method.invoke(context, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        equals = session.equals(session2);
                        flags1 = flags;
                        if (serialVersionUID < 0L) {
                            break l1;
                        }
                        if (flags1 == null) {
                            break l2;
                        }
                        if (equals) {
                            equals = false;
                            return equals;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw passThrough(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw passThrough(e1);
                        }
                    }
                    try {
                        Object[] args = z.a(session, i, i1, (char) i2);
                        Method method = z.d(468533176504802463L, serialVersionUID);
                        try {
                            equals = (Boolean) method.invoke(context, args);
                            break l2;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw passThrough(e1);
                }
                try {
                    flags1 = flags;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                    throw passThrough(e);
                }
            }
            try {
                if (flags1 == null) {
                    return equals;
                }
                if (equals) {
                    equals = false;
                    return equals;
                }
                return true;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns true when a looked-up value matches the expected one, otherwise the result
     * of a static check of session and context.
     *
     * @param session instance to check
     * @param context context for the check
     */
    public static boolean matchesEnvironment(
            @NotNull final com.intellij.ide.P.b session, @NotNull final int userId, final int threadId, @NotNull final f context, final char low) {
        try {
            long key = (long) userId << 32 | (long) threadId << 48 >>> 32 | (long) low << 48 >>> 48;
            long keyA = key ^ 0x75bfc1000e7aL;
            com.intellij.ide.P.q[] flags = LI.L();
            try {
                if (session == null) {
                    Object[] args = z.a(1);
                    Method method = z.d(656566579059558458L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            try {
                if (low > '\0' && context == null) {
                    Object[] args = z.a(2);
                    Method method = z.d(656566579059558458L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            IllegalArgumentException e;
            IllegalArgumentException e1;
            l1:
            {
                boolean equalsIgnoreCase;
                try {
                    String name = decodeString(-129103950 - 19456, 129103950 + (char) -32504, (int) key);
                    Object[] args = z.a(decodeString(-129103950 - 19455, 129103950 + 4385, (int) key));
                    Method method = z.d(835545310297182261L, key);
                    String result;
                    try {
                        result = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                    }
                    equalsIgnoreCase = name.equalsIgnoreCase(result);
                    if (flags == null) {
                        return equalsIgnoreCase;
                    }
                    if (equalsIgnoreCase) {
                        equalsIgnoreCase = true;
                        return equalsIgnoreCase;
                    }
                } catch (IllegalArgumentException e2) {
                    try {
                        throw passThrough(e2);
                    } catch (IllegalArgumentException e3) {
                        e = e3;
                        break l1;
                    }
                }
                try {
                    try {
                        Object[] args = z.a(session, context, keyA);
                        Method method = z.d(855961168609883143L, key);
                        try {
                            equalsIgnoreCase = (Boolean) method.invoke(null, args);
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                        if (flags == null) {
                            return equalsIgnoreCase;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        break l1;
                    }
                    if (equalsIgnoreCase) {
                        equalsIgnoreCase = true;
                        return equalsIgnoreCase;
                    }
                    return false;
                } catch (IllegalArgumentException e2) {
                    e1 = e2;
                    throw passThrough(e1);
                }
            }
            try {
                throw passThrough(e);
            } catch (IllegalArgumentException e2) {
                e1 = e2;
            }
            throw passThrough(e1);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Looks up the controller for the session in the context and returns its check;
     * false when there is no controller.
     *
     * @param session target instance
     * @param context context the controller is taken from
     */
    public static boolean checkAccess(
            @NotNull final com.intellij.ide.P.b session, @NotNull final long accessToken, @NotNull final f context) {
        try {
            long keyA = accessToken ^ 0x63617f7e3cd2L;
            long keyB = accessToken ^ 0x20d18a14b6a1L;
            com.intellij.ide.P.q[] flags = LI.L();
            try {
                if (session == null) {
                    Object[] args = z.a(5);
                    Method method = z.d(-2626764090234840403L, accessToken);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            f context2;
            Object[] args;
            l1:
            {
                l2:
                {
                    l3:
                    {
                        IllegalArgumentException e;
                        try {
                            context2 = context;
                            args = flags;
                            if (accessToken <= 0L) {
                                break l1;
                            }
                            if (args == null) {
                                break l2;
                            }
                            if (context2 != null) {
                                break l3;
                            }
                        } catch (IllegalArgumentException e1) {
                            try {
                                throw passThrough(e1);
                            } catch (IllegalArgumentException e2) {
                                e = e2;
                                throw passThrough(e);
                            }
                        }
                        try {
                            Object[] args1 = z.a(6);
                            Method method = z.d(-2626764090234840403L, accessToken);
                            try {
                                method.invoke(null, args1);
                                break l3;
                            } catch (InvocationTargetException e1) {
                                throw e1.getTargetException();
                            }
                        } catch (IllegalArgumentException e1) {
                            e = e1;
                        }
                        throw passThrough(e);
                    }
                    context2 = context;
                }
                args = z.a(session, keyA);
            }
            Method method = z.d(-2770011976933283060L, accessToken);
            f context3 = context2;
            Object[] args1 = args;
            com.intellij.ide.P.j controller;
            try {
                controller = (com.intellij.ide.P.j) method.invoke(context3, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.P.j controller2;
            Object[] args2;
            boolean result;
            IllegalArgumentException e;
            l4:
            {
                try {
                    controller2 = controller;
                    args2 = flags;
                    if (accessToken <= 0L) {
                        break l4;
                    }
                    if (args2 != null) {
                        if (controller2 == null) {
                            result = false;
                            return result;
                        }
                        controller2 = controller;
                    }
                } catch (IllegalArgumentException e1) {
                    throw passThrough(e1);
                }
                try {
                    args2 = z.a(keyB);
                } catch (IllegalArgumentException e1) {
                    e = e1;
                    throw passThrough(e);
                }
            }
            try {
                Method method1 = z.d(-2788284794376243309L, accessToken);
                com.intellij.ide.P.j controller3 = controller2;
                Object[] args3 = args2;
                try {
                    result = (Boolean) method1.invoke(controller3, args3);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                if (flags == null) {
                    return result;
                }
                if (!result) {
                    result = false;
                    return result;
                }
                return true;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Picks one of several static results depending on checks made through the given context.
     */
    @NotNull
    static com.intellij.ide.P.C.q resolve(
            @NotNull final long version, @NotNull final f context) {
        try {
            long key = version ^ 0x17e5b95e8394L;
            long keyA = version ^ 0x4d44a856fc4aL;
            long keyB = version ^ 0x6906a3614271L;
            long keyC = version ^ 0x2b6f3279b95aL;
            long keyD = version ^ 0x2dd909471b8bL;
            int i = (int) (keyD >>> 32);
            int i1 = (int) (keyD << 32 >>> 48);
            int i2 = (int) (keyD << 48 >>> 48);
            long keyE = version ^ 0x6822d93f433dL;
            long keyF = version ^ 0x6e789168cd68L;
            long keyG = version ^ 0x54cb14f0edddL;
            long keyH = version ^ 0x689351d71d6fL;
            com.intellij.ide.P.q[] flags = LI.L();
            f context2;
            l1:
            {
                l2:
                {
                    IllegalArgumentException e;
                    try {
                        context2 = context;
                        if (flags == null) {
                            break l1;
                        }
                        if (context2 != null) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw passThrough(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw passThrough(e);
                        }
                    }
                    try {
                        Object[] args = z.a(7);
                        Method method = z.d(1951173405799881269L, version);
                        try {
                            method.invoke(null, args);
                            break l2;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw passThrough(e);
                }
                context2 = context;
            }
            Object[] args = z.a(key);
            Method method = z.d(1802948289109315754L, version);
            f context3 = context2;
            com.intellij.ide.P.b session;
            try {
                session = (com.intellij.ide.P.b) method.invoke(context3, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object value;
            InvocationTargetException e;
            l3:
            {
                l4:
                {
                    com.intellij.ide.P.C.q provider;
                    IllegalArgumentException e1;
                    try {
                        value = session;
                        if (version < 0L) {
                            break l3;
                        }
                        if (value != null) {
                            break l4;
                        }
                        provider = (com.intellij.ide.P.C.q) z.c(1950751381721390539L, version)
                                .get(null);
                        if (provider != null) {
                            return provider;
                        }
                    } catch (IllegalArgumentException e2) {
                        try {
                            throw passThrough(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            throw passThrough(e1);
                        }
                    }
                    try {
                        Object[] args1 = z.a(8);
                        Method method1 = z.d(1951173405799881269L, version);
                        try {
                            method1.invoke(null, args1);
                            return provider;
                        } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                        }
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw passThrough(e1);
                }
                Object[] args1 = z.a(session, keyA);
                Method method1 = z.d(1807877412818037652L, version);
                try {
                    value = method1.invoke(context, args1);
                } catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                }
            }
            com.intellij.ide.P.j controller;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                controller = (com.intellij.ide.P.j) value;
            } catch (InvocationTargetException e1) {
                e = e1;
                throw e.getTargetException();
            }
            IllegalArgumentException e1;
            IllegalArgumentException e2;
            l5:
            {
                IllegalArgumentException e3;
                l6:
                {
                    com.intellij.ide.P.j controller2;
                    Object[] args1;
                    l7:
                    {
                        l8:
                        {
                            l9:
                            {
                                IllegalArgumentException e4;
                                IllegalArgumentException e5;
                                l10:
                                {
                                    try {
                                        controller2 = controller;
                                        args1 = flags;
                                        if (version <= 0L) {
                                            break l7;
                                        }
                                        if (args1 == null) {
                                            break l8;
                                        }
                                        if (controller2 != null) {
                                            break l9;
                                        }
                                    } catch (IllegalArgumentException e6) {
                                        try {
                                            throw passThrough(e6);
                                        } catch (IllegalArgumentException e7) {
                                            e4 = e7;
                                            break l10;
                                        }
                                    }
                                    try {
                                        com.intellij.ide.P.C.q provider;
                                        try {
                                            provider = (com.intellij.ide.P.C.q) z.c(1950751381721390539L,
                                                    version).get(null);
                                            if (provider != null) {
                                                return provider;
                                            }
                                        } catch (IllegalArgumentException e6) {
                                            e4 = e6;
                                            break l10;
                                        }
                                        Object[] args2 = z.a(9);
                                        Method method1 = z.d(1951173405799881269L, version);
                                        try {
                                            method1.invoke(null, args2);
                                            return provider;
                                        } catch (InvocationTargetException e6) {
                                            throw e6.getTargetException();
                                        }
                                    } catch (IllegalArgumentException e6) {
                                        e5 = e6;
                                        throw passThrough(e5);
                                    }
                                }
                                try {
                                    throw passThrough(e4);
                                } catch (IllegalArgumentException e6) {
                                    e5 = e6;
                                }
                                throw passThrough(e5);
                            }
                            controller2 = controller;
                        }
                        try {
                            args1 = flags;
                        } catch (IllegalArgumentException e4) {
                            e3 = e4;
                            break l6;
                        }
                    }
                    l11:
                    {
                        l12:
                        {
                            l13:
                            {
                                try {
                                    if (version <= 0L) {
                                        break l11;
                                    }
                                    if (args1 == null) {
                                        break l12;
                                    }
                                    Object[] args2 = z.a(keyB);
                                    Method method1 = z.d(1850118778948236785L, version);
                                    com.intellij.ide.P.j controller3 = controller2;
                                    boolean booleanValue;
                                    try {
                                        booleanValue = (Boolean) method1.invoke(controller3, args2);
                                    } catch (InvocationTargetException e4) {
                                        throw e4.getTargetException();
                                    }
                                    if (!booleanValue) {
                                        break l13;
                                    }
                                } catch (IllegalArgumentException e4) {
                                    e3 = e4;
                                    break l6;
                                }
                                try {
                                    com.intellij.ide.P.C.q provider;
                                    try {
                                        provider = (com.intellij.ide.P.C.q) z.c(1950768305313925982L,
                                                version).get(null);
                                        if (provider != null) {
                                            return provider;
                                        }
                                    } catch (IllegalArgumentException e4) {
                                        e1 = e4;
                                        break l5;
                                    }
                                    Object[] args2 = z.a(10);
                                    Method method1 = z.d(1951173405799881269L, version);
                                    try {
                                        method1.invoke(null, args2);
                                        return provider;
                                    } catch (InvocationTargetException e4) {
                                        throw e4.getTargetException();
                                    }
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    throw passThrough(e2);
                                }
                            }
                            controller2 = controller;
                        }
                        args1 = z.a(keyC);
                    }
                    Method method1 = z.d(1866821184719553364L, version);
                    com.intellij.ide.P.j controller3 = controller2;
                    Object[] args2 = args1;
                    L asset;
                    try {
                        asset = (L) method1.invoke(controller3, args2);
                    } catch (InvocationTargetException e4) {
                        throw e4.getTargetException();
                    }
                    IllegalArgumentException e4;
                    IllegalArgumentException e5;
                    l14:
                    {
                        IllegalArgumentException e6;
                        l15:
                        {
                            L asset2;
                            Object[] args3;
                            l16:
                            {
                                l17:
                                {
                                    l18:
                                    {
                                        IllegalArgumentException e7;
                                        IllegalArgumentException e8;
                                        l19:
                                        {
                                            try {
                                                asset2 = asset;
                                                args3 = flags;
                                                if (version < 0L) {
                                                    break l16;
                                                }
                                                if (args3 == null) {
                                                    break l17;
                                                }
                                                if (asset2 != null) {
                                                    break l18;
                                                }
                                            } catch (IllegalArgumentException e9) {
                                                try {
                                                    throw passThrough(e9);
                                                } catch (IllegalArgumentException e10) {
                                                    e7 = e10;
                                                    break l19;
                                                }
                                            }
                                            try {
                                                com.intellij.ide.P.C.q provider;
                                                try {
                                                    provider = (com.intellij.ide.P.C.q) z.c(1950751381721390539L,
                                                            version).get(null);
                                                    if (provider != null) {
                                                        return provider;
                                                    }
                                                } catch (IllegalArgumentException e9) {
                                                    e7 = e9;
                                                    break l19;
                                                }
                                                Object[] args4 = z.a(11);
                                                Method method2 = z.d(1951173405799881269L,
                                                        version);
                                                try {
                                                    method2.invoke(null, args4);
                                                    return provider;
                                                } catch (InvocationTargetException e9) {
                                                    throw e9.getTargetException();
                                                }
                                            } catch (IllegalArgumentException e9) {
                                                e8 = e9;
                                                throw passThrough(e8);
                                            }
                                        }
                                        try {
                                            throw passThrough(e7);
                                        } catch (IllegalArgumentException e9) {
                                            e8 = e9;
                                        }
                                        throw passThrough(e8);
                                    }
                                    asset2 = asset;
                                }
                                try {
                                    args3 = z.a(i, i1, (char) i2);
                                } catch (IllegalArgumentException e7) {
                                    e6 = e7;
                                    break l15;
                                }
                            }
                            IllegalArgumentException e7;
                            IllegalArgumentException e8;
                            l20:
                            {
                                IllegalArgumentException e9;
                                l21:
                                {
                                    boolean booleanValue;
                                    com.intellij.ide.P.q[] flags1;
                                    l22:
                                    {
                                        l23:
                                        {
                                            l24:
                                            {
                                                try {
                                                    Method method2 = z.d(1896186471970897068L,
                                                            version);
                                                    L asset3 = asset2;
                                                    Object[] args4 = args3;
                                                    try {
                                                        booleanValue = (Boolean) method2.invoke(asset3, args4);
                                                    } catch (InvocationTargetException e10) {
                                                        throw e10.getTargetException();
                                                    }
                                                    flags1 = flags;
                                                    if (version < 0L) {
                                                        break l22;
                                                    }
                                                    if (flags1 == null) {
                                                        break l23;
                                                    }
                                                    if (!booleanValue) {
                                                        break l24;
                                                    }
                                                } catch (IllegalArgumentException e10) {
                                                    e6 = e10;
                                                    break l15;
                                                }
                                                try {
                                                    com.intellij.ide.P.C.q provider;
                                                    try {
                                                        provider = (com.intellij.ide.P.C.q) z.c(1950877312773141932L,
                                                                version).get(null);
                                                        if (provider != null) {
                                                            return provider;
                                                        }
                                                    } catch (IllegalArgumentException e10) {
                                                        e4 = e10;
                                                        break l14;
                                                    }
                                                    Object[] args4 = z.a(12);
                                                    Method method2 = z.d(1951173405799881269L,
                                                            version);
                                                    try {
                                                        method2.invoke(null, args4);
                                                        return provider;
                                                    } catch (InvocationTargetException e10) {
                                                        throw e10.getTargetException();
                                                    }
                                                } catch (IllegalArgumentException e10) {
                                                    e5 = e10;
                                                    throw passThrough(e5);
                                                }
                                            }
                                            Object[] args4 = z.a(keyE);
                                            Method method2 = z.d(1896064669035194010L, version);
                                            try {
                                                booleanValue = (Boolean) method2.invoke(asset, args4);
                                            } catch (InvocationTargetException e10) {
                                                throw e10.getTargetException();
                                            }
                                        }
                                        try {
                                            flags1 = flags;
                                        } catch (IllegalArgumentException e10) {
                                            e9 = e10;
                                            break l21;
                                        }
                                    }
                                    IllegalArgumentException e10;
                                    IllegalArgumentException e11;
                                    l25:
                                    {
                                        IllegalArgumentException e12;
                                        l26:
                                        {
                                            l27:
                                            {
                                                l28:
                                                {
                                                    l29:
                                                    {
                                                        try {
                                                            if (version < 0L) {
                                                                break l27;
                                                            }
                                                            if (flags1 == null) {
                                                                break l28;
                                                            }
                                                            if (!booleanValue) {
                                                                break l29;
                                                            }
                                                        } catch (IllegalArgumentException e13) {
                                                            e9 = e13;
                                                            break l21;
                                                        }
                                                        try {
                                                            com.intellij.ide.P.C.q provider;
                                                            try {
                                                                provider = (com.intellij.ide.P.C.q) z.c(1951607839928836481L,
                                                                        version).get(null);
                                                                if (provider != null) {
                                                                    return provider;
                                                                }
                                                            } catch (IllegalArgumentException e13) {
                                                                e7 = e13;
                                                                break l20;
                                                            }
                                                            Object[] args4 = z.a(13);
                                                            Method method2 = z.d(1951173405799881269L,
                                                                    version);
                                                            try {
                                                                method2.invoke(null, args4);
                                                                return provider;
                                                            } catch (InvocationTargetException e13) {
                                                                throw e13.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException e13) {
                                                            e8 = e13;
                                                            throw passThrough(e8);
                                                        }
                                                    }
                                                    Object[] args4 = z.a(keyF);
                                                    Method method2 = z.d(1896119887785580188L,
                                                            version);
                                                    try {
                                                        booleanValue = (Boolean) method2.invoke(asset, args4);
                                                    } catch (InvocationTargetException e13) {
                                                        throw e13.getTargetException();
                                                    }
                                                }
                                                try {
                                                    flags1 = flags;
                                                } catch (IllegalArgumentException e13) {
                                                    e12 = e13;
                                                    break l26;
                                                }
                                            }
                                            l30:
                                            {
                                                IllegalArgumentException e13;
                                                IllegalArgumentException e14;
                                                l31:
                                                {
                                                    IllegalArgumentException e15;
                                                    l32:
                                                    {
                                                        l33:
                                                        {
                                                            l34:
                                                            {
                                                                l35:
                                                                {
                                                                    try {
                                                                        if (version < 0L) {
                                                                            break l33;
                                                                        }
                                                                        if (flags1 == null) {
                                                                            break l34;
                                                                        }
                                                                        if (!booleanValue) {
                                                                            break l35;
                                                                        }
                                                                    } catch (IllegalArgumentException e16) {
                                                                        e12 = e16;
                                                                        break l26;
                                                                    }
                                                                    try {
                                                                        com.intellij.ide.P.C.q provider;
                                                                        try {
                                                                            provider = (com.intellij.ide.P.C.q) z.c(1951545705917815065L,
                                                                                    version).get(null);
                                                                            if (provider != null) {
                                                                                return provider;
                                                                            }
                                                                        } catch (IllegalArgumentException e16) {
                                                                            e10 = e16;
                                                                            break l25;
                                                                        }
                                                                        Object[] args4 = z.a(14);
                                                                        Method method2 = z.d(1951173405799881269L,
                                                                                version);
                                                                        try {
                                                                            method2.invoke(null, args4);
                                                                            return provider;
                                                                        } catch (InvocationTargetException e16) {
                                                                            throw e16.getTargetException();
                                                                        }
                                                                    } catch (IllegalArgumentException e16) {
                                                                        e11 = e16;
                                                                        throw passThrough(e11);
                                                                    }
                                                                }
                                                                Object[] args4 = z.a(keyG);
                                                                Method method2 = z.d(1900063932831466065L,
                                                                        version);
                                                                try {
                                                                    booleanValue = (Boolean) method2.invoke(asset, args4);
                                                                } catch (InvocationTargetException e16) {
                                                                    throw e16.getTargetException();
                                                                }
                                                            }
                                                            try {
                                                                if (version < 0L) {
                                                                    break l30;
                                                                }
                                                                flags1 = flags;
                                                            } catch (IllegalArgumentException e16) {
                                                                e15 = e16;
                                                                break l32;
                                                            }
                                                        }
                                                        l36:
                                                        {
                                                            try {
                                                                if (flags1 == null) {
                                                                    break l30;
                                                                }
                                                                if (!booleanValue) {
                                                                    break l36;
                                                                }
                                                            } catch (IllegalArgumentException e16) {
                                                                e15 = e16;
                                                                break l32;
                                                            }
                                                            try {
                                                                com.intellij.ide.P.C.q provider;
                                                                try {
                                                                    provider = (com.intellij.ide.P.C.q) z.c(1951688269958368649L,
                                                                            version).get(null);
                                                                    if (provider != null) {
                                                                        return provider;
                                                                    }
                                                                } catch (IllegalArgumentException e16) {
                                                                    e13 = e16;
                                                                    break l31;
                                                                }
                                                                Object[] args4 = z.a(15);
                                                                Method method2 = z.d(1951173405799881269L,
                                                                        version);
                                                                try {
                                                                    method2.invoke(null, args4);
                                                                    return provider;
                                                                } catch (InvocationTargetException e16) {
                                                                    throw e16.getTargetException();
                                                                }
                                                            } catch (IllegalArgumentException e16) {
                                                                e14 = e16;
                                                                throw passThrough(e14);
                                                            }
                                                        }
                                                        Object[] args4 = z.a(keyH);
                                                        Method method2 = z.d(1896253246767744869L,
                                                                version);
                                                        try {
                                                            booleanValue = (Boolean) method2.invoke(asset, args4);
                                                            break l30;
                                                        } catch (InvocationTargetException e16) {
                                                            throw e16.getTargetException();
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(e15);
                                                    } catch (IllegalArgumentException e16) {
                                                        e13 = e16;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(e13);
                                                } catch (IllegalArgumentException e15) {
                                                    e14 = e15;
                                                }
                                                throw passThrough(e14);
                                            }
                                            l37:
                                            {
                                                com.intellij.ide.P.C.q provider;
                                                IllegalArgumentException e13;
                                                try {
                                                    if (!booleanValue) {
                                                        break l37;
                                                    }
                                                    provider = (com.intellij.ide.P.C.q) z.c(1951253177952827453L,
                                                            version).get(null);
                                                    if (provider != null) {
                                                        return provider;
                                                    }
                                                } catch (IllegalArgumentException e14) {
                                                    try {
                                                        throw passThrough(e14);
                                                    } catch (IllegalArgumentException e15) {
                                                        e13 = e15;
                                                        throw passThrough(e13);
                                                    }
                                                }
                                                try {
                                                    Object[] args4 = z.a(16);
                                                    Method method2 = z.d(1951173405799881269L,
                                                            version);
                                                    try {
                                                        method2.invoke(null, args4);
                                                        return provider;
                                                    } catch (InvocationTargetException e14) {
                                                        throw e14.getTargetException();
                                                    }
                                                } catch (IllegalArgumentException e14) {
                                                    e13 = e14;
                                                }
                                                throw passThrough(e13);
                                            }
                                            try {
                                                com.intellij.ide.P.C.q provider = (com.intellij.ide.P.C.q) z.c(1951468648662763790L,
                                                        version).get(null);
                                                if (version > 0L && provider == null) {
                                                    Object[] args4 = z.a(17);
                                                    Method method2 = z.d(1951173405799881269L,
                                                            version);
                                                    try {
                                                        method2.invoke(null, args4);
                                                    } catch (InvocationTargetException e13) {
                                                        throw e13.getTargetException();
                                                    }
                                                }
                                                return provider;
                                            } catch (IllegalArgumentException e13) {
                                                throw passThrough(e13);
                                            }
                                        }
                                        try {
                                            throw passThrough(e12);
                                        } catch (IllegalArgumentException e13) {
                                            e10 = e13;
                                        }
                                    }
                                    try {
                                        throw passThrough(e10);
                                    } catch (IllegalArgumentException e12) {
                                        e11 = e12;
                                    }
                                    throw passThrough(e11);
                                }
                                try {
                                    throw passThrough(e9);
                                } catch (IllegalArgumentException e10) {
                                    e7 = e10;
                                }
                            }
                            try {
                                throw passThrough(e7);
                            } catch (IllegalArgumentException e9) {
                                e8 = e9;
                            }
                            throw passThrough(e8);
                        }
                        try {
                            throw passThrough(e6);
                        } catch (IllegalArgumentException e7) {
                            e4 = e7;
                        }
                    }
                    try {
                        throw passThrough(e4);
                    } catch (IllegalArgumentException e6) {
                        e5 = e6;
                    }
                    throw passThrough(e5);
                }
                try {
                    throw passThrough(e3);
                } catch (IllegalArgumentException e4) {
                    e1 = e4;
                }
            }
            try {
                throw passThrough(e1);
            } catch (IllegalArgumentException e3) {
                e2 = e3;
            }
            throw passThrough(e2);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds a display text from the context, falling back to the application version name;
     * texts longer than 25 characters are shortened.
     *
     * @param context context the text is taken from
     */
    @Nls
    @NotNull
    static String describe(
            @NotNull final int high, final int middle, @NotNull final f context, final char low) {
        try {
            long key = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            long keyA = key ^ 0x6227a9bc343L;
            long keyB = key ^ 0x69d2014d5adfL;
            com.intellij.ide.P.q[] flags = LI.L();
            Object value;
            l1:
            {
                l2:
                {
                    IllegalArgumentException e;
                    try {
                        value = context;
                        if (flags == null) {
                            break l1;
                        }
                        if (value != null) {
                            break l2;
                        }
                    } catch (IllegalArgumentException e1) {
                        try {
                            throw passThrough(e1);
                        } catch (IllegalArgumentException e2) {
                            e = e2;
                            throw passThrough(e);
                        }
                    }
                    try {
                        Object[] args = z.a(18);
                        Method method = z.d(-4442647202577792130L, key);
                        try {
                            method.invoke(null, args);
                            break l2;
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw passThrough(e);
                }
                value = context;
            }
            l3:
            {
                l4:
                {
                    IllegalArgumentException e;
                    IllegalArgumentException e1;
                    l5:
                    {
                        IllegalArgumentException e2;
                        l6:
                        {
                            try {
                                Object[] args = flags;
                                if (high >= 0) {
                                    if (args == null) {
                                        break l3;
                                    }
                                    args = z.d();
                                }
                                Method method = z.d(-4364789159409997580L, key);
                                Object value1 = value;
                                Object[] args1 = args;
                                boolean booleanValue;
                                try {
                                    booleanValue = (Boolean) method.invoke(value1, args1);
                                } catch (InvocationTargetException e3) {
                                    throw e3.getTargetException();
                                }
                                if (!booleanValue) {
                                    break l4;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw passThrough(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l6;
                                }
                            }
                            String text;
                            int i2;
                            l7:
                            {
                                try {
                                    try {
                                        text = decodeString(-2021230470 - -(char) -1930, -2021230470 - -(char) -12759, (int) key);
                                        if (middle <= 0) {
                                            return text;
                                        }
                                        i2 = 0;
                                        if (flags == null) {
                                            break l7;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        e2 = e3;
                                        break l6;
                                    }
                                    Object[] args = z.a(keyA, text, new Object[i2]);
                                    Method method = z.d(-4576927114649584962L, key);
                                    try {
                                        text = (String) method.invoke(null, args);
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                    if (text != null) {
                                        return text;
                                    }
                                } catch (IllegalArgumentException e3) {
                                    e = e3;
                                    break l5;
                                }
                                try {
                                    i2 = 19;
                                } catch (IllegalArgumentException e3) {
                                    e1 = e3;
                                    throw passThrough(e1);
                                }
                            }
                            Object[] args = z.a(i2);
                            Method method = z.d(-4442647202577792130L, key);
                            try {
                                method.invoke(null, args);
                                return text;
                            } catch (InvocationTargetException e3) {
                                throw e3.getTargetException();
                            }
                        }
                        try {
                            throw passThrough(e2);
                        } catch (IllegalArgumentException e3) {
                            e = e3;
                        }
                    }
                    try {
                        throw passThrough(e);
                    } catch (IllegalArgumentException e2) {
                        e1 = e2;
                    }
                    throw passThrough(e1);
                }
                Object[] args = z.a(keyB);
                Method method = z.d(-4589689338709571103L, key);
                Object value1;
                try {
                    value1 = method.invoke(context, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args1 = z.a(value1);
                Method method1 = z.d(-4562848851295182728L, key);
                Object value2;
                try {
                    value2 = method1.invoke(null, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args2 = z.a((Function<com.intellij.ide.P.b, String>) session -> {
                    try {
                        long key3 = 117435386206017L;
                        Object[] args4 = z.a(session);
                        Method method4 = z.d(-7703882277364327818L, key3);
                        try {
                            return (String) method4.invoke(context, args4);
                        } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                });
                Method method2 = z.d(-4561464873830889465L, key);
                Object value3;
                try {
                    value3 = method2.invoke(value2, args2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args3 = z.a((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
                        .getVersionName());
                Method method3 = z.d(-4442428142788513184L, key);
                try {
                    value = (Object) method3.invoke(value3, args3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String text = (String) value;
            String text1;
            int i2;
            l8:
            {
                l9:
                {
                    int emptyOrSpaces;
                    l10:
                    {
                        l11:
                        {
                            IllegalArgumentException e;
                            IllegalArgumentException e1;
                            l12:
                            {
                                IllegalArgumentException e2;
                                l13:
                                {
                                    try {
                                        emptyOrSpaces = StringUtil.isEmptyOrSpaces(text) ? 1 : 0;
                                        if (flags == null) {
                                            break l10;
                                        }
                                        if (emptyOrSpaces == 0) {
                                            break l11;
                                        }
                                    } catch (IllegalArgumentException e3) {
                                        try {
                                            throw passThrough(e3);
                                        } catch (IllegalArgumentException e4) {
                                            e2 = e4;
                                            break l13;
                                        }
                                    }
                                    String text2;
                                    int i3;
                                    l14:
                                    {
                                        try {
                                            try {
                                                text2 = decodeString(-2021230470 - -(char) -1929, -2021230470 - -(char) -1594, (int) key);
                                                if (middle < 0) {
                                                    return text2;
                                                }
                                                i3 = 0;
                                                if (flags == null) {
                                                    break l14;
                                                }
                                            } catch (IllegalArgumentException e3) {
                                                e2 = e3;
                                                break l13;
                                            }
                                            Object[] args = z.a(keyA, text2, new Object[i3]);
                                            Method method = z.d(-4576927114649584962L, key);
                                            try {
                                                text2 = (String) method.invoke(null, args);
                                            } catch (InvocationTargetException e3) {
                                                throw e3.getTargetException();
                                            }
                                            if (text2 != null) {
                                                return text2;
                                            }
                                        } catch (IllegalArgumentException e3) {
                                            e = e3;
                                            break l12;
                                        }
                                        try {
                                            i3 = 20;
                                        } catch (IllegalArgumentException e3) {
                                            e1 = e3;
                                            throw passThrough(e1);
                                        }
                                    }
                                    Object[] args = z.a(i3);
                                    Method method = z.d(-4442647202577792130L, key);
                                    try {
                                        method.invoke(null, args);
                                        return text2;
                                    } catch (InvocationTargetException e3) {
                                        throw e3.getTargetException();
                                    }
                                }
                                try {
                                    throw passThrough(e2);
                                } catch (IllegalArgumentException e3) {
                                    e = e3;
                                }
                            }
                            try {
                                throw passThrough(e);
                            } catch (IllegalArgumentException e2) {
                                e1 = e2;
                            }
                            throw passThrough(e1);
                        }
                        try {
                            text1 = text;
                            if (low < '\0' || flags == null) {
                                break l9;
                            }
                            emptyOrSpaces = text1.length();
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                    }
                    int i3 = 25;
                    IllegalArgumentException e;
                    if (high > 0) {
                        if (emptyOrSpaces > i3) {
                            text = text.substring(0, 24) + decodeString(-2021230470 - -(char) -1928, 2021230470 - (char) -30447, (int) key);
                        }
                        try {
                            emptyOrSpaces = -2021230470 - -(char) -1927;
                            i3 = 2021230470 - (char) -14755;
                        } catch (IllegalArgumentException e1) {
                            e = e1;
                            throw passThrough(e);
                        }
                    }
                    try {
                        text1 = decodeString(emptyOrSpaces, i3, (int) key);
                        if (low >= '\0') {
                            i2 = 1;
                            if (flags != null) {
                                Object[] args = new Object[i2];
                                args[0] = text;
                                Object[] args1 = z.a(keyA, text1, args);
                                Method method = z.d(-4576927114649584962L, key);
                                try {
                                    text1 = (String) method.invoke(null, args1);
                                    break l9;
                                } catch (InvocationTargetException e1) {
                                    throw e1.getTargetException();
                                }
                            }
                            break l8;
                        }
                        return text1;
                    } catch (IllegalArgumentException e1) {
                        e = e1;
                    }
                    throw passThrough(e);
                }
                try {
                    if (text1 != null) {
                        return text1;
                    }
                    i2 = 21;
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            }
            Object[] args = z.a(i2);
            Method method = z.d(-4442647202577792130L, key);
            try {
                method.invoke(null, args);
                return text1;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the disabled plugins that have a product code or carry a specific plugin id.
     */
    @NotNull
    public static @Unmodifiable List getDisabledProductPlugins(final long version) {
        try {
            try {
                List plugins = ContainerUtil.filter(PluginManager.getPlugins(),
                        plugin -> matchesPlugin((IdeaPluginDescriptor) plugin));
                if (version >= 0L && plugins == null) {
                    Object[] args = z.a(22);
                    Method method = z.d(-5589607752854031541L, version);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return plugins;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static boolean matchesPlugin(final IdeaPluginDescriptor descriptor) {
        try {
            long key = 96565782503127L;
            com.intellij.ide.P.q[] flags = LI.L();
            IdeaPluginDescriptor descriptor1;
            boolean result;
            l1:
            {
                IllegalArgumentException e;
                try {
                    descriptor1 = descriptor;
                    if (flags == null) {
                        break l1;
                    }
                    if (descriptor1.isEnabled()) {
                        result = false;
                        return result;
                    }
                } catch (IllegalArgumentException e1) {
                    try {
                        throw passThrough(e1);
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    descriptor1 = descriptor;
                    break l1;
                } catch (IllegalArgumentException e1) {
                    e = e1;
                }
                throw passThrough(e);
            }
            IllegalArgumentException e;
            try {
                if (descriptor1.getProductCode() != null) {
                    return true;
                }
                result = ((PluginId) z.c(-2526467148833289707L, key).get(null))
                        .equals(descriptor.getPluginId());
                if (flags == null) {
                    return result;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw passThrough(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                if (result) {
                    return true;
                }
                result = false;
                return result;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static void throwFormattedError(final int errorType) {
        long key = 35658038763004L;
        com.intellij.ide.P.q[] flags = LI.L();
        String format;
        l1:
        {
            try {
                switch (errorType) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        break;
                    default:
                        format = decodeString(-1220261700 - -9060, -1220261700 - -2505, (int) key);
                        break l1;
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            format = decodeString(-1220261700 - -9061, 1220261700 + 4646, (int) key);
        }
        int i;
        l3:
        {
            IllegalArgumentException e;
            try {
                i = errorType;
                if (flags == null) {
                    break l3;
                }
                switch (i) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        i = 2;
                        break l3;
                    default:
                        break;
                }
            } catch (IllegalArgumentException e1) {
                try {
                    throw passThrough(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                i = 3;
                break l3;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        Object[] args;
        l5:
        {
            IllegalArgumentException e;
            l6:
            {
                IllegalArgumentException e1;
                l7:
                {
                    l8:
                    {
                        IllegalArgumentException e2;
                        l9:
                        {
                            try {
                                args = new Object[i];
                                if (flags == null) {
                                    break l5;
                                }
                                switch (errorType) {
                                    case 2:
                                    case 4:
                                    case 6:
                                    case 7:
                                    case 18:
                                        break l8;
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                    case 19:
                                    case 20:
                                    case 21:
                                    case 22:
                                        break l6;
                                    default:
                                        break;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw passThrough(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l9;
                                }
                            }
                            try {
                                try {
                                    args[0] = decodeString(-1220261700 - -9066, -1220261700 - -13372, (int) key);
                                    if (flags == null) {
                                        break l8;
                                    }
                                    break l5;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l7;
                            }
                        }
                        try {
                            throw passThrough(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l7;
                        }
                    }
                    try {
                        try {
                            args[0] = decodeString(-1220261700 - -9067, 1220261700 - 7264, (int) key);
                            if (flags == null) {
                                break l6;
                            }
                            break l5;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    throw passThrough(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                args[0] = decodeString(-1220261700 - -9064, -1220261700 - -6518, (int) key);
                break l5;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        l11:
        {
            IllegalArgumentException e;
            l12:
            {
                IllegalArgumentException e1;
                l13:
                {
                    l14:
                    {
                        IllegalArgumentException e2;
                        l15:
                        {
                            try {
                                switch (errorType) {
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                    case 17:
                                        break;
                                    case 19:
                                    case 20:
                                    case 21:
                                        break l14;
                                    case 22:
                                        break l12;
                                    default:
                                        args[1] = decodeString(-1220261700 - -9065, -1220261700 - -5268, (int) key);
                                        if (flags == null) {
                                            break;
                                        }
                                        break l11;
                                }
                            } catch (IllegalArgumentException e3) {
                                try {
                                    throw passThrough(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l15;
                                }
                            }
                            try {
                                try {
                                    args[1] = decodeString(-1220261700 - -9086, -1220261700 - -1251, (int) key);
                                    if (flags == null) {
                                        break l14;
                                    }
                                    break l11;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l13;
                            }
                        }
                        try {
                            throw passThrough(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l13;
                        }
                    }
                    try {
                        try {
                            args[1] = decodeString(-1220261700 - -9087, -1220261700 - 10772, (int) key);
                            if (flags == null) {
                                break l12;
                            }
                            break l11;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    throw passThrough(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                args[1] = decodeString(-1220261700 - -9084, -1220261700 - 14467, (int) key);
                break l11;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        l17:
        {
            IllegalArgumentException e;
            l18:
            {
                IllegalArgumentException e1;
                l19:
                {
                    l20:
                    {
                        IllegalArgumentException e2;
                        l21:
                        {
                            l22:
                            {
                                IllegalArgumentException e3;
                                l23:
                                {
                                    l24:
                                    {
                                        IllegalArgumentException e4;
                                        l25:
                                        {
                                            l26:
                                            {
                                                IllegalArgumentException e5;
                                                l27:
                                                {
                                                    try {
                                                        switch (errorType) {
                                                            case 1:
                                                            case 2:
                                                                break;
                                                            case 3:
                                                            case 4:
                                                                break l26;
                                                            case 5:
                                                            case 6:
                                                                break l24;
                                                            case 7:
                                                                break l22;
                                                            case 8:
                                                            case 9:
                                                            case 10:
                                                            case 11:
                                                            case 12:
                                                            case 13:
                                                            case 14:
                                                            case 15:
                                                            case 16:
                                                            case 17:
                                                            case 19:
                                                            case 20:
                                                            case 21:
                                                            case 22:
                                                                break l20;
                                                            case 18:
                                                                break l18;
                                                            default:
                                                                args[2] = decodeString(-1220261700 - -9085, -1220261700 - 17503, (int) key);
                                                                if (flags == null) {
                                                                    break;
                                                                }
                                                                break l17;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        try {
                                                            throw passThrough(e6);
                                                        } catch (IllegalArgumentException e7) {
                                                            e5 = e7;
                                                            break l27;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            args[2] = decodeString(-1220261700 - -9090, 1220261700 + 8627, (int) key);
                                                            if (flags == null) {
                                                                break l26;
                                                            }
                                                            break l17;
                                                        } catch (IllegalArgumentException e6) {
                                                            e5 = e6;
                                                        }
                                                    } catch (IllegalArgumentException e6) {
                                                        e4 = e6;
                                                        break l25;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(e5);
                                                } catch (IllegalArgumentException e6) {
                                                    e4 = e6;
                                                    break l25;
                                                }
                                            }
                                            try {
                                                try {
                                                    args[2] = decodeString(-1220261700 - -9091, -1220261700 - -8557, (int) key);
                                                    if (flags == null) {
                                                        break l24;
                                                    }
                                                    break l17;
                                                } catch (IllegalArgumentException e5) {
                                                    e4 = e5;
                                                }
                                            } catch (IllegalArgumentException e5) {
                                                e3 = e5;
                                                break l23;
                                            }
                                        }
                                        try {
                                            throw passThrough(e4);
                                        } catch (IllegalArgumentException e5) {
                                            e3 = e5;
                                            break l23;
                                        }
                                    }
                                    try {
                                        try {
                                            args[2] = decodeString(-1220261700 - -9088, -1220261700 - 5661, (int) key);
                                            if (flags == null) {
                                                break l22;
                                            }
                                            break l17;
                                        } catch (IllegalArgumentException e4) {
                                            e3 = e4;
                                        }
                                    } catch (IllegalArgumentException e4) {
                                        e2 = e4;
                                        break l21;
                                    }
                                }
                                try {
                                    throw passThrough(e3);
                                } catch (IllegalArgumentException e4) {
                                    e2 = e4;
                                    break l21;
                                }
                            }
                            try {
                                try {
                                    args[2] = decodeString(-1220261700 - -9089, 1220261700 + 15398, (int) key);
                                    if (flags == null) {
                                        break l20;
                                    }
                                    break l17;
                                } catch (IllegalArgumentException e3) {
                                    e2 = e3;
                                }
                            } catch (IllegalArgumentException e3) {
                                e1 = e3;
                                break l19;
                            }
                        }
                        try {
                            throw passThrough(e2);
                        } catch (IllegalArgumentException e3) {
                            e1 = e3;
                            break l19;
                        }
                    }
                    try {
                        try {
                            if (flags == null) {
                                break l18;
                            }
                            break l17;
                        } catch (IllegalArgumentException e2) {
                            e1 = e2;
                        }
                    } catch (IllegalArgumentException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    throw passThrough(e1);
                } catch (IllegalArgumentException e2) {
                    e = e2;
                    throw passThrough(e);
                }
            }
            try {
                args[2] = decodeString(-1220261700 - -9078, -1220261700 - -11258, (int) key);
                break l17;
            } catch (IllegalArgumentException e1) {
                e = e1;
            }
            throw passThrough(e);
        }
        RuntimeException e;
        l29:
        {
            String message;
            try {
                message = String.format(format, args);
                switch (errorType) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                        break;
                    default:
                        e = new IllegalArgumentException(message);
                        break l29;
                }
            } catch (IllegalArgumentException e1) {
                throw passThrough(e1);
            }
            e = new IllegalStateException(message);
        }
        throw e;
    }

    private static IllegalArgumentException passThrough(final IllegalArgumentException e) {
        return e;
    }

    // Decodes the table entry picked by the arguments once and caches the result.
    private static String decodeString(int i, int i1, int i2) {
        int index = (i ^ i2 ^ 0xffffb1d6) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int i4;
            switch (chars[0] & 0xff) {
                case 0:
                    i4 = 72;
                    break;
                case 1:
                    i4 = 223;
                    break;
                case 2:
                    i4 = 212;
                    break;
                case 3:
                    i4 = 166;
                    break;
                case 4:
                    i4 = 217;
                    break;
                case 5:
                    i4 = 48;
                    break;
                case 6:
                    i4 = 111;
                    break;
                case 7:
                    i4 = 28;
                    break;
                case 8:
                    i4 = 207;
                    break;
                case 9:
                    i4 = 179;
                    break;
                case 10:
                    i4 = 183;
                    break;
                case 11:
                    i4 = 152;
                    break;
                case 12:
                    i4 = 87;
                    break;
                case 13:
                    i4 = 104;
                    break;
                case 14:
                    i4 = 227;
                    break;
                case 15:
                    i4 = 144;
                    break;
                case 16:
                    i4 = 46;
                    break;
                case 17:
                    i4 = 229;
                    break;
                case 18:
                    i4 = 216;
                    break;
                case 19:
                    i4 = 116;
                    break;
                case 20:
                    i4 = 89;
                    break;
                case 21:
                    i4 = 105;
                    break;
                case 22:
                    i4 = 102;
                    break;
                case 23:
                    i4 = 218;
                    break;
                case 24:
                    i4 = 106;
                    break;
                case 25:
                    i4 = 190;
                    break;
                case 26:
                    i4 = 143;
                    break;
                case 27:
                    i4 = 19;
                    break;
                case 28:
                    i4 = 26;
                    break;
                case 29:
                    i4 = 140;
                    break;
                case 30:
                    i4 = 242;
                    break;
                case 31:
                    i4 = 175;
                    break;
                case 32:
                    i4 = 187;
                    break;
                case 33:
                    i4 = 164;
                    break;
                case 34:
                    i4 = 107;
                    break;
                case 35:
                    i4 = 205;
                    break;
                case 36:
                    i4 = 246;
                    break;
                case 37:
                    i4 = 82;
                    break;
                case 38:
                    i4 = 85;
                    break;
                case 39:
                    i4 = 234;
                    break;
                case 40:
                    i4 = 221;
                    break;
                case 41:
                    i4 = 77;
                    break;
                case 42:
                    i4 = 32;
                    break;
                case 43:
                    i4 = 70;
                    break;
                case 44:
                    i4 = 153;
                    break;
                case 45:
                    i4 = 59;
                    break;
                case 46:
                    i4 = 199;
                    break;
                case 47:
                    i4 = 3;
                    break;
                case 48:
                    i4 = 123;
                    break;
                case 49:
                    i4 = 95;
                    break;
                case 50:
                    i4 = 192;
                    break;
                case 51:
                    i4 = 225;
                    break;
                case 52:
                    i4 = 88;
                    break;
                case 53:
                    i4 = 45;
                    break;
                case 54:
                    i4 = 245;
                    break;
                case 55:
                    i4 = 81;
                    break;
                case 56:
                    i4 = 146;
                    break;
                case 57:
                    i4 = 232;
                    break;
                case 58:
                    i4 = 114;
                    break;
                case 59:
                    i4 = 133;
                    break;
                case 60:
                    i4 = 249;
                    break;
                case 61:
                    i4 = 41;
                    break;
                case 62:
                    i4 = 151;
                    break;
                case 63:
                    i4 = 12;
                    break;
                case 64:
                    i4 = 233;
                    break;
                case 65:
                    i4 = 37;
                    break;
                case 66:
                    i4 = 196;
                    break;
                case 67:
                    i4 = 1;
                    break;
                case 68:
                    i4 = 204;
                    break;
                case 69:
                    i4 = 117;
                    break;
                case 70:
                    i4 = 118;
                    break;
                case 71:
                    i4 = 14;
                    break;
                case 72:
                    i4 = 149;
                    break;
                case 73:
                    i4 = 160;
                    break;
                case 74:
                    i4 = 108;
                    break;
                case 75:
                    i4 = 62;
                    break;
                case 76:
                    i4 = 101;
                    break;
                case 77:
                    i4 = 220;
                    break;
                case 78:
                    i4 = 22;
                    break;
                case 79:
                    i4 = 230;
                    break;
                case 80:
                    i4 = 54;
                    break;
                case 81:
                    i4 = 56;
                    break;
                case 82:
                    i4 = 129;
                    break;
                case 83:
                    i4 = 98;
                    break;
                case 84:
                    i4 = 174;
                    break;
                case 85:
                    i4 = 124;
                    break;
                case 86:
                    i4 = 180;
                    break;
                case 87:
                    i4 = 10;
                    break;
                case 88:
                    i4 = 24;
                    break;
                case 89:
                    i4 = 60;
                    break;
                case 90:
                    i4 = 63;
                    break;
                case 91:
                    i4 = 39;
                    break;
                case 92:
                    i4 = 67;
                    break;
                case 93:
                    i4 = 9;
                    break;
                case 94:
                    i4 = 33;
                    break;
                case 95:
                    i4 = 68;
                    break;
                case 96:
                    i4 = 173;
                    break;
                case 97:
                    i4 = 198;
                    break;
                case 98:
                    i4 = 224;
                    break;
                case 99:
                    i4 = 134;
                    break;
                case 100:
                    i4 = 125;
                    break;
                case 101:
                    i4 = 5;
                    break;
                case 102:
                    i4 = 251;
                    break;
                case 103:
                    i4 = 178;
                    break;
                case 104:
                    i4 = 163;
                    break;
                case 105:
                    i4 = 84;
                    break;
                case 106:
                    i4 = 138;
                    break;
                case 107:
                    i4 = 25;
                    break;
                case 108:
                    i4 = 90;
                    break;
                case 109:
                    i4 = 131;
                    break;
                case 110:
                    i4 = 4;
                    break;
                case 111:
                    i4 = 161;
                    break;
                case 112:
                    i4 = 222;
                    break;
                case 113:
                    i4 = 132;
                    break;
                case 114:
                    i4 = 158;
                    break;
                case 115:
                    i4 = 112;
                    break;
                case 116:
                    i4 = 219;
                    break;
                case 117:
                    i4 = 16;
                    break;
                case 118:
                    i4 = 52;
                    break;
                case 119:
                    i4 = 66;
                    break;
                case 120:
                    i4 = 49;
                    break;
                case 121:
                    i4 = 211;
                    break;
                case 122:
                    i4 = 184;
                    break;
                case 123:
                    i4 = 171;
                    break;
                case 124:
                    i4 = 99;
                    break;
                case 125:
                    i4 = 186;
                    break;
                case 126:
                    i4 = 137;
                    break;
                case 127:
                    i4 = 47;
                    break;
                case 128:
                    i4 = 94;
                    break;
                case 129:
                    i4 = 214;
                    break;
                case 130:
                    i4 = 126;
                    break;
                case 131:
                    i4 = 34;
                    break;
                case 132:
                    i4 = 69;
                    break;
                case 133:
                    i4 = 53;
                    break;
                case 134:
                    i4 = 79;
                    break;
                case 135:
                    i4 = 139;
                    break;
                case 136:
                    i4 = 235;
                    break;
                case 137:
                    i4 = 209;
                    break;
                case 138:
                    i4 = 172;
                    break;
                case 139:
                    i4 = 113;
                    break;
                case 140:
                    i4 = 244;
                    break;
                case 141:
                    i4 = 141;
                    break;
                case 142:
                    i4 = 147;
                    break;
                case 143:
                    i4 = 203;
                    break;
                case 144:
                    i4 = 27;
                    break;
                case 145:
                    i4 = 191;
                    break;
                case 146:
                    i4 = 11;
                    break;
                case 147:
                    i4 = 148;
                    break;
                case 148:
                    i4 = 97;
                    break;
                case 149:
                    i4 = 195;
                    break;
                case 150:
                    i4 = 155;
                    break;
                case 151:
                    i4 = 7;
                    break;
                case 152:
                    i4 = 159;
                    break;
                case 153:
                    i4 = 120;
                    break;
                case 154:
                    i4 = 206;
                    break;
                case 155:
                    i4 = 86;
                    break;
                case 156:
                    i4 = 36;
                    break;
                case 157:
                    i4 = 156;
                    break;
                case 158:
                    i4 = 61;
                    break;
                case 159:
                    i4 = 80;
                    break;
                case 160:
                    i4 = 31;
                    break;
                case 161:
                    i4 = 83;
                    break;
                case 162:
                    i4 = 168;
                    break;
                case 163:
                    i4 = 247;
                    break;
                case 164:
                    i4 = 55;
                    break;
                case 165:
                    i4 = 43;
                    break;
                case 166:
                    i4 = 73;
                    break;
                case 167:
                    i4 = 157;
                    break;
                case 168:
                    i4 = 76;
                    break;
                case 169:
                    i4 = 92;
                    break;
                case 170:
                    i4 = 226;
                    break;
                case 171:
                    i4 = 177;
                    break;
                case 172:
                    i4 = 93;
                    break;
                case 173:
                    i4 = 100;
                    break;
                case 174:
                    i4 = 162;
                    break;
                case 175:
                    i4 = 122;
                    break;
                case 176:
                    i4 = 197;
                    break;
                case 177:
                    i4 = 170;
                    break;
                case 178:
                    i4 = 250;
                    break;
                case 179:
                    i4 = 50;
                    break;
                case 180:
                    i4 = 109;
                    break;
                case 181:
                    i4 = 64;
                    break;
                case 182:
                    i4 = 91;
                    break;
                case 183:
                    i4 = 243;
                    break;
                case 184:
                    i4 = 237;
                    break;
                case 185:
                    i4 = 38;
                    break;
                case 186:
                    i4 = 65;
                    break;
                case 187:
                    i4 = 135;
                    break;
                case 188:
                    i4 = 213;
                    break;
                case 189:
                    i4 = 145;
                    break;
                case 190:
                    i4 = 202;
                    break;
                case 191:
                    i4 = 248;
                    break;
                case 192:
                    i4 = 181;
                    break;
                case 193:
                    i4 = 2;
                    break;
                case 194:
                    i4 = 96;
                    break;
                case 195:
                    i4 = 236;
                    break;
                case 196:
                    i4 = 42;
                    break;
                case 197:
                    i4 = 44;
                    break;
                case 198:
                    i4 = 30;
                    break;
                case 199:
                    i4 = 185;
                    break;
                case 200:
                    i4 = 189;
                    break;
                case 201:
                    i4 = 23;
                    break;
                case 202:
                    i4 = 13;
                    break;
                case 203:
                    i4 = 127;
                    break;
                case 204:
                    i4 = 57;
                    break;
                case 205:
                    i4 = 255;
                    break;
                case 206:
                    i4 = 17;
                    break;
                case 207:
                    i4 = 231;
                    break;
                case 208:
                    i4 = 119;
                    break;
                case 209:
                    i4 = 215;
                    break;
                case 210:
                    i4 = 110;
                    break;
                case 211:
                    i4 = 6;
                    break;
                case 212:
                    i4 = 208;
                    break;
                case 213:
                    i4 = 167;
                    break;
                case 214:
                    i4 = 169;
                    break;
                case 215:
                    i4 = 201;
                    break;
                case 216:
                    i4 = 8;
                    break;
                case 217:
                    i4 = 130;
                    break;
                case 218:
                    i4 = 252;
                    break;
                case 219:
                    i4 = 103;
                    break;
                case 220:
                    i4 = 29;
                    break;
                case 221:
                    i4 = 238;
                    break;
                case 222:
                    i4 = 21;
                    break;
                case 223:
                    i4 = 253;
                    break;
                case 224:
                    i4 = 15;
                    break;
                case 225:
                    i4 = 115;
                    break;
                case 226:
                    i4 = 200;
                    break;
                case 227:
                    i4 = 51;
                    break;
                case 228:
                    i4 = 239;
                    break;
                case 229:
                    i4 = 210;
                    break;
                case 230:
                    i4 = 40;
                    break;
                case 231:
                    i4 = 240;
                    break;
                case 232:
                    i4 = 58;
                    break;
                case 233:
                    i4 = 128;
                    break;
                case 234:
                    i4 = 228;
                    break;
                case 235:
                    i4 = 193;
                    break;
                case 236:
                    i4 = 194;
                    break;
                case 237:
                    i4 = 142;
                    break;
                case 238:
                    i4 = 18;
                    break;
                case 239:
                    i4 = 75;
                    break;
                case 240:
                    i4 = 176;
                    break;
                case 241:
                    i4 = 35;
                    break;
                case 242:
                    i4 = 188;
                    break;
                case 243:
                    i4 = 150;
                    break;
                case 244:
                    i4 = 241;
                    break;
                case 245:
                    i4 = 136;
                    break;
                case 246:
                    i4 = 121;
                    break;
                case 247:
                    i4 = 182;
                    break;
                case 248:
                    i4 = 71;
                    break;
                case 249:
                    i4 = 254;
                    break;
                case 250:
                    i4 = 0;
                    break;
                case 251:
                    i4 = 154;
                    break;
                case 252:
                    i4 = 165;
                    break;
                case 253:
                    i4 = 78;
                    break;
                case 254:
                    i4 = 74;
                    break;
                default:
                    i4 = 20;
                    break;
            }
            int key = i4;
            int i6;
            int evenKey = ((i6 = i1 ^ i2) & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((i6 & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int n = 0; n < chars.length; n++) {
                int parity = n % 2;
                int index2 = n;
                char c = chars[index2];
                if (parity == 0) {
                    chars[index2] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
                } else {
                    chars[index2] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable exception) throws T {
        throw (T) exception;
    }


}

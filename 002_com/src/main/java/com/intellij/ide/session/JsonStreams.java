/*
 * Walks the Jackson token stream of a byte array and reports objects, arrays and scalar fields to
 * a JsonVisitor, resolving each next step through ReflectionBridge.findMethod from a constant and
 * the caller's long key. parseJson moves to the first token and makes a call whose arguments match
 * readObject. readObject then feeds readObjectFields, which sends each value to a call matching
 * readNamedValue; that one reports scalars itself and recurses into readObject or readArray for
 * containers. A visitor hook that returns false throws SkipSignal, which parseJson swallows to
 * stop quietly. Every derived key is the incoming key XORed with a fixed constant, so callers must
 * pass the key the resolved targets expect.
 */
package com.intellij.ide.session;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Streams JSON documents into a {@link JsonVisitor}. Calls between the members are made
 * reflectively, resolved from the long keys passed along.
 */
@ApiStatus.Internal
public final class JsonStreams {
    /**
     * Strings built once by the static initializer below; decodeString reads them by index 0 or 1
     * and never writes to them.
     */
    private static final String[] stringTable;
    /**
     * Lazily filled twin of stringTable: a slot stays null until decodeString first produces that
     * entry's result, then holds the interned string for reuse.
     */
    private static final String[] stringCache;

    static {
        // decodes the packed string table chunk by chunk; each later chunk is preceded by its length
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        // The loop below stops as soon as the running offset reaches or passes this length, so it
        // bounds how many chunks are turned into entries.
        int packedLength = "".length();
        // The first chunk has this fixed length of 17 chars; each later chunk length is read from
        // the packed text itself.
        char chunkLength = '\u0011';
        // Starts at -1 so the pre-increment puts the first chunk at 0, and for later chunks the
        // same increment steps past the length char read at the loop's end.
        int offset = -1;
        while (true) {
            offset++;
            char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                // The mask depends only on the position modulo 7, so chars 0, 7, 14 and so on are
                // combined with the same value.
                int mask = switch (pos % 7) {
                    case 0 -> 100;
                    case 1 -> 5;
                    case 2 -> 17;
                    case 3 -> 77;
                    case 4 -> 48;
                    case 5 -> 21;
                    default -> 75;
                };
                // Each char is XORed with 61 combined with the position mask; XOR leaves the
                // char's range unchanged, so the chunk keeps its length.
                chunk[pos] = (char) (chunk[pos] ^ (61 ^ mask));
                pos++;
            } while (pos < chunk.length);
            // Interning makes equal entries share one instance; the target array has two slots, so
            // more than two chunks would overflow it.
            decoded[count++] = new String(chunk).intern();
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            // The char right after a chunk gives the next chunk's length; the offset++ at the
            // loop's top then skips it.
            chunkLength = packed.charAt(offset);
        }
        stringTable = decoded;
        // The cache gets the same size as the table so both can share an index.
        stringCache = new String[2];
    }

    /**
     * Splits the key XORed with a constant into 32 high bits, a middle 16 and a low 16, and passes
     * them with the data and selector in an order that matches readSelectedValue's parameters; the
     * final null fills its value argument.
     */
    public static Object readValue(byte[] data, Selector selector, long key) throws Throwable {
        // The lookup key, not the incoming key, is what gets split; the incoming key only picks
        // the method.
        long lookupKey = key ^ 0x29a945b3e98L;
        Object[] args = ReflectionBridge.pack((int) (lookupKey >>> 32), (int) (lookupKey << 32 >>> 48), data,
                (char) (lookupKey << 48 >>> 48), selector, null);
        Method method = ReflectionBridge.findMethod(1098100816058288895L, key);
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the target's own exception, so callers see the real IOException
            // or SkipSignal, not a reflection wrapper.
            throw e.getTargetException();
        }
    }

    /**
     * Puts the split key back together, then runs a parse into a SelectorReader and returns one
     * String field read reflectively from that reader.
     */
    public static Object readSelectedValue(int keyHigh, int keyMiddle, byte[] data, char keyLow, Selector selector,
                                           String value) throws Throwable {
        // Rebuilds the 64-bit key: the sign-extended high int goes to bits 32 to 63, the middle
        // value's low 16 bits to bits 16 to 31 and the char to bits 0 to 15. For example, high
        // 0x123, middle 0x4567 and low 0x89AB give 0x123456789AB.
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // The three arguments match parseJson's byte array, visitor and long key; each gets its
        // own key derived by XOR.
        Object[] args = ReflectionBridge.pack(data, new SelectorReader(value, selector, key ^ 0x55838c56be6bL),
                key ^ 0x7526eae3c665L);
        Method method = ReflectionBridge.findMethod(3940989648625944174L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // parseJson returns the visitor it was given, so this cast recovers the SelectorReader
        // built above.
        SelectorReader reader = (SelectorReader) result;
        return (String) ReflectionBridge.findField(3941200393068813060L, key).get(reader);
    }

    /**
     * Like readSelectedValue, but builds a SelectorsReader over several selectors, parses into it,
     * then calls a result method on the reader and returns that method's value as it is.
     */
    public static Object readValues(int keyHigh, byte[] data, Selector selector, int keyMiddle, char keyLow,
                                    Selector... selectors) throws Throwable {
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // The reader's key is split in the same high/middle/low form that readSelectedValue puts
        // back together, so the reader can rebuild it the same way.
        long readerKey = key ^ 0x49480974f5a5L;
        int readerKeyHigh = (int) (readerKey >>> 32);
        int readerKeyMiddle = (int) (readerKey << 32 >>> 48);
        // Held as an int and cast to char when passed, which keeps exactly the low 16 bits.
        int readerKeyLow = (int) (readerKey << 48 >>> 48);
        long parseKey = key ^ 0x427531c2579bL;
        long resultKey = key ^ 0x101eb144e654L;
        Object[] args = ReflectionBridge.pack(data,
                new SelectorsReader(selectors, selector, readerKeyHigh, readerKeyMiddle, (char) readerKeyLow), parseKey);
        Method method = ReflectionBridge.findMethod(-6390886703217322096L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        SelectorsReader reader = (SelectorsReader) result;
        // The result call takes only its derived key, packed as a single argument.
        Object[] resultArgs = ReflectionBridge.pack(resultKey);
        Method resultMethod = ReflectionBridge.findMethod(-6390737902748624424L, key);
        try {
            // Called on the reader instance that came back from the parse, not statically.
            return resultMethod.invoke(reader, resultArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Opens a Jackson parser over the bytes, moves to the first token and hands the parser on to a
     * call whose arguments match readObject, with a null name for the root. It returns the same
     * visitor it was given.
     */
    public static JsonVisitor parseJson(byte[] data, JsonVisitor visitor, long key) throws Throwable {
        long readKey = key ^ 0x4da8e4acace6L;
        // When this table is null, no tokens are read: the parser is closed and the visitor is
        // returned untouched.
        String[] table = EncodingTable.table();
        try {
            JsonParser jp = new JsonFactory().createParser(data);
            if (table != null) {
                try {
                    // For empty input nextToken returns null, so no visitor hook runs and the
                    // visitor comes back unchanged.
                    if (jp.nextToken() != null) {
                        Object[] args = ReflectionBridge.pack(null, readKey, jp, visitor);
                        Method method = ReflectionBridge.findMethod(-1093502077094618203L, key);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    // The parser is closed on failure only for a positive key, and any error from
                    // closing is kept as a suppressed exception on the first error, so the parse
                    // error is what gets reported.
                    if (key > 0L) {
                        try {
                            jp.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    // A SkipSignal also passes through here, closing the parser when the key is
                    // positive, and is then swallowed by the outer catch.
                    throw e;
                }
            }
            // Reached only when no exception was thrown; the failure path closes the parser above.
            jp.close();
        } catch (SkipSignal ignored) {
            // the visitor asked to stop reading
        }
        return visitor;
    }

    /**
     * Expects the current token to be START_OBJECT. It calls the visitor's start hook, reads the
     * fields or skips them, then checks the closing token and calls the end hook. On return the
     * parser sits on the token after the object.
     */
    private static void readObject(String name, long key, JsonParser p, JsonVisitor visitor) throws IOException {
        try {
            long startKey = key ^ 0x26f95f9c75a0L;
            int startKeyHigh = (int) (startKey >>> 32);
            int startKeyMiddle = (int) (startKey << 32 >>> 48);
            int startKeyLow = (int) (startKey << 48 >>> 48);
            long fieldsKey = key ^ 0x519847e3ec35L;
            long endKey = key ^ 0x3ffa37a7afd8L;
            long unexpectedKey = key ^ 0x4d85d60368deL;
            String[] table = EncodingTable.table();
            JsonToken t = p.currentToken();
            // Anything other than an object start goes to a call that matches
            // throwUnexpectedToken, and the method then returns without touching the visitor.
            if (table == null || t != JsonToken.START_OBJECT) {
                Object[] args = ReflectionBridge.pack(unexpectedKey, t);
                Method method = ReflectionBridge.findMethod(6644120382289083013L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            // The start hook gets its key split into high int, middle int and low char, with the
            // object's name between them; the name is null for the root and for array items.
            Object[] startArgs = ReflectionBridge.pack(startKeyHigh, name, startKeyMiddle, (char) startKeyLow);
            Method startMethod = ReflectionBridge.findMethod(6644017522914859315L, key);
            boolean started;
            try {
                started = (Boolean) startMethod.invoke(visitor, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // If the visitor declines the object, skipChildren moves the parser to the matching
            // END_OBJECT, so the end check below still runs and the end hook is still called.
            if (started) {
                // Moves from START_OBJECT to the first FIELD_NAME, or straight to END_OBJECT for
                // {}, which is where the field loop expects to begin.
                p.nextToken();
                Object[] fieldsArgs = ReflectionBridge.pack(p, fieldsKey, visitor);
                Method fieldsMethod = ReflectionBridge.findMethod(6644002574679900004L, key);
                try {
                    fieldsMethod.invoke(null, fieldsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                p.skipChildren();
            }
            // Read again because the field loop or skipChildren has moved the parser.
            t = p.currentToken();
            if (key >= 0L) {
                if (t == JsonToken.END_OBJECT) {
                    Object[] endArgs = ReflectionBridge.pack(name, endKey);
                    Method endMethod = ReflectionBridge.findMethod(6644188730209438976L, key);
                    boolean ended;
                    try {
                        ended = (Boolean) endMethod.invoke(visitor, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A false result from the end hook stops the whole parse through SkipSignal
                    // rather than only this object.
                    if (!ended) {
                        throw new SkipSignal();
                    }
                    // Steps past END_OBJECT so the caller's loop sees the next field or closing
                    // token.
                    p.nextToken();
                    return;
                }
                Object[] args = ReflectionBridge.pack(unexpectedKey, t);
                Method method = ReflectionBridge.findMethod(6644120382289083013L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Loops over the fields of one object. For each FIELD_NAME it reads the name, moves to the
     * value and passes both on to a call matching readNamedValue. That call must leave the parser
     * on the token after the value. For example, {"a":1} reports "a" with "1" and then sees
     * END_OBJECT, which ends the loop.
     */
    private static void readObjectFields(JsonParser parser, long key, JsonVisitor onObject) throws IOException {
        try {
            long valueKey = key ^ 0x732556cc3319L;
            long unexpectedKey = key ^ 0x1c1d91e084ebL;
            String[] table = EncodingTable.table();
            do {
                JsonToken t = parser.currentToken();
                if (t == JsonToken.FIELD_NAME) {
                    // The name must be read before nextToken, because once the parser moves to the
                    // value the current name is no longer this FIELD_NAME token.
                    String fieldName = parser.getCurrentName();
                    parser.nextToken();
                    Object[] args = ReflectionBridge.pack(valueKey, fieldName, parser, onObject);
                    Method method = ReflectionBridge.findMethod(-5764044033136640542L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (table == null) {
                        return;
                    }
                    // Goes back to the top with the token the value reader left behind, which may
                    // be the next FIELD_NAME or the closing token.
                    continue;
                }
                // an array end only closes the fields for a positive key
                JsonToken closing = JsonToken.END_OBJECT;
                // For a positive key, END_OBJECT returns here, then the next check compares
                // against END_ARRAY; otherwise only END_OBJECT ends the loop.
                if (key > 0L && table != null) {
                    if (t == closing) {
                        return;
                    }
                    closing = JsonToken.END_ARRAY;
                }
                if (t == closing && table != null) {
                    return;
                }
                // Any other token, such as a stray value, goes to a call matching
                // throwUnexpectedToken.
                Object[] args = ReflectionBridge.pack(unexpectedKey, t);
                Method method = ReflectionBridge.findMethod(-5764051370526763344L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (table != null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reports one value. A scalar goes straight to the visitor, an object or array to the matching
     * reader, and any other token is turned into an error message. On a normal return the parser
     * has moved past the value.
     */
    private static void readNamedValue(long key, String fieldName, JsonParser p, JsonVisitor w) throws IOException {
        try {
            long fieldKey = key ^ 0x7811433f3b13L;
            long objectKey = key ^ 0x22bd112fdf2cL;
            long arrayKey = key ^ 0x70d77f4b7a24L;
            String[] table = EncodingTable.table();
            JsonToken t = p.currentToken();
            // Scalars are strings, numbers, booleans and null; the visitor gets the text Jackson
            // reports for them, so 1.5 arrives as "1.5" and true as "true".
            if (table != null && t.isScalarValue()) {
                Object[] args = ReflectionBridge.pack(fieldName, fieldKey, p.getText());
                Method method = ReflectionBridge.findMethod(-9000125052159385190L, key);
                boolean written;
                try {
                    written = (Boolean) method.invoke(w, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A visitor that refuses a value ends the whole parse through SkipSignal.
                if (!written) {
                    throw new SkipSignal();
                }
                // Moves past the scalar so the field loop or array loop sees the next token.
                p.nextToken();
                return;
            }
            // objects are only read for a non-negative key; otherwise an object start goes to the array reader
            JsonToken expected = JsonToken.START_OBJECT;
            if (key >= 0L && table != null) {
                if (t == expected) {
                    // The arguments match readObject, so a nested object is read with the field
                    // name as its name.
                    Object[] args = ReflectionBridge.pack(fieldName, objectKey, p, w);
                    Method method = ReflectionBridge.findMethod(-9000031871431808913L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                expected = JsonToken.START_ARRAY;
            }
            if (t == expected) {
                // The arguments match readArray. readArray XORs this key again with the same
                // constant, so its items are read with the key this method received.
                Object[] args = ReflectionBridge.pack(fieldName, p, arrayKey, w);
                Method method = ReflectionBridge.findMethod(-8999889634052457032L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (table != null) {
                    return;
                }
            }
            // Only reached when no branch above returned; the message is a table string from
            // decodeString followed by the token's enum name.
            String tokenName = t.name();
            Object[] failArgs = ReflectionBridge.pack(decodeString(548659020 + (char) -15398, 548659020 + (char) -11874,
                    (int) key) + tokenName);
            Method failMethod = ReflectionBridge.findMethod(-8999975269896390914L, key);
            try {
                failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Expects START_ARRAY. It calls the visitor's array start hook, reads each item through a call
     * matching readNamedValue with a null name, then calls the end hook on END_ARRAY. The parser
     * ends on the token after the array.
     */
    private static void readArray(String name, JsonParser p, long key, JsonVisitor w) throws IOException {
        try {
            long startKey = key ^ 0x77b029c3f982L;
            // Uses the same constant as readNamedValue's array key, so XORing again gives back
            // that caller's key for the items.
            long itemKey = key ^ 0x70d77f4b7a24L;
            long endKey = key ^ 0x53b36a21a234L;
            long unexpectedKey = key ^ 0x1fefb867cdd6L;
            String[] table = EncodingTable.table();
            JsonToken t = p.currentToken();
            if (table == null || t != JsonToken.START_ARRAY) {
                Object[] args = ReflectionBridge.pack(unexpectedKey, t);
                Method method = ReflectionBridge.findMethod(-487239629534044275L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            Object[] startArgs = ReflectionBridge.pack(startKey, name);
            Method startMethod = ReflectionBridge.findMethod(-486555003346395351L, key);
            boolean started;
            try {
                started = (Boolean) startMethod.invoke(w, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A false start result makes skipChildren jump to the matching END_ARRAY, so the end
            // hook below still runs.
            if (started) {
                p.nextToken();
                // Each item call must move the parser past its value; if it did not, this loop
                // would see the same token forever. An empty array [] goes straight to END_ARRAY
                // and reports no items.
                while (p.currentToken() != JsonToken.END_ARRAY) {
                    Object[] itemArgs = ReflectionBridge.pack(itemKey, null, p, w);
                    Method itemMethod = ReflectionBridge.findMethod(-486666319355611937L, key);
                    try {
                        itemMethod.invoke(null, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } else {
                p.skipChildren();
            }
            t = p.currentToken();
            if (key >= 0L) {
                if (t == JsonToken.END_ARRAY) {
                    Object[] endArgs = ReflectionBridge.pack(name, endKey);
                    Method endMethod = ReflectionBridge.findMethod(-486529486640440610L, key);
                    boolean ended;
                    try {
                        ended = (Boolean) endMethod.invoke(w, endArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A false end result stops the whole parse, the same way a refused object
                    // does.
                    if (!ended) {
                        throw new SkipSignal();
                    }
                    // Steps past END_ARRAY for the caller.
                    p.nextToken();
                    return;
                }
                Object[] args = ReflectionBridge.pack(unexpectedKey, t);
                Method method = ReflectionBridge.findMethod(-487239629534044275L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a message from a table string and the token's enum name, then makes a one-String call
     * that matches fail.
     */
    private static void throwUnexpectedToken(long key, JsonToken token) throws IOException {
        try {
            String tokenName = token.name();
            Object[] args = ReflectionBridge.pack(decodeString(-409462680 - 915, 409462680 - 19306, (int) key) + tokenName);
            Method method = ReflectionBridge.findMethod(3813358206934761740L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The single place a JsonSyntaxException is created; each reflective error path ends here with
     * its built message.
     */
    private static void fail(String message) throws IOException {
        throw new JsonSyntaxException(message);
    }

    /**
     * Returns its argument unchanged.
     */
    private static Throwable unwrapError(Throwable error) {
        return error;
    }

    /**
     * Gets a table string by index. The index is start XOR key2 XOR 0x247b, kept to 16 bits, and
     * must come out as 0 or 1 for the two-slot arrays. The first call for an index builds the
     * result and caches it; later calls return the cached instance.
     */
    private static String decodeString(int start, int key1, int key2) {
        int key = (start ^ key2 ^ 0x247b) & 0xffff;
        if (stringCache[key] == null) {
            char[] data = stringTable[key].toCharArray();
            // The low byte of the entry's first char picks a base from a 256-entry table. The same
            // base is then taken off both running keys.
            final int base = switch (data[0] & 0xff) {
                case 0 -> 38;
                case 1 -> 87;
                case 2 -> 135;
                case 3 -> 94;
                case 4 -> 134;
                case 5 -> 144;
                case 6 -> 241;
                case 7 -> 184;
                case 8 -> 123;
                case 9 -> 40;
                case 10 -> 159;
                case 11 -> 1;
                case 12 -> 45;
                case 13 -> 93;
                case 14 -> 118;
                case 15 -> 27;
                case 16 -> 2;
                case 17 -> 198;
                case 18 -> 178;
                case 19 -> 145;
                case 20 -> 223;
                case 21 -> 125;
                case 22 -> 91;
                case 23 -> 151;
                case 24 -> 215;
                case 25 -> 44;
                case 26 -> 49;
                case 27 -> 233;
                case 28 -> 229;
                case 29 -> 168;
                case 30 -> 23;
                case 31 -> 21;
                case 32 -> 136;
                case 33 -> 122;
                case 34 -> 32;
                case 35 -> 97;
                case 36 -> 17;
                case 37 -> 6;
                case 38 -> 143;
                case 39 -> 140;
                case 40 -> 211;
                case 41 -> 89;
                case 42 -> 24;
                case 43 -> 164;
                case 44 -> 12;
                case 45 -> 84;
                case 46 -> 214;
                case 47 -> 99;
                case 48 -> 0;
                case 49 -> 115;
                case 50 -> 249;
                case 51 -> 96;
                case 52 -> 209;
                case 53 -> 76;
                case 54 -> 213;
                case 55 -> 15;
                case 56 -> 183;
                case 57 -> 64;
                case 58 -> 217;
                case 59 -> 133;
                case 60 -> 250;
                case 61 -> 255;
                case 62 -> 210;
                case 63 -> 13;
                case 64 -> 179;
                case 65 -> 193;
                case 66 -> 127;
                case 67 -> 246;
                case 68 -> 194;
                case 69 -> 232;
                case 70 -> 128;
                case 71 -> 148;
                case 72 -> 191;
                case 73 -> 61;
                case 74 -> 175;
                case 75 -> 244;
                case 76 -> 112;
                case 77 -> 29;
                case 78 -> 11;
                case 79 -> 225;
                case 80 -> 103;
                case 81 -> 224;
                case 82 -> 30;
                case 83 -> 111;
                case 84 -> 71;
                case 85 -> 70;
                case 86 -> 158;
                case 87 -> 10;
                case 88 -> 57;
                case 89 -> 39;
                case 90 -> 235;
                case 91 -> 116;
                case 92 -> 52;
                case 93 -> 190;
                case 94 -> 247;
                case 95 -> 25;
                case 96 -> 46;
                case 97 -> 66;
                case 98 -> 16;
                case 99 -> 54;
                case 100 -> 212;
                case 101 -> 192;
                case 102 -> 206;
                case 103 -> 154;
                case 104 -> 231;
                case 105 -> 95;
                case 106 -> 219;
                case 107 -> 3;
                case 108 -> 4;
                case 109 -> 155;
                case 110 -> 187;
                case 111 -> 195;
                case 112 -> 18;
                case 113 -> 107;
                case 114 -> 41;
                case 115 -> 92;
                case 116 -> 180;
                case 117 -> 82;
                case 118 -> 157;
                case 119 -> 36;
                case 120 -> 69;
                case 121 -> 189;
                case 122 -> 242;
                case 123 -> 121;
                case 124 -> 200;
                case 125 -> 106;
                case 126 -> 109;
                case 127 -> 101;
                case 128 -> 221;
                case 129 -> 60;
                case 130 -> 124;
                case 131 -> 98;
                case 132 -> 102;
                case 133 -> 68;
                case 134 -> 161;
                case 135 -> 166;
                case 136 -> 186;
                case 137 -> 205;
                case 138 -> 173;
                case 139 -> 56;
                case 140 -> 34;
                case 141 -> 152;
                case 142 -> 58;
                case 143 -> 139;
                case 144 -> 238;
                case 145 -> 42;
                case 146 -> 240;
                case 147 -> 222;
                case 148 -> 239;
                case 149 -> 197;
                case 150 -> 188;
                case 151 -> 114;
                case 152 -> 146;
                case 153 -> 132;
                case 154 -> 50;
                case 155 -> 149;
                case 156 -> 201;
                case 157 -> 220;
                case 158 -> 218;
                case 159 -> 55;
                case 160 -> 171;
                case 161 -> 162;
                case 162 -> 243;
                case 163 -> 22;
                case 164 -> 141;
                case 165 -> 8;
                case 166 -> 81;
                case 167 -> 207;
                case 168 -> 251;
                case 169 -> 142;
                case 170 -> 5;
                case 171 -> 37;
                case 172 -> 105;
                case 173 -> 120;
                case 174 -> 234;
                case 175 -> 110;
                case 176 -> 72;
                case 177 -> 63;
                case 178 -> 77;
                case 179 -> 226;
                case 180 -> 150;
                case 181 -> 254;
                case 182 -> 74;
                case 183 -> 31;
                case 184 -> 202;
                case 185 -> 176;
                case 186 -> 131;
                case 187 -> 14;
                case 188 -> 7;
                case 189 -> 147;
                case 190 -> 117;
                case 191 -> 203;
                case 192 -> 35;
                case 193 -> 181;
                case 194 -> 216;
                case 195 -> 78;
                case 196 -> 182;
                case 197 -> 130;
                case 198 -> 138;
                case 199 -> 199;
                case 200 -> 163;
                case 201 -> 119;
                case 202 -> 104;
                case 203 -> 33;
                case 204 -> 28;
                case 205 -> 156;
                case 206 -> 73;
                case 207 -> 113;
                case 208 -> 83;
                case 209 -> 174;
                case 210 -> 153;
                case 211 -> 43;
                case 212 -> 172;
                case 213 -> 48;
                case 214 -> 67;
                case 215 -> 252;
                case 216 -> 88;
                case 217 -> 170;
                case 218 -> 19;
                case 219 -> 230;
                case 220 -> 59;
                case 221 -> 79;
                case 222 -> 236;
                case 223 -> 129;
                case 224 -> 9;
                case 225 -> 100;
                case 226 -> 208;
                case 227 -> 90;
                case 228 -> 185;
                case 229 -> 227;
                case 230 -> 237;
                case 231 -> 126;
                case 232 -> 228;
                case 233 -> 245;
                case 234 -> 75;
                case 235 -> 196;
                case 236 -> 85;
                case 237 -> 80;
                case 238 -> 20;
                case 239 -> 65;
                case 240 -> 160;
                case 241 -> 204;
                case 242 -> 165;
                case 243 -> 26;
                case 244 -> 248;
                case 245 -> 62;
                case 246 -> 167;
                case 247 -> 137;
                case 248 -> 108;
                case 249 -> 47;
                case 250 -> 53;
                case 251 -> 51;
                case 252 -> 253;
                case 253 -> 169;
                case 254 -> 86;
                default -> 177;
            };
            int offset = base;
            // The low byte of key1 XOR key2, minus the base and wrapped into 0..255. For example,
            // low byte 16 with base 38 gives 16 - 38 = -22, which becomes 234.
            int key0 = ((key2 ^ key1) & 255) - offset;
            if (key0 < 0) {
                key0 += 256;
            }
            // The same for the second byte of key1 XOR key2, so each key stays in 0..255.
            int key1_ = (((key2 ^ key1) & 65535) >>> 8) - offset;
            if (key1_ < 0) {
                key1_ += 256;
            }
            // Even positions use the first running key and odd positions the second, so the two
            // streams never mix.
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] = (char) (data[i] ^ key0);
                    // The key rotates right by 3 within 8 bits and is XORed with the char just
                    // produced. For example, key 3 rotates to 96 before that XOR, so each result
                    // depends on all earlier chars of its parity.
                    key0 = ((key0 >>> 3 | key0 << 5) ^ data[i]) & 255;
                } else {
                    data[i] = (char) (data[i] ^ key1_);
                    key1_ = ((key1_ >>> 3 | key1_ << 5) ^ data[i]) & 255;
                }
            }
            // Interning and caching mean repeated messages for one index share a single instance.
            stringCache[key] = new String(data).intern();
        }
        return stringCache[key];
    }

    /**
     * Throws the given Throwable unchanged. The unchecked generic cast lets a checked exception
     * escape methods that declare only IOException, and the RuntimeException return type lets
     * callers write throw rethrow(e) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

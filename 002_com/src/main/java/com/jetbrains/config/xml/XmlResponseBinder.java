/*
 * Converts between XML text and plain Java objects by reflection over property descriptors.
 * Reading parses the text with a DocumentBuilder borrowed from a shared pool. It maps each element
 * name to a class and fills that class's properties from child elements, recursing for nested
 * objects and collections. Writing walks an object's accepted, non-null properties and emits one
 * nested element per value; enums, Date, String and the primitive and wrapper types in the class
 * map travel as plain text. findFieldValue and findResponseCode pull single tagged values straight
 * out of raw text. All shared state is set once by the static initializer: the pool, the class map
 * and the string tables, whose readable cache decryptString fills lazily.
 */
package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectiveDispatch;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Binds XML string and {@link AbstractResponse} objects.
 * Calls between members go through {@link ReflectiveDispatch}, addressed by numeric handles and call keys.
 */
public class XmlResponseBinder {
  /**
   * Shared source of DocumentBuilder instances for deserializeResponse. An entry is borrowed for
   * exactly one parse and released in a finally block, so a failed parse still hands it back.
   * Constructed in the static initializer with the arguments 1, a new BuilderFactory and the
   * initializer's key.
   */
  private static final ObjectPool<DocumentBuilder> builderPool;
  /**
   * Maps a simple class name such as "long", "Long" or "Date" to its Class. Primitive and wrapper
   * names differ in case, so the map holds sixteen distinct keys.
   */
  private static final Map<String, Class<?>> classesBySimpleName;
  /**
   * Encoded entries produced by the static initializer, one per chunk of packed data.
   * decryptString turns a slot into readable text on demand.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings. A slot stays null until decryptString first decodes
   * it; after that the interned result is returned directly.
   */
  private static final String[] decryptedStrings;

  static {
    // decodes the string table, then sets up the shared state
    long key = 0x9cdf25c63eaL ^ 0x6303c7a4881eL;
    // Receives one entry per chunk. It has 13 slots, the same size as decryptedStrings, so the
    // data of both phases together may hold at most 13 chunks before the array index overflows.
    String[] decoded = new String[13];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first run. offset starts at -1 and is incremented to 0 before the first
    // substring, so that run has no length character inside the data. Every later run is preceded
    // by a single character giving its length.
    char chunkLength = '\u001a';
    int offset = -1;
    chunks:
    while (true) {
      // Phase one uses seed 91 and mode -1. After its last run the code moves to a second data
      // string and decodes it with seed 125 and mode 0.
      int seed = 91;
      offset++;
      // Extracts the current run; offset now points at its first character and chunkLength gives
      // its size.
      String chunk = data.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int remaining = charCount;
        char[] target = chars;
        int currentSeed = seed;
        int pending;
        // A one-character chunk starts with pending 0, which goes straight to the XOR step. Longer
        // chunks start with pending 1, which first checks for completion and then clears the flag.
        // Either way each character passes through the XOR step once, and the loop ends when index
        // reaches the chunk length.
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            // The chunk is fully transformed; it is interned and filed according to the current
            // phase.
            if (remaining <= index) {
              String text = new String(target).intern();
              // Mode 0 is the second phase and any other value, initially -1, is the first. Both
              // store the text and then advance offset past the run onto the next length
              // character.
              switch (currentMode) {
                case 0:
                  decoded[count++] = text;
                  // Still inside the data: read the next run's length and keep decoding in phase
                  // two, which picks up seed 125 below.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Final run of phase two. All four static fields are assigned here, exactly
                  // once, before the class can be used.
                  encryptedStrings = decoded;
                  decryptedStrings = new String[13];
                  builderPool = new ObjectPool<>(1, new BuilderFactory(), key);
                  // Collectors.toMap throws IllegalStateException on a duplicate key. The sixteen
                  // simple names listed are all distinct, for example "int" and "Integer", so
                  // building the map succeeds.
                  classesBySimpleName =
                    Stream.of(
                      String.class,
                      long.class,
                      Long.class,
                      int.class,
                      Integer.class,
                      short.class,
                      Short.class,
                      float.class,
                      Float.class,
                      double.class,
                      Double.class,
                      byte.class,
                      Byte.class,
                      boolean.class,
                      Boolean.class,
                      Date.class
                    ).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
                  // Leaves all three loops, which ends the static initializer.
                  break chunks;
                default:
                  decoded[count++] = text;
                  // More runs remain in phase one. Restarting the outer loop resets the seed to 91
                  // and the mode to -1, and steps over the length character.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  // Phase one is exhausted, so decoding switches to the second data string. The
                  // first run length is 52, the value of the character '4', and offset is reset so
                  // the next increment lands on 0.
                  data = "";
                  dataLength = "".length();
                  chunkLength = '4';
                  offset = -1;
                  break;
              }
              // Common tail for both phases. Decoding continues with seed 125 and mode 0, and the
              // offset increment steps past the length character, or onto 0 right after the switch
              // above.
              seed = 125;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorSeed = currentSeed;
          char[] buffer = target;
          int position = index;
          while (true) {
            char original = buffer[position];
            int salt;
            // The mask for each character is the seed XORed with a salt chosen by index mod 7 from
            // a cycle of seven values, and the cycle repeats from index 7. For example, with seed
            // 91 at index 0 the salt is 71, so the mask is 91 ^ 71 = 28 and that character is
            // XORed with 28.
            switch (index % 7) {
              case 0:
                salt = 71;
                break;
              case 1:
                salt = 16;
                break;
              case 2:
                salt = 29;
                break;
              case 3:
                salt = 80;
                break;
              case 4:
                salt = 9;
                break;
              case 5:
                salt = 16;
                break;
              default:
                salt = 29;
                break;
            }
            // XOR is its own inverse, so applying the same mask twice would restore the input.
            // That is why each character is transformed exactly once per chunk.
            buffer[position] = (char) (original ^ (xorSeed ^ salt));
            index++;
            // The only seeds assigned are 91 and 125, both non-zero, so every pass transforms one
            // character and then hands control back to the completion check.
            if (currentSeed != 0) {
              pending = 1;
              break;
            }
            xorSeed = currentSeed;
            buffer = target;
            position = currentSeed;
          }
        }
      }
    }
  }

  /**
   * Public entry point for turning XML text into an object. The caller's key is XORed with a
   * constant and split into bits 32-63, bits 16-31 and bits 0-15. These are passed with the text
   * and a string-table entry to a handle whose argument order matches deserializeResponse, where
   * that entry arrives as packageName.
   */
  public static Object deserialize(long key, String text) {
    try {
      long callKey = key ^ 0x48a0df03f180L;
      Object[] args = ReflectiveDispatch.args((int) (callKey >>> 32), (int) (callKey << 32 >>> 48), text,
        (char) (int) (callKey << 48 >>> 48),
        decryptString(-1571398230 + -(char) -31492, 1571398230 + (char) -20316, (int) key));
      Method method = ReflectiveDispatch.method(-8391746732000698132L, key);
      try {
        // Anything thrown inside the invoked member arrives wrapped in InvocationTargetException.
        // Unwrapping it, here and at every later invoke, lets callers see the original exception
        // type.
        return method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // rethrow propagates any Throwable, checked or not, without wrapping it. Writing throw in
      // front tells the compiler the method cannot fall through.
      throw rethrow(thrown);
    }
  }

  /**
   * Reassembles the key, borrows a pooled builder, parses the text, returns the builder and
   * converts the root element. The conversion uses a handle whose arguments match
   * deserializeElement.
   */
  public static Object deserializeResponse(int keyHigh, int keyMid, String text, char keyLow, String packageName) {
    try {
      // keyHigh fills bits 32-63, the low 16 bits of keyMid fill bits 16-31, and keyLow fills bits
      // 0-15. Shifting left by 48 first discards any sign extension. For example, high 0x1234, mid
      // 0x5678 and low 0x9ABC give 0x0000123456789ABC, and the split (k >>> 32, k << 32 >>> 48, k
      // << 48 >>> 48) recovers the same three parts.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each step gets its own key, derived by XOR with a distinct constant. XORing with the same
      // constant again gives back key.
      long borrowKey = key ^ 0xd3a5875d4d7L;
      long builderKey = key ^ 0x6f525dd9c6d3L;
      long releaseKey = key ^ 0x55a0cc814685L;
      long elementKey = key ^ 0x58efaf8ff0c0L;
      int elementKeyHigh = (int) (elementKey >>> 32);
      int elementKeyMid = (int) (elementKey << 32 >>> 48);
      int elementKeyLow = (int) (elementKey << 48 >>> 48);
      try {
        // The pool object is read through a static field handle with get(null), because the field
        // is static.
        Object pool = ReflectiveDispatch.field(8794040505240535985L, key).get(null);
        Object[] borrowArgs = ReflectiveDispatch.args(borrowKey);
        Method borrowMethod = ReflectiveDispatch.method(8794213677734193701L, key);
        PoolEntry entry;
        try {
          // The result is cast to PoolEntry. If borrowing fails, the finally block below has not
          // been entered, so there is nothing to release.
          entry = (PoolEntry) borrowMethod.invoke(pool, borrowArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Document document;
        try {
          Object[] builderArgs = ReflectiveDispatch.args(builderKey);
          Method builderMethod = ReflectiveDispatch.method(8794140252067198609L, key);
          Object builder;
          try {
            builder = builderMethod.invoke(entry, builderArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Parsing from a character stream means the characters are already decoded, so an
          // encoding named in the XML declaration does not change how they are read.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(text)));
        }
        finally {
          // This runs whether or not parsing succeeded, so malformed text does not keep the entry
          // out of the pool. If the release call itself throws, that exception replaces any parse
          // error already in flight.
          Object[] releaseArgs = ReflectiveDispatch.args(releaseKey);
          Method releaseMethod = ReflectiveDispatch.method(8794340544407841690L, key);
          try {
            releaseMethod.invoke(entry, releaseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Only the root element goes on, in the argument shape (int, Element, String, int, char)
        // of deserializeElement. packageName is passed through for class resolution.
        Object[] elementArgs = ReflectiveDispatch.args(elementKeyHigh, document.getDocumentElement(), packageName,
          elementKeyMid, (char) elementKeyLow);
        Method elementMethod = ReflectiveDispatch.method(8792769508666620330L, key);
        try {
          return elementMethod.invoke(null, elementArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        // Exceptions are wrapped in RuntimeException. Errors skip this catch and reach the outer
        // rethrow unchanged.
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Turns one element into a value. It first resolves the element name to a class. For an enum or
   * known type it returns the parsed text. Otherwise it instantiates the class and fills each
   * property from the first child element whose name equals the property name, recursing for
   * nested objects and collection items.
   */
  private static Object deserializeElement(int keyHigh, Element element, String packageName, int keyMid, char keyLow)
    throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long knownTypeKey = key ^ 0x208c2c043f63L;
      int knownTypeHigh = (int) (knownTypeKey >>> 32);
      int knownTypeMid = (int) (knownTypeKey << 32 >>> 48);
      int knownTypeLow = (int) (knownTypeKey << 48 >>> 48);
      long encodeKey = key ^ 0x6e2ed94a2635L;
      int encodeHigh = (int) (encodeKey >>> 32);
      int encodeMid = (int) (encodeKey << 32 >>> 48);
      int encodeLow = (int) (encodeKey << 48 >>> 48);
      long parseKey = key ^ 0xa018a484d5L;
      int parseHigh = (int) (parseKey >>> 32);
      int parseMid = (int) (parseKey << 32 >>> 48);
      int parseLow = (int) (parseKey << 48 >>> 48);
      long propertiesKey = key ^ 0x7428a804cd69L;
      long nameKey = key ^ 0x4c670ddd80e7L;
      long collectionKey = key ^ 0x162a58d90d41L;
      // XOR with 0 leaves the key unchanged, so every level of recursion receives identical key
      // parts.
      long childKey = key ^ 0L;
      int childHigh = (int) (childKey >>> 32);
      int childMid = (int) (childKey << 32 >>> 48);
      int childLow = (int) (childKey << 48 >>> 48);
      long typeKey = key ^ 0xf96c984fd3L;
      long accessorKey = key ^ 0x42ced644c158L;
      // Many branches below take a short path when guard is null; the regular conversion path runs
      // only while it is non-null.
      String guard = FlowGuard.token();
      String nodeName = element.getNodeName();
      Class type;
      resolved:
      {
        Map knownClasses;
        String mapKey;
        fromMap:
        {
          knownClasses = (Map) ReflectiveDispatch.field(-8446855517441344036L, key).get(null);
          mapKey = nodeName;
          if (guard == null) {
            break fromMap;
          }
          // If the element name is a key of the map read through the field handle, the class comes
          // straight from that map. Names such as "int" or "Date" therefore need no package
          // prefix.
          if (knownClasses.containsKey(mapKey)) {
            knownClasses = (Map) ReflectiveDispatch.field(-8446855517441344036L, key).get(null);
            mapKey = nodeName;
            break fromMap;
          }
          // Otherwise a class name is built from nodeName and packageName, in the argument order
          // of concatWith(name, prefix). Class.forName then loads it, and throws
          // ClassNotFoundException for an element name with no matching class.
          Object[] classNameArgs = ReflectiveDispatch.args(nodeName, packageName);
          Method classNameMethod = ReflectiveDispatch.method(-8446830810547901997L, key);
          String className;
          try {
            className = (String) classNameMethod.invoke(null, classNameArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          type = Class.forName(className);
          break resolved;
        }
        type = (Class) knownClasses.get(mapKey);
      }
      Object instance = type;
      if (guard != null) {
        // Argument shape matches isEnumOrKnownType. A true answer means the whole element is a
        // single text value rather than an object with properties.
        Object[] knownArgs = ReflectiveDispatch.args(knownTypeHigh, instance, knownTypeMid, (char) knownTypeLow);
        Method knownMethod = ReflectiveDispatch.method(-8446775411682411666L, key);
        boolean known;
        try {
          known = (Boolean) knownMethod.invoke(null, knownArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (known) {
          // getTextContent joins all descendant text of the element. The result passes through a
          // handle shaped like encodeText, then through one shaped like parseValue, which converts
          // it to the resolved type.
          Object[] encodeArgs = ReflectiveDispatch.args(element.getTextContent(), encodeHigh, encodeMid, (char) encodeLow);
          Method encodeMethod = ReflectiveDispatch.method(-8446664803888045094L, key);
          Object text;
          try {
            text = encodeMethod.invoke(null, encodeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] parseArgs = ReflectiveDispatch.args(text, parseHigh, parseMid, type, (char) parseLow);
          Method parseMethod = ReflectiveDispatch.method(-8446601509869236514L, key);
          try {
            return parseMethod.invoke(null, parseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Class.newInstance needs an accessible no-argument constructor. Without one it throws
        // InstantiationException or IllegalAccessException, both declared by this method.
        instance = type.newInstance();
      }
      Object result = instance;
      // Property descriptors for the type. Their order only sets the order of lookups, because
      // each property scans the children on its own.
      Object[] propertiesArgs = ReflectiveDispatch.args(type, propertiesKey);
      Method propertiesMethod = ReflectiveDispatch.method(-8235031802205291421L, key);
      List properties;
      try {
        properties = (List) propertiesMethod.invoke(null, propertiesArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = properties.iterator();
      nextProperty:
      while (true) {
        boolean hasNext = iterator.hasNext();
        Object current;
        checkProperty:
        while (hasNext) {
          PropertyInfo info = (PropertyInfo) iterator.next();
          Object matchedNode = null;
          // Each property restarts the scan at the first child. The first child with a matching
          // name wins, and later siblings with the same name are ignored for that property.
          current = element.getFirstChild();
          String state = guard;
          while (state != null) {
            Object node = current;
            while (true) {
              found:
              {
                advance:
                {
                  do {
                    // Reaching the end of the siblings without a match leaves matchedNode null.
                    if (node == null) {
                      break found;
                    }
                  }
                  while (keyLow <= '\0');
                  current = node;
                  state = guard;
                  if (keyHigh <= 0) {
                    break;
                  }
                  if (state == null) {
                    break advance;
                  }
                  String childNodeName = ((Node) current).getNodeName();
                  Object[] nameArgs = ReflectiveDispatch.args(nameKey);
                  Method nameMethod = ReflectiveDispatch.method(-8234948066811237200L, key);
                  String propertyName;
                  try {
                    propertyName = (String) nameMethod.invoke(info, nameArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Node names are compared with equals, so matching is exact and case-sensitive.
                  hasNext = childNodeName.equals(propertyName);
                  while (true) {
                    if (guard == null) {
                      continue checkProperty;
                    }
                    if (keyLow >= '\0') {
                      if (hasNext) {
                        matchedNode = node;
                        break found;
                      }
                      // No match, so the next sibling is tested.
                      current = ((Node) node).getNextSibling();
                      break advance;
                    }
                  }
                }
                node = current;
                continue;
              }
              assign:
              {
                store:
                {
                  boolean booleanValue;
                  checked:
                  {
                    Object flag = matchedNode;
                    if (keyHigh > 0) {
                      // A property with no matching child is skipped entirely and keeps whatever
                      // value the constructor gave it.
                      if (flag == null) {
                        break assign;
                      }
                      // Argument shape matches isCollectionType. Its Boolean answer chooses
                      // between the list path and the single-value path.
                      Object[] collectionArgs = ReflectiveDispatch.args(info, collectionKey);
                      Method collectionMethod = ReflectiveDispatch.method(-8446508934349245878L, key);
                      try {
                        flag = collectionMethod.invoke(null, collectionArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    booleanValue = (Boolean) flag;
                    if (guard == null) {
                      break checked;
                    }
                    notCollection:
                    {
                      if (!booleanValue) {
                        break notCollection;
                      }
                      // Collection property: every Element child of the matched node is
                      // deserialized recursively and gathered into a new ArrayList, while other
                      // children such as text are passed over. A matched node with no element
                      // children gives an empty list.
                      ArrayList items = new ArrayList<>();
                      Node child = ((Node) matchedNode).getFirstChild();
                      while (child != null) {
                        skipChild:
                        {
                          Node next;
                          advanceChild:
                          {
                            if (keyHigh <= 0) {
                              break skipChild;
                            }
                            next = child;
                            if (guard == null) {
                              break advanceChild;
                            }
                            hasNext = next instanceof Element;
                            if (guard == null || keyLow <= '\0') {
                              continue checkProperty;
                            }
                            if (hasNext) {
                              // Each item resolves its own class from its own element name, so a
                              // list may hold items of different types.
                              Object[] childArgs = ReflectiveDispatch.args(childHigh, (Element) child, packageName,
                                childMid, (char) childLow);
                              Method childMethod = ReflectiveDispatch.method(-8446947882481071766L, key);
                              Object deserialized;
                              try {
                                deserialized = childMethod.invoke(null, childArgs);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              items.add(deserialized);
                            }
                            next = child.getNextSibling();
                          }
                          child = next;
                        }
                        if (guard == null) {
                          break;
                        }
                      }
                      // The gathered list becomes the property's value.
                      node = items;
                      if (keyLow > '\0') {
                        break store;
                      }
                      return result;
                    }
                    // Not a collection: the property's declared type goes through the same
                    // enum-or-known test used for the root element.
                    Object[] typeArgs = ReflectiveDispatch.args(typeKey);
                    Method typeMethod = ReflectiveDispatch.method(-8447622680390152265L, key);
                    Object propertyType;
                    try {
                      propertyType = typeMethod.invoke(info, typeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] knownArgs = ReflectiveDispatch.args(knownTypeHigh, propertyType, knownTypeMid,
                      (char) knownTypeLow);
                    Method knownMethod = ReflectiveDispatch.method(-8446775411682411666L, key);
                    try {
                      booleanValue = (Boolean) knownMethod.invoke(null, knownArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (booleanValue) {
                    // Known type: the child's text is converted exactly as for a scalar root
                    // element, but to the property's declared type instead of the element's class.
                    Object[] encodeArgs = ReflectiveDispatch.args(((Node) matchedNode).getTextContent(), encodeHigh,
                      encodeMid, (char) encodeLow);
                    Method encodeMethod = ReflectiveDispatch.method(-8446664803888045094L, key);
                    String text;
                    try {
                      text = (String) encodeMethod.invoke(null, encodeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] typeArgs = ReflectiveDispatch.args(typeKey);
                    Method typeMethod = ReflectiveDispatch.method(-8447622680390152265L, key);
                    Object propertyType;
                    try {
                      propertyType = typeMethod.invoke(info, typeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] parseArgs = ReflectiveDispatch.args(text, parseHigh, parseMid, propertyType, (char) parseLow);
                    Method parseMethod = ReflectiveDispatch.method(-8446601509869236514L, key);
                    try {
                      node = parseMethod.invoke(null, parseArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  else {
                    Object childValue;
                    childResolved:
                    {
                      missing:
                      {
                        // Object-valued property: the matched node's first child is treated as the
                        // element describing the nested object and is deserialized recursively.
                        if (keyHigh < 0) {
                          break store;
                        }
                        childValue = ((Node) matchedNode).getChildNodes().item(0);
                        if (guard == null) {
                          break childResolved;
                        }
                        // A matched node with no children at all ends in the RuntimeException
                        // below, whose message is a string-table entry followed by the node's
                        // string form.
                        if (childValue == null) {
                          break missing;
                        }
                        Object[] childArgs = ReflectiveDispatch.args(childHigh,
                          (Element) ((Node) matchedNode).getChildNodes().item(0), packageName, childMid,
                          (char) childLow);
                        Method childMethod = ReflectiveDispatch.method(-8446947882481071766L, key);
                        try {
                          childValue = childMethod.invoke(null, childArgs);
                          break childResolved;
                        }
                        catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      throw new RuntimeException(decryptString(-757453530 - 21303, 757453530 + (char) -22976,
                        (int) key) + (Node) matchedNode);
                    }
                    node = childValue;
                  }
                }
                // The accessor obtained from info is invoked through the store handle, with result
                // as the target object.
                Object[] accessorArgs = ReflectiveDispatch.args(accessorKey);
                Method accessorMethod = ReflectiveDispatch.method(-8447489862142436098L, key);
                Object accessor;
                try {
                  accessor = accessorMethod.invoke(info, accessorArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] storeArgs = ReflectiveDispatch.args(result, new Object[]{});
                Method storeMethod = ReflectiveDispatch.method(-8289425026789122673L, key);
                try {
                  storeMethod.invoke(accessor, storeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (guard == null) {
                return result;
              }
              // Moves on to the next property descriptor.
              continue nextProperty;
            }
          }
          return current;
        }
        // All descriptors are processed, so the populated instance is returned.
        current = result;
        return current;
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Public entry point for turning an object into XML. The caller's key is XORed with a constant
   * and split into three parts. These are passed with the object and the value of a static field
   * to a handle whose argument order matches serializeWith, where that value arrives as the
   * formatter.
   */
  public static String serialize(long key, Object object) {
    try {
      long callKey = key ^ 0x640037815b6L;
      Object[] args = ReflectiveDispatch.args((int) (callKey >>> 32), (int) (callKey << 32 >>> 48),
        (char) (int) (callKey << 48 >>> 48), object,
        ReflectiveDispatch.field(-3779974935008377894L, key).get(null));
      Method method = ReflectiveDispatch.method(-3780485245689973148L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Lets a caller supply its own Formatter. The key is reassembled, XORed with a constant and
   * passed with the object and formatter to a handle shaped like writeObjectXml.
   */
  public static String serializeWith(int keyHigh, int keyMid, char keyLow, Object object, Formatter valueFormatter) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ReflectiveDispatch.args(key ^ 0xdb2e934e085L, object, valueFormatter);
      Method method = ReflectiveDispatch.method(-2435413691171526677L, key);
      try {
        return (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Writes one element named after the object's class. A known type becomes formatted text inside
   * that element. Any other object gets one child element per accepted, non-null property, holding
   * formatted text, the written items of a collection, or a nested element produced by recursion.
   * Child calls receive the same key.
   */
  private static String writeObjectXml(long key, Object object, Formatter valueFormatter) {
    try {
      long knownTypeKey = key ^ 0x3cabc9858b11L;
      int knownTypeHigh = (int) (knownTypeKey >>> 32);
      int knownTypeMid = (int) (knownTypeKey << 32 >>> 48);
      int knownTypeLow = (int) (knownTypeKey << 48 >>> 48);
      long formatKey = key ^ 0x3ee2a465087cL;
      long translateKey = key ^ 0x1b5507bbf788L;
      long propertiesKey = key ^ 0x680f4d85791bL;
      long accessorKey = key ^ 0x144bdf6487d2L;
      long nameKey = key ^ 0x5040e85c3495L;
      long collectionKey = key ^ 0xa0dbd58b933L;
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x1cde8919fba1L;
      String guard = FlowGuard.token();
      try {
        StringBuilder sb = new StringBuilder();
        // object must be non-null, because getClass on null throws NullPointerException, which the
        // catch below wraps.
        Class clazz = object.getClass();
        Object[] segmentArgs = ReflectiveDispatch.args(clazz.getName());
        Method segmentMethod = ReflectiveDispatch.method(4519071780714044331L, key);
        String elementName;
        try {
          // Argument shape matches lastSegment, so the element name is the class name after its
          // last separator. On reading, deserializeElement resolves that name back to a class.
          elementName = (String) segmentMethod.invoke(null, segmentArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Opening markup for the element. The matching closing markup with the same name is
        // appended after all content.
        sb.append("").append(elementName).append("");
        Object current = object.getClass();
        String result;
        finish:
        {
          closeTag:
          {
            if (key > 0L) {
              if (guard != null) {
                // Same enum-or-known test as on the reading side; for such a type the object
                // itself is the value.
                Object[] knownArgs = ReflectiveDispatch.args(knownTypeHigh, current, knownTypeMid, (char) knownTypeLow);
                Method knownMethod = ReflectiveDispatch.method(4518547092757270300L, key);
                boolean known;
                try {
                  known = (Boolean) knownMethod.invoke(null, knownArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (known) {
                  // The argument shapes match formatValue, which writes a Date through DateFormats
                  // and anything else through toString, and then translate, which returns null for
                  // null input.
                  Object[] formatArgs = ReflectiveDispatch.args(formatKey, object);
                  Method formatMethod = ReflectiveDispatch.method(4519108862903611814L, key);
                  Object formatted;
                  try {
                    formatted = formatMethod.invoke(null, formatArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] translateArgs = ReflectiveDispatch.args(formatted, translateKey);
                  Method translateMethod = ReflectiveDispatch.method(4519164830889623381L, key);
                  String translated;
                  try {
                    translated = (String) translateMethod.invoke(null, translateArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  sb.append(translated);
                  if (key <= 0L) {
                    break finish;
                  }
                  if (guard != null) {
                    // Known types have no properties to walk, so control jumps straight to the
                    // closing markup.
                    break closeTag;
                  }
                }
                current = clazz;
              }
              // Property descriptors of the object's class, fetched with the same handle shape
              // used when reading.
              Object[] propertiesArgs = ReflectiveDispatch.args(current, propertiesKey);
              Method propertiesMethod = ReflectiveDispatch.method(4162828070681806865L, key);
              try {
                current = propertiesMethod.invoke(null, propertiesArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            List infos = (List) current;
            for (PropertyInfo info : (List<PropertyInfo>) infos) {
              Object value;
              readValue:
              {
                fetch:
                {
                  result = guard;
                  if (key < 0L) {
                    return result;
                  }
                  if (result == null) {
                    break finish;
                  }
                  value = valueFormatter;
                  if (guard != null) {
                    // The formatter decides for each property whether it is written. A rejected
                    // property is skipped before its accessor is read, so its value is never
                    // fetched.
                    Object[] acceptArgs = ReflectiveDispatch.args(info);
                    Method acceptMethod = ReflectiveDispatch.method(4519256239135067845L, key);
                    boolean accepted;
                    try {
                      accepted = (Boolean) acceptMethod.invoke(value, acceptArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!accepted && guard != null) {
                      continue;
                    }
                    break fetch;
                  }
                  break readValue;
                }
                // The accessor taken from info is invoked on object with an empty argument array
                // to read the property's current value.
                Object[] getterArgs = ReflectiveDispatch.args(accessorKey);
                Method getterMethod = ReflectiveDispatch.method(4162958361973933194L, key);
                Object getter;
                try {
                  getter = getterMethod.invoke(info, getterArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] readArgs = ReflectiveDispatch.args(object, new Object[0]);
                Method readMethod = ReflectiveDispatch.method(4072406336757950973L, key);
                try {
                  value = readMethod.invoke(getter, readArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object propertyValue = value;
              written:
              {
                Object candidate = propertyValue;
                if (key >= 0L && guard != null) {
                  // A null value produces no element at all, so on reading the property is simply
                  // left unset.
                  if (candidate == null) {
                    break written;
                  }
                  candidate = propertyValue;
                }
                StringBuilder tail;
                closeProperty:
                {
                  appended:
                  {
                    boolean flag;
                    decided:
                    {
                      String state;
                      checkCollection:
                      {
                        openTag:
                        {
                          // A value that is itself a Class instance is skipped instead of being
                          // written or recursed into.
                          flag = candidate instanceof Class;
                          state = guard;
                          if (key < 0L) {
                            break checkCollection;
                          }
                          if (state == null) {
                            break openTag;
                          }
                          if (!flag) {
                            // Opening markup for the property element, named by the descriptor's
                            // name.
                            StringBuilder opening = sb.append("");
                            Object[] nameArgs = ReflectiveDispatch.args(nameKey);
                            Method nameMethod = ReflectiveDispatch.method(4162885690392877250L, key);
                            String propertyName;
                            try {
                              propertyName = (String) nameMethod.invoke(info, nameArgs);
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            opening.append(propertyName).append("");
                            // The collection test looks at the property's declared type, not at
                            // the runtime class of the value.
                            Object[] collectionArgs = ReflectiveDispatch.args(info, collectionKey);
                            Method collectionMethod = ReflectiveDispatch.method(4518769347882288696L, key);
                            try {
                              flag = (Boolean) collectionMethod.invoke(null, collectionArgs);
                              break openTag;
                            }
                            catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                          }
                          break written;
                        }
                        if (key <= 0L) {
                          break decided;
                        }
                        state = guard;
                      }
                      Object elementType;
                      typeResolved:
                      {
                        notCollection:
                        {
                          if (state == null) {
                            break decided;
                          }
                          if (!flag) {
                            break notCollection;
                          }
                          items:
                          for (Object item : (Collection) propertyValue) {
                            do {
                              Object[] itemArgs = ReflectiveDispatch.args(childKey, item, valueFormatter);
                              Method itemMethod = ReflectiveDispatch.method(4518976934510446446L, key);
                              String itemXml;
                              try {
                                itemXml = (String) itemMethod.invoke(null, itemArgs);
                              }
                              catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              tail = sb.append(itemXml);
                              if (key <= 0L) {
                                break closeProperty;
                              }
                              if (guard == null) {
                                break appended;
                              }
                              if (guard != null) {
                                continue items;
                              }
                            }
                            while (key <= 0L);
                            break;
                          }
                          elementType = guard;
                          if (key < 0L) {
                            break typeResolved;
                          }
                          if (elementType != null) {
                            break appended;
                          }
                        }
                        // Not a collection: the declared type of the property gets the known-type
                        // test, mirroring deserializeElement.
                        Object[] typeArgs = ReflectiveDispatch.args(typeKey);
                        Method typeMethod = ReflectiveDispatch.method(4518834229081963461L, key);
                        try {
                          elementType = typeMethod.invoke(info, typeArgs);
                        }
                        catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      Object[] knownArgs = ReflectiveDispatch.args(knownTypeHigh, elementType, knownTypeMid,
                        (char) knownTypeLow);
                      Method knownMethod = ReflectiveDispatch.method(4518547092757270300L, key);
                      try {
                        flag = (Boolean) knownMethod.invoke(null, knownArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    // Scalar property: the text goes directly inside the property element with no
                    // class-named wrapper. This matches the reading side, which parses the
                    // property element's text content.
                    if (flag) {
                      Object[] formatArgs = ReflectiveDispatch.args(formatKey, propertyValue);
                      Method formatMethod = ReflectiveDispatch.method(4519108862903611814L, key);
                      Object formatted;
                      try {
                        formatted = formatMethod.invoke(null, formatArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] translateArgs = ReflectiveDispatch.args(formatted, translateKey);
                      Method translateMethod = ReflectiveDispatch.method(4519164830889623381L, key);
                      String translated;
                      try {
                        translated = (String) translateMethod.invoke(null, translateArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      sb.append(translated);
                      if (guard != null) {
                        break appended;
                      }
                    }
                    // Object property: the nested object is written as its own class-named element
                    // inside the property element. The reading side takes that element as the
                    // matched node's first child.
                    Object[] nestedArgs = ReflectiveDispatch.args(childKey, propertyValue, valueFormatter);
                    Method nestedMethod = ReflectiveDispatch.method(4518976934510446446L, key);
                    String nestedXml;
                    try {
                      nestedXml = (String) nestedMethod.invoke(null, nestedArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    sb.append(nestedXml);
                  }
                  // Closing markup for the property element, completed below with the property's
                  // name.
                  tail = sb.append(decryptString(928499880 + (char) -23306, -928499880 + -(char) -30857, (int) key));
                }
                Object[] nameArgs = ReflectiveDispatch.args(nameKey);
                Method nameMethod = ReflectiveDispatch.method(4162885690392877250L, key);
                String closingName;
                try {
                  closingName = (String) nameMethod.invoke(info, nameArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                tail.append(closingName).append("");
              }
              if (guard == null) {
                break;
              }
            }
          }
          // Closing markup for the outer element, repeating elementName.
          sb.append(decryptString(928499880 + (char) -23305, -928499880 + -(char) -31278, (int) key)).append(elementName)
            .append("");
        }
        result = sb.toString();
        return result;
      }
      catch (Exception e) {
        // Exceptions are wrapped in RuntimeException, while Errors pass to rethrow unchanged.
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Tests the declared type of the property. Collection.isAssignableFrom is true for Collection
   * itself and for any subtype such as List, Set or ArrayList. It is false for Map and for arrays,
   * which do not implement Collection.
   */
  private static boolean isCollectionType(PropertyInfo info, long key) {
    try {
      long typeKey = key ^ 0x16d334414292L;
      Class collectionClass = Collection.class;
      Object[] args = ReflectiveDispatch.args(typeKey);
      Method method = ReflectiveDispatch.method(-8681508759524687114L, key);
      Class type;
      try {
        type = (Class) method.invoke(info, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return collectionClass.isAssignableFrom(type);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the part after the last occurrence of the separator literal. When the literal does not
   * occur, lastIndexOf gives -1 and the whole string is returned.
   */
  private static String lastSegment(String s) {
    return s.substring(s.lastIndexOf("") + 1);
  }

  /**
   * Joins prefix, the separator literal and name, in that order, so the name always comes last.
   */
  private static String concatWith(String name, String prefix) {
    return prefix + "" + name;
  }

  /**
   * True for any enum class and for any class held as a value in the map read through the field
   * handle. Class.isEnum is false for the anonymous subclass of an enum constant that declares its
   * own body, so such a constant's getClass() does not pass this test.
   */
  private static boolean isEnumOrKnownType(int keyHigh, Class clazz, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      String guard = FlowGuard.token();
      boolean result = clazz.isEnum();
      if (guard == null) {
        return result;
      }
      if (result) {
        return true;
      }
      // containsValue compares classes with equals, so int.class and Integer.class count as
      // separate entries. A type absent from the map, such as Character, gives false.
      result = ((Map) ReflectiveDispatch.field(-5357703398745963841L, key).get(null)).containsValue(clazz);
      if (guard == null) {
        return result;
      }
      if (result) {
        return true;
      }
      return false;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Dates use the shared DateFormats format, so parseValue can read them back with the same
   * format. All other values use toString: an Integer 42 becomes "42", and an enum constant
   * becomes its toString text, which is its name unless overridden. A null obj throws
   * NullPointerException.
   */
  private static String formatValue(@NotNull long key, @NotNull Object obj) {
    String guard = FlowGuard.token();
    if (guard != null && obj instanceof Date) {
      return DateFormats.getFormat().format(obj);
    }
    return obj.toString();
  }

  /**
   * Converts text to the given class by testing it against a fixed sequence: String, enum, long,
   * Long, int, Integer, short, Short, float, Float, double, Double, byte, Byte, boolean, Boolean,
   * Date. The first match chooses the parser. For example, Short.class with "7" fails every test
   * up to short, matches Short, and returns Short.parseShort("7") boxed as a Short.
   */
  public static Object parseValue(String value, int keyHigh, int keyMid, Class clazz, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    String guard = FlowGuard.token();
    int matches = String.class.equals(clazz) ? 1 : 0;
    if (guard != null) {
      if (matches != 0) {
        // A String needs no conversion, so the text is returned unchanged.
        return value;
      }
      matches = clazz.isEnum() ? 1 : 0;
    }
    String state = guard;
    enumChecked:
    {
      enumSkipped:
      {
        if (keyMid <= 0) {
          break enumChecked;
        }
        if (state == null) {
          break enumSkipped;
        }
        if (matches != 0) {
          // Enum.valueOf requires the exact constant name; any other text throws
          // IllegalArgumentException.
          return Enum.valueOf(clazz, value);
        }
        matches = long.class.equals(clazz) ? 1 : 0;
      }
      state = guard;
    }
    parseLong:
    {
      longChecked:
      {
        if (keyMid <= 0) {
          break longChecked;
        }
        if (state != null) {
          if (matches != 0) {
            break parseLong;
          }
          matches = Long.class.equals(clazz) ? 1 : 0;
        }
        state = guard;
      }
      intChecked:
      {
        intSkipped:
        {
          if (keyHigh <= 0) {
            break intChecked;
          }
          if (state == null) {
            break intSkipped;
          }
          if (matches != 0) {
            break parseLong;
          }
          matches = int.class.equals(clazz) ? 1 : 0;
        }
        state = guard;
      }
      returnIntFlag:
      {
        parseInt:
        {
          int shortMatches;
          String shortState;
          shortChecked:
          {
            shortSkipped:
            {
              if (state == null) {
                break returnIntFlag;
              }
              if (matches != 0) {
                break parseInt;
              }
              shortMatches = Integer.class.equals(clazz) ? 1 : 0;
              shortState = guard;
              if (keyHigh <= 0) {
                break shortChecked;
              }
              if (shortState == null) {
                break shortSkipped;
              }
              if (shortMatches != 0) {
                break parseInt;
              }
              shortMatches = short.class.equals(clazz) ? 1 : 0;
            }
            shortState = guard;
          }
          returnShortFlag:
          {
            parseShort:
            {
              int floatMatches;
              String floatState;
              floatChecked:
              {
                floatSkipped:
                {
                  if (shortState == null) {
                    break returnShortFlag;
                  }
                  if (shortMatches != 0) {
                    break parseShort;
                  }
                  floatMatches = Short.class.equals(clazz) ? 1 : 0;
                  floatState = guard;
                  if (keyMid < 0) {
                    break floatChecked;
                  }
                  if (floatState == null) {
                    break floatSkipped;
                  }
                  if (floatMatches != 0) {
                    break parseShort;
                  }
                  floatMatches = float.class.equals(clazz) ? 1 : 0;
                }
                floatState = guard;
              }
              parseFloat:
              {
                floatWrapperChecked:
                {
                  if (keyHigh <= 0) {
                    break floatWrapperChecked;
                  }
                  if (floatState != null) {
                    if (floatMatches != 0) {
                      break parseFloat;
                    }
                    floatMatches = Float.class.equals(clazz) ? 1 : 0;
                  }
                  floatState = guard;
                }
                doubleChecked:
                {
                  doubleSkipped:
                  {
                    if (keyMid < 0) {
                      break doubleChecked;
                    }
                    if (floatState == null) {
                      break doubleSkipped;
                    }
                    if (floatMatches != 0) {
                      break parseFloat;
                    }
                    floatMatches = double.class.equals(clazz) ? 1 : 0;
                  }
                  floatState = guard;
                }
                parseDouble:
                {
                  doubleWrapperChecked:
                  {
                    if (keyHigh <= 0) {
                      break doubleWrapperChecked;
                    }
                    if (floatState != null) {
                      if (floatMatches != 0) {
                        break parseDouble;
                      }
                      floatMatches = Double.class.equals(clazz) ? 1 : 0;
                    }
                    floatState = guard;
                  }
                  byteChecked:
                  {
                    byteSkipped:
                    {
                      if (keyLow < '\0') {
                        break byteChecked;
                      }
                      if (floatState == null) {
                        break byteSkipped;
                      }
                      if (floatMatches != 0) {
                        break parseDouble;
                      }
                      floatMatches = byte.class.equals(clazz) ? 1 : 0;
                    }
                    floatState = guard;
                  }
                  returnByteFlag:
                  {
                    parseByte:
                    {
                      boolean booleanMatches;
                      String booleanState;
                      booleanChecked:
                      {
                        booleanSkipped:
                        {
                          if (floatState == null) {
                            break returnByteFlag;
                          }
                          if (floatMatches != 0) {
                            break parseByte;
                          }
                          booleanMatches = Byte.class.equals(clazz);
                          booleanState = guard;
                          if (keyLow < '\0') {
                            break booleanChecked;
                          }
                          if (booleanState == null) {
                            break booleanSkipped;
                          }
                          if (booleanMatches) {
                            break parseByte;
                          }
                          booleanMatches = boolean.class.equals(clazz);
                        }
                        booleanState = guard;
                      }
                      returnBooleanFlag:
                      {
                        parseBoolean:
                        {
                          boolean dateMatches;
                          dateChecked:
                          {
                            if (booleanState == null) {
                              break returnBooleanFlag;
                            }
                            if (booleanMatches) {
                              break parseBoolean;
                            }
                            dateMatches = Boolean.class.equals(clazz);
                            if (keyMid < 0 || guard == null) {
                              break dateChecked;
                            }
                            if (dateMatches) {
                              break parseBoolean;
                            }
                            dateMatches = Date.class.equals(clazz);
                          }
                          parseDate:
                          {
                            if (!dateMatches) {
                              break parseDate;
                            }
                            try {
                              // Dates are parsed with the same shared format that formatValue
                              // uses. A ParseException falls through to the RuntimeException
                              // below, whose message includes the text that failed.
                              return DateFormats.getFormat().parse(value);
                            }
                            catch (ParseException e) {
                              // reported by the exception below
                            }
                            throw new RuntimeException(decryptString(-897698430 + -(char) -10173,
                              -897829500 - -(char) -8658, (int) key) + value + "");
                          }
                          // No case matched, so the class is unsupported; the message names it
                          // together with the value.
                          String name = clazz.getName();
                          throw new RuntimeException(decryptString(-897698430 + -(char) -10172,
                            -897829500 - -(char) -7748, (int) key) + name + decryptString(-897698430 + -(char) -10171,
                            897698430 + (char) -725, (int) key) + value);
                        }
                        // Boolean.parseBoolean never throws. Only "true", in any letter case,
                        // gives true; any other text, including "yes" or "1", gives false.
                        booleanMatches = Boolean.parseBoolean(value);
                      }
                      return booleanMatches;
                    }
                    // Byte.parseByte accepts only -128..127, so "300" throws
                    // NumberFormatException. Because the result passes through an int variable,
                    // the cast back to byte makes the boxed result a Byte.
                    floatMatches = Byte.parseByte(value);
                  }
                  return (byte) floatMatches;
                }
                // Double.parseDouble accepts decimal and exponent forms as well as "NaN" and
                // "Infinity"; non-numeric text throws NumberFormatException.
                return Double.parseDouble(value);
              }
              // Float.parseFloat follows the same rules as Double.parseDouble; a value beyond
              // float range becomes Infinity rather than an error.
              return Float.parseFloat(value);
            }
            // Short.parseShort rejects values outside -32768..32767. The cast back to short keeps
            // the boxed result a Short rather than an Integer.
            shortMatches = Short.parseShort(value);
          }
          return (short) shortMatches;
        }
        // The Integer.parseInt result is kept in the int variable and autoboxed to Integer on
        // return. Text such as "3000000000" exceeds int range and throws NumberFormatException.
        matches = Integer.parseInt(value);
      }
      return matches;
    }
    // Long.parseLong accepts an optional sign followed by decimal digits only; out-of-range or
    // non-numeric text throws NumberFormatException.
    return Long.parseLong(value);
  }

  /**
   * Returns null for null input. Otherwise it delegates to an object read through a static field
   * handle, passing the text and a derived key.
   */
  private static String translate(String text, long key) {
    try {
      long translateKey = key ^ 0x648edb574c98L;
      if (text == null) {
        return null;
      }
      Object translator = ReflectiveDispatch.field(-3945176740880096962L, key).get(null);
      Object[] args = ReflectiveDispatch.args(text, translateKey);
      Method method = ReflectiveDispatch.method(-3949652957328644949L, key);
      try {
        return (String) method.invoke(translator, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Null input gives null without touching the encoder. Other text goes to the object read through
   * a static field, with the derived key split into the same three parts used elsewhere.
   */
  public static String encodeText(String str, int keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long encodeKey = key ^ 0x16e69751ea0L;
      int encodeHigh = (int) (encodeKey >>> 32);
      int encodeMid = (int) (encodeKey << 32 >>> 48);
      int encodeLow = (int) (encodeKey << 48 >>> 48);
      if (str == null) {
        return null;
      }
      Object encoder = ReflectiveDispatch.field(-5985138820029020943L, key).get(null);
      Object[] args = ReflectiveDispatch.args(str, encodeHigh, encodeMid, (char) encodeLow);
      Method method = ReflectiveDispatch.method(-5981007407727986098L, key);
      try {
        return (String) method.invoke(encoder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Finds a value in raw text without building a DOM. It first searches between markers built from
   * a string-table name. If that finds nothing, it searches between markers built from the name of
   * the one String field declared by AbstractResponse. With no String field, or more than one, the
   * fallback returns null.
   */
  public static String findFieldValue(String text, long key) {
    try {
      long extractKey = key ^ 0x16a8e8761495L;
      String guard = FlowGuard.token();
      // Argument shape matches extractBetween(key, text, tagName).
      Object[] args = ReflectiveDispatch.args(extractKey, text,
        decryptString(-2033026770 - -(char) -22397, 2033026770 - (char) -27270, (int) key));
      Method method = ReflectiveDispatch.method(8257784609675632819L, key);
      String extracted;
      String state;
      try {
        extracted = (String) method.invoke(null, args);
        state = guard;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state == null) {
        return extracted;
      }
      // A hit on the first lookup is returned at once, and the field scan is skipped.
      if (extracted != null) {
        return extracted;
      }
      String fieldName = null;
      // getDeclaredFields has no guaranteed order; accepting only a single String field keeps the
      // result independent of that order.
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      int length = declaredFields.length;
      int i = 0;
      String fieldValue;
      while (true) {
        if (i < length) {
          Field field = declaredFields[i];
          String current;
          nextField:
          {
            checkField:
            {
              current = state;
              if (key >= 0L) {
                if (current == null) {
                  break;
                }
                current = state;
              }
              if (key <= 0L) {
                break nextField;
              }
              if (current == null) {
                break checkField;
              }
              notString:
              {
                String candidate;
                assign:
                {
                  Class stringClass = String.class;
                  Object[] typeArgs = ReflectiveDispatch.noArgs();
                  Method typeMethod = ReflectiveDispatch.method(8364503066833823652L, key);
                  Class fieldType;
                  try {
                    fieldType = (Class) typeMethod.invoke(field, typeArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Compares the class returned by the field's type handle with String; fields of
                  // any other type are passed over.
                  if (!stringClass.equals(fieldType)) {
                    break notString;
                  }
                  candidate = fieldName;
                  if (state == null || key < 0L) {
                    break assign;
                  }
                  // A second String field makes the name ambiguous, so the method returns null
                  // immediately.
                  if (candidate != null) {
                    return null;
                  }
                  Object[] nameArgs = ReflectiveDispatch.noArgs();
                  Method nameMethod = ReflectiveDispatch.method(8257693725975402755L, key);
                  try {
                    candidate = (String) nameMethod.invoke(field, nameArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                fieldName = candidate;
              }
              i++;
            }
            current = state;
          }
          if (current != null) {
            continue;
          }
        }
        fieldValue = fieldName;
        if (key <= 0L || state == null) {
          return fieldValue;
        }
        // The scan ended without finding any String field.
        if (fieldValue == null) {
          break;
        }
        // The single field's name is used as the tag name for the second lookup.
        Object[] extractArgs = ReflectiveDispatch.args(extractKey, text, fieldName);
        Method extractMethod = ReflectiveDispatch.method(8257784609675632819L, key);
        try {
          return (String) extractMethod.invoke(null, extractArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      fieldValue = null;
      return fieldValue;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Finds the first field declared by AbstractResponse whose type is ResponseCode, extracts the
   * text between markers built from that field's name, and converts it with a one-argument handle.
   * It returns null when no such field exists, when the markers are absent, or when anything
   * throws, because every Throwable is caught and mapped to null.
   */
  public static ResponseCode findResponseCode(int keyHigh, int keyMid, String text, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long extractKey = key ^ 0x39972a219b31L;
    String guard = FlowGuard.token();
    try {
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      int length = declaredFields.length;
      int index = 0;
      while (index < length) {
        Field field = declaredFields[index];
        String state;
        skip:
        {
          nextField:
          {
            notResponseCode:
            {
              state = guard;
              if (keyHigh >= 0) {
                if (state == null) {
                  return null;
                }
                state = guard;
              }
              if (keyLow < '\0') {
                break skip;
              }
              if (state == null) {
                break nextField;
              }
              Class responseCodeClass = ResponseCode.class;
              Object[] typeArgs = ReflectiveDispatch.noArgs();
              Method typeMethod = ReflectiveDispatch.method(-310607606079281152L, key);
              Class fieldType;
              try {
                fieldType = (Class) typeMethod.invoke(field, typeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Fields of any other type are skipped; the first ResponseCode field ends the search
              // whether or not its value is present.
              if (!responseCodeClass.equals(fieldType)) {
                break notResponseCode;
              }
              Object[] nameArgs = ReflectiveDispatch.noArgs();
              Method nameMethod = ReflectiveDispatch.method(-198976907416709465L, key);
              Object fieldName;
              try {
                fieldName = nameMethod.invoke(field, nameArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] extractArgs = ReflectiveDispatch.args(extractKey, text, fieldName);
              Method extractMethod = ReflectiveDispatch.method(-198822050252394729L, key);
              String value;
              try {
                value = (String) extractMethod.invoke(null, extractArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object code;
              convert:
              {
                code = value;
                if (keyLow <= '\0') {
                  break convert;
                }
                if (guard != null) {
                  if (code == null) {
                    // Absent markers give null here rather than an exception.
                    return null;
                  }
                  code = value;
                }
                Object[] codeArgs = ReflectiveDispatch.args(code);
                Method codeMethod = ReflectiveDispatch.method(-199709489499455526L, key);
                try {
                  // The conversion result is cast to ResponseCode. A result of another type throws
                  // ClassCastException, which the outer catch also turns into null.
                  code = codeMethod.invoke(null, codeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return (ResponseCode) code;
            }
            index++;
          }
          state = guard;
        }
        if (state == null) {
          return null;
        }
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  /**
   * Builds a fresh DocumentBuilder, for example to fill the pool. The key parts are used only to
   * fetch the feature names from the string table.
   */
  private static DocumentBuilder createDocumentBuilder(int keyHigh, int keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();

    // Comment nodes are left out of the tree, so a comment cannot become the first child that
    // deserializeElement treats as a nested element.
    factory.setIgnoringComments(true);
    factory.setIgnoringElementContentWhitespace(true);
    try {
      // Each feature name comes from the string table. setFeature throws
      // ParserConfigurationException for a name the factory does not support, and the catch below
      // turns that into IllegalStateException.
      factory.setFeature(decryptString(-433186350 - 7111, 433186350 + 11434, (int) key), true);
      factory.setFeature(decryptString(-433186350 - 7112, 433186350 + 12155, (int) key), false);
      factory.setFeature(decryptString(-433186350 - 7113, -433186350 - 6659, (int) key), false);
      factory.setFeature(decryptString(-433186350 - 7114, -433186350 - 23649, (int) key), true);
      factory.setFeature(decryptString(-433186350 - 7107, 433186350 + (char) -29036, (int) key), false);

      // XInclude processing is off, and entity references are kept as reference nodes instead of
      // being replaced by their content.
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Plain text search: it finds the first opening marker around tagName, then the first closing
   * marker after it, and returns what lies between. Nesting and escaping are not handled, and null
   * is returned if either marker is absent. For an opening marker at index 10 of length 6 and a
   * closing marker at 20, the result is text.substring(16, 20), four characters.
   */
  private static String extractBetween(long key, String text, String tagName) {
    String start = "" + tagName + "";
    int i = text.indexOf(start);
    if (i >= 0) {
      int j = text.indexOf(decryptString(1856344410 - 23610, -1856344410 - -31379, (int) key) + tagName + "",
        i + start.length());
      // indexOf returns -1 when the closing marker is absent, and this test rejects that case.
      if (j > i) {
        return text.substring(i + start.length(), j);
      }
    }
    return null;
  }

  // looks up and caches an entry of the string table
  private static String decryptString(int index, int seedBits, int key) {
    // Only the low 16 bits survive the mask. The slot must still fall in 0..12, the size of both
    // tables, or the array access throws.
    int slot = (index ^ key ^ 0x572c) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a shift from a fixed 256-entry table;
      // the default case covers 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 37; break;
        case 1: shift = 73; break;
        case 2: shift = 114; break;
        case 3: shift = 121; break;
        case 4: shift = 159; break;
        case 5: shift = 183; break;
        case 6: shift = 174; break;
        case 7: shift = 75; break;
        case 8: shift = 244; break;
        case 9: shift = 218; break;
        case 10: shift = 243; break;
        case 11: shift = 92; break;
        case 12: shift = 142; break;
        case 13: shift = 28; break;
        case 14: shift = 100; break;
        case 15: shift = 227; break;
        case 16: shift = 102; break;
        case 17: shift = 154; break;
        case 18: shift = 82; break;
        case 19: shift = 192; break;
        case 20: shift = 253; break;
        case 21: shift = 106; break;
        case 22: shift = 17; break;
        case 23: shift = 155; break;
        case 24: shift = 105; break;
        case 25: shift = 65; break;
        case 26: shift = 215; break;
        case 27: shift = 64; break;
        case 28: shift = 62; break;
        case 29: shift = 115; break;
        case 30: shift = 145; break;
        case 31: shift = 67; break;
        case 32: shift = 240; break;
        case 33: shift = 146; break;
        case 34: shift = 195; break;
        case 35: shift = 160; break;
        case 36: shift = 4; break;
        case 37: shift = 221; break;
        case 38: shift = 231; break;
        case 39: shift = 225; break;
        case 40: shift = 0; break;
        case 41: shift = 175; break;
        case 42: shift = 181; break;
        case 43: shift = 246; break;
        case 44: shift = 131; break;
        case 45: shift = 251; break;
        case 46: shift = 10; break;
        case 47: shift = 194; break;
        case 48: shift = 176; break;
        case 49: shift = 226; break;
        case 50: shift = 56; break;
        case 51: shift = 53; break;
        case 52: shift = 208; break;
        case 53: shift = 110; break;
        case 54: shift = 50; break;
        case 55: shift = 149; break;
        case 56: shift = 36; break;
        case 57: shift = 22; break;
        case 58: shift = 162; break;
        case 59: shift = 5; break;
        case 60: shift = 180; break;
        case 61: shift = 223; break;
        case 62: shift = 132; break;
        case 63: shift = 168; break;
        case 64: shift = 88; break;
        case 65: shift = 23; break;
        case 66: shift = 200; break;
        case 67: shift = 113; break;
        case 68: shift = 151; break;
        case 69: shift = 21; break;
        case 70: shift = 86; break;
        case 71: shift = 90; break;
        case 72: shift = 89; break;
        case 73: shift = 85; break;
        case 74: shift = 219; break;
        case 75: shift = 14; break;
        case 76: shift = 109; break;
        case 77: shift = 81; break;
        case 78: shift = 186; break;
        case 79: shift = 222; break;
        case 80: shift = 207; break;
        case 81: shift = 83; break;
        case 82: shift = 191; break;
        case 83: shift = 87; break;
        case 84: shift = 198; break;
        case 85: shift = 94; break;
        case 86: shift = 101; break;
        case 87: shift = 247; break;
        case 88: shift = 189; break;
        case 89: shift = 48; break;
        case 90: shift = 172; break;
        case 91: shift = 202; break;
        case 92: shift = 57; break;
        case 93: shift = 199; break;
        case 94: shift = 138; break;
        case 95: shift = 118; break;
        case 96: shift = 70; break;
        case 97: shift = 196; break;
        case 98: shift = 16; break;
        case 99: shift = 18; break;
        case 100: shift = 156; break;
        case 101: shift = 213; break;
        case 102: shift = 209; break;
        case 103: shift = 84; break;
        case 104: shift = 42; break;
        case 105: shift = 117; break;
        case 106: shift = 78; break;
        case 107: shift = 212; break;
        case 108: shift = 51; break;
        case 109: shift = 241; break;
        case 110: shift = 255; break;
        case 111: shift = 43; break;
        case 112: shift = 8; break;
        case 113: shift = 230; break;
        case 114: shift = 77; break;
        case 115: shift = 224; break;
        case 116: shift = 125; break;
        case 117: shift = 99; break;
        case 118: shift = 104; break;
        case 119: shift = 211; break;
        case 120: shift = 249; break;
        case 121: shift = 120; break;
        case 122: shift = 134; break;
        case 123: shift = 107; break;
        case 124: shift = 187; break;
        case 125: shift = 13; break;
        case 126: shift = 54; break;
        case 127: shift = 59; break;
        case 128: shift = 26; break;
        case 129: shift = 188; break;
        case 130: shift = 228; break;
        case 131: shift = 76; break;
        case 132: shift = 254; break;
        case 133: shift = 103; break;
        case 134: shift = 112; break;
        case 135: shift = 38; break;
        case 136: shift = 197; break;
        case 137: shift = 1; break;
        case 138: shift = 252; break;
        case 139: shift = 47; break;
        case 140: shift = 25; break;
        case 141: shift = 173; break;
        case 142: shift = 61; break;
        case 143: shift = 11; break;
        case 144: shift = 170; break;
        case 145: shift = 164; break;
        case 146: shift = 24; break;
        case 147: shift = 238; break;
        case 148: shift = 136; break;
        case 149: shift = 236; break;
        case 150: shift = 235; break;
        case 151: shift = 233; break;
        case 152: shift = 119; break;
        case 153: shift = 44; break;
        case 154: shift = 147; break;
        case 155: shift = 237; break;
        case 156: shift = 157; break;
        case 157: shift = 143; break;
        case 158: shift = 58; break;
        case 159: shift = 150; break;
        case 160: shift = 35; break;
        case 161: shift = 93; break;
        case 162: shift = 68; break;
        case 163: shift = 242; break;
        case 164: shift = 9; break;
        case 165: shift = 139; break;
        case 166: shift = 69; break;
        case 167: shift = 97; break;
        case 168: shift = 30; break;
        case 169: shift = 40; break;
        case 170: shift = 66; break;
        case 171: shift = 95; break;
        case 172: shift = 46; break;
        case 173: shift = 250; break;
        case 174: shift = 177; break;
        case 175: shift = 31; break;
        case 176: shift = 158; break;
        case 177: shift = 7; break;
        case 178: shift = 19; break;
        case 179: shift = 234; break;
        case 180: shift = 163; break;
        case 181: shift = 29; break;
        case 182: shift = 96; break;
        case 183: shift = 79; break;
        case 184: shift = 130; break;
        case 185: shift = 74; break;
        case 186: shift = 248; break;
        case 187: shift = 185; break;
        case 188: shift = 128; break;
        case 189: shift = 161; break;
        case 190: shift = 91; break;
        case 191: shift = 108; break;
        case 192: shift = 214; break;
        case 193: shift = 216; break;
        case 194: shift = 179; break;
        case 195: shift = 41; break;
        case 196: shift = 71; break;
        case 197: shift = 33; break;
        case 198: shift = 205; break;
        case 199: shift = 152; break;
        case 200: shift = 127; break;
        case 201: shift = 122; break;
        case 202: shift = 2; break;
        case 203: shift = 12; break;
        case 204: shift = 171; break;
        case 205: shift = 126; break;
        case 206: shift = 148; break;
        case 207: shift = 34; break;
        case 208: shift = 141; break;
        case 209: shift = 3; break;
        case 210: shift = 153; break;
        case 211: shift = 165; break;
        case 212: shift = 245; break;
        case 213: shift = 98; break;
        case 214: shift = 166; break;
        case 215: shift = 169; break;
        case 216: shift = 124; break;
        case 217: shift = 32; break;
        case 218: shift = 6; break;
        case 219: shift = 137; break;
        case 220: shift = 39; break;
        case 221: shift = 27; break;
        case 222: shift = 229; break;
        case 223: shift = 135; break;
        case 224: shift = 63; break;
        case 225: shift = 217; break;
        case 226: shift = 72; break;
        case 227: shift = 15; break;
        case 228: shift = 49; break;
        case 229: shift = 190; break;
        case 230: shift = 55; break;
        case 231: shift = 167; break;
        case 232: shift = 182; break;
        case 233: shift = 144; break;
        case 234: shift = 20; break;
        case 235: shift = 111; break;
        case 236: shift = 232; break;
        case 237: shift = 206; break;
        case 238: shift = 220; break;
        case 239: shift = 80; break;
        case 240: shift = 178; break;
        case 241: shift = 45; break;
        case 242: shift = 133; break;
        case 243: shift = 140; break;
        case 244: shift = 60; break;
        case 245: shift = 193; break;
        case 246: shift = 52; break;
        case 247: shift = 201; break;
        case 248: shift = 123; break;
        case 249: shift = 129; break;
        case 250: shift = 203; break;
        case 251: shift = 210; break;
        case 252: shift = 204; break;
        case 253: shift = 184; break;
        case 254: shift = 116; break;
        default: shift = 239; break;
      }
      // seedBits XOR key supplies two seed bytes: the low byte for even positions and the next
      // byte for odd positions, each reduced by shift modulo 256. For example, a low byte of 10
      // with shift 37 gives 10 - 37 = -27, which is corrected to 229.
      int seeds = seedBits ^ key;
      int evenSeed = (seeds & 0xff) - shift;
      if (evenSeed < 0) {
        evenSeed += 256;
      }
      int oddSeed = ((seeds & 0xffff) >>> 8) - shift;
      if (oddSeed < 0) {
        oddSeed += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenSeed);
          // After each character the seed is rotated right by 3 within 8 bits and mixed with the
          // decoded character; for seed 1, (1 >>> 3 | 1 << 5) is 32. Because each seed depends on
          // decoded output, characters must be processed in order.
          evenSeed = ((evenSeed >>> 3 | evenSeed << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddSeed);
          oddSeed = ((oddSeed >>> 3 | oddSeed << 5) ^ chars[i]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  /**
   * T is inferred as RuntimeException at each call site, so the cast is unchecked and erased, and
   * the original Throwable, checked or not, is thrown unchanged. The method never returns
   * normally; its RuntimeException return type lets callers write throw rethrow(...) so the
   * compiler treats the call as terminating.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

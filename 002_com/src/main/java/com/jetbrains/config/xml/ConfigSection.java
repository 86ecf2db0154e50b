/*
 * Builds an immutable section from the child nodes of a DOM element by matching each child
 * element's tag name, ignoring case, against strings that decryptString rebuilds at run time from
 * the table filled in the static block. parse drives the scan: a matching element's text is read
 * by a method resolved through ReflectionBridge, with arguments shaped like readText's parameters,
 * and nested entries are gathered by a second resolved method fed with the element's children.
 * After the scan, parse checks that the needed values are present and throws if one is missing.
 * The token passed to parse picks the branches, keys the string lookups and selects the reflective
 * members, and the getters need a token too.
 */
package com.jetbrains.config.xml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Model built from the child elements of an XML node: four text values and a list of entries.
 */
public class ConfigSection {
  private final String name;
  private final String type;
  private final String value;
  private final String description;
  /**
   * Holds the items gathered from the entries element, or whatever list the reflective call
   * returned.
   */
  private final List<ConfigItem> entries;

  private ConfigSection(String name, String type, String value, String description, List<ConfigItem> entries) {
    this.name = name;
    this.type = type;
    this.value = value;
    this.description = description;
    // Collections.unmodifiableList wraps the given list without copying it and throws
    // NullPointerException on null, so a list must be supplied here.
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Gathers one item per child element whose tag matches the entry tag: the decoded tag when token
   * is positive, otherwise the sentinel itself. Non-element nodes and elements with other tags are
   * passed over. The result is a fresh mutable list, empty when nothing matches or childNodes has
   * no items.
   */
  private static List collectEntries(long token, NodeList childNodes) {
    String sentinel = Sentinel.value();
    List<ConfigItem> entries = new ArrayList<>();
    int i = 0;
    while (i < childNodes.getLength()) {
      Node n = childNodes.item(i);
      // The sentinel is read once before the loop, so a null value ends the scan on the first
      // pass, before anything is added, and an empty list comes back.
      if (sentinel == null) {
        break;
      }
      if (n instanceof Element) {
        Element e = (Element)n;
        // The cast keeps only the low 32 bits of the token as the decryption key, so tokens that
        // differ only in their upper bits decode the same strings.
        String entryTag = token > 0L ? decryptString(405496304, 405473650, (int)token) : sentinel;
        if (entryTag.equalsIgnoreCase(e.getTagName())) {
          String entryName = e.getAttribute(decryptString(405496305, 405497310, (int)token));

          // With a positive token, an empty first attribute or one that Boolean.parseBoolean
          // accepts (only "true" in any case, such as "TRUE") is replaced by a second attribute.
          // With a zero token the first attribute is kept unless it is null.
          if (entryName == null || (token > 0L && (entryName.isEmpty() || Boolean.parseBoolean(entryName)))) {
            entryName = e.getAttribute(decryptString(405496306, -405501180, (int)token));
          }
          else if (token > 0L) {
            // any other non-empty value leaves the element out
            i++;
            continue;
          }

          // The description attribute is read before the token sign is checked, so for a negative
          // token this read repeats on every pass over the same node.
          String entryDescription = e.getAttribute(decryptString(405496307, 405473244, (int)token));
          if (token < 0L) {
            // a negative token revisits the same node
            continue;
          }
          // An item is built only when both name and description are non-null. The other two
          // constructor arguments are further attributes of the same element, passed between them.
          if (entryName != null && entryDescription != null) {
            entries.add(new ConfigItem(entryName, e.getAttribute(decryptString(405496308, 405477066, (int)token)), e.getAttribute(decryptString(405496309, -405497377, (int)token)), entryDescription));
          }
        }
      }
      i++;
    }
    return entries;
  }

  /**
   * Scans the child nodes once. Each matching element fills one slot, and a later element with the
   * same tag overwrites an earlier one. The constructor is reached only after the required-value
   * checks pass. The token is mixed with two different constants, one for the text reads and one
   * for the entries call, so each reflective target gets its own key.
   */
  public static ConfigSection parse(long token, NodeList childNodes) throws Exception {
    // keys for the reflective calls of readText and collectEntries
    long textToken = token ^ 0xbf25444638fL;
    // Splits textToken into three parts: keyHigh is the upper 32 bits, keyMid is bits 16 to 31
    // (shifting left by 32 drops the top half, then the unsigned shift right by 48 leaves those 16
    // bits), and keyLow is the low 16 bits. For example, 0x0000000A00030007 gives 10, 3 and 7.
    int keyHigh = (int)(textToken >>> 32);
    int keyMid = (int)(textToken << 32 >>> 48);
    int keyLow = (int)(textToken << 48 >>> 48);
    long entriesToken = token ^ 0x7f63588be47dL;
    String name = null;
    String type = null;
    String sentinel = Sentinel.value();
    String value = null;
    String description = null;
    List<ConfigItem> entries = null;

    // Set only when a null sentinel stops a non-negative scan. It makes the final check test type
    // instead of name.
    boolean interrupted = false;
    int i = 0;
    while (i < childNodes.getLength()) {
      Node child = childNodes.item(i);
      if (token < 0L) {
        if (sentinel == null) {
          break;
        }
        // a negative token keeps revisiting the same node
        continue;
      }
      if (sentinel == null) {
        interrupted = true;
        break;
      }
      if (child instanceof Element) {
        Element el = (Element)child;
        String tagName = el.getTagName();

        // With a zero token, no name or type test is made. This first match then flows straight
        // into the value branch below, so an element with this tag fills value rather than name.
        boolean matches = decryptString(1084261771, 1084264864, (int)token).equalsIgnoreCase(tagName);
        if (token > 0L) {
          if (matches) {
            // Builds the element plus the three key parts and invokes the resolved method
            // statically with a null receiver. If the method itself throws, its exception is
            // unwrapped from InvocationTargetException and rethrown as it is.
            Object[] args = ReflectionBridge.argsFor(el, keyHigh, keyMid, (char)keyLow);
            Method method = ReflectionBridge.methodFor(-4640207370188599043L, token);
            try {
              name = (String)method.invoke(null, args);
            }
            catch (InvocationTargetException ex) {
              throw sneakyThrow(ex.getTargetException());
            }
            // Moving on right after a match means one element fills at most one slot.
            i++;
            continue;
          }
          matches = decryptString(1084261770, 1084291255, (int)token).equalsIgnoreCase(tagName);
          if (matches) {
            Object[] args = ReflectionBridge.argsFor(el, keyHigh, keyMid, (char)keyLow);
            Method method = ReflectionBridge.methodFor(-4640207370188599043L, token);
            try {
              type = (String)method.invoke(null, args);
            }
            catch (InvocationTargetException ex) {
              throw sneakyThrow(ex.getTargetException());
            }
            i++;
            continue;
          }
          matches = decryptString(1084261765, -1084276247, (int)token).equalsIgnoreCase(tagName);
        }
        if (matches) {
          Object[] args = ReflectionBridge.argsFor(el, keyHigh, keyMid, (char)keyLow);
          Method method = ReflectionBridge.methodFor(-4640207370188599043L, token);
          try {
            value = (String)method.invoke(null, args);
          }
          catch (InvocationTargetException ex) {
            throw sneakyThrow(ex.getTargetException());
          }
          i++;
          continue;
        }
        // The description tag is tested for both zero and positive tokens. Negative tokens never
        // get this far.
        matches = decryptString(1084261764, -1084267874, (int)token).equalsIgnoreCase(tagName);
        if (matches) {
          Object[] args = ReflectionBridge.argsFor(el, keyHigh, keyMid, (char)keyLow);
          Method method = ReflectionBridge.methodFor(-4640207370188599043L, token);
          try {
            description = (String)method.invoke(null, args);
          }
          catch (InvocationTargetException ex) {
            throw sneakyThrow(ex.getTargetException());
          }
          // With a positive token the description element is finished here. With a zero token, the
          // same element is then compared with the sentinel to see whether it also holds entries.
          if (token > 0L) {
            i++;
            continue;
          }
          matches = sentinel.equalsIgnoreCase(tagName);
        }
        else {
          // For elements that are not the description element, the decoded entries tag decides
          // whether the element's children are gathered.
          matches = decryptString(1084261767, 1084288647, (int)token).equalsIgnoreCase(tagName);
        }
        if (matches) {
          // Passes the element's children along with entriesToken rather than the raw token, so
          // the entries scan sees its own key. A later entries element replaces the earlier list.
          Object[] args = ReflectionBridge.listArgsFor(entriesToken, el.getChildNodes());
          Method method = ReflectionBridge.methodFor(-4640011275443533931L, token);
          try {
            entries = (List<ConfigItem>)method.invoke(null, args);
          }
          catch (InvocationTargetException ex) {
            throw sneakyThrow(ex.getTargetException());
          }
        }
      }
      i++;
    }

    // with a positive token and a sentinel set, all four text values are required
    String required;
    // Traced cases: a zero token with the sentinel set requires name, checked at the second throw,
    // and then value, checked at the last throw. An interrupted scan requires only type. A null
    // sentinel without an interruption, such as an empty node list, requires only name.
    if (interrupted) {
      required = type;
    }
    else {
      required = name;
      if (token > 0L && sentinel != null) {
        if (name == null) {
          throw new Exception(decryptString(1084261766, -1084270930, (int)token));
        }
        required = type;
      }
    }
    // Each step tests the slot chosen by the step before it and then moves on to the next slot, so
    // the first missing value decides which message is thrown.
    if (token >= 0L && sentinel != null) {
      if (required == null) {
        throw new Exception(decryptString(1084261761, 1084274321, (int)token));
      }
      required = value;
    }
    if (token != 0L && sentinel != null) {
      if (required == null) {
        throw new Exception(decryptString(1084261760, 1084268801, (int)token));
      }
      required = description;
    }
    // This test always runs, so even when every earlier step is skipped, one slot (name, type,
    // value or description, depending on the path) must be non-null.
    if (required == null) {
      throw new Exception(decryptString(1084261763, -1084280232, (int)token));
    }

    // Entries stay null when no entries element matched. The constructor then receives null.
    return new ConfigSection(name, type, value, description, entries);
  }

  /**
   * Returns the trimmed node value of the element's first child. It returns null when there is no
   * first child or its value is null, so an element with no text yields null rather than an empty
   * string.
   */
  private static String readText(Element el, int keyHigh, int keyMid, char keyLow) {
    // Rebuilds the 64-bit key from the three parts split off in parse. The middle part goes back
    // into bits 16 to 31 and the char into the low 16 bits, so 10, 3 and 7 give 0x0000000A00030007
    // again.
    long token = (((long)keyHigh) << 32 | (((long)keyMid) << 48) >>> 32 | (((long)keyLow) << 48) >>> 48);
    String sentinel = Sentinel.value();
    Node firstChild = el.getFirstChild();
    // With a null sentinel the value is returned untrimmed, and the element must have a first
    // child, since getFirstChild is dereferenced without a check.
    if (sentinel == null) {
      return firstChild.getNodeValue();
    }
    String nodeValue = firstChild == null? null: firstChild.getNodeValue();
    nodeValue = nodeValue == null? null: nodeValue.trim();
    return nodeValue;
  }

  /**
   * Reads a field that ReflectionBridge resolves from a constant and the caller's token. Any
   * lookup, access or cast failure is rethrown unchecked through sneakyThrow, so callers see the
   * original throwable, not a wrapper.
   */
  public String getType(long token) {
    try {
      return (String)ReflectionBridge.fieldFor(2776232393202977299L, token).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Works the same way as getType, with its own field constant.
   */
  public String getValue(long token) {
    try {
      return (String)ReflectionBridge.fieldFor(2074072370314791196L, token).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Works the same way as getType, with its own field constant.
   */
  public String getName(long token) {
    try {
      return (String)ReflectionBridge.fieldFor(5940771449044634793L, token).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Works the same way as getType, with its own field constant.
   */
  public String getDescription(long token) {
    try {
      return (String)ReflectionBridge.fieldFor(5306199620198726401L, token).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the list stored in the resolved field as it is, without copying it.
   */
  public List getEntries(long token) {
    try {
      return (List)ReflectionBridge.fieldFor(4932630274528755962L, token).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Holds the fifteen encoded strings. decryptString indexes this array and the cache beside it in
   * the same way.
   */
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;
  static {
    // Each chunk's characters are XORed with base ^ mask, and the mask cycles through seven values
    // by position within the chunk.
    String[] obfuscatedStrings = new String[15];
    int index = 0;

    // two packed blocks, each a run of chunks where every chunk is followed by the next chunk's length
    String s = "";
    int length = "".length();
    int chunkLength = 8;
    int base = 91;
    // pos starts at -1 so the first increment points at index 0. After a chunk of 8 starting at 0,
    // pos becomes 8, the character there gives the next chunk's length, and the next increment
    // skips that length character.
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = s.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 24; break;
          case 1: mask = 54; break;
          case 2: mask = 79; break;
          case 3: mask = 34; break;
          case 4: mask = 31; break;
          case 5: mask = 101; break;
          default: mask = 71; break;
        }
        chars[j] = (char) (chars[j] ^ (base ^ mask));
        j++;
      }
      while (j < chars.length);
      obfuscatedStrings[index++] = new String(chars).intern();

      pos += chunkLength;
      if (pos < length) {
        chunkLength = s.charAt(pos);
      }
      else if (base == 91) {
        s = "";
        length = "".length();
        chunkLength = 37;
        base = 64;
        pos = -1;
      }
      else {
        break;
      }
    }

    encryptedStrings = obfuscatedStrings;
    // Left empty here. decryptString fills each slot the first time it is asked for and returns
    // the cached, interned string after that.
    decryptedStrings = new String[15];
  }

  /**
   * The slot is the low 16 bits of key XORed with id ^ 0x3f0f, so it must come out between 0 and
   * 14. For example, if key's low 16 bits equal those of id ^ 0x3f0f, the slot is 0.
   */
  private static String decryptString(int id, int salt, int key) {
    int cachedIdx = (key ^ ((id ^ 0x3f0f) & 0xffff)) & 0xffff;
    if (decryptedStrings[cachedIdx] == null) {
      char[] str = encryptedStrings[cachedIdx].toCharArray();
      int shift;
      // The low byte of the first encoded character picks the shift from this table, and the shift
      // is then subtracted from both key bytes.
      switch (str[0] & 0xff) {
          case 0: shift = 92; break;
          case 1: shift = 219; break;
          case 2: shift = 169; break;
          case 3: shift = 181; break;
          case 4: shift = 168; break;
          case 5: shift = 74; break;
          case 6: shift = 202; break;
          case 7: shift = 142; break;
          case 8: shift = 47; break;
          case 9: shift = 93; break;
          case 10: shift = 120; break;
          case 11: shift = 224; break;
          case 12: shift = 51; break;
          case 13: shift = 180; break;
          case 14: shift = 132; break;
          case 15: shift = 58; break;
          case 16: shift = 32; break;
          case 17: shift = 31; break;
          case 18: shift = 17; break;
          case 19: shift = 149; break;
          case 20: shift = 71; break;
          case 21: shift = 49; break;
          case 22: shift = 164; break;
          case 23: shift = 131; break;
          case 24: shift = 118; break;
          case 25: shift = 133; break;
          case 26: shift = 27; break;
          case 27: shift = 55; break;
          case 28: shift = 130; break;
          case 29: shift = 151; break;
          case 30: shift = 184; break;
          case 31: shift = 19; break;
          case 32: shift = 103; break;
          case 33: shift = 105; break;
          case 34: shift = 174; break;
          case 35: shift = 218; break;
          case 36: shift = 231; break;
          case 37: shift = 113; break;
          case 38: shift = 190; break;
          case 39: shift = 5; break;
          case 40: shift = 141; break;
          case 41: shift = 236; break;
          case 42: shift = 62; break;
          case 43: shift = 137; break;
          case 44: shift = 35; break;
          case 45: shift = 28; break;
          case 46: shift = 217; break;
          case 47: shift = 10; break;
          case 48: shift = 21; break;
          case 49: shift = 206; break;
          case 50: shift = 134; break;
          case 51: shift = 26; break;
          case 52: shift = 229; break;
          case 53: shift = 102; break;
          case 54: shift = 14; break;
          case 55: shift = 37; break;
          case 56: shift = 154; break;
          case 57: shift = 201; break;
          case 58: shift = 106; break;
          case 59: shift = 250; break;
          case 60: shift = 22; break;
          case 61: shift = 129; break;
          case 62: shift = 96; break;
          case 63: shift = 65; break;
          case 64: shift = 59; break;
          case 65: shift = 87; break;
          case 66: shift = 163; break;
          case 67: shift = 7; break;
          case 68: shift = 0; break;
          case 69: shift = 136; break;
          case 70: shift = 214; break;
          case 71: shift = 243; break;
          case 72: shift = 216; break;
          case 73: shift = 239; break;
          case 74: shift = 177; break;
          case 75: shift = 117; break;
          case 76: shift = 158; break;
          case 77: shift = 185; break;
          case 78: shift = 43; break;
          case 79: shift = 198; break;
          case 80: shift = 176; break;
          case 81: shift = 191; break;
          case 82: shift = 12; break;
          case 83: shift = 230; break;
          case 84: shift = 76; break;
          case 85: shift = 199; break;
          case 86: shift = 9; break;
          case 87: shift = 157; break;
          case 88: shift = 196; break;
          case 89: shift = 246; break;
          case 90: shift = 85; break;
          case 91: shift = 205; break;
          case 92: shift = 34; break;
          case 93: shift = 48; break;
          case 94: shift = 99; break;
          case 95: shift = 144; break;
          case 96: shift = 114; break;
          case 97: shift = 18; break;
          case 98: shift = 160; break;
          case 99: shift = 253; break;
          case 100: shift = 64; break;
          case 101: shift = 23; break;
          case 102: shift = 63; break;
          case 103: shift = 215; break;
          case 104: shift = 67; break;
          case 105: shift = 61; break;
          case 106: shift = 222; break;
          case 107: shift = 186; break;
          case 108: shift = 95; break;
          case 109: shift = 225; break;
          case 110: shift = 52; break;
          case 111: shift = 25; break;
          case 112: shift = 179; break;
          case 113: shift = 56; break;
          case 114: shift = 54; break;
          case 115: shift = 101; break;
          case 116: shift = 221; break;
          case 117: shift = 170; break;
          case 118: shift = 193; break;
          case 119: shift = 242; break;
          case 120: shift = 107; break;
          case 121: shift = 91; break;
          case 122: shift = 11; break;
          case 123: shift = 255; break;
          case 124: shift = 127; break;
          case 125: shift = 183; break;
          case 126: shift = 57; break;
          case 127: shift = 200; break;
          case 128: shift = 36; break;
          case 129: shift = 68; break;
          case 130: shift = 44; break;
          case 131: shift = 111; break;
          case 132: shift = 150; break;
          case 133: shift = 173; break;
          case 134: shift = 33; break;
          case 135: shift = 39; break;
          case 136: shift = 189; break;
          case 137: shift = 208; break;
          case 138: shift = 97; break;
          case 139: shift = 50; break;
          case 140: shift = 115; break;
          case 141: shift = 84; break;
          case 142: shift = 1; break;
          case 143: shift = 252; break;
          case 144: shift = 175; break;
          case 145: shift = 172; break;
          case 146: shift = 128; break;
          case 147: shift = 233; break;
          case 148: shift = 116; break;
          case 149: shift = 182; break;
          case 150: shift = 195; break;
          case 151: shift = 20; break;
          case 152: shift = 8; break;
          case 153: shift = 223; break;
          case 154: shift = 209; break;
          case 155: shift = 147; break;
          case 156: shift = 125; break;
          case 157: shift = 226; break;
          case 158: shift = 126; break;
          case 159: shift = 232; break;
          case 160: shift = 78; break;
          case 161: shift = 94; break;
          case 162: shift = 110; break;
          case 163: shift = 171; break;
          case 164: shift = 159; break;
          case 165: shift = 197; break;
          case 166: shift = 66; break;
          case 167: shift = 140; break;
          case 168: shift = 41; break;
          case 169: shift = 46; break;
          case 170: shift = 104; break;
          case 171: shift = 80; break;
          case 172: shift = 124; break;
          case 173: shift = 165; break;
          case 174: shift = 16; break;
          case 175: shift = 88; break;
          case 176: shift = 247; break;
          case 177: shift = 178; break;
          case 178: shift = 83; break;
          case 179: shift = 42; break;
          case 180: shift = 139; break;
          case 181: shift = 161; break;
          case 182: shift = 211; break;
          case 183: shift = 245; break;
          case 184: shift = 4; break;
          case 185: shift = 153; break;
          case 186: shift = 213; break;
          case 187: shift = 192; break;
          case 188: shift = 13; break;
          case 189: shift = 207; break;
          case 190: shift = 24; break;
          case 191: shift = 89; break;
          case 192: shift = 227; break;
          case 193: shift = 188; break;
          case 194: shift = 38; break;
          case 195: shift = 112; break;
          case 196: shift = 194; break;
          case 197: shift = 166; break;
          case 198: shift = 30; break;
          case 199: shift = 82; break;
          case 200: shift = 203; break;
          case 201: shift = 100; break;
          case 202: shift = 238; break;
          case 203: shift = 210; break;
          case 204: shift = 167; break;
          case 205: shift = 251; break;
          case 206: shift = 204; break;
          case 207: shift = 3; break;
          case 208: shift = 146; break;
          case 209: shift = 187; break;
          case 210: shift = 98; break;
          case 211: shift = 79; break;
          case 212: shift = 138; break;
          case 213: shift = 45; break;
          case 214: shift = 2; break;
          case 215: shift = 155; break;
          case 216: shift = 244; break;
          case 217: shift = 70; break;
          case 218: shift = 234; break;
          case 219: shift = 249; break;
          case 220: shift = 69; break;
          case 221: shift = 122; break;
          case 222: shift = 143; break;
          case 223: shift = 162; break;
          case 224: shift = 109; break;
          case 225: shift = 248; break;
          case 226: shift = 73; break;
          case 227: shift = 212; break;
          case 228: shift = 254; break;
          case 229: shift = 156; break;
          case 230: shift = 123; break;
          case 231: shift = 108; break;
          case 232: shift = 240; break;
          case 233: shift = 241; break;
          case 234: shift = 90; break;
          case 235: shift = 145; break;
          case 236: shift = 121; break;
          case 237: shift = 135; break;
          case 238: shift = 75; break;
          case 239: shift = 86; break;
          case 240: shift = 81; break;
          case 241: shift = 15; break;
          case 242: shift = 119; break;
          case 243: shift = 237; break;
          case 244: shift = 6; break;
          case 245: shift = 60; break;
          case 246: shift = 40; break;
          case 247: shift = 53; break;
          case 248: shift = 148; break;
          case 249: shift = 29; break;
          case 250: shift = 235; break;
          case 251: shift = 72; break;
          case 252: shift = 152; break;
          case 253: shift = 77; break;
          case 254: shift = 220; break;
          default: shift = 228; break;
      }
      int mixed = salt ^ key;
      // k1 comes from the low byte of salt ^ key and k2 from the next byte, each minus the shift
      // and wrapped into 0 to 255. For example, a byte of 10 with a shift of 30 gives 10 - 30 +
      // 256 = 236.
      int k1 = (mixed & 0xff) - shift;
      if (k1 < 0) k1 += 256;
      int k2 = ((mixed & 0xffff) >>> 8) - shift;
      if (k2 < 0) k2 += 256;
      // Even positions use k1 and odd positions use k2. After each character, its key is rotated
      // right by three bits within a byte and XORed with the decoded character, so each output
      // depends on the earlier characters of the same parity.
      for (int i = 0; i < str.length; i++) {
        if (i % 2 == 0) {
          str[i] = (char) (str[i] ^ k1);
          k1 = (((k1 >>> 3 | k1 << 5) ^ str[i]) & 0xff);
        }
        else {
          str[i] = (char) (str[i] ^ k2);
          k2 = (((k2 >>> 3 | k2 << 5) ^ str[i]) & 0xff);
        }
      }
      decryptedStrings[cachedIdx] = new String(str).intern();
    }
    return decryptedStrings[cachedIdx];
  }

  /**
   * Returns the given exception unchanged.
   */
  private static Exception wrapException(Exception e) {
    return e;
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so it never fails, and the original
    // throwable propagates with its own type and stack trace.
    throw (T) thrown;
  }
}

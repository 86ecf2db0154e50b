package com.intellij.ide.P.P;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

public class Pw extends PK implements com.intellij.ide.P.E.f {
  /**
   * Text passed to the constructor as-is, marked safe to show without localization.
   */
  @NlsSafe
  private final String r;
  private final com.intellij.ide.P.b F;
  /**
   * Model given at construction; a null model makes the constructor throw through P(0) before this
   * field is assigned, so a constructed instance always holds a non-null value here.
   */
  @NotNull
  private final com.intellij.ide.P.E.z q;
  /**
   * Detailed description passed to the constructor and stored without change.
   */
  private final com.intellij.ide.P.J C;
  /**
   * Item taken from the entry that the constructor fetches from the outer object; on the normal
   * path it stays null when that entry is missing instead of calling the getter on null.
   */
  private final com.intellij.ide.P.b E;
  private final Map<com.intellij.ide.P.b, Cy> y = new HashMap<>();
  private final List<com.intellij.ide.P.b> J = new ArrayList<>();
  /**
   * Enclosing instance given as outer; the same object is also handed to the PK constructor
   * together with name.
   */
  final M this$0;
  /**
   * Encoded string entries filled once by the static initializer; b reads the entry at a computed
   * slot from here and never changes it.
   */
  private static final String[] c;
  /**
   * Cache parallel to c with the same eight slots: a null slot means that entry has not been
   * decoded yet, and b fills each slot on its first request.
   */
  private static final String[] d;

  // Decodes the encrypted string table into c and prepares the cache d.
  static {
    // Decoded entries are collected in table, which has room for eight; count is the next free
    // slot, so data holding more than eight chunks would overflow it.
    String[] table = new String[8];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // chunkLength is the length of the next chunk; after each chunk the next length is read as the
    // char at the new offset, so length markers and chunk contents alternate inside data.
    char chunkLength = '>';
    int offset = -1;
    l1: while (true) {
      // seed takes part in every character's key; the first run uses 56, and the second run,
      // started from the default branch below, uses 52.
      int seed = 56;
      offset++;
      String part = data.substring(offset, offset + chunkLength);
      // phase becomes mode for the chunk being processed: -1 during the first run and 0 during the
      // second, and the switch after decoding uses it to decide what happens once the chunk is
      // done.
      int phase = -1;
      while (true) {
        int mode = phase;
        int modeCopy = phase;
        char[] chars = part.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int done;
        // done chooses the next step: 1 checks whether the chunk is finished, 0 decodes one more
        // character. A chunk of at most one character decodes its first character before the first
        // check.
        if (charCount <= 1) {
          done = 0;
        }
        else {
          done = 1;
        }
        while (true) {
          if (done != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = salt;
            limit = limitCopy;
            if (limitCopy <= pos) {
              // Once pos reaches the chunk length, the chars decoded in place are turned into an
              // interned string and stored in the next table slot.
              String decoded = new String(buffer).intern();
              int limitValue = limit;
              switch (mode) {
                // mode 0 is the second run. After storing, it either reads the next length or,
                // when data is used up, publishes table as c, allocates the cache d with eight
                // slots and leaves the whole block.
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  c = table;
                  d = new String[8];
                  break l1;
                // mode -1 is the first run. After storing, it moves to the next chunk; when data
                // is exhausted it resets data, its length, the chunk length and the offset, and
                // starts the second run with seed 52 and phase 0.
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue l1;
                  }
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              seed = 52;
              offset++;
              part = data.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            done = 0;
            continue;
          }
          int key = salt;
          char[] target = buffer;
          int at = pos;
          while (true) {
            char[] out = target;
            int outPos = at;
            int keyValue = key;
            char ch = target[at];
            int mask;
            // The mask cycles with period 7 over the position within the chunk, and each char is
            // XORed with seed ^ mask. Example: pos 8 gives 8 % 7 = 1, mask 84, so with seed 56 the
            // char is XORed with 56 ^ 84 = 108.
            switch (pos % 7) {
              case 0:
                mask = 27;
                break;
              case 1:
                mask = 84;
                break;
              case 2:
                mask = 9;
                break;
              case 3:
                mask = 46;
                break;
              case 4:
                mask = 19;
                break;
              case 5:
                mask = 118;
                break;
              default:
                mask = 106;
                break;
            }
            out[outPos] = (char) (ch ^ (keyValue ^ mask));
            pos++;
            // With a non-zero salt, each entry to this loop decodes exactly one character and then
            // returns to the end check; the loop only repeats when salt is 0.
            if (salt != 0) {
              done = 1;
              break;
            }
            key = salt;
            target = buffer;
            at = salt;
          }
        }
      }
    }
  }

  /**
   * Builds the instance from outer. It stores the given values, resolves E from an entry fetched
   * from outer, and then walks outer's entry collection, passing each entry with its item to
   * holders of this. key is combined with constants into key1 and key2, and it is also passed with
   * every reflective lookup.
   */
  public Pw(M outer, String text, @NotNull com.intellij.ide.P.b primary, com.intellij.ide.P.E.z model,
      @NlsContexts.DetailedDescription com.intellij.ide.P.J description, long key, String name) {
    super(outer, name);
    // XOR with fixed constants derives the keys used inside this constructor; each derived value
    // feeds one particular reflective call, so changing a constant changes what that call
    // receives.
    long key1 = key ^ 0x51372a6000b3L;
    long key2 = key ^ 0x55327e01f041L;
    // V.L_18() may return null. Throughout this class a null flags value selects shorter branches,
    // and the non-null path adds the null checks.
    String[] flags = V.L_18();
    // A null model is rejected through P(0), whose default branch always ends in an
    // IllegalArgumentException, so the assignments below never see a null model.
    if (model == null) {
      P(0);
    }
    this$0 = outer;
    try {
      r = text;
      F = primary;
      q = model;
      C = description;
      // The Method returned for this constant is invoked on outer with arguments built from key1,
      // and its result is cast to Cy. A failure here aborts construction before E is set.
      Object[] args = com.jetbrains.codeWithMe.model.z.a(key1);
      Method method = com.jetbrains.codeWithMe.model.z.d(7873737399107800376L, key);
      Cy entry;
      try {
        entry = (Cy) method.invoke(outer, args);
      }
      catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException rethrows what the invoked method itself threw, so
        // callers see the original exception rather than the reflection wrapper; every reflective
        // invoke in this class follows the same pattern.
        throw e.getTargetException();
      }
      com.intellij.ide.P.b entryItem;
      l1: {
        Cy target;
        Object[] targetArgs;
        l2: {
          try {
            target = entry;
            targetArgs = flags;
            // A negative key skips the null check on the fetched entry before the getter is
            // reached.
            if (key < 0L) {
              break l2;
            }
            // On the normal path (non-negative key, non-null flags), a missing entry leaves E null
            // instead of invoking the getter on null.
            if (targetArgs != null) {
              if (target == null) {
                entryItem = null;
                break l1;
              }
              target = entry;
            }
          }
          catch (IllegalArgumentException e) {
            throw a(e);
          }
          targetArgs = com.jetbrains.codeWithMe.model.z.a(key2);
        }
        // The same getter constant is used again inside the loop below, so E and every item passed
        // to the holders come from the same call on a Cy with key2 arguments.
        Method getter = com.jetbrains.codeWithMe.model.z.d(7971827435722256956L, key);
        Cy receiver = target;
        Object[] receiverArgs = targetArgs;
        try {
          entryItem = (com.intellij.ide.P.b) getter.invoke(receiver, receiverArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      E = entryItem;
      // A value read from outer is iterated through reflective iterator, hasNext and next calls
      // rather than through a Java for-each loop.
      Object entries = com.jetbrains.codeWithMe.model.z.c(7980262345840882841L, key).get(outer);
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.z.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.z.d(7942581986530457442L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      do {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.z.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.z.d(7943248788451935141L, key);
        boolean booleanValue;
        try {
          booleanValue = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The constructor returns as soon as the iterator reports no more entries; this is the
        // only normal exit from the loop.
        if (!booleanValue) {
          return;
        }
        Object[] nextArgs = com.jetbrains.codeWithMe.model.z.d();
        Method nextMethod = com.jetbrains.codeWithMe.model.z.d(7943350614145662945L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Cy nextEntry = (Cy) next;
        Object[] itemArgs = com.jetbrains.codeWithMe.model.z.a(key2);
        Method itemMethod = com.jetbrains.codeWithMe.model.z.d(7971827435722256956L, key);
        com.intellij.ide.P.b nextItem;
        try {
          nextItem = (com.intellij.ide.P.b) itemMethod.invoke(nextEntry, itemArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        IllegalArgumentException e;
        try {
          Object holder = com.jetbrains.codeWithMe.model.z.c(7880784342476803735L, key).get(this);
          // Each entry is passed together with its item, item first, to a holder read from this;
          // an item that appears twice reaches that call again with its later entry.
          Object[] putArgs = com.jetbrains.codeWithMe.model.z.a(nextItem, nextEntry);
          Method putMethod = com.jetbrains.codeWithMe.model.z.d(7994202626738253054L, key);
          try {
            putMethod.invoke(holder, putArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          // Items equal to the value read from this skip the second holder call. equals is called
          // on nextItem, so a null item from an entry throws NullPointerException here.
          boolean equals = nextItem.equals((com.intellij.ide.P.b) com.jetbrains.codeWithMe.model.z.c(7880808746887967649L,
              key).get(this));
          // With null flags every item skips the second holder call; because continue in a
          // do-while jumps to the condition, null flags also end the loop after the first entry.
          if (flags == null || equals) {
            continue;
          }
        }
        catch (IllegalArgumentException e1) {
          try {
            throw a(e1);
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          // Items that differ from that value are passed alone to a second holder read from this;
          // the boolean returned by that call is discarded.
          Object holder = com.jetbrains.codeWithMe.model.z.c(7880937662156238225L, key).get(this);
          Object[] addArgs = com.jetbrains.codeWithMe.model.z.a(nextItem);
          Method addMethod = com.jetbrains.codeWithMe.model.z.d(7941162727335285990L, key);
          try {
            ((Boolean) addMethod.invoke(holder, addArgs)).booleanValue();
            continue;
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      } while (flags != null);
    }
    catch (Throwable thrown) {
      // Any Throwable, checked ones included, leaves through rethrow$, so the constructor needs no
      // throws clause.
      throw rethrow$(thrown);
    }
  }

  /**
   * Always reports true, whatever the state of the instance.
   */
  @Override
  public boolean L() {
    return true;
  }

  /**
   * Returns the value held in a field of this. Only when that field is null and flags is non-null
   * is a value computed through a reflective call on this with key1. With null flags the field
   * value is returned as is, even when it is null.
   */
  @Override
  public com.intellij.ide.P.b P(long key) {
    try {
      long key1 = key ^ 0x4fd02d895b1cL;
      String[] flags = V.L_18();
      com.intellij.ide.P.b cached = (com.intellij.ide.P.b) com.jetbrains.codeWithMe.model.z.c(-4408412112379612514L,
          key).get(this);
      String[] guard = flags;
      com.intellij.ide.P.b result;
      try {
        result = cached;
        if (guard == null) {
          return result;
        }
        if (result != null) {
          return cached;
        }
      }
      catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] args = com.jetbrains.codeWithMe.model.z.a(key1);
      Method method = com.jetbrains.codeWithMe.model.z.d(-4408766385634888099L, key);
      try {
        // The computed value is returned here without being written back by this method, so a
        // later call repeats the reflective call unless the invoked method stores the value
        // itself.
        result = (com.intellij.ide.P.b) method.invoke(this, args);
        return result;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.P.E.z L_3(long key) {
    try {
      try {
        com.intellij.ide.P.E.z model = (com.intellij.ide.P.E.z) com.jetbrains.codeWithMe.model.z.c(-1764963155794290728L,
            key).get(this);
        if (key >= 0L && model == null) {
          Object[] args = com.jetbrains.codeWithMe.model.z.a(1);
          Method method = com.jetbrains.codeWithMe.model.z.d(-1765394051910251163L, key);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return model;
      }
      catch (IllegalArgumentException e) {
        throw a(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns a single field of this, read reflectively, with no fallback or null check.
   */
  @Override
  public com.intellij.ide.P.b L_5(long key) {
    try {
      return (com.intellij.ide.P.b) com.jetbrains.codeWithMe.model.z.c(-7364123301486360782L, key).get(this);
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Passes the value of a field of this to a static reflective call and returns that call's result
   * cast to Collection.
   */
  @Override
  public Collection L_6(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.z.a(com.jetbrains.codeWithMe.model.z.c(3286955265815522642L, key)
          .get(this));
      Method method = com.jetbrains.codeWithMe.model.z.d(3335391272603706494L, key);
      try {
        return (Collection) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Builds a j for item. The primary item is answered by a call on a holder field. Any other item
   * is looked up in a holder to find its Cy entry, and that entry's payload, its detail flag and
   * the parts of key6 are packed into a new j. A missing entry gives null.
   */
  @Override
  public com.intellij.ide.P.j L(com.intellij.ide.P.b item, long key) {
    try {
      long key1 = key ^ 0x5aa111087fdeL;
      long key2 = key ^ 0x46a293b1a284L;
      // Keys handed to calls that take three parts are split into the top 32 bits, bits 16 to 31,
      // and the low 16 bits as a char. Example: 0x0000000100020003 splits into 1, 2 and (char) 3.
      int hi2 = (int) (key2 >>> 32);
      int mid2 = (int) (key2 << 32 >>> 48);
      int lo2 = (int) (key2 << 48 >>> 48);
      long key3 = key ^ 0x651eed6ab098L;
      int hi3 = (int) (key3 >>> 32);
      int mid3 = (int) (key3 << 32 >>> 48);
      int lo3 = (int) (key3 << 48 >>> 48);
      long key4 = key ^ 0x6073e48b5032L;
      long key5 = key ^ 0x3d8572715767L;
      long key6 = key ^ 0x48d1be232766L;
      int hi6 = (int) (key6 >>> 32);
      int mid6 = (int) (key6 << 32 >>> 48);
      int lo6 = (int) (key6 << 48 >>> 48);
      String[] flags = V.L_18();
      Object found;
      l1: {
        l2: {
          IllegalArgumentException e;
          try {
            found = item;
            // With null flags the primary comparison and the lookup are skipped, and item itself
            // goes to the Cy cast below.
            if (flags == null) {
              break l1;
            }
            Object[] args = com.jetbrains.codeWithMe.model.z.a(key1);
            Method method = com.jetbrains.codeWithMe.model.z.d(-1868150358710316385L, key);
            com.intellij.ide.P.b primary;
            try {
              primary = (com.intellij.ide.P.b) method.invoke(this, args);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // equals runs on item, so a null item throws NullPointerException here rather than
            // reaching the lookup.
            if (!found.equals(primary)) {
              break l2;
            }
          }
          catch (IllegalArgumentException e1) {
            try {
              throw a(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            Object holder = com.jetbrains.codeWithMe.model.z.c(-1867981823351799024L, key).get(this);
            // The primary item returns whatever this holder call produces for the hi2, mid2 and
            // lo2 parts, without consulting any entry.
            Object[] args = com.jetbrains.codeWithMe.model.z.a(hi2, mid2, (char) lo2);
            Method method = com.jetbrains.codeWithMe.model.z.d(-1868243411991288628L, key);
            try {
              return (com.intellij.ide.P.j) method.invoke(holder, args);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw a(e);
        }
        Object holder = com.jetbrains.codeWithMe.model.z.c(-1868061282658892326L, key).get(this);
        Object[] args = com.jetbrains.codeWithMe.model.z.a(item);
        // Other items are passed to a lookup on a holder field; the result is treated as the
        // item's Cy entry and is null when absent.
        Method method = com.jetbrains.codeWithMe.model.z.d(-1908210591866484831L, key);
        try {
          found = method.invoke(holder, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Cy entry = (Cy) found;
      try {
        if (entry != null) {
          Object[] args = com.jetbrains.codeWithMe.model.z.a(hi3, mid3, (char) lo3);
          Method method = com.jetbrains.codeWithMe.model.z.d(-1875604743502912699L, key);
          com.intellij.ide.P.F payload;
          try {
            payload = (com.intellij.ide.P.F) method.invoke(entry, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] detailArgs = com.jetbrains.codeWithMe.model.z.a(key4);
          Method detailMethod = com.jetbrains.codeWithMe.model.z.d(-1891018205795671267L, key);
          Object detail;
          try {
            detail = detailMethod.invoke(entry, detailArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] flagArgs = com.jetbrains.codeWithMe.model.z.a(key5);
          Method flagMethod = com.jetbrains.codeWithMe.model.z.d(-1891103449538531114L, key);
          boolean flag;
          try {
            flag = (Boolean) flagMethod.invoke(detail, flagArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The new j carries item, the hi6 part, the entry's payload, true, the mid6 and lo6
          // parts, and the flag read from the entry's detail.
          return new com.intellij.ide.P.j(item, hi6, payload, true, mid6, (char) lo6, flag);
        }
        return null;
      }
      catch (IllegalArgumentException e) {
        throw a(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Answers a boolean for item, taking the key in three parts. On the flagged path the primary
   * item gives false at once; other items are looked up, a missing entry gives false, and
   * otherwise the entry's own boolean call with key2 decides.
   */
  @Override
  public boolean L(com.intellij.ide.P.b item, int hi, int mid, char lo) {
    try {
      // Reassembles the 64-bit key from the parts split elsewhere: hi fills the top 32 bits, the
      // low 16 bits of mid fill bits 16 to 31, and lo fills bits 0 to 15. Example: hi 1, mid 2, lo
      // 3 give 0x0000000100020003.
      long key = (long) hi << 32 | (long) mid << 48 >>> 32 | (long) lo << 48 >>> 48;
      long key1 = key ^ 0x2af596b7921bL;
      long key2 = key ^ 0x7d386150e610L;
      String[] flags = V.L_18();
      Object found;
      l1: {
        l2: {
          IllegalArgumentException e;
          try {
            found = item;
            if (flags == null) {
              break l1;
            }
            Object[] args = com.jetbrains.codeWithMe.model.z.a(key1);
            Method method = com.jetbrains.codeWithMe.model.z.d(853308370133876570L, key);
            com.intellij.ide.P.b primary;
            try {
              primary = (com.intellij.ide.P.b) method.invoke(this, args);
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            // Items other than the primary go on to the lookup; the primary falls through to the
            // return of false below.
            if (!found.equals(primary)) {
              break l2;
            }
          }
          catch (IllegalArgumentException e1) {
            try {
              throw a(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            return false;
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw a(e);
        }
        Object holder = com.jetbrains.codeWithMe.model.z.c(852904903558506527L, key).get(this);
        Object[] args = com.jetbrains.codeWithMe.model.z.a(item);
        Method method = com.jetbrains.codeWithMe.model.z.d(594999373794306660L, key);
        try {
          found = method.invoke(holder, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Cy entry = (Cy) found;
      Cy target;
      Object[] targetArgs;
      boolean result;
      IllegalArgumentException e;
      l3: {
        try {
          target = entry;
          targetArgs = flags;
          // A negative hi skips the null check on the entry. For hi of 0 or more with non-null
          // flags, a missing entry returns false before any call is made on it.
          if (hi < 0) {
            break l3;
          }
          if (targetArgs != null) {
            if (target == null) {
              result = false;
              return result;
            }
            target = entry;
          }
        }
        catch (IllegalArgumentException e1) {
          throw a(e1);
        }
        try {
          targetArgs = com.jetbrains.codeWithMe.model.z.a(key2);
        }
        catch (IllegalArgumentException e1) {
          e = e1;
          throw a(e);
        }
      }
      try {
        Method method = com.jetbrains.codeWithMe.model.z.d(577859686583829409L, key);
        Cy receiver = target;
        Object[] receiverArgs = targetArgs;
        try {
          result = (Boolean) method.invoke(receiver, receiverArgs);
        }
        catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        // With non-null flags the result passes through explicit branches, but each branch returns
        // the same boolean that the entry call produced.
        if (flags == null) {
          return result;
        }
        if (!result) {
          result = false;
          return result;
        }
        return true;
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw a(e);
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns the collection for item's group, found by a lookup on a holder field. With a positive
   * key and non-null flags, a missing group yields the list from a static call instead. A null
   * result with a non-negative key triggers a static call with argument 2 before the result is
   * returned.
   */
  @Override
  @NotNull
  public Collection L(long key, com.intellij.ide.P.b item) {
    try {
      long key1 = key ^ 0x772dd33fea18L;
      String[] flags = V.L_18();
      Object holder = com.jetbrains.codeWithMe.model.z.c(-2791859349191329144L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.z.a(item);
      Method method = com.jetbrains.codeWithMe.model.z.d(-2677761560859559693L, key);
      Object found;
      try {
        found = method.invoke(holder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CA group = (CA) found;
      String[] guard = flags;
      Collection collection;
      l1: {
        CA target;
        Object[] targetArgs;
        l2: {
          l3: {
            try {
              target = group;
              targetArgs = guard;
              // A non-positive key skips the null check on the group before the collection call.
              if (key <= 0L) {
                break l2;
              }
              if (targetArgs == null) {
                break l3;
              }
              // With a positive key and non-null flags, a null group takes the static fallback,
              // and a present group gets the reflective call with key1.
              if (target != null) {
                target = group;
                break l3;
              }
            }
            catch (IllegalArgumentException e) {
              throw a(e);
            }
            Object[] emptyArgs = com.jetbrains.codeWithMe.model.z.d();
            Method emptyMethod = com.jetbrains.codeWithMe.model.z.d(-2670384841739366748L, key);
            try {
              // The fallback result is cast to List and used as the return value; no call is made
              // on a group in this case.
              collection = (List) emptyMethod.invoke(null, emptyArgs);
              break l1;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          targetArgs = com.jetbrains.codeWithMe.model.z.a(key1);
        }
        Method childrenMethod = com.jetbrains.codeWithMe.model.z.d(-2685779053040458897L, key);
        CA receiver = target;
        Object[] receiverArgs = targetArgs;
        try {
          collection = (Collection) childrenMethod.invoke(receiver, receiverArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // The method is declared @NotNull: a null collection with a non-negative key passes 2 to a
        // static call, and if that call returns normally null is still returned.
        if (key >= 0L && collection == null) {
          Object[] checkArgs = com.jetbrains.codeWithMe.model.z.a(2);
          Method checkMethod = com.jetbrains.codeWithMe.model.z.d(-2791257174882421850L, key);
          try {
            checkMethod.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return collection;
      }
      catch (IllegalArgumentException e) {
        throw a(e);
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Applies payload to item and returns the j produced for item afterwards. A missing entry goes
   * straight to that final call. On the normal path a Ps payload is only checked: three boolean
   * checks on a service field, the last one using the application build time, and a notification
   * when all pass. Other payloads go through one of two service apply calls; a successful outcome
   * then updates the entry, may write a log record, refreshes and notifies.
   */
  @Override
  public com.intellij.ide.P.j L(com.intellij.ide.P.b item, com.intellij.ide.P.F payload, long key) {
    try {
      long key1 = key ^ 0x6e14eb112294L;
      long key2 = key ^ 0x26621382f6aaL;
      long key3 = key ^ 0x16667dcc9bb0L;
      long key4 = key ^ 0x6703b5c8a4e0L;
      int hi4 = (int) (key4 >>> 32);
      int mid4 = (int) (key4 << 32 >>> 48);
      int lo4 = (int) (key4 << 48 >>> 48);
      long key5 = key ^ 0x218ac646650L;
      int hi5 = (int) (key5 >>> 32);
      int mid5 = (int) (key5 << 32 >>> 48);
      int lo5 = (int) (key5 << 48 >>> 48);
      long key6 = key ^ 0x26ade9fb586eL;
      long key7 = key ^ 0x1f48294c79fdL;
      long key8 = key ^ 0x4bd70010cc7dL;
      long key9 = key ^ 0x1c1a2408419cL;
      long key10 = key ^ 0x6ffbf1456a8eL;
      int hi10 = (int) (key10 >>> 32);
      int mid10 = (int) (key10 << 32 >>> 48);
      int lo10 = (int) (key10 << 48 >>> 48);
      long key11 = key ^ 0x6e88a8d63e34L;
      int hi11 = (int) (key11 >>> 32);
      int mid11 = (int) (key11 << 32 >>> 48);
      int lo11 = (int) (key11 << 48 >>> 48);
      long key12 = key ^ 0x6a77f472ef6L;
      long key13 = key ^ 0x34b5fa195d4aL;
      Object[] args = com.jetbrains.codeWithMe.model.z.a(key1);
      Method method = com.jetbrains.codeWithMe.model.z.d(-4946980369450348587L, key);
      com.intellij.ide.P.b primary;
      try {
        primary = (com.intellij.ide.P.b) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equals records whether item is the primary item. It later decides which apply call a
      // non-Ps payload gets and whether the log record is written.
      boolean equals = item.equals(primary);
      String[] flags = V.L_18();
      // The entry for item comes from a lookup on a holder field and may be null.
      Object holder = com.jetbrains.codeWithMe.model.z.c(-4946812090914596720L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.z.a(item);
      Method lookupMethod = com.jetbrains.codeWithMe.model.z.d(-5129995635190113557L, key);
      Object found;
      try {
        found = lookupMethod.invoke(holder, lookupArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Cy entry = (Cy) found;
      String[] guard = flags;
      Pw self;
      Object[] resultArgs;
      l1: {
        l2: {
          l3: {
            boolean matches;
            l4: {
              IllegalArgumentException e;
              IllegalArgumentException e1;
              l5: {
                IllegalArgumentException e2;
                l6: {
                  IllegalArgumentException e3;
                  l7: {
                    IllegalArgumentException e4;
                    l8: {
                      IllegalArgumentException e5;
                      l9: {
                        try {
                          // With a positive key, a missing entry jumps past all apply logic to the
                          // final result call.
                          if (key > 0L && entry == null) {
                            break l3;
                          }
                          matches = payload instanceof Ps;
                          // For a non-positive key or null flags, matches keeps the instanceof
                          // test, and control goes straight to the apply step without the service
                          // checks.
                          if (key <= 0L || guard == null || key <= 0L) {
                            break l4;
                          }
                        }
                        catch (IllegalArgumentException e6) {
                          try {
                            throw a(e6);
                          }
                          catch (IllegalArgumentException e7) {
                            e5 = e7;
                            break l9;
                          }
                        }
                        IllegalArgumentException e6;
                        l10: {
                          try {
                            try {
                              // Non-Ps payloads leave this branch and set matches to equals below,
                              // so for them the apply call depends on whether item is the primary
                              // item.
                              if (!matches) {
                                break l10;
                              }
                            }
                            catch (IllegalArgumentException e7) {
                              e5 = e7;
                              break l9;
                            }
                            self = this;
                            if (guard == null) {
                              break l2;
                            }
                          }
                          catch (IllegalArgumentException e7) {
                            e4 = e7;
                            break l8;
                          }
                          try {
                            try {
                              // First check: a boolean call on the service with key2; false skips
                              // to the final result call.
                              Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L,
                                  key).get(self);
                              Object[] checkArgs = com.jetbrains.codeWithMe.model.z.a(key2);
                              Method checkMethod = com.jetbrains.codeWithMe.model.z.d(-5122473969228163647L,
                                  key);
                              boolean booleanValue;
                              try {
                                booleanValue = (Boolean) checkMethod.invoke(service, checkArgs);
                              }
                              catch (InvocationTargetException e7) {
                                throw e7.getTargetException();
                              }
                              if (!booleanValue) {
                                break l3;
                              }
                            }
                            catch (IllegalArgumentException e7) {
                              e3 = e7;
                              break l7;
                            }
                            self = this;
                            if (guard == null) {
                              break l2;
                            }
                          }
                          catch (IllegalArgumentException e7) {
                            e2 = e7;
                            break l6;
                          }
                          try {
                            try {
                              Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L,
                                  key).get(self);
                              // Second check: item's own call with key3 produces a value that is
                              // passed to the service, and false again skips to the final result.
                              // The same key3 call on item supplies the id for the log record
                              // further down.
                              Object[] idArgs = com.jetbrains.codeWithMe.model.z.a(key3);
                              Method idMethod = com.jetbrains.codeWithMe.model.z.d(-5121169989947016809L,
                                  key);
                              Object id;
                              try {
                                id = idMethod.invoke(item, idArgs);
                              }
                              catch (InvocationTargetException e7) {
                                throw e7.getTargetException();
                              }
                              Object[] checkArgs = com.jetbrains.codeWithMe.model.z.a(id);
                              Method checkMethod = com.jetbrains.codeWithMe.model.z.d(-4949743493297612042L,
                                  key);
                              boolean booleanValue;
                              try {
                                booleanValue = (Boolean) checkMethod.invoke(service, checkArgs);
                              }
                              catch (InvocationTargetException e7) {
                                throw e7.getTargetException();
                              }
                              if (!booleanValue) {
                                break l3;
                              }
                            }
                            catch (IllegalArgumentException e7) {
                              e = e7;
                              break l5;
                            }
                            self = this;
                            resultArgs = guard;
                            // A negative key leaves for the final call at this point, before the
                            // third check.
                            if (key < 0L) {
                              break l1;
                            }
                            if (resultArgs == null) {
                              break l2;
                            }
                          }
                          catch (IllegalArgumentException e7) {
                            e1 = e7;
                            throw a(e1);
                          }
                          Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L,
                              key).get(self);
                          // The running application's build time, taken from ApplicationInfoImpl's
                          // shadow instance and converted to epoch milliseconds, is wrapped in a
                          // Date and passed to the third check together with the entry and the
                          // hi4, mid4 and lo4 parts.
                          Date date = new Date(ApplicationInfoImpl.getShadowInstance()
                              .getBuildTime().toInstant().toEpochMilli());
                          try {
                            Object[] checkArgs = com.jetbrains.codeWithMe.model.z.a(entry, hi4, mid4,
                                date, (char) lo4);
                            Method checkMethod = com.jetbrains.codeWithMe.model.z.d(-4953461435272699210L,
                                key);
                            boolean booleanValue;
                            try {
                              booleanValue = (Boolean) checkMethod.invoke(service, checkArgs);
                            }
                            catch (InvocationTargetException e7) {
                              throw e7.getTargetException();
                            }
                            if (!booleanValue) {
                              break l3;
                            }
                            Object target = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L,
                                key).get(this);
                            Object[] notifyArgs = com.jetbrains.codeWithMe.model.z.a(hi5, mid5,
                                (char) lo5);
                            Method notifyMethod = com.jetbrains.codeWithMe.model.z.d(-5149433521935195550L,
                                key);
                            try {
                              // All three checks passed: the service is notified with the hi5,
                              // mid5 and lo5 parts, and control then goes to the final result. On
                              // this path a Ps payload never reaches either apply call.
                              notifyMethod.invoke(target, notifyArgs);
                            }
                            catch (InvocationTargetException e7) {
                              throw e7.getTargetException();
                            }
                            if (guard != null) {
                              break l3;
                            }
                          }
                          catch (IllegalArgumentException e7) {
                            try {
                              throw a(e7);
                            }
                            catch (IllegalArgumentException e8) {
                              e6 = e8;
                              throw a(e6);
                            }
                          }
                        }
                        try {
                          // Reached by non-Ps payloads on the normal path; from here on matches
                          // means that item is the primary item.
                          matches = equals;
                          break l4;
                        }
                        catch (IllegalArgumentException e7) {
                          e6 = e7;
                        }
                        throw a(e6);
                      }
                      try {
                        throw a(e5);
                      }
                      catch (IllegalArgumentException e6) {
                        e4 = e6;
                      }
                    }
                    try {
                      throw a(e4);
                    }
                    catch (IllegalArgumentException e5) {
                      e3 = e5;
                    }
                  }
                  try {
                    throw a(e3);
                  }
                  catch (IllegalArgumentException e4) {
                    e2 = e4;
                  }
                }
                try {
                  throw a(e2);
                }
                catch (IllegalArgumentException e3) {
                  e = e3;
                }
              }
              try {
                throw a(e);
              }
              catch (IllegalArgumentException e2) {
                e1 = e2;
              }
              throw a(e1);
            }
            LQ outcome;
            l11: {
              try {
                // When matches is true, the service applies payload to a state obtained from the
                // entry with key6. Otherwise a different service call receives the entry itself,
                // payload, key8 and null.
                if (matches) {
                  Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L, key).get(this);
                  Object[] stateArgs = com.jetbrains.codeWithMe.model.z.a(key6);
                  Method stateMethod = com.jetbrains.codeWithMe.model.z.d(-5136549843260050342L, key);
                  Object state;
                  try {
                    state = stateMethod.invoke(entry, stateArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] applyArgs = com.jetbrains.codeWithMe.model.z.a(state, payload, key7);
                  Method applyMethod = com.jetbrains.codeWithMe.model.z.d(-4953333101100522401L, key);
                  try {
                    outcome = (LQ) applyMethod.invoke(service, applyArgs);
                    break l11;
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
              catch (IllegalArgumentException e) {
                throw a(e);
              }
              Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L, key).get(this);
              Object[] applyArgs = com.jetbrains.codeWithMe.model.z.a(entry, payload, key8, null);
              Method applyMethod = com.jetbrains.codeWithMe.model.z.d(-5149249566060469380L, key);
              try {
                outcome = (LQ) applyMethod.invoke(service, applyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            LQ current = outcome;
            // The outcome's boolean call with key9 decides whether any follow-up happens; false
            // goes directly to the final result call.
            Object[] successArgs = com.jetbrains.codeWithMe.model.z.a(key9);
            Method successMethod = com.jetbrains.codeWithMe.model.z.d(-5142753987956386219L, key);
            boolean booleanValue;
            try {
              booleanValue = (Boolean) successMethod.invoke(current, successArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (booleanValue) {
              // element comes from payload and is used only for the log record.
              Object[] elementArgs = com.jetbrains.codeWithMe.model.z.d();
              Method elementMethod = com.jetbrains.codeWithMe.model.z.d(-5171739242624261578L, key);
              com.intellij.L.E.L element;
              try {
                element = (com.intellij.L.E.L) elementMethod.invoke(payload, elementArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              l12: {
                l13: {
                  l14: {
                    IllegalArgumentException e;
                    IllegalArgumentException e1;
                    l15: {
                      IllegalArgumentException e2;
                      l16: {
                        try {
                          // A non-positive key skips all follow-up. Null flags skip the entry
                          // update and go straight to the refresh. A non-primary item skips the
                          // log record and goes to the entry update.
                          if (key <= 0L) {
                            break l3;
                          }
                          if (guard == null) {
                            break l12;
                          }
                          if (!equals) {
                            break l14;
                          }
                        }
                        catch (IllegalArgumentException e3) {
                          try {
                            throw a(e3);
                          }
                          catch (IllegalArgumentException e4) {
                            e2 = e4;
                            break l16;
                          }
                        }
                        try {
                          try {
                            if (key <= 0L) {
                              break l13;
                            }
                            // The log record is written only for the primary item, and only when
                            // the outcome is the same object as a static value read with get(null)
                            // and element is non-null; in every other case control goes to the
                            // entry update.
                            if (current != (LQ) com.jetbrains.codeWithMe.model.z.c(-5135102064330361840L,
                                key).get(null)) {
                              break l14;
                            }
                          }
                          catch (IllegalArgumentException e3) {
                            e2 = e3;
                            break l16;
                          }
                          if (key < 0L) {
                            break l13;
                          }
                          if (element == null) {
                            break l14;
                          }
                        }
                        catch (IllegalArgumentException e3) {
                          e = e3;
                          break l15;
                        }
                        try {
                          Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L,
                              key).get(this);
                          // The log target is a field of the service, not of this. The record
                          // receives the hi10, mid10 and lo10 parts, item's key3 value, element
                          // and the current time.
                          Object log = com.jetbrains.codeWithMe.model.z.c(-5135706759951200421L,
                              key).get(service);
                          Object[] idArgs = com.jetbrains.codeWithMe.model.z.a(key3);
                          Method idMethod = com.jetbrains.codeWithMe.model.z.d(-5121169989947016809L,
                              key);
                          Object id;
                          try {
                            id = idMethod.invoke(item, idArgs);
                          }
                          catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                          }
                          Object[] recordArgs = com.jetbrains.codeWithMe.model.z.a(hi10, mid10, (char) lo10,
                              id, element, new Date());
                          Method recordMethod = com.jetbrains.codeWithMe.model.z.d(-5140192980879601436L,
                              key);
                          try {
                            recordMethod.invoke(log, recordArgs);
                            break l14;
                          }
                          catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                          }
                        }
                        catch (IllegalArgumentException e3) {
                          e1 = e3;
                          throw a(e1);
                        }
                      }
                      try {
                        throw a(e2);
                      }
                      catch (IllegalArgumentException e3) {
                        e = e3;
                      }
                    }
                    try {
                      throw a(e);
                    }
                    catch (IllegalArgumentException e2) {
                      e1 = e2;
                    }
                    throw a(e1);
                  }
                  // The entry is updated with payload and true. Every successful path with
                  // non-null flags and a positive key passes through here.
                  Object[] updateArgs = com.jetbrains.codeWithMe.model.z.a(hi11, payload, mid11, (char) lo11, true);
                  Method updateMethod = com.jetbrains.codeWithMe.model.z.d(-5143168900278392007L, key);
                  try {
                    updateMethod.invoke(entry, updateArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L, key).get(this);
                // The service refresh receives true, null and key12. It runs on every successful
                // path that reaches the follow-up, including the path with null flags.
                Object[] refreshArgs = com.jetbrains.codeWithMe.model.z.a(true, null, key12);
                Method refreshMethod = com.jetbrains.codeWithMe.model.z.d(-5135319625286398904L, key);
                try {
                  refreshMethod.invoke(service, refreshArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object service = com.jetbrains.codeWithMe.model.z.c(-4946732670800126374L, key).get(this);
              // The same notification used after the Ps checks closes the success path before the
              // final result call.
              Object[] notifyArgs = com.jetbrains.codeWithMe.model.z.a(hi5, mid5, (char) lo5);
              Method notifyMethod = com.jetbrains.codeWithMe.model.z.d(-5149433521935195550L, key);
              try {
                notifyMethod.invoke(service, notifyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          self = this;
        }
        // Every path except the negative-key exit above makes the final call on this with item and
        // key13, and its j is what the method returns.
        resultArgs = com.jetbrains.codeWithMe.model.z.a(item, key13);
      }
      Method resultMethod = com.jetbrains.codeWithMe.model.z.d(-4946304896785809732L, key);
      Pw receiver = self;
      Object[] receiverArgs = resultArgs;
      try {
        return (com.intellij.ide.P.j) resultMethod.invoke(receiver, receiverArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns display text for item. The primary item uses a field of this; other items use text
   * from their entry's detail. When that text is null on the flagged path, item's own call with
   * key4 supplies the text instead.
   */
  @Override
  public String P(com.intellij.ide.P.b item, long key) {
    try {
      long key1 = key ^ 0x7a6d39524d3aL;
      long key2 = key ^ 0x40bfccd162d6L;
      long key3 = key ^ 0x16c3d93006cbL;
      long key4 = key ^ 0x1c2f179a9c1aL;
      String[] flags = V.L_18();
      String text = null;
      String[] guard = flags;
      l1: {
        Object found;
        l2: {
          l3: {
            try {
              found = item;
              if (guard == null) {
                break l2;
              }
              Object[] args = com.jetbrains.codeWithMe.model.z.a(key1);
              Method method = com.jetbrains.codeWithMe.model.z.d(-3101045098853982085L, key);
              com.intellij.ide.P.b primary;
              try {
                primary = (com.intellij.ide.P.b) method.invoke(this, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!found.equals(primary)) {
                break l3;
              }
            }
            catch (IllegalArgumentException e) {
              throw a(e);
            }
            // The primary item's text is read directly from a field of this rather than from any
            // entry.
            text = (String) com.jetbrains.codeWithMe.model.z.c(-3101295861982333634L, key).get(this);
            break l1;
          }
          Object holder = com.jetbrains.codeWithMe.model.z.c(-3100885689501288642L, key).get(this);
          Object[] args = com.jetbrains.codeWithMe.model.z.a(item);
          Method method = com.jetbrains.codeWithMe.model.z.d(-2927185415935675067L, key);
          try {
            found = method.invoke(holder, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Cy entry = (Cy) found;
        Cy target;
        Object[] targetArgs;
        l4: {
          try {
            target = entry;
            targetArgs = guard;
            // A non-negative key with non-null flags and no entry leaves text null, so the
            // fallback below applies.
            if (key < 0L) {
              break l4;
            }
            if (targetArgs != null) {
              if (target == null) {
                break l1;
              }
              target = entry;
            }
          }
          catch (IllegalArgumentException e) {
            throw a(e);
          }
          targetArgs = com.jetbrains.codeWithMe.model.z.a(key2);
        }
        Method method = com.jetbrains.codeWithMe.model.z.d(-2943700242448870919L, key);
        Cy receiver = target;
        Object[] receiverArgs = targetArgs;
        Object detail;
        try {
          detail = method.invoke(receiver, receiverArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Two chained calls produce the text: the entry's call with key2 gives a detail, and the
        // detail's call with key3 gives the string.
        Object[] textArgs = com.jetbrains.codeWithMe.model.z.a(key3);
        Method textMethod = com.jetbrains.codeWithMe.model.z.d(-2944031271734173780L, key);
        try {
          text = (String) textMethod.invoke(detail, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String result;
      try {
        result = text;
        // With null flags the text is returned even when it is null; otherwise a null text falls
        // back to item's own call.
        if (guard == null) {
          return result;
        }
        if (result != null) {
          return text;
        }
      }
      catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] args = com.jetbrains.codeWithMe.model.z.a(key4);
      Method method = com.jetbrains.codeWithMe.model.z.d(-2901618846083333115L, key);
      try {
        result = (String) method.invoke(item, args);
        return result;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Runs two passes over the payloads in the collection obtained for item, each with a new
   * iterator. The first pass makes one call per payload and ignores its failures. The second makes
   * another call per payload and, for the first payload whose element exists and fails its check,
   * passes item, payload and key5 to a call on this. A tracker call on a field of this ends the
   * normal and the throwing paths.
   */
  @Override
  public void L_7(long key, com.intellij.ide.P.b item) {
    try {
      long key1 = key ^ 0x61f48002cedcL;
      long key2 = key ^ 0x2bc6b0fe6868L;
      int hi2 = (int) (key2 >>> 32);
      int mid2 = (int) (key2 << 32 >>> 48);
      int lo2 = (int) (key2 << 48 >>> 48);
      long key3 = key ^ 0x791a60f38419L;
      long key4 = key ^ 0x71f0197d0065L;
      int hi4 = (int) (key4 >>> 32);
      int mid4 = (int) (key4 << 32 >>> 48);
      int lo4 = (int) (key4 << 48 >>> 48);
      long key5 = key ^ 0x57deeaf7acc4L;
      long key6 = key ^ 0x55c64693ca94L;
      int hi6 = (int) (key6 >>> 32);
      int mid6 = (int) (key6 << 32 >>> 48);
      int lo6 = (int) (key6 << 48 >>> 48);
      String[] flags = V.L_18();
      l1: {
        try {
          // The collection comes from a reflective call on this with key1 and item.
          Object[] listArgs = com.jetbrains.codeWithMe.model.z.a(key1, item);
          Method listMethod = com.jetbrains.codeWithMe.model.z.d(1701299181416202785L, key);
          Collection collection;
          try {
            collection = (Collection) listMethod.invoke(this, listArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Collection items = collection;
          Object[] iteratorArgs = com.jetbrains.codeWithMe.model.z.d();
          Method iteratorMethod = com.jetbrains.codeWithMe.model.z.d(1513161525291517879L, key);
          Object iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // First pass: hasNext and next go through reflection; state 0 means a payload was
          // fetched, and state 1 means the iterator is exhausted.
          while (true) {
            Object cursor = iterator;
            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.z.d();
            Method hasNextMethod = com.jetbrains.codeWithMe.model.z.d(1512943843256482150L, key);
            boolean booleanValue;
            try {
              booleanValue = (Boolean) hasNextMethod.invoke(cursor, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object next = null;
            int state;
            if (booleanValue) {
              Object source = iterator;
              Object[] nextArgs = com.jetbrains.codeWithMe.model.z.d();
              Method nextMethod = com.jetbrains.codeWithMe.model.z.d(1513046285548520738L, key);
              try {
                next = nextMethod.invoke(source, nextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              state = 0;
            }
            else {
              state = 1;
            }
            while (true) {
              Object value = null;
              int phase;
              l3: {
                if (state == 0) {
                  com.intellij.ide.P.F payload = (com.intellij.ide.P.F) next;
                  l4: {
                    try {
                      Object[] resetArgs = com.jetbrains.codeWithMe.model.z.a(hi2, mid2, (char) lo2);
                      Method resetMethod = com.jetbrains.codeWithMe.model.z.d(1462696737959317552L, key);
                      try {
                        resetMethod.invoke(payload, resetArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    catch (Throwable e) {
                      break l4;
                    }
                    value = flags;
                    if (key < 0L) {
                      phase = 1;
                      break l3;
                    }
                    if (value == null) {
                      phase = 0;
                      break l3;
                    }
                  }
                  if (flags == null) {
                    state = 1;
                    continue;
                  }
                  // Leaving the inner loop returns to the hasNext call for the next payload of the
                  // first pass.
                  break;
                }
                // Second pass: once the first iterator is exhausted, a new iterator over the same
                // collection takes its place.
                Object[] restartArgs = com.jetbrains.codeWithMe.model.z.d();
                Method restartMethod = com.jetbrains.codeWithMe.model.z.d(1513161525291517879L, key);
                try {
                  next = (Iterator) restartMethod.invoke(items, restartArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (key <= 0L) {
                  state = 0;
                  continue;
                }
                iterator = next;
                phase = 0;
              }
              while (true) {
                InvocationTargetException e;
                // phase 1 means value holds the latest hasNext result; phase 0 asks for it again
                // at the bottom of the loop.
                if (phase != 0) {
                  boolean more;
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    more = (Boolean) value;
                  }
                  catch (InvocationTargetException e1) {
                    e = e1;
                    throw e.getTargetException();
                  }
                  if (more) {
                    Object source = iterator;
                    Object[] nextArgs = com.jetbrains.codeWithMe.model.z.d();
                    Method nextMethod = com.jetbrains.codeWithMe.model.z.d(1513046285548520738L, key);
                    Object nextValue;
                    try {
                      nextValue = nextMethod.invoke(source, nextArgs);
                    }
                    catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    com.intellij.ide.P.F payload = (com.intellij.ide.P.F) nextValue;
                    // Each payload first receives the call with key3, and only then is its element
                    // read and checked.
                    Object[] closeArgs = com.jetbrains.codeWithMe.model.z.a(key3);
                    Method closeMethod = com.jetbrains.codeWithMe.model.z.d(1470038287680829910L, key);
                    try {
                      closeMethod.invoke(payload, closeArgs);
                    }
                    catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    Object[] elementArgs = com.jetbrains.codeWithMe.model.z.d();
                    Method elementMethod = com.jetbrains.codeWithMe.model.z.d(1512678761770340082L, key);
                    com.intellij.L.E.L element;
                    try {
                      element = (com.intellij.L.E.L) elementMethod.invoke(payload, elementArgs);
                    }
                    catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    Throwable e1;
                    l6: {
                      l7: {
                        Throwable e2;
                        l8: {
                          com.intellij.L.E.L target;
                          Object[] targetArgs;
                          l9: {
                            l10: {
                              l11: {
                                Throwable e3;
                                try {
                                  // With null flags the method returns right after the first
                                  // payload of the second pass, and the tracker call is skipped.
                                  if (flags == null) {
                                    return;
                                  }
                                  try {
                                    target = element;
                                    targetArgs = flags;
                                    if (key > 0L) {
                                      if (targetArgs != null) {
                                        // A null element counts as passing, and the loop moves on
                                        // to the next payload.
                                        if (target != null) {
                                          break l11;
                                        }
                                        break l7;
                                      }
                                      break l10;
                                    }
                                    break l9;
                                  }
                                  catch (Throwable e4) {
                                    e3 = e4;
                                  }
                                }
                                catch (Throwable e4) {
                                  try {
                                    throw a(e4);
                                  }
                                  catch (Throwable e5) {
                                    e3 = e5;
                                  }
                                }
                                throw a(e3);
                              }
                              target = element;
                            }
                            try {
                              targetArgs = com.jetbrains.codeWithMe.model.z.a(hi4, mid4, (char) lo4);
                            }
                            catch (Throwable e3) {
                              e2 = e3;
                              break l8;
                            }
                          }
                          try {
                            Method checkMethod = com.jetbrains.codeWithMe.model.z.d(1500080163644195154L,
                                key);
                            com.intellij.L.E.L receiver = target;
                            Object[] receiverArgs = targetArgs;
                            boolean handled;
                            try {
                              // The element's boolean call with the hi4, mid4 and lo4 parts
                              // decides; true moves on to the next payload.
                              handled = (Boolean) checkMethod.invoke(receiver, receiverArgs);
                            }
                            catch (InvocationTargetException e3) {
                              throw e3.getTargetException();
                            }
                            if (!handled) {
                              try {
                                // A false check hands item, payload and key5 to a call on this.
                                // With a positive key and non-null flags the pass then stops, so
                                // on that path at most one payload is handed over per call of this
                                // method.
                                Object[] removeArgs = com.jetbrains.codeWithMe.model.z.a(item,
                                    payload, key5);
                                Method removeMethod = com.jetbrains.codeWithMe.model.z.d(1701370024307804344L,
                                    key);
                                try {
                                  removeMethod.invoke(this, removeArgs);
                                }
                                catch (InvocationTargetException e3) {
                                  throw e3.getTargetException();
                                }
                                if (key > 0L) {
                                  if (flags == null) {
                                    break l7;
                                  }
                                  break;
                                }
                                // A non-positive key returns here without making the tracker call.
                                return;
                              }
                              catch (Throwable e3) {
                                e1 = e3;
                                break l6;
                              }
                            }
                            break l7;
                          }
                          catch (Throwable e3) {
                            e2 = e3;
                          }
                        }
                        try {
                          throw a(e2);
                        }
                        catch (Throwable e3) {
                          e1 = e3;
                          break l6;
                        }
                      }
                      try {
                        if (flags == null) {
                          break;
                        }
                        // phase 0 sends control to the hasNext call at the bottom of the loop.
                        phase = 0;
                        continue;
                      }
                      catch (Throwable e2) {
                        e1 = e2;
                      }
                    }
                    throw a(e1);
                  }
                  // hasNext returned false: the second pass is done, and control goes on to the
                  // tracker call.
                  break;
                }
                Object source = iterator;
                Object[] moreArgs = com.jetbrains.codeWithMe.model.z.d();
                Method moreMethod = com.jetbrains.codeWithMe.model.z.d(1512943843256482150L, key);
                try {
                  value = moreMethod.invoke(source, moreArgs);
                  phase = 1;
                  continue;
                }
                catch (InvocationTargetException e1) {
                  e = e1;
                }
                throw e.getTargetException();
              }
              break l1;
            }
          }
        }
        catch (Throwable e) {
          // If anything throws, the tracker still gets its call with the hi6, mid6 and lo6 parts
          // before the same exception is rethrown, acting as a finally block for the throwing
          // path.
          Object tracker = com.jetbrains.codeWithMe.model.z.c(1701792240303878814L, key).get(this);
          Object[] doneArgs = com.jetbrains.codeWithMe.model.z.a(hi6, mid6, (char) lo6);
          Method doneMethod = com.jetbrains.codeWithMe.model.z.d(1463070233956175526L, key);
          try {
            doneMethod.invoke(tracker, doneArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          throw e;
        }
      }
      // Normal completion makes the same tracker call as the throwing path.
      Object tracker = com.jetbrains.codeWithMe.model.z.c(1701792240303878814L, key).get(this);
      Object[] doneArgs = com.jetbrains.codeWithMe.model.z.a(hi6, mid6, (char) lo6);
      Method doneMethod = com.jetbrains.codeWithMe.model.z.d(1463070233956175526L, key);
      try {
        doneMethod.invoke(tracker, doneArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Reassembles the key from its parts, as in the boolean overload above. When flag is true it
   * completes StartupUtil.isInitialStart with false unless it is already completed. In both flag
   * cases it then submits L_8 to the application executor. Null flags return before either step.
   */
  @Override
  public void L(int hi, boolean flag, int mid, char lo) {
    try {
      long key = (long) hi << 32 | (long) mid << 48 >>> 32 | (long) lo << 48 >>> 48;
      String[] flags = V.L_18();
      // isInitialStart is read once into a local for the checks; the later complete call goes to
      // the same deferred.
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      String[] guard = flags;
      l1: {
        IllegalArgumentException e;
        IllegalArgumentException e1;
        l2: {
          try {
            if (guard == null) {
              return;
            }
            if (!flag) {
              break l1;
            }
          }
          catch (IllegalArgumentException e2) {
            try {
              throw a(e2);
            }
            catch (IllegalArgumentException e3) {
              e = e3;
              break l2;
            }
          }
          CompletableDeferred deferred;
          l3: {
            try {
              try {
                deferred = isInitialStart;
                // For hi of 1 or more with non-null flags, a null deferred skips straight to
                // submitting the task; in the other cases the deferred is used without a null
                // check.
                if (hi <= 0 || guard == null) {
                  break l3;
                }
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                break l2;
              }
              if (deferred == null) {
                break l1;
              }
            }
            catch (IllegalArgumentException e2) {
              e1 = e2;
              throw a(e1);
            }
            deferred = isInitialStart;
          }
          IllegalArgumentException e2;
          try {
            // Only a deferred that is still incomplete receives complete(false), so one that is
            // already completed keeps its earlier value.
            boolean completed = deferred.isCompleted();
            if (guard == null || completed) {
              break l1;
            }
          }
          catch (IllegalArgumentException e3) {
            try {
              throw a(e3);
            }
            catch (IllegalArgumentException e4) {
              e2 = e4;
              throw a(e2);
            }
          }
          try {
            isInitialStart.complete(false);
            break l1;
          }
          catch (IllegalArgumentException e3) {
            e2 = e3;
          }
          throw a(e2);
        }
        try {
          throw a(e);
        }
        catch (IllegalArgumentException e2) {
          e1 = e2;
        }
        throw a(e1);
      }
      // L_8 is wrapped as a Runnable and passed to a reflective call on AppExecutorUtil's shared
      // application executor.
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] args = com.jetbrains.codeWithMe.model.z.a((Runnable) this::L_8);
      Method method = com.jetbrains.codeWithMe.model.z.d(-3518053009304917629L, key);
      try {
        method.invoke(appExecutorService, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Runs as the submitted background task. It makes two calls to get a task object from an owner
   * field, queries through that owner with a filter built from the static L predicate, and from
   * the result and an entry decides whether to schedule P. A finish call on the owner runs at the
   * end whether the body completes or throws.
   */
  private void L_8() {
    try {
      // A fixed key takes the place of the caller-supplied key used elsewhere, and all derived
      // keys below come from it.
      long key = 9960292388283L;
      long key1 = key ^ 0xdc3f7a22d2dL;
      int hi1 = (int) (key1 >>> 32);
      int mid1 = (int) (key1 << 32 >>> 48);
      int lo1 = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x513504e91eddL;
      long key3 = key ^ 0x5138e2d31a24L;
      long key4 = key ^ 0x21e67bd2230L;
      int hi4 = (int) (key4 >>> 32);
      int mid4 = (int) (key4 << 32 >>> 48);
      int lo4 = (int) (key4 << 48 >>> 48);
      long key5 = key ^ 0x6b258fca7251L;
      int hi5 = (int) (key5 >>> 32);
      int mid5 = (int) (key5 << 32 >>> 48);
      int lo5 = (int) (key5 << 48 >>> 48);
      long key6 = key ^ 0x49ae9553e266L;
      long key7 = key ^ 0x359830639aaL;
      long key8 = key ^ 0x27b93314e452L;
      long key9 = key ^ 0x4df065de8952L;
      int hi9 = (int) (key9 >>> 32);
      int mid9 = (int) (key9 << 32 >>> 48);
      int lo9 = (int) (key9 << 48 >>> 48);
      long key10 = key ^ 0x43f5c1a72f25L;
      long key11 = key ^ 0x1886cef71f52L;
      int hi11 = (int) (key11 >>> 32);
      int mid11 = (int) (key11 << 32 >>> 48);
      int lo11 = (int) (key11 << 48 >>> 48);
      String[] flags = V.L_18();
      Object outer = com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.z.a(hi1, mid1, (char) lo1);
      Method method = com.jetbrains.codeWithMe.model.z.d(-8332161553480197986L, key);
      Object task;
      try {
        // The owner field produces task from the hi1, mid1 and lo1 parts, and task then receives
        // the call with key2 before any query runs.
        task = method.invoke(outer, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] startArgs = com.jetbrains.codeWithMe.model.z.a(key2);
      Method startMethod = com.jetbrains.codeWithMe.model.z.d(-8332131970392393372L, key);
      String[] guard;
      try {
        startMethod.invoke(task, startArgs);
        guard = flags;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      l1: {
        try {
          M owner;
          l2: {
            IllegalArgumentException e;
            l3: {
              l4: {
                IllegalArgumentException e1;
                try {
                  owner = (M) com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key).get(this);
                  if (guard == null) {
                    break l2;
                  }
                  try {
                    Object holder = com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key)
                        .get(this);
                    // The filter is built from false, the static predicate L and key3. That
                    // predicate accepts elements that are not Lz, and Lz elements whose own check
                    // returns true.
                    Object[] filterArgs = com.jetbrains.codeWithMe.model.z.a(false,
                        (Predicate<com.intellij.L.E.L>) Pw::L, key3);
                    Method filterMethod = com.jetbrains.codeWithMe.model.z.d(-8328851579463370598L, key);
                    Object filter;
                    try {
                      filter = filterMethod.invoke(holder, filterArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] queryArgs = com.jetbrains.codeWithMe.model.z.a(hi4, filter, mid4, (char) lo4);
                    Method queryMethod = com.jetbrains.codeWithMe.model.z.d(-8331218228930400802L, key);
                    M receiver = owner;
                    Object result;
                    try {
                      result = queryMethod.invoke(receiver, queryArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] emptyArgs = com.jetbrains.codeWithMe.model.z.d();
                    Method emptyMethod = com.jetbrains.codeWithMe.model.z.d(-8324518095087002034L, key);
                    boolean booleanValue;
                    try {
                      booleanValue = (Boolean) emptyMethod.invoke(result, emptyArgs);
                    }
                    catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    // When the boolean call on the query result returns false, the owner gets the
                    // hi5, mid5 and lo5 call, and the method then goes straight to the finish
                    // call, skipping the entry check and the scheduling.
                    if (!booleanValue) {
                      try {
                        Object target = com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key)
                            .get(this);
                        Object[] updateArgs = com.jetbrains.codeWithMe.model.z.a(hi5, mid5, (char) lo5);
                        Method updateMethod = com.jetbrains.codeWithMe.model.z.d(-8331999407713148983L,
                            key);
                        try {
                          updateMethod.invoke(target, updateArgs);
                        }
                        catch (InvocationTargetException e2) {
                          throw e2.getTargetException();
                        }
                        if (guard != null) {
                          break l1;
                        }
                      }
                      catch (IllegalArgumentException e2) {
                        e = e2;
                        break l3;
                      }
                    }
                    break l4;
                  }
                  catch (IllegalArgumentException e2) {
                    e1 = e2;
                  }
                }
                catch (IllegalArgumentException e2) {
                  try {
                    throw a(e2);
                  }
                  catch (IllegalArgumentException e3) {
                    e1 = e3;
                  }
                }
                try {
                  throw a(e1);
                }
                catch (IllegalArgumentException e2) {
                  e = e2;
                  break l3;
                }
              }
              try {
                owner = (M) com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key).get(this);
                break l2;
              }
              catch (IllegalArgumentException e1) {
                e = e1;
              }
            }
            throw a(e);
          }
          // Otherwise the owner's entry for key6 decides: a non-null entry whose detail flag is
          // true ends the body without scheduling.
          Object[] entryArgs = com.jetbrains.codeWithMe.model.z.a(key6);
          Method entryMethod = com.jetbrains.codeWithMe.model.z.d(-8101910947981643795L, key);
          M receiver = owner;
          Cy entry;
          try {
            entry = (Cy) entryMethod.invoke(receiver, entryArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean booleanValue;
          l5: {
            IllegalArgumentException e;
            l6: {
              l7: {
                Cy target;
                try {
                  target = entry;
                  if (guard != null) {
                    if (target == null) {
                      break l7;
                    }
                    target = entry;
                  }
                }
                catch (IllegalArgumentException e1) {
                  throw a(e1);
                }
                try {
                  Object[] detailArgs = com.jetbrains.codeWithMe.model.z.a(key7);
                  Method detailMethod = com.jetbrains.codeWithMe.model.z.d(-8333449454677013883L, key);
                  Cy source = target;
                  Object detail;
                  try {
                    detail = detailMethod.invoke(source, detailArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  Object[] flagArgs = com.jetbrains.codeWithMe.model.z.a(key8);
                  Method flagMethod = com.jetbrains.codeWithMe.model.z.d(-8103732327038761652L, key);
                  try {
                    booleanValue = (Boolean) flagMethod.invoke(detail, flagArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  if (guard == null) {
                    break l5;
                  }
                  try {
                    if (booleanValue) {
                      break l1;
                    }
                  }
                  catch (IllegalArgumentException e1) {
                    e = e1;
                    break l6;
                  }
                }
                catch (IllegalArgumentException e1) {
                  try {
                    throw a(e1);
                  }
                  catch (IllegalArgumentException e2) {
                    e = e2;
                    break l6;
                  }
                }
              }
              // A missing entry, or one whose flag is false, defers to a static call with the hi9,
              // mid9 and lo9 parts; true from that call schedules P.
              try {
                Object[] defaultArgs = com.jetbrains.codeWithMe.model.z.a(hi9, mid9, (char) lo9);
                Method defaultMethod = com.jetbrains.codeWithMe.model.z.d(-8100240107132247724L, key);
                try {
                  booleanValue = (Boolean) defaultMethod.invoke(null, defaultArgs);
                  break l5;
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              }
              catch (IllegalArgumentException e1) {
                e = e1;
              }
            }
            throw a(e);
          }
          try {
            if (booleanValue) {
              Object target = com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key).get(this);
              // P is passed as a Runnable, together with key10, to a call on the owner field.
              Object[] scheduleArgs = com.jetbrains.codeWithMe.model.z.a((Runnable) this::P, key10);
              Method scheduleMethod = com.jetbrains.codeWithMe.model.z.d(-8090206587880779806L, key);
              try {
                scheduleMethod.invoke(target, scheduleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          catch (IllegalArgumentException e) {
            throw a(e);
          }
        }
        catch (Throwable e) {
          // The finish call receives another field of this plus the hi11, mid11 and lo11 parts. On
          // the throwing path it runs before the original exception is rethrown.
          Object target = com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key).get(this);
          Object[] finishArgs = com.jetbrains.codeWithMe.model.z.a(com.jetbrains.codeWithMe.model.z.c(-8104170439218768378L,
              key).get(this), hi11, mid11, (char) lo11);
          Method finishMethod = com.jetbrains.codeWithMe.model.z.d(-8101375398872299373L, key);
          try {
            finishMethod.invoke(target, finishArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          throw e;
        }
      }
      Object target = com.jetbrains.codeWithMe.model.z.c(-8103106818475578744L, key).get(this);
      Object[] finishArgs = com.jetbrains.codeWithMe.model.z.a(com.jetbrains.codeWithMe.model.z.c(-8104170439218768378L,
          key).get(this), hi11, mid11, (char) lo11);
      Method finishMethod = com.jetbrains.codeWithMe.model.z.d(-8101375398872299373L, key);
      try {
        finishMethod.invoke(target, finishArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Makes a single call on a field of this with the three parts of a key derived from a fixed
   * constant; L_8 schedules this method as a Runnable.
   */
  private void P() {
    try {
      long key = 27186207552907L;
      long key1 = key ^ 0xce76490f672L;
      int hi = (int) (key1 >>> 32);
      int mid = (int) (key1 << 32 >>> 48);
      int lo = (int) (key1 << 48 >>> 48);
      Object target = com.jetbrains.codeWithMe.model.z.c(8627747832439853752L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.z.a(hi, mid, (char) lo);
      Method method = com.jetbrains.codeWithMe.model.z.d(8626920592795082067L, key);
      try {
        method.invoke(target, args);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Serves as the predicate in L_8's filter. With non-null flags, any element that is not Lz
   * passes, and an Lz element passes only when its own boolean call with key1 returns true. With
   * null flags it returns the instanceof result, or the Lz call's result, directly.
   */
  private static boolean L(com.intellij.L.E.L element) {
    try {
      long key = 10685778355539L;
      long key1 = key ^ 0x536679342031L;
      String[] flags = V.L_18();
      boolean result;
      l1: {
        try {
          result = element instanceof Lz;
          if (flags == null) {
            return result;
          }
          if (!result) {
            break l1;
          }
        }
        catch (IllegalArgumentException e) {
          throw a(e);
        }
        Lz candidate = (Lz) element;
        try {
          Object[] args = com.jetbrains.codeWithMe.model.z.a(key1);
          Method method = com.jetbrains.codeWithMe.model.z.d(-1973640079954178384L, key);
          try {
            result = (Boolean) method.invoke(candidate, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags == null) {
            return result;
          }
          if (!result) {
            return false;
          }
        }
        catch (IllegalArgumentException e) {
          throw a(e);
        }
      }
      result = true;
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Always throws: indexes 1 and 2 give an IllegalStateException, and any other index gives an
   * IllegalArgumentException. The message is formatted from strings fetched through b. The
   * constructor uses index 0 when the model is null.
   */
  private static void P(int index) {
    try {
      long key = 47381440829186L;
      String[] flags = V.L_18();
      String format;
      l1: {
        try {
          // Indexes 1 and 2 share one format string; every other index uses a different one.
          switch (index) {
            case 1:
            case 2:
              break;
            default:
              format = b(638441970 - (char) -5420, 638310900 + (char) -4800, (int) key);
              break l1;
          }
        }
        catch (IllegalArgumentException e) {
          throw a(e);
        }
        format = b(638441970 - (char) -5421, -638310900 + -(char) -2879, (int) key);
      }
      int size;
      l3: {
        IllegalArgumentException e;
        try {
          // The argument array holds 2 entries for indexes 1 and 2 and 3 for every other index
          // when flags is non-null.
          size = index;
          if (flags == null) {
            break l3;
          }
          switch (size) {
            case 1:
            case 2:
              size = 2;
              break l3;
            default:
              break;
          }
        }
        catch (IllegalArgumentException e1) {
          try {
            throw a(e1);
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          size = 3;
          break l3;
        }
        catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      Object[] args;
      l5: {
        IllegalArgumentException e;
        l6: {
          IllegalArgumentException e1;
          l7: {
            try {
              args = new Object[size];
              if (flags == null) {
                break l5;
              }
              // First argument: one string for indexes 1 and 2, and another for every other index.
              switch (index) {
                case 1:
                case 2:
                  break l6;
                default:
                  break;
              }
            }
            catch (IllegalArgumentException e2) {
              try {
                throw a(e2);
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                break l7;
              }
            }
            try {
              try {
                args[0] = b(638441970 - (char) -5418, -638310900 + -(char) -5899, (int) key);
                if (flags == null) {
                  break l6;
                }
                break l5;
              }
              catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            throw a(e1);
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          args[0] = b(638441970 - (char) -5419, -638441970 - -(char) -2505, (int) key);
          break l5;
        }
        catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      l9: {
        IllegalArgumentException e;
        l10: {
          IllegalArgumentException e1;
          l11: {
            try {
              // Second argument: index 1 and index 2 each get their own string, and other indexes
              // a third one.
              switch (index) {
                case 1:
                  break;
                case 2:
                  break l10;
                default:
                  args[1] = b(638441970 - (char) -5416, -638441970 - -(char) -1548, (int) key);
                  if (flags == null) {
                    break;
                  }
                  break l9;
              }
            }
            catch (IllegalArgumentException e2) {
              try {
                throw a(e2);
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                break l11;
              }
            }
            try {
              try {
                args[1] = b(638441970 - (char) -5417, 638310900 + (char) -18272, (int) key);
                if (flags == null) {
                  break l10;
                }
                break l9;
              }
              catch (IllegalArgumentException e2) {
                e1 = e2;
              }
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            throw a(e1);
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          args[1] = b(638441970 - (char) -5414, 638310900 + (char) -173, (int) key);
          break l9;
        }
        catch (IllegalArgumentException e1) {
          e = e1;
        }
        throw a(e);
      }
      try {
        // Only the three-argument case fills the third slot.
        switch (index) {
          case 1:
          case 2:
            break;
          default:
            args[2] = b(638441970 - (char) -5415, -638310900 + -(char) -8135, (int) key);
            break;
        }
      }
      catch (IllegalArgumentException e) {
        try {
          throw a(e);
        }
        catch (IllegalArgumentException e1) {
          throw a(e1);
        }
      }
      RuntimeException error;
      l14: {
        String message;
        try {
          // String.format fills the chosen format's placeholders from args; arguments beyond the
          // placeholders used are ignored by String.format.
          message = String.format(format, args);
          switch (index) {
            case 1:
            case 2:
              break;
            default:
              error = new IllegalArgumentException(message);
              break l14;
          }
        }
        catch (IllegalArgumentException e1) {
          throw a(e1);
        }
        error = new IllegalStateException(message);
      }
      throw error;
    }
    catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so every throw a(e) rethrows the same exception object, and
   * the nested catch-and-rethrow blocks around it never change which exception leaves.
   */
  private static Throwable a(Throwable e) {
    return e;
  }

  // Lazily decodes and caches an entry of the string table.
  private static String b(int id, int seed, int key) {
    // id and key are XORed with a fixed mask and cut to 16 bits to pick the slot. The result must
    // fall within the eight slots of c and d, or indexing throws ArrayIndexOutOfBoundsException.
    int index = (id ^ key ^ 0xfffff81c) & 0xffff;
    if (d[index] == null) {
      char[] chars = Pw.c[index].toCharArray();
      int shift;
      // The low byte of the first encoded char, read before any char is decoded, selects an offset
      // from a fixed table; values 0 to 254 have their own case, and 255 takes the default.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 193;
          break;
        case 1:
          shift = 37;
          break;
        case 2:
          shift = 98;
          break;
        case 3:
          shift = 131;
          break;
        case 4:
          shift = 58;
          break;
        case 5:
          shift = 230;
          break;
        case 6:
          shift = 183;
          break;
        case 7:
          shift = 76;
          break;
        case 8:
          shift = 161;
          break;
        case 9:
          shift = 106;
          break;
        case 10:
          shift = 145;
          break;
        case 11:
          shift = 5;
          break;
        case 12:
          shift = 235;
          break;
        case 13:
          shift = 244;
          break;
        case 14:
          shift = 207;
          break;
        case 15:
          shift = 206;
          break;
        case 16:
          shift = 74;
          break;
        case 17:
          shift = 103;
          break;
        case 18:
          shift = 143;
          break;
        case 19:
          shift = 246;
          break;
        case 20:
          shift = 100;
          break;
        case 21:
          shift = 211;
          break;
        case 22:
          shift = 96;
          break;
        case 23:
          shift = 158;
          break;
        case 24:
          shift = 209;
          break;
        case 25:
          shift = 175;
          break;
        case 26:
          shift = 239;
          break;
        case 27:
          shift = 90;
          break;
        case 28:
          shift = 99;
          break;
        case 29:
          shift = 79;
          break;
        case 30:
          shift = 12;
          break;
        case 31:
          shift = 68;
          break;
        case 32:
          shift = 169;
          break;
        case 33:
          shift = 243;
          break;
        case 34:
          shift = 189;
          break;
        case 35:
          shift = 173;
          break;
        case 36:
          shift = 94;
          break;
        case 37:
          shift = 186;
          break;
        case 38:
          shift = 93;
          break;
        case 39:
          shift = 159;
          break;
        case 40:
          shift = 254;
          break;
        case 41:
          shift = 251;
          break;
        case 42:
          shift = 133;
          break;
        case 43:
          shift = 153;
          break;
        case 44:
          shift = 240;
          break;
        case 45:
          shift = 86;
          break;
        case 46:
          shift = 87;
          break;
        case 47:
          shift = 208;
          break;
        case 48:
          shift = 144;
          break;
        case 49:
          shift = 126;
          break;
        case 50:
          shift = 198;
          break;
        case 51:
          shift = 164;
          break;
        case 52:
          shift = 215;
          break;
        case 53:
          shift = 132;
          break;
        case 54:
          shift = 20;
          break;
        case 55:
          shift = 129;
          break;
        case 56:
          shift = 34;
          break;
        case 57:
          shift = 59;
          break;
        case 58:
          shift = 205;
          break;
        case 59:
          shift = 171;
          break;
        case 60:
          shift = 25;
          break;
        case 61:
          shift = 255;
          break;
        case 62:
          shift = 50;
          break;
        case 63:
          shift = 248;
          break;
        case 64:
          shift = 221;
          break;
        case 65:
          shift = 182;
          break;
        case 66:
          shift = 105;
          break;
        case 67:
          shift = 142;
          break;
        case 68:
          shift = 4;
          break;
        case 69:
          shift = 128;
          break;
        case 70:
          shift = 111;
          break;
        case 71:
          shift = 1;
          break;
        case 72:
          shift = 223;
          break;
        case 73:
          shift = 81;
          break;
        case 74:
          shift = 66;
          break;
        case 75:
          shift = 224;
          break;
        case 76:
          shift = 56;
          break;
        case 77:
          shift = 139;
          break;
        case 78:
          shift = 232;
          break;
        case 79:
          shift = 44;
          break;
        case 80:
          shift = 125;
          break;
        case 81:
          shift = 23;
          break;
        case 82:
          shift = 71;
          break;
        case 83:
          shift = 201;
          break;
        case 84:
          shift = 33;
          break;
        case 85:
          shift = 49;
          break;
        case 86:
          shift = 51;
          break;
        case 87:
          shift = 19;
          break;
        case 88:
          shift = 82;
          break;
        case 89:
          shift = 138;
          break;
        case 90:
          shift = 179;
          break;
        case 91:
          shift = 167;
          break;
        case 92:
          shift = 31;
          break;
        case 93:
          shift = 252;
          break;
        case 94:
          shift = 95;
          break;
        case 95:
          shift = 63;
          break;
        case 96:
          shift = 151;
          break;
        case 97:
          shift = 170;
          break;
        case 98:
          shift = 102;
          break;
        case 99:
          shift = 146;
          break;
        case 100:
          shift = 228;
          break;
        case 101:
          shift = 77;
          break;
        case 102:
          shift = 27;
          break;
        case 103:
          shift = 203;
          break;
        case 104:
          shift = 17;
          break;
        case 105:
          shift = 21;
          break;
        case 106:
          shift = 212;
          break;
        case 107:
          shift = 120;
          break;
        case 108:
          shift = 22;
          break;
        case 109:
          shift = 3;
          break;
        case 110:
          shift = 24;
          break;
        case 111:
          shift = 112;
          break;
        case 112:
          shift = 163;
          break;
        case 113:
          shift = 46;
          break;
        case 114:
          shift = 214;
          break;
        case 115:
          shift = 242;
          break;
        case 116:
          shift = 8;
          break;
        case 117:
          shift = 149;
          break;
        case 118:
          shift = 110;
          break;
        case 119:
          shift = 117;
          break;
        case 120:
          shift = 190;
          break;
        case 121:
          shift = 114;
          break;
        case 122:
          shift = 253;
          break;
        case 123:
          shift = 141;
          break;
        case 124:
          shift = 156;
          break;
        case 125:
          shift = 57;
          break;
        case 126:
          shift = 26;
          break;
        case 127:
          shift = 69;
          break;
        case 128:
          shift = 43;
          break;
        case 129:
          shift = 116;
          break;
        case 130:
          shift = 124;
          break;
        case 131:
          shift = 191;
          break;
        case 132:
          shift = 88;
          break;
        case 133:
          shift = 41;
          break;
        case 134:
          shift = 187;
          break;
        case 135:
          shift = 229;
          break;
        case 136:
          shift = 85;
          break;
        case 137:
          shift = 83;
          break;
        case 138:
          shift = 162;
          break;
        case 139:
          shift = 6;
          break;
        case 140:
          shift = 249;
          break;
        case 141:
          shift = 178;
          break;
        case 142:
          shift = 218;
          break;
        case 143:
          shift = 0;
          break;
        case 144:
          shift = 210;
          break;
        case 145:
          shift = 121;
          break;
        case 146:
          shift = 166;
          break;
        case 147:
          shift = 233;
          break;
        case 148:
          shift = 2;
          break;
        case 149:
          shift = 155;
          break;
        case 150:
          shift = 238;
          break;
        case 151:
          shift = 28;
          break;
        case 152:
          shift = 157;
          break;
        case 153:
          shift = 29;
          break;
        case 154:
          shift = 181;
          break;
        case 155:
          shift = 123;
          break;
        case 156:
          shift = 192;
          break;
        case 157:
          shift = 180;
          break;
        case 158:
          shift = 222;
          break;
        case 159:
          shift = 237;
          break;
        case 160:
          shift = 241;
          break;
        case 161:
          shift = 104;
          break;
        case 162:
          shift = 48;
          break;
        case 163:
          shift = 185;
          break;
        case 164:
          shift = 184;
          break;
        case 165:
          shift = 160;
          break;
        case 166:
          shift = 137;
          break;
        case 167:
          shift = 7;
          break;
        case 168:
          shift = 61;
          break;
        case 169:
          shift = 9;
          break;
        case 170:
          shift = 150;
          break;
        case 171:
          shift = 72;
          break;
        case 172:
          shift = 220;
          break;
        case 173:
          shift = 219;
          break;
        case 174:
          shift = 250;
          break;
        case 175:
          shift = 196;
          break;
        case 176:
          shift = 64;
          break;
        case 177:
          shift = 39;
          break;
        case 178:
          shift = 14;
          break;
        case 179:
          shift = 231;
          break;
        case 180:
          shift = 65;
          break;
        case 181:
          shift = 247;
          break;
        case 182:
          shift = 188;
          break;
        case 183:
          shift = 67;
          break;
        case 184:
          shift = 168;
          break;
        case 185:
          shift = 53;
          break;
        case 186:
          shift = 107;
          break;
        case 187:
          shift = 78;
          break;
        case 188:
          shift = 13;
          break;
        case 189:
          shift = 225;
          break;
        case 190:
          shift = 15;
          break;
        case 191:
          shift = 122;
          break;
        case 192:
          shift = 148;
          break;
        case 193:
          shift = 62;
          break;
        case 194:
          shift = 75;
          break;
        case 195:
          shift = 109;
          break;
        case 196:
          shift = 152;
          break;
        case 197:
          shift = 177;
          break;
        case 198:
          shift = 42;
          break;
        case 199:
          shift = 130;
          break;
        case 200:
          shift = 45;
          break;
        case 201:
          shift = 18;
          break;
        case 202:
          shift = 176;
          break;
        case 203:
          shift = 174;
          break;
        case 204:
          shift = 35;
          break;
        case 205:
          shift = 194;
          break;
        case 206:
          shift = 195;
          break;
        case 207:
          shift = 89;
          break;
        case 208:
          shift = 245;
          break;
        case 209:
          shift = 91;
          break;
        case 210:
          shift = 113;
          break;
        case 211:
          shift = 216;
          break;
        case 212:
          shift = 70;
          break;
        case 213:
          shift = 204;
          break;
        case 214:
          shift = 147;
          break;
        case 215:
          shift = 38;
          break;
        case 216:
          shift = 165;
          break;
        case 217:
          shift = 97;
          break;
        case 218:
          shift = 136;
          break;
        case 219:
          shift = 227;
          break;
        case 220:
          shift = 80;
          break;
        case 221:
          shift = 101;
          break;
        case 222:
          shift = 10;
          break;
        case 223:
          shift = 60;
          break;
        case 224:
          shift = 36;
          break;
        case 225:
          shift = 108;
          break;
        case 226:
          shift = 118;
          break;
        case 227:
          shift = 234;
          break;
        case 228:
          shift = 197;
          break;
        case 229:
          shift = 217;
          break;
        case 230:
          shift = 119;
          break;
        case 231:
          shift = 40;
          break;
        case 232:
          shift = 30;
          break;
        case 233:
          shift = 54;
          break;
        case 234:
          shift = 154;
          break;
        case 235:
          shift = 92;
          break;
        case 236:
          shift = 115;
          break;
        case 237:
          shift = 135;
          break;
        case 238:
          shift = 52;
          break;
        case 239:
          shift = 127;
          break;
        case 240:
          shift = 11;
          break;
        case 241:
          shift = 199;
          break;
        case 242:
          shift = 226;
          break;
        case 243:
          shift = 84;
          break;
        case 244:
          shift = 32;
          break;
        case 245:
          shift = 55;
          break;
        case 246:
          shift = 16;
          break;
        case 247:
          shift = 73;
          break;
        case 248:
          shift = 236;
          break;
        case 249:
          shift = 213;
          break;
        case 250:
          shift = 134;
          break;
        case 251:
          shift = 200;
          break;
        case 252:
          shift = 202;
          break;
        case 253:
          shift = 47;
          break;
        case 254:
          shift = 172;
          break;
        default:
          shift = 140;
          break;
      }
      int offset = shift;
      int mixed;
      // Two 8-bit starting keys come from seed ^ key: its low byte and its next byte, each reduced
      // by the offset and wrapped back into 0 to 255. Example: a low byte of 3 with offset 5 gives
      // 3 - 5 = -2, which wraps to 254.
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 within 8 bits and XORed with the char just decoded, so each char depends on all
      // earlier chars of the same parity. Example: key 1 rotates to (1 >>> 3 | 1 << 5) & 0xff = 32
      // before that XOR.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning and storing the string in d means later calls for the same slot return the same
      // String instance without decoding again.
      d[index] = new String(chars).intern();
    }
    return d[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // Declared to return RuntimeException so callers can write throw rethrow$(e) on paths that
    // must end in a throw, though it never actually returns. T is inferred as an unchecked type at
    // those call sites, which lets checked Throwables pass without a throws clause.
    throw (T) thrown;
  }
}

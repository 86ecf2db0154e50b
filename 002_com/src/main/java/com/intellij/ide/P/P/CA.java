/*
 * CA builds, at construction, the collection of F entries it later serves, starting from four
 * entries of types PF, P1, Ph and Ps and then narrowing or replacing that list according to
 * Boolean values read through the session. Nearly every step is reflective: a Method or member
 * handle is obtained from a pair of long values, where the second is a base key packed from the
 * caller's parameters or derived from it by XOR with a per-call constant.
 * InvocationTargetException is unwrapped at each call so that the callee's own exception surfaces.
 * setCurrent stores a new entry, may pass it an L value when it is a G, and then tears down the
 * previous entry according to its type. Every public method and the constructor route any
 * Throwable through rethrowUnchecked, and decodeString lazily decodes entries of the static string
 * table into a cache.
 */
package com.intellij.ide.P.P;

import com.intellij.L.E.L;
import com.intellij.ide.P.F;
import com.intellij.ide.P.G;
import com.intellij.ide.P.I;
import com.intellij.ide.P.b;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.z;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CA {
  /**
   * Assigned once in the constructor from its last parameter and handed to the PF, Ph and Ps
   * entries built there, so those entries share this same object.
   */
  @NotNull
  private final I session;
  /**
   * Final and assigned only at the end of the constructor, either to the filtered list or to the
   * list returned by the fallback call, so it is fixed for the object's lifetime.
   */
  @NotNull
  private final Collection<F<?>> participants;
  /**
   * Declared volatile, so a write from one thread is visible to reads from other threads without
   * locking.
   */
  @Nullable
  private volatile F<?> current;
  /**
   * Package-private and set in the constructor before any entry is built, because PF, P1 and Ph
   * each receive it as a constructor argument.
   */
  final V host;
  /**
   * Holds the 14 still-masked strings produced by the static block; decodeString reads it by index
   * and never changes it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings: a slot stays null until decodeString first decodes that
   * index, and later calls return the cached value.
   */
  private static final String[] decodedStrings;

  // Decodes the string table: two blobs of length-prefixed segments, each XOR-masked.
  static {
    // The table has exactly 14 slots, so the two blobs together must yield at most 14 segments, or
    // count runs past the array and the class fails to initialize.
    String[] strings = new String[14];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // Only the first segment of each blob uses this starting length; after that, each segment's
    // length is read from the char that follows the previous segment.
    int segmentLength = 3;
    int mixKey = 30;
    boolean secondBlob = false;
    // Starting at -1 matters because the loop increments position first, so the first segment
    // begins at offset 0; for later segments the same increment steps over the length char.
    int position = -1;
    // The mask repeats every 7 chars, so the char at index 8 of a segment is XORed with mixKey ^
    // mask[1], the same value used for the char at index 1.
    int[] mask = {73, 72, 120, 75, 62, 107, 27};
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        // Each char is XORed with the blob's mix key combined with the mask entry for its place,
        // so the same segment decodes differently in the two blobs.
        chars[index] = (char) (chars[index] ^ (mixKey ^ mask[index % 7]));
        index++;
      } while (index < chars.length);

      // Interning makes equal decoded strings share one instance across the class.
      strings[count++] = new String(chars).intern();
      // After this step position points at the char just past the segment, which is either the
      // next segment's length char or the end of the blob.
      position += segmentLength;
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      // The loop stops only after the second blob is exhausted; after the first blob it resets
      // position, length and mix key and continues, so count keeps growing across both blobs.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      segmentLength = 10;
      position = -1;
      mixKey = 21;
      secondBlob = true;
    }

    encodedStrings = strings;
    // Sized to match encodedStrings so that any index valid in one is valid in the other.
    decodedStrings = new String[14];
  }

  /**
   * keyHigh, keyMid and keyLow are combined into a single long before anything else, and every
   * reflective lookup below takes that long or a value derived from it, so callers must pass the
   * three parts that form the expected key.
   */
  CA(@NotNull int keyHigh, int keyMid, @NotNull V host, char keyLow, I session) {
    try {
      // The three key parameters are packed into one long key.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each derived key is the base key XORed with its own constant, so one caller-supplied key
      // yields a distinct value for each reflective call that follows.
      long clientKey = key ^ 0xb2489a8fd75L;
      long guestKey = key ^ 0x629abadb83d6L;
      long hostKey = key ^ 0x6ba2119fa0c8L;
      long markerKey = key ^ 0x67c449138b82L;
      long optionsKey = key ^ 0x1530ca65cdb3L;
      long firstOptionKey = key ^ 0x3a0cce5766edL;
      long secondOptionKey = key ^ 0x7da089e75fbbL;
      long fallbackCheckKey = key ^ 0x13353278ae30L;
      // In the constructor only whether this array is null is used; that choice steers which
      // option reads and filters run below.
      String[] flags = V.L_18();
      this.host = host;
      this.session = session;
      // Each entry receives session, host, or both, together with its own derived key, and the
      // four entries become the argument array of a call with a null receiver, which is therefore
      // a static method whose List result is the starting list.
      Object[] entryArgs = z.a(new PF(session, host, clientKey), new P1(host, guestKey, session),
          new Ph(session, hostKey, host), new Ps(markerKey, session));
      Method listMethod = z.d(-3449429175732070957L, key);
      List list;
      try {
        list = (List) listMethod.invoke(null, entryArgs);
      } catch (InvocationTargetException e) {
        // Rethrowing the target exception lets the reflected method's own exception reach the
        // outer catch instead of the reflection wrapper; the same pattern repeats after every
        // invoke in this class.
        throw e.getTargetException();
      }

      boolean enabled;
      // Control through these labeled blocks runs as follows: when flags is null, enabled keeps
      // the first option and both the first filter and the second read are skipped; when flags is
      // non-null and the first option is true, only the first filter is skipped; otherwise the
      // list is filtered with isNotClient and then the second option overwrites enabled.
      optionsRead: {
        firstFilterSkipped: {
          try {
            Object[] optionsArgs = z.a(optionsKey);
            Method optionsMethod = z.d(-3201842094165869324L, key);
            Object options;
            try {
              // The options object is fetched again from the session before each read instead of
              // being kept, so each read sees whatever that call returns at that moment.
              options = optionsMethod.invoke(session, optionsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] optionArgs = z.a(firstOptionKey);
            Method optionMethod = z.d(-3449350989756087919L, key);
            try {
              enabled = (Boolean) optionMethod.invoke(options, optionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              break optionsRead;
            }
            if (enabled) {
              break firstFilterSkipped;
            }
          } catch (IllegalArgumentException e) {
            // unwrap returns its argument unchanged, so this rethrows the same
            // IllegalArgumentException, which the outer catch then passes on through
            // rethrowUnchecked.
            throw unwrap(e);
          }

          Object[] streamArgs = z.d();
          Method streamMethod = z.d(-3449318693265185461L, key);
          Object stream;
          try {
            stream = streamMethod.invoke(list, streamArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The isNotClient predicate is the argument of the middle call in a chain of three
          // reflective calls, and the result of the last call, cast back to List, replaces list.
          Object[] filterArgs = z.a((Predicate<F>) CA::isNotClient);
          Method filterMethod = z.d(-3448937571983325069L, key);
          Object filtered;
          try {
            filtered = filterMethod.invoke(stream, filterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] collectArgs = z.d();
          Method collectMethod = z.d(-3449224911830411733L, key);
          try {
            list = (List) collectMethod.invoke(filtered, collectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // Reached either after the first filter or directly when the first option was true; the
        // second option read here decides whether the isNotGuest pass runs.
        Object[] optionsArgs = z.a(optionsKey);
        Method optionsMethod = z.d(-3201842094165869324L, key);
        Object options;
        try {
          options = optionsMethod.invoke(session, optionsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] optionArgs = z.a(secondOptionKey);
        Method optionMethod = z.d(-3449742102254480636L, key);
        try {
          enabled = (Boolean) optionMethod.invoke(options, optionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // With a false value, whether it came from the second option or from the first when flags is
      // null, a second chain of the same three calls removes entries using isNotGuest.
      if (!enabled) {
        Object[] streamArgs = z.d();
        Method streamMethod = z.d(-3449318693265185461L, key);
        Object stream;
        try {
          stream = streamMethod.invoke(list, streamArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] filterArgs = z.a((Predicate<F>) CA::isNotGuest);
        Method filterMethod = z.d(-3448937571983325069L, key);
        Object filtered;
        try {
          filtered = filterMethod.invoke(stream, filterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = z.d();
        Method collectMethod = z.d(-3449224911830411733L, key);
        try {
          list = (List) collectMethod.invoke(filtered, collectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      List result;
      try {
        Object[] optionsArgs = z.a(optionsKey);
        Method optionsMethod = z.d(-3201842094165869324L, key);
        Object options;
        try {
          options = optionsMethod.invoke(session, optionsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // This static check receives the options object and its own key; a true result discards
        // the list built so far in favor of the fallback list.
        Object[] checkArgs = z.a(options, fallbackCheckKey);
        Method checkMethod = z.d(-3449653838904949084L, key);
        boolean useFallback;
        try {
          useFallback = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (useFallback) {
          Object[] fallbackArgs = z.d();
          Method fallbackMethod = z.d(-3195682697872111630L, key);
          try {
            // The fallback list comes from a static call with no arguments, so it does not depend
            // on the four entries built above.
            result = (List) fallbackMethod.invoke(null, fallbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          result = list;
        }
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }

      // participants is assigned only here; if anything above throws, the exception leaves the
      // constructor through the catch below and no object is produced.
      this.participants = result;
    } catch (Throwable thrown) {
      // Catching Throwable also covers the exceptions rethrown from InvocationTargetException
      // targets; each is rethrown as the same object, checked or not, without wrapping.
      throw rethrowUnchecked(thrown);
    }
  }

  @NotNull
  public b getMember(long key) {
    try {
      long memberKey = key ^ 0x7d8808c780bbL;
      try {
        // Passing this to get reads an instance member, whereas get(null) in setCurrent reads a
        // static one.
        Object owner = z.c(-7122932731115704880L, key).get(this);
        Object[] args = z.a(memberKey);
        Method method = z.d(-7018669612267212292L, key);
        b member;
        try {
          member = (b) method.invoke(owner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return member;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @NotNull
  public String getLabel(long key) {
    try {
      long sourceKey = key ^ 0x18e0309e124fL;
      long valueKey = key ^ 0xa82a9e1c7bdL;
      try {
        Object[] args = z.a(sourceKey);
        Method method = z.d(-8309190778803990478L, key);
        Object source;
        try {
          source = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = z.a(valueKey);
        Method valueMethod = z.d(-8350668054943457374L, key);
        String label;
        try {
          label = (String) valueMethod.invoke(source, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return label;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @NotNull
  public String getTitle() {
    try {
      // The base key is a constant here rather than a parameter, so this method takes no caller
      // input yet follows the same two-step chain as getLabel.
      long key = 13206495248144L;
      long sourceKey = key ^ 0x48a62ef7a03fL;
      long valueKey = key ^ 0x44f40f9d1dc9L;
      try {
        Object[] args = z.a(sourceKey);
        Method method = z.d(4530484080990904898L, key);
        Object source;
        try {
          source = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = z.a(valueKey);
        Method valueMethod = z.d(4509406786222079982L, key);
        String title;
        try {
          title = (String) valueMethod.invoke(source, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return title;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @NotNull
  public Date getCreatedAt(long key) {
    try {
      long sourceKey = key ^ 0x6a1627181e35L;
      long valueKey = key ^ 0x42db37b049f0L;
      try {
        Object[] args = z.a(sourceKey);
        Method method = z.d(-77683133150514687L, key);
        Object source;
        try {
          source = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = z.a(valueKey);
        Method valueMethod = z.d(-201079410788220178L, key);
        Date createdAt;
        try {
          createdAt = (Date) valueMethod.invoke(source, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return createdAt;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @NotNull
  public I getSession(long key) {
    try {
      try {
        I result = (I) z.c(-2085589998647307272L, key).get(this);
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Nullable
  public L findChannel(long key) {
    try {
      long currentKey = key ^ 0x700ac93d87dL;
      // These three lines reverse the packing used in the constructor: for currentKey
      // 0x0000000100020003 they give currentHigh 1, currentMid 2 and currentLow 3.
      int currentHigh = (int) (currentKey >>> 32);
      int currentMid = (int) (currentKey << 32 >>> 48);
      int currentLow = (int) (currentKey << 48 >>> 48);
      String[] flags = V.L_18();
      Object[] args = z.a(currentHigh, currentMid, (char) currentLow);
      Method method = z.d(-8278212659933754464L, key);
      F entry;
      try {
        entry = (F) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      F target;
      Object[] assetArgs;
      resolved: {
        try {
          target = entry;
          assetArgs = flags;
          // A negative key skips the null check below and keeps flags itself as the argument array
          // for the final call.
          if (key < 0L) {
            break resolved;
          }
          // With a non-negative key and non-null flags, a null entry returns null at once, which
          // is one way this method yields its nullable result.
          if (assetArgs != null) {
            if (target == null) {
              return null;
            }
            target = entry;
          }
        } catch (IllegalArgumentException e) {
          throw unwrap(e);
        }
        // Every non-negative key reaches this line, so those paths make the final call with no
        // arguments.
        assetArgs = z.d();
      }

      Method assetMethod = z.d(-8244652597868308583L, key);
      try {
        return (L) assetMethod.invoke(target, assetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @Nullable
  public F getCurrent(int keyHigh, int keyMid, char keyLow) {
    try {
      return (F) z.c(6247356823281152961L,
          (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Stores entry first, then optionally notifies it, then tears down the previous entry according
   * to its type. Any P thrown while notifying is logged and reported rather than rethrown, so the
   * teardown steps still run afterwards.
   */
  public void setCurrent(@Nullable int keyHigh, @Nullable F entry, int keyMid, char keyLow, boolean notify) {
    try {
      // Packing example: keyHigh 1, keyMid 2 and keyLow 3 give 0x0000000100020003; shifting keyMid
      // left by 48 drops its bits above 16, so only its low 16 bits survive.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long broadcastKey = key ^ 0x1afdfd08b01L;
      // Derived keys that feed a call taking an int, an int and a char are split back into that
      // form, using the reverse of the packing shift.
      int broadcastHigh = (int) (broadcastKey >>> 32);
      int broadcastMid = (int) (broadcastKey << 32 >>> 48);
      int broadcastLow = (int) (broadcastKey << 48 >>> 48);
      long reportKey = key ^ 0x35ae7df4706cL;
      int reportHigh = (int) (reportKey >>> 32);
      int reportMid = (int) (reportKey << 32 >>> 48);
      int reportLow = (int) (reportKey << 48 >>> 48);
      long infoKey = key ^ 0x74bcf4701872L;
      long eventKey = key ^ 0x3bd53d878da1L;
      int eventHigh = (int) (eventKey >>> 32);
      int eventMid = (int) (eventKey << 32 >>> 48);
      int eventLow = (int) (eventKey << 48 >>> 48);
      long resetKey = key ^ 0xa458bac6ba4L;
      long clearKey = key ^ 0x587ee630b291L;
      // Uses the same constant as clearKey, so clearKey and detachKey hold equal values.
      long detachKey = key ^ 0x587ee630b291L;
      String[] flags = V.L_18();
      // The old value is read before the write below so that it can still be torn down after it
      // has been replaced.
      F previous = (F) z.c(-8839107231557558233L, key).get(this);

      F checked;
      boolean matched;
      updated: {
        entryChecked: {
          notifyHandled: {
            notifyDecided: {
              // The write comes before notification and teardown, so the new entry is stored even
              // if a later step throws.
              z.c(-8839107231557558233L, key).set(this, entry);
              matched = notify;
              if (flags == null) {
                break notifyDecided;
              }
              // When notify is true and flags is non-null, a positive keyLow sends entry to the
              // broadcast step only if it is a G, while a zero keyLow jumps to the equality check
              // with checked already set to entry, which then always returns.
              if (matched) {
                checked = entry;
                if (keyLow > '\0') {
                  matched = checked instanceof G;
                  break notifyDecided;
                }
                break entryChecked;
              }
              break notifyHandled;
            }

            // The broadcast step first obtains an L value from entry with a no-argument call, then
            // passes that value and the broadcast triple to a call on entry cast to G.
            if (matched) {
              Object[] noArgs = z.d();
              Method assetMethod = z.d(-8787046206229914622L, key);
              L asset;
              try {
                asset = (L) assetMethod.invoke(entry, noArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              try {
                G broadcaster = (G) entry;
                Object[] eventArgs = z.a(asset, broadcastHigh, broadcastMid, (char) broadcastLow);
                Method sendMethod = z.d(-8839024352212073442L, key);
                try {
                  sendMethod.invoke(broadcaster, eventArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (P failure) {
                Logger logger;
                String message;
                messageResolved: {
                  defaultMessage: {
                    // get(null) reads a static member, which supplies the Logger used below.
                    logger = (Logger) z.c(-8749627430328820288L, key).get(null);
                    message = failure.getMessage();
                    if (flags == null) {
                      break messageResolved;
                    }
                    // A null message is replaced by a decoded default so that the log line never
                    // contains the text null.
                    if (message == null) {
                      break defaultMessage;
                    }
                    message = failure.getMessage();
                    break messageResolved;
                  }
                  message = decodeString(989054220 - (char) -7105, 988923150 + (char) -2532, (int) key);
                }
                // The logged text is a decoded prefix followed by the message, and the failure
                // itself is attached so that its stack trace is kept.
                logger.error(decodeString(989054220 - (char) -7104, -989054220 - -(char) -15054, (int) key)
                    + message, failure);
                // The reporter is produced by a call on a member of this, and the value produced
                // by a call on this travels with the failure into the report call.
                Object reporterOwner = z.c(-8838955681246181235L, key).get(this);
                Object[] reporterArgs = z.a(reportHigh, reportMid, (char) reportLow);
                Method reporterMethod = z.d(-8775343075562441376L, key);
                Object reporter;
                try {
                  reporter = reporterMethod.invoke(reporterOwner, reporterArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] infoArgs = z.a(infoKey);
                Method infoMethod = z.d(-8749720713457182193L, key);
                Object info;
                try {
                  info = infoMethod.invoke(this, infoArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] reportArgs = z.a(eventHigh, info, eventMid, (char) eventLow, failure);
                Method reportMethod = z.d(-8838926304027720898L, key);
                try {
                  reportMethod.invoke(reporter, reportArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
          }
          // From here on checked refers to the replaced entry; a non-positive keyHigh skips the
          // equality check and goes straight to teardown.
          checked = previous;
          if (keyHigh <= 0) {
            break updated;
          }
        }
        if (flags == null) {
          break updated;
        }
        // Setting the same entry again returns here, so the previous entry is not torn down when
        // it is the very entry just stored.
        if (checked == entry) {
          return;
        }
        checked = previous;
      }

      // Teardown tries the types in the order Pr, Ph, P1, Ps, and with non-null flags the first
      // match runs its call and returns, so at most one teardown call runs.
      resetStage: {
        hostCheck: {
          presenterCheck: {
            // A non-positive keyLow skips the Pr, Ph and P1 checks below.
            matched = checked instanceof Pr;
            if (keyLow <= '\0') {
              break resetStage;
            }
            if (flags == null) {
              break hostCheck;
            }
            if (!matched) {
              break presenterCheck;
            }
            Pr presenter = (Pr) previous;
            Object[] resetArgs = z.a(resetKey);
            Method resetMethod = z.d(-8732443272801733165L, key);
            try {
              // The Pr teardown takes only resetKey, while the Ph and P1 calls below take a null
              // first argument followed by their key.
              resetMethod.invoke(presenter, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              break presenterCheck;
            }
            return;
          }
          // Only reached when previous is not a Pr; the result decides whether the Ph teardown
          // runs.
          matched = previous instanceof Ph;
        }
      }

      guestStage: {
        guestCheck: {
          hostReset: {
            if (keyLow <= '\0') {
              break guestStage;
            }
            if (flags == null) {
              break guestCheck;
            }
            if (!matched) {
              break hostReset;
            }
            Ph hostEntry = (Ph) previous;
            Object[] clearArgs = z.a(null, clearKey);
            Method clearMethod = z.d(-8790527240492437919L, key);
            try {
              // The Ph teardown receives null and clearKey; with non-null flags the method then
              // returns without checking P1 or Ps.
              clearMethod.invoke(hostEntry, clearArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags != null) {
              return;
            }
          }
          // Only reached when previous is neither Pr nor Ph.
          matched = previous instanceof P1;
        }
      }

      F target;
      markerReset: {
        markerCheck: {
          guestReset: {
            if (flags == null) {
              break markerCheck;
            }
            if (!matched) {
              break guestReset;
            }
            P1 guest = (P1) previous;
            Object[] detachArgs = z.a(null, detachKey);
            Method detachMethod = z.d(-8728686823870313179L, key);
            try {
              // The P1 teardown uses the same method constant and argument array shape as the Ps
              // teardown below.
              detachMethod.invoke(guest, detachArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags != null) {
              return;
            }
          }
          target = previous;
          // A non-positive keyHigh ends the method here, so the Ps teardown requires a positive
          // keyHigh.
          if (keyHigh <= 0) {
            return;
          }
          if (flags == null) {
            break markerReset;
          }
          matched = target instanceof Ps;
        }
        // When previous matches none of the four types, the method returns without any teardown.
        if (!matched) {
          return;
        }
        target = previous;
      }

      Ps marker = (Ps) target;
      Object[] markerArgs = z.a(null, detachKey);
      Method markerMethod = z.d(-8728686823870313179L, key);
      try {
        // Same method constant and arguments as the P1 teardown, invoked on previous cast to Ps.
        markerMethod.invoke(marker, markerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  @NotNull
  public Collection getParticipants(long key) {
    try {
      try {
        Collection result = (Collection) z.c(3702086393736206353L, key).get(this);
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns the first entry whose runtime class is type or a subclass of it, cast with type.cast,
   * or null when no entry matches; type must be non-null or isAssignableFrom throws.
   */
  public F findByType(int keyHigh, int keyMid, char keyLow, Class type) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long participantsKey = key ^ 0x4fc40bf6047eL;
      String[] flags = V.L_18();
      Object[] args = z.a(participantsKey);
      Method method = z.d(3808931236921953545L, key);
      Object entries;
      try {
        // The entries come from a call on this with participantsKey, and the value returned by a
        // call on them is cast to Iterator to drive the loop.
        entries = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = z.d();
      Method iteratorMethod = z.d(3766572238791321357L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object found;
      while (true) {
        Object[] hasNextArgs = z.d();
        Method hasNextMethod = z.d(3766512825781033436L, key);
        boolean hasNext;
        try {
          // A false Boolean from this call ends the search with null, so an empty source returns
          // null on the first pass.
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return null;
        }
        Object[] nextArgs = z.d();
        Method nextMethod = z.d(3766472230881666456L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        F candidate = (F) next;
        F match;
        accepted: {
          rejected: {
            try {
              found = type;
              // This plain break leaves the while loop itself rather than a labeled block, so a
              // non-positive keyHigh ends the search after the first candidate.
              if (keyHigh <= 0) {
                break;
              }
              match = candidate;
              if (flags == null) {
                break accepted;
              }
              // isAssignableFrom accepts subclasses, so type F accepts the first candidate and
              // type Ph accepts only an entry whose class is Ph or extends it.
              if (!((Class) found).isAssignableFrom(match.getClass())) {
                break rejected;
              }
            } catch (IllegalArgumentException e) {
              throw unwrap(e);
            }
            break accepted;
          }
          // With non-null flags a rejected candidate continues the loop; the null return is
          // reached only when flags is null.
          if (flags == null) {
            return null;
          }
          continue;
        }
        // cast checks the type again and returns the same object, which the return statement below
        // casts to F.
        found = ((Class) found).cast(match);
        break;
      }
      return (F) found;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Tests whether entry is a P1; with non-null flags the result is inverted, so only then does it
   * return true for entries that are not P1.
   */
  private static boolean isNotGuest(F entry) {
    try {
      long key = 65762050165724L;
      String[] flags = V.L_18();
      try {
        boolean result = entry instanceof P1;
        // With null flags the raw instanceof result is returned, so a filter using this predicate
        // would keep P1 entries instead of dropping them.
        if (flags != null) {
          result = !result;
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Same shape as isNotGuest, but tested against PF: with non-null flags it returns true for every
   * entry that is not a PF.
   */
  private static boolean isNotClient(F entry) {
    try {
      long key = 31606170596012L;
      String[] flags = V.L_18();
      try {
        boolean result = entry instanceof PF;
        if (flags != null) {
          result = !result;
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns its argument unchanged; callers write throw unwrap(e), so the original exception
   * object is rethrown as it is.
   */
  private static Exception unwrap(Exception ex) {
    return ex;
  }

  /**
   * Decodes one table entry on first use and caches it; id and key choose the slot, while mix and
   * key seed the two byte keys used on alternating chars.
   */
  private static String decodeString(int id, int mix, int key) {
    // The index can be anything from 0 to 65535, but only 0 to 13 exist, so callers must pass an
    // id and key that XOR to a valid slot or the array access throws.
    int index = (id ^ key ^ 0x6790) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The low byte of the first encoded char picks the offset; cases cover 0 through 254, so
      // default handles only 255.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 91;
          break;
        case 1:
          offset = 229;
          break;
        case 2:
          offset = 75;
          break;
        case 3:
          offset = 84;
          break;
        case 4:
          offset = 219;
          break;
        case 5:
          offset = 237;
          break;
        case 6:
          offset = 163;
          break;
        case 7:
          offset = 167;
          break;
        case 8:
          offset = 110;
          break;
        case 9:
          offset = 221;
          break;
        case 10:
          offset = 164;
          break;
        case 11:
          offset = 252;
          break;
        case 12:
          offset = 204;
          break;
        case 13:
          offset = 178;
          break;
        case 14:
          offset = 64;
          break;
        case 15:
          offset = 78;
          break;
        case 16:
          offset = 100;
          break;
        case 17:
          offset = 58;
          break;
        case 18:
          offset = 120;
          break;
        case 19:
          offset = 43;
          break;
        case 20:
          offset = 55;
          break;
        case 21:
          offset = 70;
          break;
        case 22:
          offset = 142;
          break;
        case 23:
          offset = 114;
          break;
        case 24:
          offset = 22;
          break;
        case 25:
          offset = 222;
          break;
        case 26:
          offset = 223;
          break;
        case 27:
          offset = 197;
          break;
        case 28:
          offset = 144;
          break;
        case 29:
          offset = 79;
          break;
        case 30:
          offset = 92;
          break;
        case 31:
          offset = 33;
          break;
        case 32:
          offset = 173;
          break;
        case 33:
          offset = 230;
          break;
        case 34:
          offset = 124;
          break;
        case 35:
          offset = 132;
          break;
        case 36:
          offset = 234;
          break;
        case 37:
          offset = 129;
          break;
        case 38:
          offset = 186;
          break;
        case 39:
          offset = 242;
          break;
        case 40:
          offset = 6;
          break;
        case 41:
          offset = 30;
          break;
        case 42:
          offset = 139;
          break;
        case 43:
          offset = 81;
          break;
        case 44:
          offset = 214;
          break;
        case 45:
          offset = 18;
          break;
        case 46:
          offset = 86;
          break;
        case 47:
          offset = 50;
          break;
        case 48:
          offset = 133;
          break;
        case 49:
          offset = 47;
          break;
        case 50:
          offset = 159;
          break;
        case 51:
          offset = 51;
          break;
        case 52:
          offset = 174;
          break;
        case 53:
          offset = 7;
          break;
        case 54:
          offset = 176;
          break;
        case 55:
          offset = 29;
          break;
        case 56:
          offset = 208;
          break;
        case 57:
          offset = 17;
          break;
        case 58:
          offset = 40;
          break;
        case 59:
          offset = 188;
          break;
        case 60:
          offset = 89;
          break;
        case 61:
          offset = 206;
          break;
        case 62:
          offset = 95;
          break;
        case 63:
          offset = 60;
          break;
        case 64:
          offset = 200;
          break;
        case 65:
          offset = 148;
          break;
        case 66:
          offset = 213;
          break;
        case 67:
          offset = 117;
          break;
        case 68:
          offset = 161;
          break;
        case 69:
          offset = 32;
          break;
        case 70:
          offset = 160;
          break;
        case 71:
          offset = 154;
          break;
        case 72:
          offset = 25;
          break;
        case 73:
          offset = 31;
          break;
        case 74:
          offset = 228;
          break;
        case 75:
          offset = 162;
          break;
        case 76:
          offset = 146;
          break;
        case 77:
          offset = 149;
          break;
        case 78:
          offset = 101;
          break;
        case 79:
          offset = 111;
          break;
        case 80:
          offset = 69;
          break;
        case 81:
          offset = 210;
          break;
        case 82:
          offset = 103;
          break;
        case 83:
          offset = 202;
          break;
        case 84:
          offset = 37;
          break;
        case 85:
          offset = 9;
          break;
        case 86:
          offset = 198;
          break;
        case 87:
          offset = 243;
          break;
        case 88:
          offset = 158;
          break;
        case 89:
          offset = 10;
          break;
        case 90:
          offset = 128;
          break;
        case 91:
          offset = 203;
          break;
        case 92:
          offset = 254;
          break;
        case 93:
          offset = 61;
          break;
        case 94:
          offset = 108;
          break;
        case 95:
          offset = 63;
          break;
        case 96:
          offset = 48;
          break;
        case 97:
          offset = 212;
          break;
        case 98:
          offset = 127;
          break;
        case 99:
          offset = 28;
          break;
        case 100:
          offset = 217;
          break;
        case 101:
          offset = 240;
          break;
        case 102:
          offset = 138;
          break;
        case 103:
          offset = 68;
          break;
        case 104:
          offset = 112;
          break;
        case 105:
          offset = 83;
          break;
        case 106:
          offset = 34;
          break;
        case 107:
          offset = 169;
          break;
        case 108:
          offset = 53;
          break;
        case 109:
          offset = 227;
          break;
        case 110:
          offset = 165;
          break;
        case 111:
          offset = 123;
          break;
        case 112:
          offset = 27;
          break;
        case 113:
          offset = 211;
          break;
        case 114:
          offset = 12;
          break;
        case 115:
          offset = 14;
          break;
        case 116:
          offset = 218;
          break;
        case 117:
          offset = 45;
          break;
        case 118:
          offset = 36;
          break;
        case 119:
          offset = 8;
          break;
        case 120:
          offset = 93;
          break;
        case 121:
          offset = 247;
          break;
        case 122:
          offset = 87;
          break;
        case 123:
          offset = 182;
          break;
        case 124:
          offset = 96;
          break;
        case 125:
          offset = 72;
          break;
        case 126:
          offset = 1;
          break;
        case 127:
          offset = 113;
          break;
        case 128:
          offset = 44;
          break;
        case 129:
          offset = 181;
          break;
        case 130:
          offset = 216;
          break;
        case 131:
          offset = 150;
          break;
        case 132:
          offset = 16;
          break;
        case 133:
          offset = 13;
          break;
        case 134:
          offset = 136;
          break;
        case 135:
          offset = 74;
          break;
        case 136:
          offset = 168;
          break;
        case 137:
          offset = 24;
          break;
        case 138:
          offset = 134;
          break;
        case 139:
          offset = 209;
          break;
        case 140:
          offset = 175;
          break;
        case 141:
          offset = 166;
          break;
        case 142:
          offset = 67;
          break;
        case 143:
          offset = 118;
          break;
        case 144:
          offset = 137;
          break;
        case 145:
          offset = 156;
          break;
        case 146:
          offset = 199;
          break;
        case 147:
          offset = 80;
          break;
        case 148:
          offset = 15;
          break;
        case 149:
          offset = 121;
          break;
        case 150:
          offset = 253;
          break;
        case 151:
          offset = 49;
          break;
        case 152:
          offset = 116;
          break;
        case 153:
          offset = 5;
          break;
        case 154:
          offset = 145;
          break;
        case 155:
          offset = 107;
          break;
        case 156:
          offset = 99;
          break;
        case 157:
          offset = 57;
          break;
        case 158:
          offset = 3;
          break;
        case 159:
          offset = 90;
          break;
        case 160:
          offset = 41;
          break;
        case 161:
          offset = 255;
          break;
        case 162:
          offset = 122;
          break;
        case 163:
          offset = 21;
          break;
        case 164:
          offset = 11;
          break;
        case 165:
          offset = 187;
          break;
        case 166:
          offset = 56;
          break;
        case 167:
          offset = 98;
          break;
        case 168:
          offset = 224;
          break;
        case 169:
          offset = 205;
          break;
        case 170:
          offset = 244;
          break;
        case 171:
          offset = 238;
          break;
        case 172:
          offset = 226;
          break;
        case 173:
          offset = 170;
          break;
        case 174:
          offset = 251;
          break;
        case 175:
          offset = 241;
          break;
        case 176:
          offset = 192;
          break;
        case 177:
          offset = 171;
          break;
        case 178:
          offset = 77;
          break;
        case 179:
          offset = 131;
          break;
        case 180:
          offset = 125;
          break;
        case 181:
          offset = 130;
          break;
        case 182:
          offset = 54;
          break;
        case 183:
          offset = 26;
          break;
        case 184:
          offset = 2;
          break;
        case 185:
          offset = 179;
          break;
        case 186:
          offset = 189;
          break;
        case 187:
          offset = 201;
          break;
        case 188:
          offset = 153;
          break;
        case 189:
          offset = 246;
          break;
        case 190:
          offset = 143;
          break;
        case 191:
          offset = 126;
          break;
        case 192:
          offset = 46;
          break;
        case 193:
          offset = 140;
          break;
        case 194:
          offset = 0;
          break;
        case 195:
          offset = 152;
          break;
        case 196:
          offset = 233;
          break;
        case 197:
          offset = 245;
          break;
        case 198:
          offset = 185;
          break;
        case 199:
          offset = 71;
          break;
        case 200:
          offset = 184;
          break;
        case 201:
          offset = 85;
          break;
        case 202:
          offset = 109;
          break;
        case 203:
          offset = 35;
          break;
        case 204:
          offset = 220;
          break;
        case 205:
          offset = 236;
          break;
        case 206:
          offset = 172;
          break;
        case 207:
          offset = 73;
          break;
        case 208:
          offset = 106;
          break;
        case 209:
          offset = 235;
          break;
        case 210:
          offset = 249;
          break;
        case 211:
          offset = 82;
          break;
        case 212:
          offset = 38;
          break;
        case 213:
          offset = 104;
          break;
        case 214:
          offset = 147;
          break;
        case 215:
          offset = 207;
          break;
        case 216:
          offset = 250;
          break;
        case 217:
          offset = 66;
          break;
        case 218:
          offset = 52;
          break;
        case 219:
          offset = 105;
          break;
        case 220:
          offset = 65;
          break;
        case 221:
          offset = 62;
          break;
        case 222:
          offset = 135;
          break;
        case 223:
          offset = 193;
          break;
        case 224:
          offset = 225;
          break;
        case 225:
          offset = 231;
          break;
        case 226:
          offset = 88;
          break;
        case 227:
          offset = 76;
          break;
        case 228:
          offset = 183;
          break;
        case 229:
          offset = 155;
          break;
        case 230:
          offset = 141;
          break;
        case 231:
          offset = 215;
          break;
        case 232:
          offset = 59;
          break;
        case 233:
          offset = 39;
          break;
        case 234:
          offset = 232;
          break;
        case 235:
          offset = 194;
          break;
        case 236:
          offset = 195;
          break;
        case 237:
          offset = 97;
          break;
        case 238:
          offset = 4;
          break;
        case 239:
          offset = 19;
          break;
        case 240:
          offset = 119;
          break;
        case 241:
          offset = 239;
          break;
        case 242:
          offset = 102;
          break;
        case 243:
          offset = 42;
          break;
        case 244:
          offset = 151;
          break;
        case 245:
          offset = 177;
          break;
        case 246:
          offset = 23;
          break;
        case 247:
          offset = 248;
          break;
        case 248:
          offset = 180;
          break;
        case 249:
          offset = 191;
          break;
        case 250:
          offset = 196;
          break;
        case 251:
          offset = 190;
          break;
        case 252:
          offset = 115;
          break;
        case 253:
          offset = 94;
          break;
        case 254:
          offset = 20;
          break;
        default:
          offset = 157;
          break;
      }

      // Both byte keys come from seed minus the offset, wrapped into 0 to 255; for example a low
      // byte of 10 with offset 20 gives -10, which becomes 246.
      int seed = mix ^ key;
      int evenKey = (seed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // The second byte of seed, bits 8 to 15, becomes the key for odd positions.
      int oddKey = ((seed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // After each char is decoded, its key is rotated right by three within eight bits and XORed
      // with the decoded char; for example key 1 rotates to 32 before the XOR, so each char
      // depends on the earlier decoded chars in the same parity chain.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // Storing the interned result means later calls with the same index skip decoding and return
      // the identical instance.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  /**
   * At each call site T is inferred as RuntimeException, so callers need not declare checked
   * exceptions, yet the original Throwable is thrown unchanged; the return type only lets callers
   * write throw before the call, and the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Shows the error, exception, choice and confirmation dialogs that an ErrorReporter needs, and
 * builds the status lines for an asset. Nearly every field and method is found through
 * ReflectionBridge from a numeric id plus a long key and then called reflectively.
 * InvocationTargetException is unwrapped so the real exception surfaces, and rethrow lets checked
 * throwables escape undeclared. Display keys come from a string table filled in the static
 * initializer and decoded lazily by decodeString. Branches depend on whether
 * ProductNotifications.getCachedState() returns null and on the sign of the key. Dialogs run
 * through EdtInvocationManager.invokeAndWaitIfNeeded, and their results come back through a
 * one-element array or a Ref.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.support.AssetStore;
import com.intellij.ide.support.ErrorReporter;
import com.intellij.ide.support.Flag;
import com.intellij.ide.support.Session2;
import com.intellij.ide.session.CodeHolder;
import com.intellij.ide.session.CodedMessage;
import com.intellij.ide.support.session.Entity;
import com.intellij.ide.support.session.ManagedAsset;
import com.intellij.ide.support.session.SessionException;
import com.intellij.ide.session.TimedMessage;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.store.model.Asset;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Each ErrorReporter method here follows one pattern: derive sub-keys by XOR from the caller's
 * key, look up targets by id through ReflectionBridge, invoke them, and route any Throwable
 * through rethrow so no checked exception needs declaring.
 */
public class DialogPresenter implements ErrorReporter {
  /**
   * No plain Java statement in this class assigns or reads this field; the constructor and the
   * lookups in this class reach fields only through ReflectionBridge.findField.
   */
  protected Callback callback;

  /**
   * Holds 256 entries, one for each possible low byte of the first encoded character. decodeString
   * subtracts the chosen entry from both key bytes before decoding a string, so changing any value
   * changes the output of every string whose first character maps to it.
   */
  private static final int[] SEED_TABLE = {
      50, 86, 171, 215, 233, 1, 60, 108, 127, 31,
      85, 22, 92, 200, 123, 101, 211, 173, 41, 106,
      23, 184, 62, 188, 224, 105, 225, 222, 74, 169,
      201, 84, 149, 156, 25, 53, 189, 217, 118, 177,
      228, 15, 102, 76, 95, 10, 44, 58, 240, 109,
      139, 61, 26, 68, 179, 110, 46, 181, 75, 138,
      239, 153, 111, 128, 204, 89, 11, 115, 66, 63,
      242, 52, 206, 232, 196, 205, 199, 71, 125, 160,
      121, 114, 98, 247, 87, 49, 81, 220, 213, 4,
      65, 244, 64, 77, 234, 37, 148, 140, 35, 246,
      12, 134, 80, 187, 131, 197, 191, 209, 180, 248,
      254, 162, 176, 221, 7, 19, 235, 47, 17, 192,
      0, 249, 93, 142, 174, 163, 51, 236, 155, 43,
      136, 143, 18, 124, 243, 14, 230, 214, 8, 178,
      237, 91, 135, 28, 100, 13, 183, 67, 207, 70,
      29, 210, 78, 150, 59, 146, 250, 170, 253, 129,
      38, 20, 45, 152, 252, 24, 9, 96, 137, 94,
      2, 186, 166, 57, 88, 79, 3, 161, 154, 6,
      54, 116, 130, 27, 30, 120, 175, 172, 36, 202,
      182, 132, 167, 119, 159, 133, 157, 229, 16, 99,
      122, 208, 245, 151, 241, 216, 194, 145, 251, 55,
      48, 21, 185, 198, 147, 165, 227, 190, 255, 226,
      107, 144, 168, 69, 193, 223, 113, 72, 104, 141,
      5, 82, 73, 238, 39, 83, 164, 32, 218, 112,
      90, 195, 231, 219, 40, 212, 158, 42, 33, 117,
      126, 56, 97, 103, 203, 34};

  /**
   * Holds the 41 unpacked but still encoded strings that the static initializer produces, in the
   * order their chunks appear; decodeString reads them by index.
   */
  private static final String[] encodedStrings;
  /**
   * Works as a cache parallel to encodedStrings and of the same length. Each slot stays null until
   * decodeString first decodes that index, so each entry is decoded once and then reused.
   */
  private static final String[] decodedStrings;

  static {
    // Unpacks the two encrypted string blocks into the table read by decodeString.
    String[] strings = new String[41];
    // Gives the next free slot in strings; each chunk fills one slot, so more than 41 chunks
    // across both blocks would overflow the array.
    int count = 0;
    // The mask is picked by character position modulo 7, so the pattern repeats every seven
    // characters within a chunk.
    int[] masks = {112, 81, 11, 126, 21, 94, 53};
    String data = "";
    int dataLength = "".length();
    // The char literal '<' is 60, so the first chunk of the first block is 60 characters long;
    // each later chunk length is read from the data itself.
    int chunkLength = '<';
    // Starting at -1 lets the increment at the top of the loop land on 0 for the first chunk; for
    // later chunks the same increment steps past the character that held the length.
    int position = -1;
    int blockKey = 106;
    boolean lastBlock = false;
    while (true) {
      position++;
      // Takes exactly chunkLength characters from the current position, so the stored lengths must
      // match the data or substring throws.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // Uses blockKey XOR the mask for this position, for example 106 ^ 112 = 26 at index 0 and
        // 106 ^ 81 = 59 at index 1 of the first block. Chunks must be at least one character long,
        // because the do-while touches chars[0] before it checks the bound.
        chars[index] = (char) (chars[index] ^ (blockKey ^ masks[index % 7]));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded strings share one instance across the whole JVM.
      strings[count++] = new String(chars).intern();
      // Afterwards position points at the character just after the chunk, which stores the length
      // of the next chunk when more data remains.
      position += chunkLength;
      if (position < dataLength) {
        // The next loop pass increments position once more, so the chunk starts right after this
        // length character.
        chunkLength = data.charAt(position);
        continue;
      }
      // The loop ends only when the second block runs out of data; running out in the first block
      // switches to the second block instead.
      if (lastBlock) {
        break;
      }
      lastBlock = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\u001c';
      position = -1;
      blockKey = 71;
    }
    // Publishing these through static final fields inside the class initializer makes them visible
    // to any thread that later uses the class.
    encodedStrings = strings;
    // Starts empty; decodeString fills slots on demand.
    decodedStrings = new String[41];
  }

  /**
   * The callback is stored through a field looked up by a fixed id and the caller's key, not by a
   * direct assignment. A failed lookup or set is rethrown unchanged, so construction fails with
   * the original exception.
   */
  public DialogPresenter(long key, Callback callback) {
    try {
      ReflectionBridge.findField(-1865217885033426289L, key).set(this, callback);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Shows a modal error dialog whose message and title are both bundle lookups. Every Throwable,
   * including those thrown while building the text, is swallowed by the outer catch, so this
   * method never throws to its caller.
   */
  @Override
  public void showErrorDialog(int keyHigh, Session2 session, int keyMid, char keyLow) {
    try {
      // Runs the body on the Swing event dispatch thread and blocks until it is done, or runs it
      // at once when the caller is already on that thread.
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          // The lambda uses a fixed local key instead of the method's parameters; that key selects
          // both the decodeString table entry and the reflective targets.
          long key = 7817050149316L;
          long bundleKey = key ^ 0x58680e9c53a5L;
          // Parents the dialog to the shared JOptionPane root frame, so it does not depend on any
          // project window being open.
          Frame frame = JOptionPane.getRootFrame();
          Object[] messageArgs = ReflectionBridge.args(bundleKey,
              decodeString(-209712000 - -(char) -21506, -209712000 - -(char) -31610, (int) key), new Object[0]);
          // The same method id is looked up twice, once for the message and once for the title;
          // both calls pass the bundle key, a decoded string and an empty parameter array.
          Method method = ReflectionBridge.findMethod(5808837867269696088L, key);
          String message;
          try {
            // A null receiver means the target must be a static method; the result is cast to
            // String, so any other return type throws ClassCastException.
            message = (String) method.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            // Rethrowing the target exception hands the exception the invoked method actually
            // raised to the outer handler, instead of the reflective wrapper.
            throw e.getTargetException();
          }
          Object[] titleArgs = ReflectionBridge.args(bundleKey,
              decodeString(-209712000 - -(char) -21519, -209712000 - -(char) -29739, (int) key), new Object[0]);
          Method method1 = ReflectionBridge.findMethod(5808837867269696088L, key);
          String title;
          try {
            title = (String) method1.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Shows the dialog modally with the platform error icon; on the event dispatch thread
          // this blocks until the user closes it.
          Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
    } catch (Throwable e) {
      // failures while showing the dialog are ignored
    }
  }

  /**
   * Same shape as showErrorDialog, but there is no outer catch here, so a failure inside the
   * lambda comes back through invokeAndWaitIfNeeded to the caller after rethrow.
   */
  @Override
  public void showExceptionDialog(int keyHigh, Session2 session, int keyMid, char keyLow, SessionException failure) {
    // The lambda reads failure from the enclosing parameter, which is effectively final.
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long key = 96844054577353L;
        long bundleKey = key ^ 0x760419bc2a8L;
        // A null result marks the absent cached state that several branches in this class test.
        Flag[] flags = ProductNotifications.getCachedState();
        Throwable cause = failure.getCause();
        String s = flags == null || cause != null ? cause.getMessage() : failure.getMessage();
        String s1 = s;
        Frame frame = JOptionPane.getRootFrame();
        // Message and title keys come from decodeString with the lambda's fixed key, so the
        // failure's own text is not passed to these lookups.
        Object[] messageArgs = ReflectionBridge.args(bundleKey,
            decodeString(-1132051590 - -(char) -6665, 1132051590 - (char) -2798, (int) key), new Object[]{});
        Method method = ReflectionBridge.findMethod(-4498959362765276331L, key);
        String message;
        try {
          message = (String) method.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] titleArgs = ReflectionBridge.args(bundleKey,
            decodeString(-1132051590 - -(char) -6664, 1131920520 + (char) -6036, (int) key), new Object[0]);
        Method method1 = ReflectionBridge.findMethod(-4498959362765276331L, key);
        String title;
        try {
          title = (String) method1.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Shows the same modal error dialog as showErrorDialog, with the texts looked up just
        // above.
        Messages.showMessageDialog(frame, message, title, Messages.getErrorIcon());
      } catch (Throwable t) {
        throw rethrow(t);
      }
    });
  }

  /**
   * Returns the lines describing an asset. When the cached state is present and the asset is not
   * an Entity, the lines come from one text block that a static method turns into a List.
   * Otherwise the asset is treated as an Entity: a CodeHolder answers a TimedMessage and a
   * CodedMessage, and the resulting status text and the asset's own text are gathered into entries
   * and converted to a List at the end.
   */
  @Override
  public List buildEntries(Session2 session, long key, Asset asset) {
    try {
      // Every sub-key is the caller's key XOR a fixed constant, so a given key always yields the
      // same sub-keys and each reflective call receives its own value.
      long holderKey = key ^ 0x27fd988f5d6bL;
      long sessionNameKey = key ^ 0x3a319e08f9eeL;
      long datePartsKey = key ^ 0x4a13b2c99a7bL;
      // Splits the 64-bit value into a high 32-bit int and two 16-bit parts; for example
      // 0x0000000100020003 gives high 1, mid 2 and low 3, the inverse of the packing in
      // resolveText and getTitle.
      int datePartHigh = (int) (datePartsKey >>> 32);
      // Shifting left 32 and then right 48 without sign keeps bits 16 to 31 as an unsigned value,
      // and the next line keeps bits 0 to 15 the same way.
      int datePartMid = (int) (datePartsKey << 32 >>> 48);
      int datePartLow = (int) (datePartsKey << 48 >>> 48);
      long timedMessageKey = key ^ 0x2ede8b9ff819L;
      long holderCallKey = key ^ 0x17f3cc2a582fL;
      long bundleKey = key ^ 0x2db37303d956L;
      long dateKey = key ^ 0x144c429aa49dL;
      long codedPartsKey = key ^ 0x77739d451367L;
      int codedPartHigh = (int) (codedPartsKey >>> 32);
      int codedPartMid = (int) (codedPartsKey << 32 >>> 48);
      int codedPartLow = (int) (codedPartsKey << 48 >>> 48);
      long textKey = key ^ 0x798affb10652L;
      long firstCheckKey = key ^ 0x3d8468b48063L;
      long secondCheckKey = key ^ 0x3bde20e30e36L;
      long thirdCheckKey = key ^ 0x16da57b2e83L;
      // Read once here and tested both in the branch choice and again when entries are added.
      Flag[] flags = ProductNotifications.getCachedState();
      ArrayList entries = new ArrayList<>();
      // When the cached state is null, the asset must be an Entity, because the code after this
      // block casts it without checking.
      if (flags != null && !(asset instanceof Entity)) {
        StringBuilder text = new StringBuilder();
        // Passes a key-derived value as the only argument to an instance method of the asset that
        // returns a Date, or null when there is none.
        Object[] expiryArgs = ReflectionBridge.args(dateKey);
        Method expiryGetter = ReflectionBridge.findMethod(-2714169381554554386L, key);
        Date expiry;
        try {
          // A null expiry skips the whole date section below, and complete then stays false.
          expiry = (Date) expiryGetter.invoke(asset, expiryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean complete = false;
        // The date text is built only for a non-negative key and a known expiry; complete is set
        // from the key sign at the end of this block.
        if (key >= 0L && expiry != null) {
          // Decodes a format key; the formatted date is its single argument, put into patternArgs
          // just below.
          String expiryPattern = decodeString(-1910607390 - -(char) -16185, 1910607390 - (char) -24804, (int) key);
          Object[] patternArgs = new Object[1];
          Object[] formatArgs = ReflectionBridge.args(expiry);
          Method formatMethod = ReflectionBridge.findMethod(-2764503481352257343L, key);
          String formatted;
          try {
            // Invoked statically with the expiry as its only argument; the string result becomes
            // the first format parameter.
            formatted = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          patternArgs[0] = formatted;
          // Passes the bundle key, the format key and the one-element parameter array to the
          // bundle method, which produces expiryText.
          Object[] expiryTextArgs = ReflectionBridge.args(bundleKey, expiryPattern, patternArgs);
          Method expiryTextMethod = ReflectionBridge.findMethod(-2707131110975004501L, key);
          String expiryText;
          try {
            expiryText = (String) expiryTextMethod.invoke(null, expiryTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] firstCheckArgs = ReflectionBridge.args(firstCheckKey);
          Method firstCheck = ReflectionBridge.findMethod(-2806172047459670588L, key);
          boolean matched;
          try {
            // The first check on the asset takes priority: when it returns true, its bundle text
            // is appended and the second check never runs.
            matched = (Boolean) firstCheck.invoke(asset, firstCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Only one of the first, second or expiry texts is appended in this section, depending
          // on the two checks.
          if (matched) {
            Object[] firstTextArgs = ReflectionBridge.args(bundleKey,
                decodeString(-1910607390 - -(char) -16180, -1910607390 - -(char) -19303, (int) key), new Object[]{});
            Method firstTextMethod = ReflectionBridge.findMethod(-2707131110975004501L, key);
            String firstText;
            try {
              firstText = (String) firstTextMethod.invoke(null, firstTextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            text.append(firstText);
          } else {
            // Runs only when the first check was false; its result chooses between the second
            // bundle text and the plain expiry text.
            Object[] secondCheckArgs = ReflectionBridge.args(secondCheckKey);
            Method secondCheck = ReflectionBridge.findMethod(-2806293030816410174L, key);
            try {
              matched = (Boolean) secondCheck.invoke(asset, secondCheckArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // For a zero key the expiry text appears only when the second check is false; a
            // positive key uses the branches below.
            if (key <= 0L) {
              if (!matched) {
                text.append(expiryText);
              }
            } else if (matched) {
              // A positive key with a true second check appends a separate bundle text in place of
              // the expiry text.
              Object[] secondTextArgs = ReflectionBridge.args(bundleKey,
                  decodeString(-1910607390 - -(char) -16179, -1910607390 - -(char) -22843, (int) key), new Object[]{});
              Method secondTextMethod = ReflectionBridge.findMethod(-2707131110975004501L, key);
              String secondText;
              try {
                secondText = (String) secondTextMethod.invoke(null, secondTextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              text.append(secondText);
            } else if (!(asset instanceof ManagedAsset)) {
              // Reached for a positive key when both checks are false; a ManagedAsset gets no date
              // text at all.
              text.append(expiryText);
            }
          }
          // Zero and negative keys leave complete false, which sends them to the branches below.
          complete = key > 0L;
        }
        Object[] textArgs;
        // Chooses the arguments for the text getter in three ways: a derived key after a complete
        // date section, the flag array itself for a non-positive key, or the derived key after a
        // third check.
        if (complete) {
          textArgs = ReflectionBridge.args(textKey);
        } else if (key <= 0L) {
          // The flag array is passed as the argument array of the text getter here.
          textArgs = flags;
        } else {
          // Runs for a positive key when the expiry was null, and may add one more bundle text
          // before the asset text.
          Object[] thirdCheckArgs = ReflectionBridge.args(thirdCheckKey);
          Method thirdCheck = ReflectionBridge.findMethod(-2810184926488936177L, key);
          boolean thirdMatched;
          try {
            thirdMatched = (Boolean) thirdCheck.invoke(asset, thirdCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (thirdMatched) {
            Object[] thirdTextArgs = ReflectionBridge.args(bundleKey,
                decodeString(-1910607390 - -(char) -16182, 1910607390 - (char) -21624, (int) key), new Object[0]);
            Method thirdTextMethod = ReflectionBridge.findMethod(-2707131110975004501L, key);
            String thirdText;
            try {
              thirdText = (String) thirdTextMethod.invoke(null, thirdTextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            text.append(thirdText);
          }
          textArgs = ReflectionBridge.args(textKey);
        }
        // The text getter is an instance method on the asset; its result becomes the description
        // appended after any text gathered so far.
        Method textGetter = ReflectionBridge.findMethod(-2714460570959396603L, key);
        String description;
        try {
          // A null or empty description leaves text as it is.
          description = (String) textGetter.invoke(asset, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (description != null && !description.isEmpty()) {
          // Recorded before the description is appended, so it reflects only the text gathered so
          // far.
          boolean hadText = !text.isEmpty();
          // With a positive key, a decoded separator is placed between earlier text and the
          // description; with no earlier text the description stands alone.
          if (key > 0L) {
            if (hadText) {
              text.append(decodeString(-1910607390 - -(char) -16181, 1910607390 - (char) -28164, (int) key));
            }
            text.append(description);
          }
          if (hadText) {
            if (key < 0L) {
              Object raw = description;
              return (List) raw;
            }
            if (!description.endsWith("")) {
              text.append("");
            }
          }
        }
        // Turns the whole text block into the returned List through a static method, so a single
        // string can yield several list entries.
        Object[] convertArgs = ReflectionBridge.args(text.toString());
        Method convertMethod = ReflectionBridge.findMethod(-2719636964805465216L, key);
        Object converted;
        try {
          converted = convertMethod.invoke(null, convertArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // An empty text block still goes through the converter; what the empty string yields
        // depends on that method.
        return (List) converted;
      }
      // Entity path: taken when the cached state is null or the asset is an Entity.
      Entity entity = (Entity) asset;
      Object[] holderArgs = ReflectionBridge.args(holderKey);
      Method holderGetter = ReflectionBridge.findMethod(-2713746111022131187L, key);
      CodeHolder codeHolder;
      try {
        // The holder comes from the entity; both messages below are sent to it with the same
        // derived key.
        codeHolder = (CodeHolder) holderGetter.invoke(entity, holderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Compared with equals further on, so a null or non-Boolean answer from the holder counts as
      // no match.
      Boolean expected = Boolean.TRUE;
      Object[] nameArgs = ReflectionBridge.args(sessionNameKey);
      Method nameGetter = ReflectionBridge.findMethod(-2687559013203878967L, key);
      String sessionName;
      try {
        sessionName = (String) nameGetter.invoke(session, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Passes the three split parts of datePartsKey as int, int and char, the same way the
      // packed-key methods receive theirs.
      Object[] entityDateArgs = ReflectionBridge.args(datePartHigh, datePartMid, (char) datePartLow);
      Method entityDateGetter = ReflectionBridge.findMethod(-2669481137007247277L, key);
      Date entityDate;
      try {
        entityDate = (Date) entityDateGetter.invoke(entity, entityDateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Packs the session name and entity date into a TimedMessage; its answer decides whether the
      // accepted text is added.
      Object[] timedArgs = ReflectionBridge.args(new TimedMessage(sessionName, entityDate, timedMessageKey), holderCallKey);
      Method timedCall = ReflectionBridge.findMethod(-2713813963360106423L, key);
      Object accepted;
      try {
        accepted = timedCall.invoke(codeHolder, timedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Calling equals on the Boolean.TRUE constant stays null-safe even if the holder returns
      // null.
      boolean matches = expected.equals(accepted);
      // The accepted text is added only when the cached state is present, even if the holder
      // answered true.
      if (flags != null && matches) {
        Object[] acceptedTextArgs = ReflectionBridge.args(bundleKey,
            decodeString(-1910607390 - -(char) -16184, 1910607390 - (char) -12388, (int) key), new Object[0]);
        Method acceptedTextMethod = ReflectionBridge.findMethod(-2707131110975004501L, key);
        Object acceptedText;
        try {
          acceptedText = acceptedTextMethod.invoke(null, acceptedTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] acceptedAddArgs = ReflectionBridge.args(acceptedText);
        Method acceptedAdd = ReflectionBridge.findMethod(-2707281039943278401L, key);
        try {
          ((Boolean) acceptedAdd.invoke(entries, acceptedAddArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reads the asset date with the same getter and key used for the expiry in the first path.
      Object[] assetDateArgs = ReflectionBridge.args(dateKey);
      Method assetDateGetter = ReflectionBridge.findMethod(-2714169381554554386L, key);
      Date assetDate;
      try {
        assetDate = (Date) assetDateGetter.invoke(asset, assetDateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] holderNameArgs = ReflectionBridge.args(sessionNameKey);
      Method holderNameGetter = ReflectionBridge.findMethod(-2687559013203878967L, key);
      String holderName;
      try {
        holderName = (String) holderNameGetter.invoke(session, holderNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The CodedMessage's answer is cast to Date; any other return type throws
      // ClassCastException.
      Object[] codedArgs = ReflectionBridge.args(new CodedMessage(codedPartHigh, holderName, codedPartMid, (char) codedPartLow), holderCallKey);
      Method codedCall = ReflectionBridge.findMethod(-2713813963360106423L, key);
      Object deadlineValue;
      try {
        deadlineValue = codedCall.invoke(codeHolder, codedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Called deadline here; it is the date later compared against the current time.
      Date deadline = (Date) deadlineValue;
      Object value = deadline;
      // The labelled blocks pick one of three routes: skip the status and read the asset text
      // (break fetchText), keep value as it stands (break resolve), or add a status line and then
      // read the asset text.
      resolve: {
        fetchText: {
          // With a non-negative key and the cached state present, a null deadline goes straight to
          // the text fetch; otherwise value becomes the asset date, which then decides whether a
          // status line is added.
          if (key >= 0L && flags != null) {
            if (value == null) {
              break fetchText;
            }
            value = assetDate;
          }
          // Zero and negative keys leave the labelled blocks here, so value is kept as it stands
          // and no status or asset text is fetched.
          if (key <= 0L) {
            break resolve;
          }
          // A null value, either a missing deadline or a missing asset date, skips the status line
          // but still fetches the asset text.
          if (value == null) {
            break fetchText;
          }
          // The comparison always uses deadline from the holder and the current time, even when
          // value was replaced by the asset date just above.
          Date now = new Date();
          Object[] compareArgs = ReflectionBridge.args(deadline);
          Method compareMethod = ReflectionBridge.findMethod(-2713935008353824566L, key);
          boolean passed;
          try {
            // The invoked method runs on now, with deadline as its argument, and returns a Boolean
            // that picks the passed or pending status text.
            passed = (Boolean) compareMethod.invoke(now, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String status;
          // Exactly one status text is added per call that reaches this point.
          if (passed) {
            Object[] passedArgs = ReflectionBridge.args(bundleKey,
                decodeString(-1910607390 - -(char) -16183, 1910607390 - (char) -1460, (int) key), new Object[]{});
            Method passedMethod = ReflectionBridge.findMethod(-2707131110975004501L, key);
            try {
              status = (String) passedMethod.invoke(null, passedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            Object[] pendingArgs = ReflectionBridge.args(bundleKey,
                decodeString(-1910607390 - -(char) -16186, 1910607390 - (char) -28508, (int) key), new Object[]{});
            Method pendingMethod = ReflectionBridge.findMethod(-2707131110975004501L, key);
            try {
              status = (String) pendingMethod.invoke(null, pendingArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Appended through a reflectively found method on the entries list, as is every other
          // entry.
          Object[] statusArgs = ReflectionBridge.args(status);
          Method statusAdd = ReflectionBridge.findMethod(-2707281039943278401L, key);
          try {
            statusAdd.invoke(entries, statusArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Both the status route and the null route end here, replacing value with the asset's
        // text.
        Object[] entityTextArgs = ReflectionBridge.args(textKey);
        Method entityTextGetter = ReflectionBridge.findMethod(-2714460570959396603L, key);
        try {
          value = entityTextGetter.invoke(asset, entityTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // value must be a String here; the cast fails for any other type.
      String entityText = (String) value;
      Object result = entityText;
      // For a positive key a non-empty text is added as a last entry, and entries is then passed
      // through a static method to form the result; otherwise the text itself is returned.
      if (key > 0L) {
        if (!StringUtil.isEmpty(entityText)) {
          String entry;
          if (flags != null && entityText.endsWith("")) {
            entry = entityText;
          } else {
            entry = entityText + "";
          }
          Object[] entryArgs = ReflectionBridge.args(entry);
          Method entryAdd = ReflectionBridge.findMethod(-2707281039943278401L, key);
          try {
            entryAdd.invoke(entries, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The static method receives the whole entries list; its return value is the method's
        // result.
        Object[] listArgs = ReflectionBridge.args(entries);
        Method listMethod = ReflectionBridge.findMethod(-2764387719903684100L, key);
        try {
          result = listMethod.invoke(null, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The caller receives whatever the route above produced, cast to List.
      return (List) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Picks a link before showing anything, shows a two-option dialog on the event dispatch thread,
   * and opens the link in a browser only when the second option is chosen and the key is
   * non-negative. It always finishes by returning a static AssetStore read through
   * ReflectionBridge, even when the dialog fails.
   */
  @Override
  public AssetStore showChoiceDialog(Session2 session, long key, boolean primary, boolean secondary) {
    try {
      long entityKey = key ^ 0x21b8e220ca52L;
      long linkKey = key ^ 0x4702e8cfafe6L;
      long defaultLinkKey = key ^ 0x5e3f65252321L;
      // A one-element array lets the lambda write the exit code; -1 stays when the dialog fails,
      // so no browsing happens in that case.
      int[] exitCode = {-1};
      String s;
      // primary asks the provider for a link built from the session's entity; otherwise a default
      // link is asked for with its own derived key.
      if (primary) {
        Object provider = ReflectionBridge.findField(-1577009855150055793L, key).get(this);
        Object[] entityArgs = ReflectionBridge.args(entityKey);
        Method entityGetter = ReflectionBridge.findMethod(-1652886104531179403L, key);
        Object sessionEntity;
        try {
          sessionEntity = entityGetter.invoke(session, entityArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] linkArgs = ReflectionBridge.args(sessionEntity, linkKey);
        Method linkMethod = ReflectionBridge.findMethod(-1577099850646873451L, key);
        try {
          s = (String) linkMethod.invoke(provider, linkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // The provider is read from an instance field through the same id in both branches.
        Object provider = ReflectionBridge.findField(-1577009855150055793L, key).get(this);
        Object[] linkArgs = ReflectionBridge.args(defaultLinkKey);
        Method linkMethod = ReflectionBridge.findMethod(-1576850132823528152L, key);
        try {
          s = (String) linkMethod.invoke(provider, linkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A final copy is needed because the lambda below captures it.
      String link = s;
      try {
        // Any Throwable from the dialog is swallowed by the outer catch, so the method still
        // returns the AssetStore.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            // The lambda has its own fixed key, independent of the caller's key, for its string
            // lookups and reflective targets.
            long dialogKey = 15260044609658L;
            long productKey = dialogKey ^ 0x17c4af0a3c0eL;
            long bundleKey = dialogKey ^ 0x5295036aca1bL;
            long dialogExtraKey = dialogKey ^ 0x4dceeaf5cbbL;
            // Read again inside the lambda, so the dialog texts follow the cached state at the
            // moment the dialog is built.
            Flag[] flags = ProductNotifications.getCachedState();
            Object[] productArgs = ReflectionBridge.args(session, productKey, primary);
            Method productMethod = ReflectionBridge.findMethod(-3824430142313141077L, dialogKey);
            String productName;
            try {
              productName = (String) productMethod.invoke(null, productArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String titleKey;
            // Title key choice: cached state present and primary picks by secondary; otherwise
            // secondary decides when the cached state is present and primary when it is null. For
            // example, null state with primary true and secondary false gives the third key.
            if (flags != null && primary) {
              if (secondary) {
                titleKey = decodeString(-25820790 - -8308, 25820790 - 20895, (int) dialogKey);
              } else {
                titleKey = decodeString(-25820790 - -8307, 25820790 - 25872, (int) dialogKey);
              }
            } else {
              // Both flags false, or the deciding flag false, falls through to the fourth key.
              boolean selected = flags != null ? secondary : primary;
              if (selected) {
                titleKey = decodeString(-25820790 - -8306, 25820790 - 7377, (int) dialogKey);
              } else {
                titleKey = decodeString(-25820790 - -8305, -25820790 - -23204, (int) dialogKey);
              }
            }
            Object[] titleArgs = ReflectionBridge.args(bundleKey, titleKey, new Object[]{});
            Method titleMethod = ReflectionBridge.findMethod(-3953270149573495834L, dialogKey);
            String title;
            try {
              title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String message = null;
            // When secondary is true, the secondary message is loaded first.
            if (secondary) {
              Object[] secondaryArgs = ReflectionBridge.args(bundleKey,
                  decodeString(-25820790 - -8251, 25820790 - 26227, (int) dialogKey), new Object[]{});
              Method secondaryMethod = ReflectionBridge.findMethod(-3953270149573495834L, dialogKey);
              try {
                message = (String) secondaryMethod.invoke(null, secondaryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // The secondary message is kept only when secondary is true and the cached state is
            // present; in every other case this lookup overwrites or supplies the message.
            if (!secondary || flags == null) {
              Object[] messageArgs = ReflectionBridge.args(bundleKey,
                  decodeString(-25820790 - -8250, -25820790 - -3483, (int) dialogKey), new Object[]{});
              Method messageMethod = ReflectionBridge.findMethod(-3953270149573495834L, dialogKey);
              try {
                message = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Option 0 is the first bundle text and option 1 the second; only index 1 leads to
            // browsing.
            String[] options = new String[2];
            Object[] firstOptionArgs = ReflectionBridge.args(bundleKey,
                decodeString(-25820790 - -8249, -25820790 - -18500, (int) dialogKey), new Object[0]);
            Method firstOptionMethod = ReflectionBridge.findMethod(-3953270149573495834L, dialogKey);
            try {
              options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondOptionArgs = ReflectionBridge.args(bundleKey,
                decodeString(-25820790 - -8253, -25820790 - -17456, (int) dialogKey), new Object[0]);
            Method secondOptionMethod = ReflectionBridge.findMethod(-3953270149573495834L, dialogKey);
            try {
              options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Default option index 0, error icon and an extra derived key go to ChoiceDialog; the
            // next statement logs the primary and secondary flags through a static EventId2 field
            // before the dialog is shown.
            ChoiceDialog choiceDialog = new ChoiceDialog(JOptionPane.getRootFrame(), message, title, options, 0,
                Messages.getErrorIcon(), dialogExtraKey);
            ((EventId2) ReflectionBridge.findField(-3824191468741751840L, dialogKey).get(null)).log(primary, secondary);
            // The show method takes no arguments and is looked up by id, like the other calls.
            Object[] showArgs = ReflectionBridge.noArgs();
            Method showMethod = ReflectionBridge.findMethod(-3824164396142269116L, dialogKey);
            try {
              showMethod.invoke(choiceDialog, showArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Read after the show call returns, with the user's choice recorded in the dialog.
            exitCode[0] = choiceDialog.getExitCode();
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
      } catch (Throwable e) {
        // failures while showing the dialog are ignored
      }
      // Read after invokeAndWaitIfNeeded has returned, so the lambda's write is finished by then.
      int choice = exitCode[0];
      // A negative key never browses, whatever the user chose.
      if (key >= 0L && choice == 1) {
        BrowserUtil.browse(link);
      }
      // Read from a static field, so the result is the same whatever the user chose.
      return (AssetStore) ReflectionBridge.findField(-1579811042069981738L, key).get(null);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Shows a three-option dialog and may open a link. It returns true or false from the chosen
   * index: the lowest bit of the index when the cached state is null, and true only for index 0
   * when it is present. For example, with a null state, index 1 gives true and index 2 gives
   * false; with the state present, index 0 gives true.
   */
  @Override
  public boolean confirmWithOptions(Session2 session, boolean primary, int keyHigh, int keyMid, boolean secondary, char keyLow) {
    try {
      // Read outside the lambda to decide the return value; the lambda reads its own copy for its
      // branches, and the two reads may differ.
      Flag[] flags = ProductNotifications.getCachedState();
      // A Ref carries the Integer index out of the lambda to the return computation.
      Ref ref = new Ref();
      try {
        // Any failure inside the dialog lambda, including browsing, is swallowed here.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long dialogKey = 12103652410990L;
            long productKey = dialogKey ^ 0x1127b764f21aL;
            long bundleKey = dialogKey ^ 0x54761b04040fL;
            long entityKey = dialogKey ^ 0x43f4f60f24b7L;
            long linkKey = dialogKey ^ 0x4388485542eaL;
            long defaultLinkKey = dialogKey ^ 0x2d85aa2a0bbbL;
            // Decides the title choice and what happens after the dialog.
            Flag[] currentFlags = ProductNotifications.getCachedState();
            Object[] productArgs = ReflectionBridge.args(session, productKey, primary);
            Method productMethod = ReflectionBridge.findMethod(358286787141837503L, dialogKey);
            String productName;
            try {
              productName = (String) productMethod.invoke(null, productArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String titleKey;
            // Same four-way title choice as in showChoiceDialog: primary with the state present
            // picks by secondary; otherwise secondary or primary decides, depending on the state.
            if (currentFlags != null && primary) {
              if (secondary) {
                titleKey = decodeString(-434628120 - -(char) -10750, 434628120 - (char) -31915, (int) dialogKey);
              } else {
                titleKey = decodeString(-434628120 - -(char) -10751, 434628120 - (char) -29018, (int) dialogKey);
              }
            } else {
              boolean selected = currentFlags != null ? secondary : primary;
              if (selected) {
                titleKey = decodeString(-434628120 - -(char) -10752, 434628120 - (char) -18841, (int) dialogKey);
              } else {
                titleKey = decodeString(-434628120 - -(char) -10745, -434628120 - -30802, (int) dialogKey);
              }
            }
            Object[] titleArgs = ReflectionBridge.args(bundleKey, titleKey, new Object[]{});
            Method titleMethod = ReflectionBridge.findMethod(519936360911142386L, dialogKey);
            String title;
            try {
              title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            String messageKey;
            // The message key depends only on secondary, unlike the title.
            if (secondary) {
              messageKey = decodeString(-434628120 - -(char) -10746, -434628120 - -(char) -14022, (int) dialogKey);
            } else {
              messageKey = decodeString(-434628120 - -(char) -10747, -434628120 - -(char) -30766, (int) dialogKey);
            }
            Object[] messageArgs = ReflectionBridge.args(bundleKey, messageKey, new Object[]{});
            Method messageMethod = ReflectionBridge.findMethod(519936360911142386L, dialogKey);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Frame frame = JOptionPane.getRootFrame();
            // Three options; index 1 has a special role when the cached state is present.
            String[] options = new String[3];
            Object[] firstOptionArgs = ReflectionBridge.args(bundleKey,
                decodeString(-434628120 - -(char) -10748, 434628120 - 31496, (int) dialogKey), new Object[0]);
            Method firstOptionMethod = ReflectionBridge.findMethod(519936360911142386L, dialogKey);
            try {
              options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] secondOptionArgs = ReflectionBridge.args(bundleKey,
                decodeString(-434628120 - -(char) -10773, -434628120 - -29126, (int) dialogKey), new Object[0]);
            Method secondOptionMethod = ReflectionBridge.findMethod(519936360911142386L, dialogKey);
            try {
              options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] thirdOptionArgs = ReflectionBridge.args(bundleKey,
                decodeString(-434628120 - -(char) -10774, -434628120 - -(char) -10979, (int) dialogKey), new Object[0]);
            Method thirdOptionMethod = ReflectionBridge.findMethod(519936360911142386L, dialogKey);
            try {
              options[2] = (String) thirdOptionMethod.invoke(null, thirdOptionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The raw index is stored before any remapping, so the return value is computed from
            // what the user actually chose.
            ref.set(Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon()));
            int choice = (Integer) ref.get();
            // With the state present, only index 1 continues to browsing; any other choice returns
            // from the lambda at once.
            if (currentFlags != null) {
              if (choice != 1) {
                return;
              }
              // Remaps index 1 so that primary chooses the session-entity link and non-primary the
              // default link.
              choice = primary ? 1 : 0;
            }
            String link;
            // Without the state, index 0 opens the default link and any other index opens the
            // session-entity link.
            if (choice != 0) {
              // Inside the lambda, this still refers to the enclosing DialogPresenter, so the
              // provider is read from this instance's field.
              Object provider = ReflectionBridge.findField(358097367021547626L, dialogKey).get(this);
              Object[] entityArgs = ReflectionBridge.args(entityKey);
              Method entityGetter = ReflectionBridge.findMethod(570451459298199184L, dialogKey);
              Object sessionEntity;
              try {
                sessionEntity = entityGetter.invoke(session, entityArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Here the derived key comes before the entity in the argument list, unlike in
              // showChoiceDialog; the two calls use different method ids.
              Object[] linkArgs = ReflectionBridge.args(linkKey, sessionEntity);
              Method linkMethod = ReflectionBridge.findMethod(358362544503593900L, dialogKey);
              try {
                link = (String) linkMethod.invoke(provider, linkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } else {
              Object provider = ReflectionBridge.findField(358097367021547626L, dialogKey).get(this);
              Object[] linkArgs = ReflectionBridge.args(defaultLinkKey);
              Method linkMethod = ReflectionBridge.findMethod(358418090138688633L, dialogKey);
              try {
                link = (String) linkMethod.invoke(provider, linkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Opens the chosen link in the default browser; reached only on the paths that did not
            // return earlier.
            BrowserUtil.browse(link);
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
      } catch (Throwable e) {
        // failures while showing the dialog are ignored
      }
      // Read after the event dispatch thread work has finished.
      int result = (Integer) ref.get();
      // When the state is present, 0 becomes 1 and every other index becomes 0.
      if (flags != null) {
        result = result == 0 ? 1 : 0;
      }
      // Testing the lowest bit: 1 gives true, while 0 and 2 give false.
      return (result & 1) != 0;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Shows a two-option dialog built from keys chosen by primary, secondary, the key sign and the
   * cached state, then opens a link. A failed dialog counts as option 1.
   */
  @Override
  public void showDialogAndBrowse(Session2 session, boolean primary, long key, boolean secondary) {
    try {
      long productKey = key ^ 0x4bcf52d67574L;
      long bundleKey = key ^ 0xe9efeb68361L;
      long entityKey = key ^ 0x191c13bda3d9L;
      long linkKey = key ^ 0x7fa61952c66dL;
      long defaultLinkKey = key ^ 0x669b94b84aaaL;
      // Read once and used both for the key choice and for handling the chosen option.
      Flag[] flags = ProductNotifications.getCachedState();
      Object[] productArgs = ReflectionBridge.args(session, productKey, primary);
      Method productMethod = ReflectionBridge.findMethod(-8964774565716908591L, key);
      String productName;
      try {
        productName = (String) productMethod.invoke(null, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String titleKey;
      // Title choice: a non-negative key with primary and the state present picks by secondary;
      // otherwise the selector follows primary when the key is negative or the state is null, and
      // secondary otherwise.
      if (primary && key >= 0L && flags != null) {
        if (secondary) {
          titleKey = decodeString(61471830 + 27711, -61471830 - 1483, (int) key);
        } else {
          titleKey = decodeString(61471830 + 27710, 61471830 + 8361, (int) key);
        }
      } else {
        // For example, key positive, state present, primary false and secondary true gives
        // selector 1 and the third title key.
        int selector = (key < 0L || flags == null ? primary : secondary) ? 1 : 0;
        if (key > 0L && selector != 0) {
          titleKey = decodeString(61471830 + 27713, -61471830 - 17171, (int) key);
        } else {
          // A positive key replaces the 0/1 selector with a fixed id, so the decodeString call
          // below passes the selector itself as the id only for a non-positive key.
          if (key > 0L) {
            selector = 61471830 + 27712;
          }
          titleKey = decodeString(selector, 61471830 + 9856, (int) key);
        }
      }
      Object[] titleArgs = ReflectionBridge.args(bundleKey, titleKey, new Object[]{});
      Method titleMethod = ReflectionBridge.findMethod(-9198191341726041444L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String messageKey;
      // Message keys follow the same four-way rule as the title keys, with their own ids.
      if (primary && key >= 0L && flags != null) {
        if (secondary) {
          messageKey = decodeString(61471830 + 27707, 61471830 + 22954, (int) key);
        } else {
          messageKey = decodeString(61471830 + 27706, 61471830 + 18744, (int) key);
        }
      } else {
        int selector = (key < 0L || flags == null ? primary : secondary) ? 1 : 0;
        if (key > 0L && selector != 0) {
          messageKey = decodeString(61471830 + 27709, 61471830 + 28978, (int) key);
        } else {
          if (key > 0L) {
            selector = 61471830 + 27708;
          }
          messageKey = decodeString(selector, -61471830 - 3610, (int) key);
        }
      }
      Object[] messageArgs = ReflectionBridge.args(bundleKey, messageKey, new Object[]{});
      Method messageMethod = ReflectionBridge.findMethod(-9198191341726041444L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Starting at 1 means a Throwable while building or showing the dialog leaves choice as 1.
      int choice = 1;
      try {
        Frame frame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        Object[] firstOptionArgs = ReflectionBridge.args(bundleKey, decodeString(61471830 + 27703, -61471830 - 19245, (int) key),
            new Object[0]);
        Method firstOptionMethod = ReflectionBridge.findMethod(-9198191341726041444L, key);
        try {
          options[0] = (String) firstOptionMethod.invoke(null, firstOptionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondOptionArgs = ReflectionBridge.args(bundleKey, decodeString(61471830 + 27702, 61471830 + 17191, (int) key),
            new Object[0]);
        Method secondOptionMethod = ReflectionBridge.findMethod(-9198191341726041444L, key);
        try {
          options[1] = (String) secondOptionMethod.invoke(null, secondOptionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The dialog is shown directly on the calling thread, with no EdtInvocationManager call
        // here.
        choice = Messages.showDialog(frame, message, title, options, 0, Messages.getErrorIcon());
      } catch (Throwable e) {
        // failures while showing the dialog are ignored
      }
      // Kept apart from choice so it can be remapped without touching the raw result.
      int selected = choice;
      // For a positive key with the state present, only option 0 continues: it is remapped so
      // primary picks the session-entity link; any other option returns without browsing.
      if (key > 0L && flags != null) {
        if (selected != 0) {
          return;
        }
        // For example, option 0 with primary true gives 1, so the entity link is used.
        selected = primary ? 1 : 0;
      }
      String link;
      // A non-zero selection uses the session's entity to build the link; zero uses the default
      // link.
      if (selected != 0) {
        Object provider = ReflectionBridge.findField(-8964857884141619452L, key).get(this);
        Object[] entityArgs = ReflectionBridge.args(entityKey);
        Method entityGetter = ReflectionBridge.findMethod(-9185939727929310722L, key);
        Object sessionEntity;
        try {
          sessionEntity = entityGetter.invoke(session, entityArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] linkArgs = ReflectionBridge.args(sessionEntity, linkKey);
        Method linkMethod = ReflectionBridge.findMethod(-8964911288681336034L, key);
        try {
          link = (String) linkMethod.invoke(provider, linkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object provider = ReflectionBridge.findField(-8964857884141619452L, key).get(this);
        Object[] linkArgs = ReflectionBridge.args(defaultLinkKey);
        Method linkMethod = ReflectionBridge.findMethod(-8964732214493592413L, key);
        try {
          link = (String) linkMethod.invoke(provider, linkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Opens the link in the default browser; exceptions here go through rethrow to the caller.
      BrowserUtil.browse(link);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a bundle label, either formatted with the product name when withProduct is true, or a
   * fixed one.
   */
  @Override
  public String getLabel(long key, Session2 session, boolean withProduct) {
    try {
      long productKey = key ^ 0xc25ae0ebb70L;
      long bundleKey = key ^ 0x4974026e4d65L;
      // The product-name lookup passes false as its third argument, after the session and a
      // derived key.
      if (withProduct) {
        String labelFormat = decodeString(-9305970 - -(char) -23043, 9305970 - (char) -23187, (int) key);
        Object[] formatArgs = new Object[1];
        // The product name becomes the single format parameter of the label.
        Object[] productArgs = ReflectionBridge.args(session, productKey, false);
        Method productMethod = ReflectionBridge.findMethod(5589810382893247445L, key);
        String productName;
        try {
          productName = (String) productMethod.invoke(null, productArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        formatArgs[0] = productName;
        Object[] labelArgs = ReflectionBridge.args(bundleKey, labelFormat, formatArgs);
        Method labelMethod = ReflectionBridge.findMethod(5646724893685888152L, key);
        try {
          return (String) labelMethod.invoke(null, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Without the product, the label key takes an empty parameter array.
      Object[] labelArgs = ReflectionBridge.args(bundleKey,
          decodeString(-9305970 - -(char) -23044, -9305970 - -(char) -31762, (int) key), new Object[0]);
      Method labelMethod = ReflectionBridge.findMethod(5646724893685888152L, key);
      try {
        return (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * DateFormat style 1 is LONG, and Locale.ENGLISH keeps the month names independent of the
   * default locale.
   */
  private static String formatDate(Date date) {
    // A new DateFormat per call means no formatter state is shared between threads.
    return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
  }

  /**
   * Returns text from the provider field: built from the session's entity when fromEntity is true,
   * and the provider's default text otherwise.
   */
  @Override
  public String resolveText(int keyHigh, int keyMid, Session2 session, char keyLow, boolean fromEntity) {
    try {
      // Packs keyHigh into bits 32 to 63, the low 16 bits of keyMid into bits 16 to 31 and keyLow
      // into bits 0 to 15; for example 1, 2 and 3 give 0x0000000100020003.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long entityKey = key ^ 0x16024e58aec9L;
      long textKey = key ^ 0x70b844b7cb7dL;
      long defaultTextKey = key ^ 0x6985c95d47baL;
      // Both branches read the provider from the same field id.
      if (fromEntity) {
        Object provider = ReflectionBridge.findField(-8176739914155165164L, key).get(this);
        Object[] entityArgs = ReflectionBridge.args(entityKey);
        Method entityGetter = ReflectionBridge.findMethod(-8244697412199445266L, key);
        Object sessionEntity;
        try {
          sessionEntity = entityGetter.invoke(session, entityArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textArgs = ReflectionBridge.args(sessionEntity, textKey);
        Method textMethod = ReflectionBridge.findMethod(-8176791242325656050L, key);
        try {
          return (String) textMethod.invoke(provider, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The default text takes only a derived key, with no session data.
      Object provider = ReflectionBridge.findField(-8176739914155165164L, key).get(this);
      Object[] textArgs = ReflectionBridge.args(defaultTextKey);
      Method textMethod = ReflectionBridge.findMethod(-8176618747734341197L, key);
      try {
        return (String) textMethod.invoke(provider, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads a Callback from an instance field located by id and the packed key; the cast fails if
   * that field holds another type.
   */
  @Override
  public Callback findCallback(int keyHigh, int keyMid, char keyLow) {
    try {
      // Packs the key the same way as resolveText.
      return (Callback) ReflectionBridge.findField(7578266181574663609L,
          (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the product name, asked from the session when fromSession is true and taken from
   * ApplicationNamesInfo otherwise. When the cached state is present and the name is null, it asks
   * the session once more.
   */
  private static String getProductName(Session2 session, long key, boolean fromSession) {
    try {
      long nameKey = key ^ 0x4ce3f97ebea9L;
      Flag[] flags = ProductNotifications.getCachedState();
      String name;
      // With fromSession true, the name comes from an instance method on the session that receives
      // a derived key.
      if (fromSession) {
        Object[] nameArgs = ReflectionBridge.args(nameKey);
        Method nameMethod = ReflectionBridge.findMethod(-790327014514235722L, key);
        try {
          name = (String) nameMethod.invoke(session, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // The full product name of the running IDE, used when the session is not asked.
        name = ApplicationNamesInfo.getInstance().getFullProductName();
      }
      // Returns at once when the state is null, or when a name was found, even if that name is
      // empty.
      if (flags == null || name != null) {
        return name;
      }
      // Reached only with the state present and a null name; the session answer is returned as is,
      // possibly null.
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameMethod = ReflectionBridge.findMethod(-790327014514235722L, key);
      try {
        return (String) nameMethod.invoke(session, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Packs the three key parts like resolveText, then returns one static bundle lookup.
   */
  @Override
  public String getTitle(Session2 session, int keyHigh, int keyMid, char keyLow) {
    try {
      // Bits 32 to 63 come from keyHigh and the lower 32 bits from keyMid and keyLow, 16 bits
      // each.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // The first argument is a derived key, then the decoded key, then an empty parameter array.
      Object[] titleArgs = ReflectionBridge.args(key ^ 0x5bfed2c31856L,
          decodeString(803196960 + 9118, 803196960 - 11310, (int) key), new Object[0]);
      Method method = ReflectionBridge.findMethod(1976553387141751211L, key);
      try {
        return (String) method.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns one static bundle lookup keyed by a decoded string and a derived key.
   */
  @Override
  public String getCaption(Session2 session, long key) {
    try {
      // The cast of the key to int inside the call passes only its low 32 bits to decodeString.
      Object[] captionArgs = ReflectionBridge.args(key ^ 0x4800db856dd8L,
          decodeString(647616870 - 21301, 647616870 - 20221, (int) key), new Object[0]);
      Method method = ReflectionBridge.findMethod(7989442000097874981L, key);
      try {
        return (String) method.invoke(null, captionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same single-lookup shape as getCaption, with its own derived key and method id.
   */
  @Override
  public String getButtonText(long key, Session2 session) {
    try {
      Object[] buttonArgs = ReflectionBridge.args(key ^ 0x3290076b3fa5L,
          decodeString(-92797560 - 12601, 92797560 + (char) -31694, (int) key), new Object[0]);
      Method method = ReflectionBridge.findMethod(4367728283501315672L, key);
      try {
        return (String) method.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same single-lookup shape; the returned hint does not depend on value.
   */
  @Override
  public String getHint(Session2 session, long key, String value) {
    try {
      Object[] hintArgs = ReflectionBridge.args(key ^ 0x72aca44d1dd3L,
          decodeString(1498523310 + 20362, -1498523310 - 2777, (int) key), new Object[]{});
      Method method = ReflectionBridge.findMethod(2227884916872569902L, key);
      try {
        return (String) method.invoke(null, hintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same single-lookup shape as getHint, with its own constant, decoded key and method id.
   */
  @Override
  public String getDefaultHint(String value, long key) {
    try {
      Object[] hintArgs = ReflectionBridge.args(key ^ 0x7a545123e797L,
          decodeString(-1405201470 - -(char) -18255, 1405201470 - (char) -9959, (int) key), new Object[]{});
      Method method = ReflectionBridge.findMethod(-1968352863477490070L, key);
      try {
        return (String) method.invoke(null, hintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decrypts and caches one entry of the string table.
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ constant count, and the result must fall in 0..40, the
    // size of both tables, or the array access throws.
    int index = (id ^ key ^ 0xffffe99d) & 0xffff;
    // Decodes at most once per index; later calls return the cached string. Access is not
    // synchronized.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The first encoded character's low byte selects the SEED_TABLE entry; that character is
      // itself decoded in the loop.
      int shift = SEED_TABLE[chars[0] & 0xff];
      // Only the low 16 bits of seed ^ key are used: the low byte feeds even positions and the
      // high byte feeds odd positions.
      int mixed = seed ^ key;
      // The result is kept in 0..255; for example, mixed 0x1234 with shift 0x50 gives 0x34 - 0x50
      // = -28, so evenKey becomes 228.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Same for the high byte: 0x12 - 0x50 = -62 becomes 194.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so each one changes only every other
      // character.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key rotates right by 3 bits within one byte and is XORed with the character just
          // decoded; for example 228 rotates to 156 before the XOR, so every later key depends on
          // the decoded text.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so repeated calls return the same instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At the call sites, T is inferred as RuntimeException, so the compiler accepts this without a
    // throws clause. The unchecked cast is erased, so the original Throwable is thrown unchanged.
    // The declared return type exists only so that callers can write throw rethrow(t) and end the
    // control path.
    throw (T) thrown;
  }
}

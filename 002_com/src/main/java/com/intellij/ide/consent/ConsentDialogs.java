/*
 * Shows the consent dialogs, runs the asynchronous consent request flow and supplies the dialog
 * title text. Most methods do no direct work: they derive a new long key from the incoming key by
 * XOR and pass it, along with their arguments, to call. In call, the method id and key select a
 * target method, which is then invoked. Many of the argument lists match the parameter lists of
 * the private methods below, so requests pass from the public entry points to the dialog builders
 * and finally to configureDialog. A key is carried either as one long or split into int, int and
 * char parts. Text is unpacked once into a static table and decoded into a cache on first use.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialogs.Handle;
import com.intellij.ide.session.Session;
import com.intellij.ide.session.Presenter;
import com.intellij.ide.session.ServiceFactory;
import com.intellij.ide.session.ProductConfig;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper methods to show dialogs for user consent.
 * <p>
 * The {@code key} arguments select the reflective call targets and the packed strings.
 */
public final class ConsentDialogs {
  /**
   * Filled once by the static initializer with one packed entry per slot (15 slots); decodeString
   * indexes it by slot.
   */
  private static final String[] strings;
  /**
   * Same length as strings; decodeString stores the decoded form of a slot here on first use and
   * returns the cached value after that.
   */
  private static final String[] stringCache;

  // unpacks the string table: chunks of the packed strings, each xor-ed with a key and a 7-entry mask
  static {
    // Receives the unpacked entries in order across both passes; count is the next free slot.
    String[] decoded = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Gives the length of the first chunk only; the length of each later chunk is read from the
    // character that follows the previous chunk.
    char chunkLength = '\u0012';
    // Starts at -1 because the loop increments index before reading; the first chunk therefore
    // begins at offset 0, and each later chunk begins one past its length character.
    int index = -1;
    int xorKey = 82;
    boolean secondPass = false;
    while (true) {
      index++;
      // Copies the chunk so that it can be decoded in place without touching the packed source.
      char[] chars = packed.substring(index, index + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles with the position modulo 7, so characters 0, 7, 14 and so on all share
        // the first mask.
        switch (j % 7) {
          case 0:
            mask = 99;
            break;
          case 1:
            mask = 20;
            break;
          case 2:
            mask = 80;
            break;
          case 3:
            mask = 49;
            break;
          case 4:
            mask = 21;
            break;
          case 5:
            mask = 95;
            break;
          default:
            mask = 78;
            break;
        }
        // Each character is XORed with the pass key combined with the position mask, so the same
        // packed character decodes differently depending on its position within the chunk.
        chars[j] = (char)(chars[j] ^ (xorKey ^ mask));
        j++;
      }
      while (j < chars.length);
      // Interning lets decoded entries with equal text share a single String instance.
      decoded[count++] = new String(chars).intern();
      // After the chunk, index points at its trailing character, which holds the length of the
      // next chunk; once index reaches the end of the packed text, the pass is finished.
      if ((index += chunkLength) < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      // The second pass stops the loop; the first pass falls through and resets the state for the
      // next packed text.
      if (secondPass) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      // The second pass uses its own first-chunk length and its own XOR key, so its entries do not
      // share a key with the first pass.
      chunkLength = '\u0014';
      index = -1;
      xorKey = 119;
      secondPass = true;
    }
    // Both fields are published only after both passes have finished, so decodeString never sees a
    // partly built table.
    strings = decoded;
    stringCache = new String[15];
  }

  /**
   * Shows the consent prompt for the default topic.
   */
  public static void showConsentPrompt(int keyHigh,
                                       @NotNull @NlsSafe ServiceFactory serviceFactory,
                                       int keyMid,
                                       @NotNull @NlsSafe String version,
                                       char keyLow) {
    try {
      // Rebuilds one long from the three parts: keyHigh fills bits 32 to 63, and the low 16 bits
      // of keyMid and of keyLow fill bits 16 to 31 and 0 to 15. For example, 1, 2 and 3 give
      // 0x0000000100020003.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      // Derives the key for the next call and splits it into the same three parts by reversing the
      // packing above; 0x0000000100020003 would split back into 1, 2 and 3.
      long nextKey = key ^ 0x1bb11cc1fcb0L;
      int nextHigh = (int)(nextKey >>> 32);
      int nextMid = (int)(nextKey << 32 >>> 48);
      int nextLow = (int)(nextKey << 48 >>> 48);
      // The target gets the key parts spread across the same positions used by this method's
      // parameters. Its third argument is the value of a static field, read by passing null as the
      // instance.
      call(null, ReflectionBridge.args(nextHigh, serviceFactory, ReflectionBridge.field(-4142674864454250226L, key).get(null),
                                       nextMid, version, (char)nextLow),
           -4142701283660140761L, key);
    }
    catch (Throwable e) {
      // sneakyThrow rethrows the original throwable unchanged, checked exceptions included; the
      // throw keyword is there only for the compiler.
      throw sneakyThrow(e);
    }
  }

  /**
   * Shows a dialog for the stored consent, if there is one.
   */
  public static void showConsentDialog(@NotNull @NlsSafe String version, long key) {
    try {
      // The lookup gets a key split into int, int and char, which matches the parameters of
      // getStoredConsent.
      long lookupKey = key ^ 0x45d622de7371L;
      int lookupHigh = (int)(lookupKey >>> 32);
      int lookupMid = (int)(lookupKey << 32 >>> 48);
      int lookupLow = (int)(lookupKey << 48 >>> 48);
      // The dialog key goes to a target whose argument list (version, long, consent) matches
      // createConsentDialogForConsent.
      long dialogKey = key ^ 0x3853fbb54a39L;
      Consent consent = (Consent)call(null, ReflectionBridge.args(lookupHigh, lookupMid, (char)lookupLow), -4469198679936178544L, key);
      Object dialog = consent;
      // Only with a positive key does a missing stored consent end the method quietly, without
      // showing anything.
      if (key > 0L) {
        if (dialog == null) {
          return;
        }
        dialog = call(null, ReflectionBridge.args(version, dialogKey, consent), -4469182534400424354L, key);
      }
      DialogWrapper wrapper = (DialogWrapper)dialog;
      // The startup splash is hidden before show, so the dialog is not left behind it while show
      // waits for the user.
      SplashManagerKt.hideSplash();
      wrapper.show();
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Reads the version through a no-argument call and then forwards it with the split key. The
   * argument layout (int, factory, topic, int, version, char) matches requestConsentFromCallback.
   */
  public static void openConsentWindow(ServiceFactory serviceFactory, long key, ConsentTopic topic) {
    try {
      long nextKey = key ^ 0x322faaa7612aL;
      int nextHigh = (int)(nextKey >>> 32);
      int nextMid = (int)(nextKey << 32 >>> 48);
      int nextLow = (int)(nextKey << 48 >>> 48);
      // A no-argument static target whose result is passed on as the version, in the same way
      // getVersion produces one.
      Object version = call(null, ReflectionBridge.noArgs(), 6564617433516031213L, key);
      call(null, ReflectionBridge.args(nextHigh, serviceFactory, topic, nextMid, version, (char)nextLow), 6563999476766700221L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static void requestConsentFromCallback(int keyHigh,
                                                ServiceFactory serviceFactory,
                                                @NotNull @NlsSafe ConsentTopic topic,
                                                int keyMid,
                                                @NotNull @NlsSafe String version,
                                                char keyLow) {
    try {
      // Packs the three key parts as in showConsentPrompt, so a caller that passes split parts
      // ends up with the same long key.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long dialogKey = key ^ 0xc023bd454e3L;
      // The argument list (factory, long, topic, version) matches createConsentWrapper, which
      // builds the wrapper before this method shows it.
      DialogWrapper dialog = (DialogWrapper)call(null, ReflectionBridge.args(serviceFactory, dialogKey, topic, version),
                                                 4193883757273685702L, key);
      SplashManagerKt.hideSplash();
      dialog.show();
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Resolves the version and forwards everything, with a derived key, to a target whose arguments
   * (context, flag, id, long, version) match showConsentWindow.
   */
  public static void notifyConsentChanged(RequestContext context, boolean fromCallback, @Nullable long key, @Nullable String existingId) {
    try {
      long windowKey = key ^ 0x236edc2481f7L;
      Object version = call(null, ReflectionBridge.noArgs(), -6174066971779936858L, key);
      call(null, ReflectionBridge.args(context, fromCallback, existingId, windowKey, version), -6173666158050873774L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static void showConsentWindow(RequestContext context,
                                       boolean fromCallback,
                                       @Nullable String existingId,
                                       @NotNull @NlsSafe long key,
                                       @NotNull @NlsSafe String version) {
    try {
      // Two keys are derived here: one for building the dialog and one for the call on the
      // context.
      long dialogKey = key ^ 0x56c299106cf1L;
      long contextKey = key ^ 0x30f3dc676a3cL;
      // The argument list (long, context, topic field, version) matches createConsentDialog. The
      // topic comes from a static field that is read reflectively.
      DialogWrapper dialog = (DialogWrapper)call(null, ReflectionBridge.args(dialogKey, context,
                                                                            ReflectionBridge.field(3144821170238535309L, key).get(null),
                                                                            version),
                                                 3144463424929588281L, key);
      // Passes the callback flag and any existing id to the context before show, because for a
      // modal dialog show does not return until the dialog is closed.
      call(context, ReflectionBridge.args(fromCallback, existingId, contextKey), 3144882486359798784L, key);
      dialog.show();
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds a presenter, then hands a fetch to the application pool. The returned future comes from
   * the static target that receives both the supplier and the executor.
   */
  public static CompletableFuture fetchConsentAsync(@Nullable String version,
                                                    ServiceFactory serviceFactory,
                                                    ProductConfig devProduct,
                                                    Map parameters,
                                                    long key) {
    try {
      // This call runs on the serviceFactory instance rather than statically, and it passes a key
      // derived from the caller's key with the request data.
      Presenter presenter = (Presenter)call(serviceFactory, ReflectionBridge.args(key ^ 0x58a0015f06d4L, version, devProduct, parameters),
                                            4734617355492439090L, key);
      return (CompletableFuture)call(null, ReflectionBridge.args((Supplier<Session>)() -> {
        try {
          // The lambda cannot read the outer key at the moment it runs on the pool, so it uses a
          // fixed key of its own for the fetch.
          long fetchKey = 86416926778142L;
          return (Session)call(presenter, ReflectionBridge.noArgs(), 2498863588682154794L, fetchKey);
        }
        catch (Throwable e) {
          // A failure inside the supplier is rethrown unchecked, so it reaches whatever runs the
          // supplier rather than the caller of fetchConsentAsync.
          throw sneakyThrow(e);
        }
      }, AppExecutorUtil.getAppExecutorService()), 4707866861410588578L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static CompletableFuture sendConsentRequest(ServiceFactory serviceFactory,
                                                     ProductConfig devProduct,
                                                     @NotNull @NlsSafe String version,
                                                     Map parameters,
                                                     long key) {
    try {
      long flowKey = key ^ 0x4a9313453490L;
      // The arguments match scheduleConsentFlow with fromCallback set to true and no existing id,
      // which means every request from here starts a fresh flow.
      return (CompletableFuture)call(null, ReflectionBridge.args(serviceFactory, devProduct, true, null, version, parameters, flowKey),
                                     4710141863307348171L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static CompletableFuture scheduleConsentFlow(ServiceFactory serviceFactory,
                                                       ProductConfig devProduct,
                                                       boolean fromCallback,
                                                       @Nullable String existingId,
                                                       @NotNull @NlsSafe String version,
                                                       Map parameters,
                                                       long key) {
    try {
      // The future is created here and returned immediately; the work on the event thread runs
      // later and passes the future to a ResultCallback.
      CompletableFuture future = new CompletableFuture<>();
      // The dialog work is queued on the Swing event thread. An exception thrown there goes to
      // that thread and not to this caller, and it leaves the future as it was.
      SwingUtilities.invokeLater(() -> {
        try {
          // Uses a fixed base key because the runnable executes later; the three keys for the
          // steps are each derived from it.
          long flowKey = 32515682894687L;
          long callbackKey = flowKey ^ 0x51ad33dfed29L;
          long processKey = flowKey ^ 0x21b38c47eae3L;
          long windowKey = flowKey ^ 0xe87f779aac7L;
          // One Owner carries both the factory and the product config. The callback is registered
          // on it first, and it is then passed on as the context of the window.
          Owner owner = new Owner(serviceFactory, devProduct);
          call(owner, ReflectionBridge.args(new ResultCallback(callbackKey, future), processKey), -9067274922911412450L, flowKey);
          // The argument list (owner, flag, id, long, version) matches showConsentWindow, so the
          // window is opened only once the callback has been attached.
          call(null, ReflectionBridge.args(owner, fromCallback, existingId, windowKey, version), -9123564145384635038L, flowKey);
        }
        catch (Throwable e) {
          throw sneakyThrow(e);
        }
      });
      return future;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @NlsSafe
  private static String getVersion() {
    // The version name from the application info is the text that the dialog title is formatted
    // with.
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true if the session is null, or if the id reached through the session and then its
   * Handle is null. Otherwise it returns the Boolean from a further call on the session that uses
   * a derived key.
   */
  private static boolean isConsentPending(Session session, long key) {
    try {
      long checkKey = key ^ 0x6519d572a1c8L;
      int flag = FlowGuard.flag();
      Object value = session;
      // When the flag is zero, a null session counts as pending and no call is made on it.
      if (flag == 0) {
        if (value == null) {
          return true;
        }
        value = call(session, ReflectionBridge.noArgs(), 2554923619216376083L, key);
      }
      if (key > 0L) {
        // This repeats the null test on the first call's result before asking the session again;
        // the Handle then yields the id.
        if (flag == 0) {
          if (value == null) {
            return true;
          }
          value = call(session, ReflectionBridge.noArgs(), 2554923619216376083L, key);
        }
        Handle handle = (Handle)value;
        value = call(handle, ReflectionBridge.noArgs(), 2306936216961654349L, key);
      }
      String id = (String)value;
      if (id == null) {
        return true;
      }
      // Reached only when an id exists; the session's own check decides the answer, and the
      // unboxing requires the call to return a non-null Boolean.
      return (Boolean)call(session, ReflectionBridge.args(checkKey), 2554864477148722399L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * @return the first EAP feedback consent, or null if there is none
   */
  @Nullable
  static Consent getStoredConsent(int keyHigh, int keyMid, char keyLow) {
    try {
      // Packs the key parts as in showConsentPrompt; keyHigh, not the packed key, decides the
      // branch below.
      long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      int flag = FlowGuard.flag();
      // Only the first list of the result returned by getConsents is searched, filtered by the EAP
      // feedback condition.
      List consents = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Iterator iterator = (Iterator)call(consents, ReflectionBridge.noArgs(), -5628980600788768582L, key);
      Object value = iterator;
      if (keyHigh > 0) {
        if (flag != 0) {
          return (Consent)value;
        }
        // A no-argument call on the iterator gives a Boolean; false means the list is empty and
        // null is returned.
        value = call(value, ReflectionBridge.noArgs(), -5628240062052230019L, key);
      }
      if (!(Boolean)value) {
        return null;
      }
      // A second no-argument call on the same iterator gives the consent that is returned.
      return (Consent)call(iterator, ReflectionBridge.noArgs(), -5628342264226668487L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static DialogWrapper createConsentWrapper(ServiceFactory serviceFactory,
                                                    long key,
                                                    @NotNull @NlsSafe ConsentTopic topic,
                                                    @NotNull @NlsSafe String version) {
    try {
      long dialogKey = key ^ 0x318b48dd2984L;
      // The Owner is built from the factory and a ProductConfig read from a static field. The
      // argument list matches createConsentDialog, with the Owner as its context.
      return (DialogWrapper)call(null, ReflectionBridge.args(dialogKey,
                                                             new Owner(serviceFactory,
                                                                       (ProductConfig)ReflectionBridge.field(7873661127250671952L, key).get(null)),
                                                             topic, version),
                                 7986579351454851404L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static DialogWrapper createConsentDialog(long key,
                                                   RequestContext context,
                                                   @NotNull @NlsSafe ConsentTopic topic,
                                                   @NotNull @NlsSafe String version) {
    try {
      long configureKey = key ^ 0x5efe800a1d3eL;
      // The arguments (version, supplier, key) match configureDialog. The ConsentWindow is only
      // constructed when that supplier is called.
      return (DialogWrapper)call(null, ReflectionBridge.args(version,
                                                             (Supplier<DialogWrapper>)() -> new ConsentWindow(context, topic,
                                                                                                              0x67c7c1932500L ^ 0x61462340da2aL,
                                                                                                              version),
                                                             configureKey),
                                 5140651247924854828L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static DialogWrapper createConsentDialogForConsent(@NotNull @NlsSafe String version, long key, Consent consent) {
    try {
      long configureKey = key ^ 0x18f18acad1a9L;
      // Mirrors createConsentDialog, except that the supplier builds a detail dialog for the given
      // consent, using its own fixed key.
      return (DialogWrapper)call(null, ReflectionBridge.args(version,
                                                             (Supplier<DialogWrapper>)() -> new ConsentDetailDialog(version,
                                                                                                                    0x2ed56d67e070L ^ 0x1ad9f19b733aL,
                                                                                                                    consent),
                                                             configureKey),
                                 -8376689681299272517L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static DialogWrapper configureDialog(@NotNull @NlsSafe String version, @NotNull Supplier dialogFactory, long key) {
    try {
      // When the level is nonzero, the dialog is produced by calling the supplier; otherwise the
      // argument itself is cast to DialogWrapper.
      int level = FlowGuard.level();
      Object dialog = dialogFactory;
      if (level != 0) {
        dialog = call(dialogFactory, ReflectionBridge.noArgs(), 6479475687085233788L, key);
      }
      DialogWrapper wrapper = (DialogWrapper)dialog;
      // The dialog gets a fixed size of 600 by 500 and is not resizable, so every consent dialog
      // opens at the same size.
      wrapper.setSize(600, 500);
      // Both the content panel and the root pane use the theme's background color, so nothing
      // uncolored shows between them.
      wrapper.getContentPanel().setBackground(JBColor.background());
      wrapper.getRootPane().setBackground(JBColor.background());
      wrapper.setResizable(false);
      // The bundle key is decoded from the string table, and the version is supplied as its single
      // format argument.
      wrapper.setTitle(IdeBundle.message(decodeString(-1272558630 - -18286, 1272558630 - 24642, (int)key), new Object[]{version}));
      // The listener is attached to the underlying window, so it receives the window events of
      // this specific wrapper.
      wrapper.getWindow().addWindowListener(new ConfigLoader(wrapper));
      return wrapper;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static Session fetchConfig(Presenter presenter) {
    try {
      long key = 30525001108759L;
      // The presenter call is given a bound of 30000 milliseconds, that is 30 seconds.
      return (Session)call(presenter, ReflectionBridge.args(30000L, TimeUnit.MILLISECONDS), 891107149634353746L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static CompletionStage sendFeedbackAsync(ServiceFactory serviceFactory,
                                                   ProductConfig devProduct,
                                                   String version,
                                                   Map parameters,
                                                   Session session) {
    try {
      long key = 124820815138320L;
      // Two keys are derived: one for the pending check and one for restarting the flow.
      long pendingKey = key ^ 0x22d7b60ef5fL;
      long flowKey = key ^ 0x3e2a7d97b9e7L;
      int flag = FlowGuard.flag();
      if (flag == 0) {
        // The arguments (session, long) match isConsentPending.
        boolean pending = (Boolean)call(null, ReflectionBridge.args(session, pendingKey), -3734775653169369186L, key);
        if (pending) {
          // A pending session contributes its existing id, and the flow is restarted with
          // fromCallback set to false, following the argument layout of scheduleConsentFlow.
          Object existingId = call(session, ReflectionBridge.noArgs(), -3734928903810819857L, key);
          return (CompletableFuture)call(null, ReflectionBridge.args(serviceFactory, devProduct, false, existingId, version, parameters,
                                                                     flowKey),
                                         -3734964408159107652L, key);
        }
      }
      // When the flag is nonzero or nothing is pending, a static target builds the result future
      // from the session alone.
      return (CompletableFuture)call(null, ReflectionBridge.args(session), -3735124671784156721L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // looks up the method after the arguments are built and unwraps exceptions thrown by the target
  private static Object call(Object target, Object[] arguments, long id, long key) throws Throwable {
    Method method = ReflectionBridge.method(id, key);
    try {
      // A null target suits static methods. Reflection wraps any exception thrown by the target,
      // so it is unwrapped below.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Throwing the target's own exception means callers see the real failure rather than the
      // reflective wrapper.
      throw e.getTargetException();
    }
  }

  private static String decodeString(int id, int mix, int key) {
    // The slot comes from the low 16 bits of id XOR key XOR a constant, and it must land within
    // the 15 table entries.
    int slot = (id ^ key ^ 0xffffcb1f) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int seed;
      // The seed is chosen from the low byte of the stored first character, before that character
      // is decoded.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 54;
          break;
        case 1:
          seed = 158;
          break;
        case 2:
          seed = 173;
          break;
        case 3:
          seed = 242;
          break;
        case 4:
          seed = 109;
          break;
        case 5:
          seed = 115;
          break;
        case 6:
          seed = 157;
          break;
        case 7:
          seed = 159;
          break;
        case 8:
          seed = 76;
          break;
        case 9:
          seed = 197;
          break;
        case 10:
          seed = 66;
          break;
        case 11:
          seed = 218;
          break;
        case 12:
          seed = 52;
          break;
        case 13:
          seed = 89;
          break;
        case 14:
          seed = 70;
          break;
        case 15:
          seed = 124;
          break;
        case 16:
          seed = 25;
          break;
        case 17:
          seed = 184;
          break;
        case 18:
          seed = 35;
          break;
        case 19:
          seed = 223;
          break;
        case 20:
          seed = 187;
          break;
        case 21:
          seed = 63;
          break;
        case 22:
          seed = 129;
          break;
        case 23:
          seed = 238;
          break;
        case 24:
          seed = 138;
          break;
        case 25:
          seed = 120;
          break;
        case 26:
          seed = 4;
          break;
        case 27:
          seed = 232;
          break;
        case 28:
          seed = 127;
          break;
        case 29:
          seed = 110;
          break;
        case 30:
          seed = 248;
          break;
        case 31:
          seed = 21;
          break;
        case 32:
          seed = 14;
          break;
        case 33:
          seed = 29;
          break;
        case 34:
          seed = 12;
          break;
        case 35:
          seed = 205;
          break;
        case 36:
          seed = 0;
          break;
        case 37:
          seed = 96;
          break;
        case 38:
          seed = 179;
          break;
        case 39:
          seed = 81;
          break;
        case 40:
          seed = 202;
          break;
        case 41:
          seed = 106;
          break;
        case 42:
          seed = 168;
          break;
        case 43:
          seed = 111;
          break;
        case 44:
          seed = 126;
          break;
        case 45:
          seed = 50;
          break;
        case 46:
          seed = 48;
          break;
        case 47:
          seed = 183;
          break;
        case 48:
          seed = 193;
          break;
        case 49:
          seed = 86;
          break;
        case 50:
          seed = 181;
          break;
        case 51:
          seed = 38;
          break;
        case 52:
          seed = 15;
          break;
        case 53:
          seed = 33;
          break;
        case 54:
          seed = 112;
          break;
        case 55:
          seed = 56;
          break;
        case 56:
          seed = 5;
          break;
        case 57:
          seed = 254;
          break;
        case 58:
          seed = 221;
          break;
        case 59:
          seed = 249;
          break;
        case 60:
          seed = 247;
          break;
        case 61:
          seed = 196;
          break;
        case 62:
          seed = 174;
          break;
        case 63:
          seed = 222;
          break;
        case 64:
          seed = 6;
          break;
        case 65:
          seed = 36;
          break;
        case 66:
          seed = 171;
          break;
        case 67:
          seed = 95;
          break;
        case 68:
          seed = 72;
          break;
        case 69:
          seed = 59;
          break;
        case 70:
          seed = 31;
          break;
        case 71:
          seed = 24;
          break;
        case 72:
          seed = 175;
          break;
        case 73:
          seed = 142;
          break;
        case 74:
          seed = 189;
          break;
        case 75:
          seed = 104;
          break;
        case 76:
          seed = 132;
          break;
        case 77:
          seed = 176;
          break;
        case 78:
          seed = 251;
          break;
        case 79:
          seed = 230;
          break;
        case 80:
          seed = 80;
          break;
        case 81:
          seed = 99;
          break;
        case 82:
          seed = 22;
          break;
        case 83:
          seed = 75;
          break;
        case 84:
          seed = 237;
          break;
        case 85:
          seed = 165;
          break;
        case 86:
          seed = 200;
          break;
        case 87:
          seed = 20;
          break;
        case 88:
          seed = 240;
          break;
        case 89:
          seed = 34;
          break;
        case 90:
          seed = 201;
          break;
        case 91:
          seed = 231;
          break;
        case 92:
          seed = 62;
          break;
        case 93:
          seed = 10;
          break;
        case 94:
          seed = 130;
          break;
        case 95:
          seed = 121;
          break;
        case 96:
          seed = 243;
          break;
        case 97:
          seed = 116;
          break;
        case 98:
          seed = 149;
          break;
        case 99:
          seed = 103;
          break;
        case 100:
          seed = 101;
          break;
        case 101:
          seed = 185;
          break;
        case 102:
          seed = 167;
          break;
        case 103:
          seed = 241;
          break;
        case 104:
          seed = 97;
          break;
        case 105:
          seed = 182;
          break;
        case 106:
          seed = 87;
          break;
        case 107:
          seed = 220;
          break;
        case 108:
          seed = 64;
          break;
        case 109:
          seed = 180;
          break;
        case 110:
          seed = 9;
          break;
        case 111:
          seed = 61;
          break;
        case 112:
          seed = 217;
          break;
        case 113:
          seed = 245;
          break;
        case 114:
          seed = 119;
          break;
        case 115:
          seed = 170;
          break;
        case 116:
          seed = 228;
          break;
        case 117:
          seed = 85;
          break;
        case 118:
          seed = 57;
          break;
        case 119:
          seed = 47;
          break;
        case 120:
          seed = 233;
          break;
        case 121:
          seed = 161;
          break;
        case 122:
          seed = 26;
          break;
        case 123:
          seed = 73;
          break;
        case 124:
          seed = 169;
          break;
        case 125:
          seed = 37;
          break;
        case 126:
          seed = 162;
          break;
        case 127:
          seed = 118;
          break;
        case 128:
          seed = 210;
          break;
        case 129:
          seed = 234;
          break;
        case 130:
          seed = 107;
          break;
        case 131:
          seed = 88;
          break;
        case 132:
          seed = 153;
          break;
        case 133:
          seed = 49;
          break;
        case 134:
          seed = 113;
          break;
        case 135:
          seed = 209;
          break;
        case 136:
          seed = 215;
          break;
        case 137:
          seed = 84;
          break;
        case 138:
          seed = 108;
          break;
        case 139:
          seed = 225;
          break;
        case 140:
          seed = 16;
          break;
        case 141:
          seed = 204;
          break;
        case 142:
          seed = 13;
          break;
        case 143:
          seed = 194;
          break;
        case 144:
          seed = 250;
          break;
        case 145:
          seed = 147;
          break;
        case 146:
          seed = 207;
          break;
        case 147:
          seed = 253;
          break;
        case 148:
          seed = 219;
          break;
        case 149:
          seed = 192;
          break;
        case 150:
          seed = 236;
          break;
        case 151:
          seed = 136;
          break;
        case 152:
          seed = 28;
          break;
        case 153:
          seed = 186;
          break;
        case 154:
          seed = 69;
          break;
        case 155:
          seed = 74;
          break;
        case 156:
          seed = 188;
          break;
        case 157:
          seed = 227;
          break;
        case 158:
          seed = 94;
          break;
        case 159:
          seed = 166;
          break;
        case 160:
          seed = 211;
          break;
        case 161:
          seed = 177;
          break;
        case 162:
          seed = 246;
          break;
        case 163:
          seed = 32;
          break;
        case 164:
          seed = 198;
          break;
        case 165:
          seed = 65;
          break;
        case 166:
          seed = 235;
          break;
        case 167:
          seed = 128;
          break;
        case 168:
          seed = 78;
          break;
        case 169:
          seed = 92;
          break;
        case 170:
          seed = 134;
          break;
        case 171:
          seed = 195;
          break;
        case 172:
          seed = 51;
          break;
        case 173:
          seed = 150;
          break;
        case 174:
          seed = 152;
          break;
        case 175:
          seed = 203;
          break;
        case 176:
          seed = 239;
          break;
        case 177:
          seed = 46;
          break;
        case 178:
          seed = 114;
          break;
        case 179:
          seed = 60;
          break;
        case 180:
          seed = 79;
          break;
        case 181:
          seed = 23;
          break;
        case 182:
          seed = 1;
          break;
        case 183:
          seed = 131;
          break;
        case 184:
          seed = 43;
          break;
        case 185:
          seed = 42;
          break;
        case 186:
          seed = 102;
          break;
        case 187:
          seed = 155;
          break;
        case 188:
          seed = 125;
          break;
        case 189:
          seed = 98;
          break;
        case 190:
          seed = 27;
          break;
        case 191:
          seed = 172;
          break;
        case 192:
          seed = 11;
          break;
        case 193:
          seed = 144;
          break;
        case 194:
          seed = 7;
          break;
        case 195:
          seed = 3;
          break;
        case 196:
          seed = 105;
          break;
        case 197:
          seed = 252;
          break;
        case 198:
          seed = 214;
          break;
        case 199:
          seed = 2;
          break;
        case 200:
          seed = 208;
          break;
        case 201:
          seed = 90;
          break;
        case 202:
          seed = 143;
          break;
        case 203:
          seed = 17;
          break;
        case 204:
          seed = 255;
          break;
        case 205:
          seed = 45;
          break;
        case 206:
          seed = 224;
          break;
        case 207:
          seed = 151;
          break;
        case 208:
          seed = 178;
          break;
        case 209:
          seed = 55;
          break;
        case 210:
          seed = 140;
          break;
        case 211:
          seed = 77;
          break;
        case 212:
          seed = 82;
          break;
        case 213:
          seed = 91;
          break;
        case 214:
          seed = 8;
          break;
        case 215:
          seed = 93;
          break;
        case 216:
          seed = 156;
          break;
        case 217:
          seed = 244;
          break;
        case 218:
          seed = 44;
          break;
        case 219:
          seed = 145;
          break;
        case 220:
          seed = 141;
          break;
        case 221:
          seed = 41;
          break;
        case 222:
          seed = 206;
          break;
        case 223:
          seed = 19;
          break;
        case 224:
          seed = 212;
          break;
        case 225:
          seed = 71;
          break;
        case 226:
          seed = 123;
          break;
        case 227:
          seed = 18;
          break;
        case 228:
          seed = 122;
          break;
        case 229:
          seed = 148;
          break;
        case 230:
          seed = 137;
          break;
        case 231:
          seed = 40;
          break;
        case 232:
          seed = 146;
          break;
        case 233:
          seed = 199;
          break;
        case 234:
          seed = 163;
          break;
        case 235:
          seed = 133;
          break;
        case 236:
          seed = 68;
          break;
        case 237:
          seed = 135;
          break;
        case 238:
          seed = 229;
          break;
        case 239:
          seed = 164;
          break;
        case 240:
          seed = 213;
          break;
        case 241:
          seed = 67;
          break;
        case 242:
          seed = 83;
          break;
        case 243:
          seed = 139;
          break;
        case 244:
          seed = 39;
          break;
        case 245:
          seed = 117;
          break;
        case 246:
          seed = 30;
          break;
        case 247:
          seed = 58;
          break;
        case 248:
          seed = 216;
          break;
        case 249:
          seed = 191;
          break;
        case 250:
          seed = 53;
          break;
        case 251:
          seed = 154;
          break;
        case 252:
          seed = 226;
          break;
        case 253:
          seed = 100;
          break;
        case 254:
          seed = 190;
          break;
        default:
          seed = 160;
          break;
      }
      // The low byte of mix XOR key gives the start key for even positions, and the next byte
      // gives the start key for odd positions.
      int mixed = mix ^ key;
      // Subtracts the seed modulo 256; for example, a low byte of 10 with a seed of 54 gives -44,
      // and adding 256 brings it to 212.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own running key, so the two sequences of characters
      // are decoded independently.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char)(chars[j] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and then XORed with the decoded character;
          // for example, a key of 1 rotates to 32, so every output depends on the characters
          // before it.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        }
        else {
          chars[j] = (char)(chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      // The cache is filled at most once per slot, because later calls find a non-null entry and
      // skip the decoding.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  /**
   * The generic cast is unchecked and not verified at run time, so any throwable, checked ones
   * included, passes through without being wrapped. The declared RuntimeException result lets
   * callers write throw sneakyThrow(e).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}

/*
 * Drives a modal dialog flow for an application context. performAction merges its three parameters
 * into one 64-bit key, derives a key for each step by XOR, and sends every step through methods
 * that ReflectionBridge resolves from an id and that key. Each call unwraps
 * InvocationTargetException so the target's own exception propagates. The static helpers build the
 * two dialog windows, fetch titles and button texts, run a cancel/exit confirmation and map the
 * context's sessions through controllers and assets to a Boolean. Whether
 * ProductNotifications.getCachedState() is null selects between branches throughout, and text
 * comes from a nine-entry table that the static initializer unmasks and decodeString decodes
 * lazily.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.product.Controller;
import com.intellij.ide.product.Flag;
import com.intellij.ide.product.Session;
import com.intellij.ide.stats.ComponentProvider;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.shared.assets.Asset;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * The class is marked for removal, so new callers should not be added; it fulfils DialogProvider
 * through performAction, and the remaining methods are static.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class LegacyDialogHelper implements DialogProvider {
  /**
   * Returns the Boolean produced by a chain of reflected calls. The context yields a sessions
   * object and a static call converts it. One resolved method, the same id for three steps, is
   * then applied with three functions in turn: each Session becomes a Controller through the
   * context, each Controller an Asset, and each Asset a Boolean. A final call on the mapped object
   * with the argument false supplies the result, and a null return fails with NullPointerException
   * when unboxed.
   */
  private static boolean confirmExit(ApplicationContext context, long L3) {
    try {
      // The call key is L3 XOR a fixed constant, so it changes with the caller's key; the same
      // per-step XOR pattern recurs in every helper.
      Object[] sessionsArgs = ReflectionBridge.args(L3 ^ 0x7747aaea71fdL);
      Method sessionsMethod = ReflectionBridge.resolve(-1482744993877155133L, L3);
      Object sessions;
      try {
        sessions = sessionsMethod.invoke(context, sessionsArgs);
      } catch (InvocationTargetException e) {
        // Reflection wraps whatever the target threw in InvocationTargetException; rethrowing the
        // target exception lets its original type reach the outer catch, which passes it on
        // unchanged through rethrowUnchecked.
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionBridge.args(sessions);
      Method streamMethod = ReflectionBridge.resolve(-1472782972088792230L, L3);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lambdas carry their own fixed keys rather than L3, so their calls resolve the same way
      // whatever key the caller passed. Function.apply declares no checked exceptions, so failures
      // inside a lambda leave through rethrowUnchecked.
      Object[] controllerArgs = ReflectionBridge.args((Function<Session, Controller>) session -> {
        try {
          long lambdaKey = 57051039395230L;
          Object[] args = ReflectionBridge.args(session, lambdaKey ^ 0x59c652d209bdL);
          Method method = ReflectionBridge.resolve(-1377597431449100701L, lambdaKey);
          try {
            return (Controller) method.invoke(context, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method controllerMethod = ReflectionBridge.resolve(-1472548122826349787L, L3);
      Object controllers;
      try {
        controllers = controllerMethod.invoke(stream, controllerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] assetArgs = ReflectionBridge.args((Function<Controller, Asset>) controller -> {
        try {
          long lambdaKey = 135615218340803L;
          Object[] args = ReflectionBridge.args(lambdaKey ^ 0x775992f8f2f0L);
          Method method = ReflectionBridge.resolve(5927330625360185598L, lambdaKey);
          try {
            return (Asset) method.invoke(controller, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method assetMethod = ReflectionBridge.resolve(-1472548122826349787L, L3);
      Object assets;
      try {
        assets = assetMethod.invoke(controllers, assetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectionBridge.args((Function<Asset, Boolean>) asset -> {
        try {
          long lambdaKey = 111978902208779L;
          long checkKey = lambdaKey ^ 0x1d667f1e54c3L;
          // Splits the key into the three parts the resolved check takes: bits 32-63, bits 16-31
          // and bits 0-15. For example, 0x0000000A0001000B gives 10, 1 and 11, with the last part
          // passed as a char.
          int checkKeyHigh = (int) (checkKey >>> 32);
          int checkKeyMiddle = (int) (checkKey << 32 >>> 48);
          int checkKeyLow = (int) (checkKey << 48 >>> 48);
          Flag[] flagArray = ProductNotifications.getCachedState();
          boolean value;
          try {
            Object[] args = ReflectionBridge.args(checkKeyHigh, checkKeyMiddle, (char) checkKeyLow);
            Method method = ReflectionBridge.resolve(4645241328462730740L, lambdaKey);
            try {
              value = (Boolean) method.invoke(asset, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // When the cached state is non-null, the check's answer is inverted, so the same asset
            // yields opposite Booleans depending only on that state.
            if (flagArray != null) {
              value = !value;
            }
          } catch (IllegalStateException e) {
            // unwrap returns its argument unchanged, so an IllegalStateException is rethrown as
            // is; other throwables go straight to the outer catch.
            throw unwrap(e);
          }
          return value;
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method checkMethod = ReflectionBridge.resolve(-1472548122826349787L, L3);
      Object checks;
      try {
        checks = checkMethod.invoke(assets, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionBridge.args(Boolean.valueOf(false));
      Method resultMethod = ReflectionBridge.resolve(-1684302314709525378L, L3);
      Object result;
      try {
        result = resultMethod.invoke(checks, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds the main modal dialog by XORing the key, splitting it into bits 32-63, 16-31 and 0-15,
   * and passing those parts with the context to the MainDialog constructor. After pack, the width
   * is raised to at least 670 pixels and the packed height is kept: a packed 500x300 dialog
   * becomes 670x300, while an 800x300 one is unchanged.
   */
  private static MainDialog createFrame(long L3, ApplicationContext context) {
    long dialogKey = L3 ^ 0x2f1649171e9L;
    MainDialog dialog = new MainDialog((int) (dialogKey >>> 32), (int) (dialogKey << 32 >>> 48), context,
      (char) (int) (dialogKey << 48 >>> 48));
    // pack must run first so that getSize reports the laid-out size the width floor is compared
    // against.
    dialog.pack();
    Dimension oldSize = dialog.getSize();
    dialog.setSize(Math.max(oldSize.width, 670), oldSize.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }
  
  /**
   * Builds the modal window dialog and sets its title from a static reflected call given the title
   * key, a decoded table entry and an empty argument array. The preferred size is floored at a
   * scaled 800x540, so at scale 1 a preferred 600x700 becomes 800x700. With a non-positive L3 the
   * dialog returns right after packing; otherwise the cached state decides whether the floored
   * size is applied or the width goes to another call.
   */
  private static @NotNull WindowDialog createWindow(long L3, ApplicationContext context) {
    try {
      long dialogKey = L3 ^ 0x14fcef3900a2L;
      long titleKey = L3 ^ 0x204afff192b4L;
      Flag[] flagArray = ProductNotifications.getCachedState();
      WindowDialog wizard = new WindowDialog(dialogKey, context);
      wizard.setModal(true);
      Object[] titleArgs = ReflectionBridge.args(titleKey,
        decodeString(-49151250 - -(char) -4294, 49151250 - (char) -2256, (int) L3), new Object[0]);
      Method titleMethod = ReflectionBridge.resolve(-7958885967335560375L, L3);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      wizard.setTitle(title);
      wizard.pack();
      Dimension preferredSize = wizard.getPreferredSize();
      // JBUI.scale converts the 800 and 540 floors to the current UI scale, so at a 2x scale they
      // become 1600 and 1080.
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
      // A key of zero or below returns the packed dialog without applying the computed size.
      if (L3 <= 0L) {
        return wizard;
      }
      // With cached state present, the floored size is applied and the minimum size is fixed at
      // 800x540. It is given as a JBDimension so it scales like the floors above.
      if (flagArray != null) {
        wizard.setSize(preferredSize.width, preferredSize.height);
        wizard.getWindow().setMinimumSize(new JBDimension(800, 540));
        return wizard;
      }
      // Without cached state, only the floored width reaches a static reflected call, and the
      // window is returned without setSize.
      Object[] widthArgs = ReflectionBridge.args(preferredSize.width);
      Method widthMethod = ReflectionBridge.resolve(-7822681885640745098L, L3);
      try {
        widthMethod.invoke(null, widthArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return wizard;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * Fetches a title through a static reflected call that receives the three parts of the XORed key
   * with the context between them. If L3 is positive and the call returned null, a further static
   * call with argument 1 is made before the value is returned; if L3 is zero or negative, the
   * value is returned as the call gave it.
   */
  static @Nls @NotNull String getDialogTitle(long L3, ApplicationContext context) {
    try {
      long titleKey = L3 ^ 0x62c1f2599ab7L;
      int titleKeyHigh = (int) (titleKey >>> 32);
      int titleKeyMiddle = (int) (titleKey << 32 >>> 48);
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      try {
        Object[] titleArgs = ReflectionBridge.args(titleKeyHigh, titleKeyMiddle, context, (char) titleKeyLow);
        Method titleMethod = ReflectionBridge.resolve(6474132786118008027L, L3);
        String value;
        try {
          value = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (L3 > 0L && value == null) {
          Object[] errorArgs = ReflectionBridge.args(1);
          Method errorMethod = ReflectionBridge.resolve(6354584485890348086L, L3);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * Shows a two-button confirmation owned by the given component and returns true only when the
   * chosen button equals the exit label. The message, title, exit label and cancel label come from
   * the same resolved static method with the same text key; only the decoded table entry passed
   * differs.
   */
  private static boolean confirmWithButtons(Component component, long L3) {
    try {
      long textKey = L3 ^ 0x76ae050e65b3L;
      String productName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ReflectionBridge.args(textKey,
        decodeString(133036050 - (char) -3356, -133036050 - -(char) -24966, (int) L3), new Object[0]);
      Method messageMethod = ReflectionBridge.resolve(7389014480927104078L, L3);
      String messageText;
      try {
        messageText = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ReflectionBridge.args(textKey,
        decodeString(133036050 - (char) -3355, 133036050 - (char) -30548, (int) L3), new Object[]{});
      Method titleMethod = ReflectionBridge.resolve(7389014480927104078L, L3);
      String dialogTitle;
      try {
        dialogTitle = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] exitArgs = ReflectionBridge.args(textKey,
        decodeString(133036050 - (char) -3354, -133036050 - -(char) -3818, (int) L3), new Object[0]);
      Method exitMethod = ReflectionBridge.resolve(7389014480927104078L, L3);
      String exitText;
      try {
        exitText = (String) exitMethod.invoke(null, exitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = ReflectionBridge.args(textKey,
        decodeString(133036050 - (char) -3353, 133036050 - (char) -8879, (int) L3), new Object[0]);
      Method cancelMethod = ReflectionBridge.resolve(7389014480927104078L, L3);
      String cancelText;
      try {
        cancelText = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Buttons are ordered cancel then exit. Because the comparison is written
      // exitText.equals(...), a null result from show gives false rather than an exception.
      return exitText.equals(new MessageDialogBuilder.Message(dialogTitle, messageText)
        .buttons(new String[]{cancelText, exitText})
        .show(null, component));
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * Forwards an XORed key and the context to a static reflected factory and returns the result as
   * a ComponentProvider; a result of any other type fails with ClassCastException.
   */
  static ComponentProvider createComponent(ApplicationContext context, long L3) {
    try {
      Object[] componentArgs = ReflectionBridge.args(L3 ^ 0x2120e9a8ed01L, context);
      Method componentMethod = ReflectionBridge.resolve(-609061480151810703L, L3);
      try {
        return (ComponentProvider) componentMethod.invoke(null, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * Passes the context and an XORed key to a static reflected call. The context comes first here
   * but second in disposeDialog, and each order must match its resolved method or invoke throws
   * IllegalArgumentException.
   */
  static void closeDialog(long L3, ApplicationContext context) {
    try {
      Object[] closeArgs = ReflectionBridge.args(context, L3 ^ 0x49216f252709L);
      Method closeMethod = ReflectionBridge.resolve(-1192895298386249821L, L3);
      try {
        closeMethod.invoke(null, closeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * Same forwarding pattern as closeDialog, with its own constant and method id and the key placed
   * before the context.
   */
  static void disposeDialog(long L3, ApplicationContext context) {
    try {
      Object[] disposeArgs = ReflectionBridge.args(L3 ^ 0x3f2ff99e3cffL, context);
      Method disposeMethod = ReflectionBridge.resolve(6885880355882158152L, L3);
      try {
        disposeMethod.invoke(null, disposeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }
  
  /**
   * Never returns normally: it formats a decoded template with two arguments and throws the result
   * as IllegalStateException. The first argument is always a decoded entry. The second is set only
   * when cached state is present, to one entry for kind 1 and another for any other kind, and is
   * otherwise left null.
   */
  private static void failWithMessage(int kind) {
    // The key here is a fixed constant, so the decoded entries do not depend on any caller's key.
    long L3 = 128969875424227L;
    Flag[] flagArray = ProductNotifications.getCachedState();
    String template = decodeString(597548130 - (char) -1209, 597548130 - (char) -4298, (int) L3);
    Object[] arguments = new Object[2];
    arguments[0] = decodeString(597548130 - (char) -1206, 597417060 + (char) -8476, (int) L3);
    if (flagArray != null) {
      if (kind == 1) {
        arguments[1] = decodeString(597548130 - (char) -1204, -597548130 - -(char) -1737, (int) L3);
      }
      else {
        arguments[1] = decodeString(597548130 - (char) -1207, -597417060 + -(char) -10482, (int) L3);
      }
    }
    String message = String.format(template, arguments);
    throw new IllegalStateException(message);
  }
  
  /**
   * Runs the whole dialog flow. The parameters are merged into one key, a Flag and the window
   * dialog are obtained, and the flag's check or a fallback decides whether the main dialog runs;
   * its outcome can apply a descriptor to every session's view. A session is then loaded, a notice
   * may show a message from the context, and a reflected call on the window dialog ends the flow.
   */
  @Override
  public void performAction(int keyHigh, ApplicationContext context, int keyMiddle, char keyLow) {
    try {
      // keyHigh fills bits 32-63, the low 16 bits of keyMiddle fill bits 16-31, and keyLow fills
      // bits 0-15. For example, keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0000000100020003. The
      // upper bits of keyMiddle are dropped here, but its full sign is still tested later.
      long L3 = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      // Each step gets its own key, L3 XOR a fixed constant. Keys passed as three parts are split
      // the same way L3 was built.
      long flagKey = L3 ^ 0x125f1c5ba49L;
      int flagKeyHigh = (int) (flagKey >>> 32);
      int flagKeyMiddle = (int) (flagKey << 32 >>> 48);
      int flagKeyLow = (int) (flagKey << 48 >>> 48);
      long windowKey = L3 ^ 0x1ebd2ac42b22L;
      long checkKey = L3 ^ 0x19715670f434L;
      long windowActionKey = L3 ^ 0x7d56eece905aL;
      long fallbackKey = L3 ^ 0x7bb6554d9a7aL;
      long frameKey = L3 ^ 0x970c4f0693fL;
      long frameActionKey = L3 ^ 0x29b28a16116dL;
      long confirmKey = L3 ^ 0x2640040951f7L;
      long descriptorKey = L3 ^ 0x6e5cfeb49fabL;
      int descriptorKeyHigh = (int) (descriptorKey >>> 32);
      int descriptorKeyMiddle = (int) (descriptorKey << 32 >>> 48);
      int descriptorKeyLow = (int) (descriptorKey << 48 >>> 48);
      long sessionsKey = L3 ^ 0x5107aee3200aL;
      long noticeKey = L3 ^ 0x526c2de12f51L;
      int noticeKeyHigh = (int) (noticeKey >>> 32);
      int noticeKeyMiddle = (int) (noticeKey << 32 >>> 48);
      int noticeKeyLow = (int) (noticeKey << 48 >>> 48);
      long messageKey = L3 ^ 0x2b6a97b16d30L;
      long dialogKey = L3 ^ 0x77d2ddb97cc9L;

      Object[] flagArgs = ReflectionBridge.args(flagKeyHigh, flagKeyMiddle, (char) flagKeyLow);
      Method flagMethod = ReflectionBridge.resolve(-4999824461773778928L, L3);
      Flag flag;
      try {
        flag = (Flag) flagMethod.invoke(null, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cached state is read once here, and its nullness steers every later branch of this
      // call.
      Flag[] flagArray = ProductNotifications.getCachedState();
      Object[] windowArgs = ReflectionBridge.args(windowKey, context);
      Method windowMethod = ReflectionBridge.resolve(-5165042228615637898L, L3);
      WindowDialog windowDialog;
      try {
        windowDialog = (WindowDialog) windowMethod.invoke(null, windowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flag's check, taken with its own key, decides whether the main dialog is shown.
      Object[] checkArgs = ReflectionBridge.args(checkKey);
      Method checkMethod = ReflectionBridge.resolve(-5010415097486878881L, L3);
      boolean confirm;
      try {
        confirm = (Boolean) checkMethod.invoke(flag, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With cached state present, a positive check only makes the window dialog's call and ends
      // the action, while a negative one is replaced by the static fallback's result.
      if (flagArray != null) {
        if (confirm) {
          Object[] windowActionArgs = ReflectionBridge.args(windowActionKey);
          Method windowActionMethod = ReflectionBridge.resolve(-5164832036337594035L, L3);
          try {
            windowActionMethod.invoke(windowDialog, windowActionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        Object[] fallbackArgs = ReflectionBridge.args(fallbackKey);
        Method fallbackMethod = ReflectionBridge.resolve(-5085092251741543539L, L3);
        try {
          confirm = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = null;
      boolean loadSession = true;
      // In this branch the main dialog is built and run, and then the context's confirmation check
      // is made.
      if (confirm) {
        Object[] frameArgs = ReflectionBridge.args(frameKey, context);
        Method frameMethod = ReflectionBridge.resolve(-5164903379041711962L, L3);
        MainDialog mainDialog;
        try {
          mainDialog = (MainDialog) frameMethod.invoke(null, frameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] frameActionArgs = ReflectionBridge.args(frameActionKey);
        Method frameActionMethod = ReflectionBridge.resolve(-5165255436321098016L, L3);
        try {
          frameActionMethod.invoke(mainDialog, frameActionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // This check and the notice check further down resolve the same method with the same
        // arguments, so both ask the context at different points in the flow.
        Object[] confirmArgs = ReflectionBridge.args(context, confirmKey);
        Method confirmMethod = ReflectionBridge.resolve(-5165341181207583247L, L3);
        boolean confirmed;
        try {
          confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With cached state present, the action stops when the check passed or the main dialog
        // ended with exit code 3; the window dialog then gets no further call.
        if (flagArray != null && (confirmed || mainDialog.getExitCode() == 3)) {
          return;
        }
        Object[] descriptorArgs = ReflectionBridge.args(descriptorKeyHigh, descriptorKeyMiddle, (char) descriptorKeyLow);
        Method descriptorMethod = ReflectionBridge.resolve(-5165104953414463074L, L3);
        Descriptor descriptor;
        try {
          descriptor = (Descriptor) descriptorMethod.invoke(mainDialog, descriptorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // keyLow > '\0' holds for any non-zero low part. Only then, and with cached state present,
        // is the descriptor applied and the window dialog's call made.
        if (keyLow > '\0' && flagArray != null) {
          // A null descriptor skips the per-session update but not the window dialog's call that
          // follows.
          if (descriptor != null) {
            Object[] sessionsArgs = ReflectionBridge.args(sessionsKey);
            Method sessionsMethod = ReflectionBridge.resolve(-5000371037989244108L, L3);
            Object sessions;
            try {
              sessions = sessionsMethod.invoke(context, sessionsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] streamArgs = ReflectionBridge.args(sessions);
            Method streamMethod = ReflectionBridge.resolve(-5010050142298039635L, L3);
            Object stream;
            try {
              stream = streamMethod.invoke(null, streamArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Each Session becomes an ItemView through a call on the window dialog, and each
            // resulting view is then handed the descriptor. The map and for-each calls follow the
            // same reflected pattern as confirmExit.
            Object[] mapArgs = ReflectionBridge.args((Function<Session, ItemView>) entry -> {
              try {
                long lambdaKey = 104848735987211L;
                Object[] viewArgs = ReflectionBridge.args(lambdaKey ^ 0x46484575c674L, entry);
                Method viewMethod = ReflectionBridge.resolve(-1897058117896486707L, lambdaKey);
                try {
                  return (ItemView) viewMethod.invoke(windowDialog, viewArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            });
            Method mapMethod = ReflectionBridge.resolve(-5014948362935520558L, L3);
            Object views;
            try {
              views = mapMethod.invoke(stream, mapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] eachArgs = ReflectionBridge.args((Consumer<ItemView>) view -> {
              try {
                long lambdaKey = 4286109480353L;
                Object[] applyArgs = ReflectionBridge.args(descriptor, lambdaKey ^ 0x1a62d01d02c7L);
                Method applyMethod = ReflectionBridge.resolve(8505040474366529385L, lambdaKey);
                try {
                  applyMethod.invoke(view, applyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            });
            Method eachMethod = ReflectionBridge.resolve(-5015027342653867924L, L3);
            try {
              eachMethod.invoke(views, eachArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] windowCloseArgs = ReflectionBridge.args(windowActionKey);
          Method windowCloseMethod = ReflectionBridge.resolve(-5164832036337594035L, L3);
          try {
            windowCloseMethod.invoke(windowDialog, windowCloseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A negative keyMiddle, judged on the full int rather than the 16 bits kept in L3, skips
        // session loading and keeps the cached state as the result. Otherwise, cached state ends
        // the action here.
        if (keyMiddle < 0) {
          result = flagArray;
          loadSession = false;
        }
        else if (flagArray != null) {
          return;
        }
      }
      // The session is fetched from the context with the same method id and key used in the
      // descriptor branch.
      if (loadSession) {
        Object[] sessionArgs = ReflectionBridge.args(sessionsKey);
        Method sessionMethod = ReflectionBridge.resolve(-5000371037989244108L, L3);
        try {
          result = sessionMethod.invoke(context, sessionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Session session = (Session) result;
      Object[] noticeCheckArgs = ReflectionBridge.args(context, confirmKey);
      Method noticeCheckMethod = ReflectionBridge.resolve(-5165341181207583247L, L3);
      boolean showNotice;
      try {
        showNotice = (Boolean) noticeCheckMethod.invoke(null, noticeCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With cached state present, a positive check suppresses the notice, and a negative one is
      // replaced by a static call given the session and the split notice key. Without the state,
      // the check's value is used as is.
      if (flagArray != null) {
        if (showNotice) {
          showNotice = false;
        }
        else {
          Object[] noticeArgs = ReflectionBridge.args(noticeKeyHigh, session, noticeKeyMiddle, (char) noticeKeyLow);
          Method noticeMethod = ReflectionBridge.resolve(-5084847535026905990L, L3);
          try {
            showNotice = (Boolean) noticeMethod.invoke(null, noticeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // The notice text is fetched from the context for this session and shown in a
      // NotificationDialog built with its own key.
      if (showNotice) {
        Object[] messageArgs = ReflectionBridge.args(session, messageKey);
        Method messageMethod = ReflectionBridge.resolve(-5001936003374575905L, L3);
        String message;
        try {
          message = (String) messageMethod.invoke(context, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        new NotificationDialog(dialogKey, message).show();
      }
      // Same call on the window dialog as in the early branches; it is reached only on paths that
      // did not return before.
      Object[] finalCloseArgs = ReflectionBridge.args(windowActionKey);
      Method finalCloseMethod = ReflectionBridge.resolve(-5164832036337594035L, L3);
      try {
        finalCloseMethod.invoke(windowDialog, finalCloseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }
  /**
   * Returns its argument unchanged; callers throw the result, so the caught IllegalStateException
   * propagates as it was.
   */
  private static java.lang.IllegalStateException unwrap(java.lang.IllegalStateException exception) {
    return exception;
  }
  
  // Decodes the string table entry selected by id and key once and caches it
  private static String decodeString(int id, int mask, int key) {
    // Maps id and key to a slot by (id ^ key ^ 25341) & 0xffff, and the slot must be below 9, the
    // table size, or the array access throws. A slot is decoded once and interned, so later calls
    // for it return the cached string whatever mask and key they pass.
    int i = (id ^ key ^ 25341) & 0xffff;
    if (decodedStrings[i] == null) {
      char[] cs = encodedStrings[i].toCharArray();
      // The low byte of the stored first char picks an offset from this fixed table; each value 0
      // to 254 has its own case, and 255 goes to default.
      int offset = switch (cs[0] & 0xff) {
        case 0 -> 29;
        case 1 -> 184;
        case 2 -> 247;
        case 3 -> 14;
        case 4 -> 125;
        case 5 -> 96;
        case 6 -> 135;
        case 7 -> 232;
        case 8 -> 176;
        case 9 -> 254;
        case 10 -> 145;
        case 11 -> 116;
        case 12 -> 37;
        case 13 -> 89;
        case 14 -> 3;
        case 15 -> 65;
        case 16 -> 98;
        case 17 -> 216;
        case 18 -> 15;
        case 19 -> 110;
        case 20 -> 66;
        case 21 -> 244;
        case 22 -> 173;
        case 23 -> 213;
        case 24 -> 138;
        case 25 -> 118;
        case 26 -> 104;
        case 27 -> 204;
        case 28 -> 39;
        case 29 -> 75;
        case 30 -> 252;
        case 31 -> 179;
        case 32 -> 205;
        case 33 -> 177;
        case 34 -> 195;
        case 35 -> 128;
        case 36 -> 82;
        case 37 -> 152;
        case 38 -> 201;
        case 39 -> 211;
        case 40 -> 100;
        case 41 -> 243;
        case 42 -> 181;
        case 43 -> 132;
        case 44 -> 43;
        case 45 -> 169;
        case 46 -> 237;
        case 47 -> 93;
        case 48 -> 203;
        case 49 -> 10;
        case 50 -> 78;
        case 51 -> 209;
        case 52 -> 33;
        case 53 -> 220;
        case 54 -> 101;
        case 55 -> 180;
        case 56 -> 108;
        case 57 -> 142;
        case 58 -> 111;
        case 59 -> 45;
        case 60 -> 12;
        case 61 -> 208;
        case 62 -> 51;
        case 63 -> 79;
        case 64 -> 55;
        case 65 -> 161;
        case 66 -> 5;
        case 67 -> 147;
        case 68 -> 81;
        case 69 -> 170;
        case 70 -> 44;
        case 71 -> 47;
        case 72 -> 178;
        case 73 -> 62;
        case 74 -> 61;
        case 75 -> 214;
        case 76 -> 164;
        case 77 -> 236;
        case 78 -> 119;
        case 79 -> 224;
        case 80 -> 32;
        case 81 -> 219;
        case 82 -> 35;
        case 83 -> 124;
        case 84 -> 60;
        case 85 -> 126;
        case 86 -> 57;
        case 87 -> 22;
        case 88 -> 222;
        case 89 -> 40;
        case 90 -> 88;
        case 91 -> 46;
        case 92 -> 218;
        case 93 -> 197;
        case 94 -> 202;
        case 95 -> 38;
        case 96 -> 0;
        case 97 -> 18;
        case 98 -> 154;
        case 99 -> 80;
        case 100 -> 129;
        case 101 -> 231;
        case 102 -> 226;
        case 103 -> 97;
        case 104 -> 150;
        case 105 -> 2;
        case 106 -> 162;
        case 107 -> 186;
        case 108 -> 137;
        case 109 -> 9;
        case 110 -> 141;
        case 111 -> 127;
        case 112 -> 157;
        case 113 -> 235;
        case 114 -> 117;
        case 115 -> 221;
        case 116 -> 248;
        case 117 -> 50;
        case 118 -> 25;
        case 119 -> 148;
        case 120 -> 194;
        case 121 -> 134;
        case 122 -> 140;
        case 123 -> 165;
        case 124 -> 242;
        case 125 -> 183;
        case 126 -> 85;
        case 127 -> 107;
        case 128 -> 112;
        case 129 -> 71;
        case 130 -> 192;
        case 131 -> 76;
        case 132 -> 87;
        case 133 -> 174;
        case 134 -> 95;
        case 135 -> 94;
        case 136 -> 54;
        case 137 -> 163;
        case 138 -> 106;
        case 139 -> 238;
        case 140 -> 253;
        case 141 -> 172;
        case 142 -> 77;
        case 143 -> 23;
        case 144 -> 122;
        case 145 -> 168;
        case 146 -> 123;
        case 147 -> 27;
        case 148 -> 58;
        case 149 -> 115;
        case 150 -> 131;
        case 151 -> 199;
        case 152 -> 6;
        case 153 -> 159;
        case 154 -> 245;
        case 155 -> 136;
        case 156 -> 233;
        case 157 -> 56;
        case 158 -> 217;
        case 159 -> 4;
        case 160 -> 84;
        case 161 -> 70;
        case 162 -> 240;
        case 163 -> 8;
        case 164 -> 36;
        case 165 -> 11;
        case 166 -> 234;
        case 167 -> 49;
        case 168 -> 114;
        case 169 -> 200;
        case 170 -> 86;
        case 171 -> 182;
        case 172 -> 30;
        case 173 -> 31;
        case 174 -> 158;
        case 175 -> 160;
        case 176 -> 72;
        case 177 -> 223;
        case 178 -> 227;
        case 179 -> 109;
        case 180 -> 149;
        case 181 -> 69;
        case 182 -> 48;
        case 183 -> 64;
        case 184 -> 16;
        case 185 -> 156;
        case 186 -> 166;
        case 187 -> 210;
        case 188 -> 7;
        case 189 -> 155;
        case 190 -> 52;
        case 191 -> 191;
        case 192 -> 188;
        case 193 -> 121;
        case 194 -> 143;
        case 195 -> 102;
        case 196 -> 246;
        case 197 -> 53;
        case 198 -> 90;
        case 199 -> 251;
        case 200 -> 198;
        case 201 -> 193;
        case 202 -> 68;
        case 203 -> 153;
        case 204 -> 1;
        case 205 -> 212;
        case 206 -> 206;
        case 207 -> 19;
        case 208 -> 241;
        case 209 -> 151;
        case 210 -> 228;
        case 211 -> 59;
        case 212 -> 190;
        case 213 -> 189;
        case 214 -> 120;
        case 215 -> 41;
        case 216 -> 185;
        case 217 -> 239;
        case 218 -> 13;
        case 219 -> 34;
        case 220 -> 28;
        case 221 -> 144;
        case 222 -> 74;
        case 223 -> 255;
        case 224 -> 187;
        case 225 -> 26;
        case 226 -> 230;
        case 227 -> 215;
        case 228 -> 17;
        case 229 -> 24;
        case 230 -> 21;
        case 231 -> 99;
        case 232 -> 175;
        case 233 -> 249;
        case 234 -> 146;
        case 235 -> 225;
        case 236 -> 83;
        case 237 -> 67;
        case 238 -> 171;
        case 239 -> 139;
        case 240 -> 133;
        case 241 -> 207;
        case 242 -> 20;
        case 243 -> 91;
        case 244 -> 73;
        case 245 -> 167;
        case 246 -> 105;
        case 247 -> 250;
        case 248 -> 196;
        case 249 -> 92;
        case 250 -> 103;
        case 251 -> 63;
        case 252 -> 229;
        case 253 -> 130;
        case 254 -> 42;
        default -> 113;
      };
      // Both starting keys come from mask ^ key minus the offset, wrapped into 0-255; the low byte
      // seeds even positions and the next byte seeds odd positions. With a low byte of 0x10 and an
      // offset of 32, the even key is 16 - 32 + 256 = 240.
      int mixed = mask ^ key;
      int evenKey = ((int) (mixed) & 0xff) - (offset);
      if ((evenKey < 0)) {
        evenKey += 256;
      }
      int oddKey = (mixed & 0xFFFF) >>> 8;
      oddKey = oddKey - (offset);
      if ((oddKey < 0)) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys. After a char is XORed, its key is
      // rotated right by three bits within eight bits (240 becomes 30) and XORed with the decoded
      // char, so each output depends on every earlier char of the same parity.
      for (int index = 0; (index < cs.length); index++) {
        if ((index % 2 == 0)) {
          cs[index] = (char) ((int) (cs[index]) ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[index]) & 0xff;
        }
        else {
          cs[index] = (char) ((int) (cs[index]) ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[index]) & 0xff;
        }
      }
      decodedStrings[i] = new String(cs).intern();
    }
    return decodedStrings[i];
  }

  /**
   * Casts to the type variable T, which erasure reduces to Throwable, so any throwable, checked or
   * not, leaves without a throws clause at the caller. The RuntimeException return type lets
   * callers write throw rethrowUnchecked(...) to end a path, though the method never returns.
   */
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }
  /**
   * encodedStrings holds the nine masked entries built in the static initializer; decodedStrings
   * is a same-sized cache that decodeString fills one slot at a time.
   */
  private final static String[] encodedStrings,decodedStrings;
  // Splits the two length-prefixed data blocks into chunks and unmasks each chunk into the string table
  static {
    // Walks two data blocks chunk by chunk. The first chunk's length is given (21 in the first
    // block, 19 in the second), and each later length is the char just after the previous chunk.
    // Each chunk is unmasked and interned into the next of nine slots.
    String[] strings = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    int chunkLength = '\u0015';
    int pos = -1;
    int salt = 79;
    boolean lastBlock = false;
    while (true) {
      // The increment steps over the length char read at the end of the previous pass; starting
      // pos at -1 makes the first chunk begin at index 0.
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      // the first character is always unmasked, even for an empty chunk
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 43;
            break;
          case 1:
            mask = 89;
            break;
          case 2:
            mask = 121;
            break;
          case 3:
            mask = 103;
            break;
          case 4:
            mask = 124;
            break;
          case 5:
            mask = 75;
            break;
          default:
            mask = 24;
            break;
        }
        // Each char is XORed with salt ^ mask, and the mask repeats every seven positions. For
        // example, index 0 of the first block uses 79 ^ 43 = 100, and index 7 reuses mask 43.
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // When a block has no data left, the loop stops if it just finished the second block;
      // otherwise it resets to the second block with its own chunk length and salt 110.
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0013';
      pos = -1;
      salt = 110;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[9];
  }
}

/*
 * Runs a chain of dialogs for an application context `f`. The public `L(int, f, int, char)` packs
 * its three number arguments into one 64-bit key and derives more keys from it by XOR with
 * constants. It uses those keys to get `Method` objects from `z.d` and call them reflectively,
 * rethrowing the target of any `InvocationTargetException`. Boolean results from those calls
 * decide whether a primary dialog, a fallback dialog or an `Lk` notice followed by the primary
 * dialog is shown. On the traced paths it ends with a products check and a final call on the
 * context, and this still happens when the dialog steps throw. The two private builders make a
 * panel through the instance field's factory, wrap it in `Lt` or `Lx`, and size it or make it
 * modal. Constant strings come from table `a`, decrypted per slot into `b` by `a(int, int, int)`,
 * so the static initializer must finish before any lookup.
 */
package com.intellij.ide.P.E;

import com.intellij.L.E.L;
import com.intellij.ide.P.E.P.L.P;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one instance field, `C`; every other field is static and shared by all instances. All work
 * goes through reflective calls whose failures leave through `rethrow` unchanged.
 */
public class LW implements Le {
  /**
   * Fixed 860 by 580 `Dimension`, set at the end of the static initializer after the string table
   * is filled. It is stored unscaled.
   */
  private static final Dimension P;
  /**
   * Posts each task with `SwingUtilities.invokeLater`, so the task runs later on the Swing event
   * thread. It never runs inside the submitting call, even when that call is already on the event
   * thread.
   */
  private static final Executor L;
  /**
   * The only instance field this class declares, so any reflective field read with `this` as the
   * receiver can only succeed on it.
   */
  private final com.intellij.ide.P.E.P.J C;
  /**
   * Fifteen strings made by the static initializer, still in stored form. `a(int, int, int)` reads
   * them by slot and never writes them.
   */
  private static final String[] a;
  /**
   * Cache running alongside `a` with the same fifteen slots. A slot stays null until its first
   * decryption and then holds the interned result for every later call.
   */
  private static final String[] b;

  // Decodes the string table and sets up the static fields.
  static {
    // Fifteen slots, the same as `b`; `count` is the next free slot, and each decoded chunk fills
    // one slot in order.
    String[] decoded = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // The first chunk has no length prefix, so its length is given here. Every later chunk is
    // preceded in the data by one char holding its length, which is read after the previous chunk
    // and then skipped.
    char chunkLength = '!';
    int offset = -1;
    decode: while (true) {
      // Base XOR value for the first block of data; the second block uses 67 instead. Each char's
      // mask is this base combined with a position salt.
      int xorKey = 114;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      // `pass` -1 marks the first block and 0 the second. When a chunk is fully decoded, the
      // switch below uses it to decide whether to keep reading the first block or to start or
      // finish the second.
      int pass = -1;
      while (true) {
        int stage = pass;
        int stageCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = xorKey;
        int ready;
        // `ready` picks between the two halves of the loop. Nonzero means check whether every char
        // of the chunk is done; zero means XOR the char at `index`.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy = mask;
            limit = limitCopy;
            if (limitCopy <= index) {
              // Once `index` reaches the chunk length, the buffer holds the decoded text, which is
              // interned and stored in the next slot.
              String value = new String(buffer).intern();
              int limitValue = limit;
              // Case 0 handles second-block chunks and finally publishes all statics. The default
              // handles first-block chunks and, when that block ends, switches the data over to
              // the second block.
              switch (stage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // End of the second block: publish the table, create the empty cache and set the
                  // other statics, then leave both loops. `P` and `L` therefore exist only after
                  // every string slot is filled.
                  a = decoded;
                  b = new String[15];
                  P = new Dimension(860, 580);
                  L = runnable -> SwingUtilities.invokeLater(runnable);
                  break decode;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue decode;
                  }
                  // End of the first block: load the second block's data and its first chunk
                  // length, and reset `offset` to -1 so the code below moves it to 0 before
                  // reading.
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u0019';
                  offset = -1;
                  break;
              }
              // Set up the next second-block chunk; `pass` 0 routes its completion to case 0 of
              // the switch.
              xorKey = 67;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int xorMask = mask;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] out = target;
            int at = position;
            int maskValue = xorMask;
            char ch = target[position];
            int salt;
            // The salt cycles through seven values by char position, so char i is XORed with base
            // ^ salt[i % 7]. For the first block at position 0 that mask is 114 ^ 78 = 60.
            switch (index % 7) {
              case 0:
                salt = 78;
                break;
              case 1:
                salt = 89;
                break;
              case 2:
                salt = 108;
                break;
              case 3:
                salt = 11;
                break;
              case 4:
                salt = 86;
                break;
              case 5:
                salt = 87;
                break;
              default:
                salt = 62;
                break;
            }
            // Each char is replaced in place. After one char, `ready` is set again so the
            // chunk-length check runs before the next char.
            out[at] = (char) (ch ^ (maskValue ^ salt));
            index++;
            if (mask != 0) {
              ready = 1;
              break;
            }
            xorMask = mask;
            target = buffer;
            position = mask;
          }
        }
      }
    }
  }

  /**
   * Builds `C` from an `Executor` read from a static field that `z.c` resolves with the key. Any
   * failure, checked or not, goes out through `rethrow` unchanged, so construction fails instead
   * of leaving `C` unset.
   */
  public LW() {
    try {
      long key = 76663556108501L;
      C = new com.intellij.ide.P.E.P.J((Executor) com.jetbrains.codeWithMe.model.z.c(8236745795015791099L, key)
          .get(null));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Main entry of the class. The comments inside follow the path where the array from `LI.L()` is
   * non-null, `currentName` is non-negative and `customizer` is positive; other values of the
   * packed parts take other branches.
   */
  @Override
  public void L(int currentName, f appContext, int customizer, char tabId) {
    try {
      // `currentName` fills bits 32 to 63, the low 16 bits of `customizer` fill bits 16 to 31, and
      // `tabId` fills bits 0 to 15. For example, 1, 2 and 3 give 0x0000000100020003.
      long key = (long) currentName << 32 | (long) customizer << 48 >>> 32 | (long) tabId << 48 >>> 48;
      // Each derived key is `key` XOR a constant, split into an int of bits 32 to 63, an int of
      // bits 16 to 31 and a char of bits 0 to 15. A callee that rebuilds its key with the same
      // packing gets back exactly `key` ^ constant.
      long h = key ^ 0x125f1c5ba49L;
      int hHigh = (int) (h >>> 32);
      int hMid = (int) (h << 32 >>> 48);
      int hLow = (int) (h << 48 >>> 48);
      // `flags`, `API`, `newReason` and `temp` are passed whole as longs instead of being split
      // into three parts.
      long flags = key ^ 0x19715670f434L;
      long appName = key ^ 0x43547e25632fL;
      int appNameHigh = (int) (appName >>> 32);
      int appNameMid = (int) (appName << 32 >>> 48);
      int appNameLow = (int) (appName << 48 >>> 48);
      long products = key ^ 0x7ff881d003ffL;
      int productsHigh = (int) (products >>> 32);
      int productsMid = (int) (products << 32 >>> 48);
      int productsLow = (int) (products << 48 >>> 48);
      long company = key ^ 0x5cba94017590L;
      int companyHigh = (int) (company >>> 32);
      int companyMid = (int) (company << 32 >>> 48);
      int companyLow = (int) (company << 48 >>> 48);
      long API = key ^ 0x7bb6554d9a7aL;
      long html = key ^ 0x75627133776fL;
      int htmlHigh = (int) (html >>> 32);
      int htmlMid = (int) (html << 32 >>> 48);
      int htmlLow = (int) (html << 48 >>> 48);
      long reason = key ^ 0x78bc5de09f04L;
      int reasonHigh = (int) (reason >>> 32);
      int reasonMid = (int) (reason << 32 >>> 48);
      int reasonLow = (int) (reason << 48 >>> 48);
      long newReason = key ^ 0x5107aee3200aL;
      long version = key ^ 0x526c2de12f51L;
      int versionHigh = (int) (version >>> 32);
      int versionMid = (int) (version << 32 >>> 48);
      int versionLow = (int) (version << 48 >>> 48);
      long temp = key ^ 0x77d2ddb97cc9L;
      // Branches below that test `flow` or `guard` for null depend on this array; its contents are
      // never read here, only whether it is null.
      com.intellij.ide.P.q[] guard = LI.L();
      // Static call with no receiver, given the three parts of `h`. Its result, `state`, is the
      // receiver of the first boolean check.
      Object[] args = com.jetbrains.codeWithMe.model.z.a(hHigh, hMid, (char) hLow);
      Method method = com.jetbrains.codeWithMe.model.z.d(-4999824461773778928L, key);
      com.intellij.ide.P.q state;
      com.intellij.ide.P.q[] flow;
      try {
        state = (com.intellij.ide.P.q) method.invoke(null, args);
        flow = guard;
      } catch (InvocationTargetException ex) {
        // Unwrapping the target keeps the real exception type instead of the reflection wrapper.
        // The outer catch then passes it through `rethrow` unchanged.
        throw ex.getTargetException();
      }
      // The labeled blocks serve as jumps. Leaving `primaryShown`, `fallbackShown` or `recheck`
      // lands on a closing step that computes the products flag and makes the final call on
      // `appContext`, and all three closing steps do the same work.
      primaryShown: {
        fallbackShown: {
          InvocationTargetException ex;
          IllegalArgumentException argError;
          invokeFailed: {
            f current;
            Object value;
            skipRecheck: {
              recheck: {
                try {
                  // One `L1` instance is shared by every dialog built in this call, including the
                  // primary dialog shown again after a notice.
                  L1 handler = new L1();
                  IllegalArgumentException caught;
                  rethrowThird: {
                    IllegalArgumentException cause;
                    rethrowSecond: {
                      IllegalArgumentException pending;
                      rethrowFirst: {
                        boolean check;
                        com.intellij.ide.P.q[] guardRef;
                        skipCheck: {
                          noGuard: {
                            notEnabled: {
                              try {
                                Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(flags);
                                Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5010415097486878881L,
                                    key);
                                try {
                                  // The boolean from `state` decides the first fork. True shows
                                  // the primary dialog at once; false falls to the static check
                                  // with `API`.
                                  check = (Boolean) callMethod.invoke(state, callArgs);
                                } catch (InvocationTargetException error) {
                                  throw error.getTargetException();
                                }
                                guardRef = flow;
                                // A negative `currentName` skips straight past the rest of this
                                // check. The high part of the key therefore also steers control,
                                // not just key derivation.
                                if (currentName < 0) {
                                  break skipCheck;
                                }
                                if (guardRef == null) {
                                  break noGuard;
                                }
                                if (!check) {
                                  break notEnabled;
                                }
                              } catch (IllegalArgumentException error) {
                                throw a(error);
                              }
                              // The arguments are the split parts of `appName` with `appContext`
                              // and `handler`, in the parameter order of the five-argument private
                              // builders. The call is made with `this` as the receiver.
                              Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(appNameHigh, appContext,
                                  appNameMid, handler, (char) appNameLow);
                              Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085313086980408295L,
                                  key);
                              DialogWrapper wrapper;
                              try {
                                wrapper = (DialogWrapper) callMethod.invoke(this, callArgs);
                              } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                              }
                              // For a modal `DialogWrapper`, `show` returns only after the dialog
                              // closes, so the closing step runs after the user is done.
                              wrapper.show();
                              break primaryShown;
                            }
                            // Reached when the `state` check is false. A second, static check with
                            // `API` decides whether the html check and the fallback dialog come
                            // into play.
                            Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(API);
                            Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085092251741543539L,
                                key);
                            try {
                              check = (Boolean) callMethod.invoke(null, callArgs);
                            } catch (InvocationTargetException error) {
                              throw error.getTargetException();
                            }
                          }
                          try {
                            guardRef = flow;
                          } catch (IllegalArgumentException error) {
                            pending = error;
                            break rethrowFirst;
                          }
                        }
                        f source;
                        Object[] callArgs;
                        haveArgs: {
                          resetSource: {
                            notConfirmed: {
                              try {
                                if (guardRef != null) {
                                  try {
                                    // A false `API` result skips both the html check and the
                                    // fallback dialog and goes straight to reading the entry from
                                    // `appContext`.
                                    if (!check) {
                                      break notConfirmed;
                                    }
                                    try {
                                      source = appContext;
                                      callArgs = flow;
                                      if (customizer <= 0) {
                                        break haveArgs;
                                      }
                                      if (callArgs == null) {
                                        break resetSource;
                                      }
                                      // Static check given `appContext` and the html parts. False
                                      // leads to the fallback dialog; true leads to the entry
                                      // path.
                                      Object[] nextArgs = com.jetbrains.codeWithMe.model.z.a(source,
                                          htmlHigh, htmlMid, (char) htmlLow);
                                      Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085133467561521327L,
                                          key);
                                      try {
                                        check = (Boolean) callMethod.invoke(null,
                                            nextArgs);
                                      } catch (InvocationTargetException error) {
                                        throw error.getTargetException();
                                      }
                                    } catch (IllegalArgumentException error) {
                                      caught = error;
                                      break rethrowThird;
                                    }
                                  } catch (IllegalArgumentException error) {
                                    cause = error;
                                    break rethrowSecond;
                                  }
                                }
                              } catch (IllegalArgumentException error) {
                                pending = error;
                                break rethrowFirst;
                              }
                              // Fallback: a dialog built on `this` with the reason parts and the
                              // same `handler` is shown, then control leaves through
                              // `fallbackShown` to its closing step.
                              if (!check) {
                                Object[] nextArgs = com.jetbrains.codeWithMe.model.z.a(reasonHigh,
                                    appContext, reasonMid, handler, (char) reasonLow);
                                Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085230276922065300L,
                                    key);
                                DialogWrapper wrapper;
                                try {
                                  wrapper = (DialogWrapper) callMethod.invoke(this, nextArgs);
                                } catch (InvocationTargetException error) {
                                  throw error.getTargetException();
                                }
                                wrapper.show();
                                break fallbackShown;
                              }
                            }
                            source = appContext;
                          }
                          // Entry path: the same entry lookup with `newReason` runs whether the
                          // `API` check failed or the html check passed.
                          callArgs = com.jetbrains.codeWithMe.model.z.a(newReason);
                        }
                        Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5000371037989244108L,
                            key);
                        f receiver = source;
                        Object[] nextArgs = callArgs;
                        com.intellij.ide.P.b entry;
                        try {
                          // The entry is read from `appContext` and later given both to the
                          // version check and to the message lookup for the notice.
                          entry = (com.intellij.ide.P.b) callMethod.invoke(receiver, nextArgs);
                        } catch (InvocationTargetException error) {
                          throw error.getTargetException();
                        }
                        com.intellij.ide.P.b entryRef = entry;
                        current = appContext;
                        value = flow;
                        if (currentName >= 0) {
                          if (value != null) {
                            f subject = current;
                            noticeHandled: {
                              try {
                                // A true products check for `appContext` skips the notice
                                // altogether, and control goes straight to the primary dialog.
                                Object[] extraArgs = com.jetbrains.codeWithMe.model.z.a(productsHigh,
                                    productsMid, subject, (char) productsLow);
                                Method nextMethod = com.jetbrains.codeWithMe.model.z.d(-5085389406237550009L,
                                    key);
                                boolean known;
                                try {
                                  known = (Boolean) nextMethod.invoke(null, extraArgs);
                                } catch (InvocationTargetException error) {
                                  throw error.getTargetException();
                                }
                                if (known) {
                                  break noticeHandled;
                                }
                                // Otherwise the static version check on the entry decides the
                                // matter: false also skips the notice, and true shows it.
                                Object[] finalArgs = com.jetbrains.codeWithMe.model.z.a(versionHigh,
                                    entryRef, versionMid, (char) versionLow);
                                Method finalMethod = com.jetbrains.codeWithMe.model.z.d(-5084847535026905990L,
                                    key);
                                Boolean eligible;
                                try {
                                  eligible = (Boolean) finalMethod.invoke(null, finalArgs);
                                } catch (InvocationTargetException error) {
                                  throw error.getTargetException();
                                }
                                if (!eligible) {
                                  break noticeHandled;
                                }
                              } catch (IllegalArgumentException error) {
                                throw a(error);
                              }
                              Object[] extraArgs = com.jetbrains.codeWithMe.model.z.a(entryRef);
                              Method nextMethod = com.jetbrains.codeWithMe.model.z.d(-5070977658185468224L,
                                  key);
                              String message;
                              try {
                                // The notice text comes from `appContext` for this entry and is
                                // shown in an `Lk` made with `temp`. Because this sits inside
                                // `noticeHandled`, the primary dialog after it is shown on the
                                // entry path whether or not a notice appeared.
                                message = (String) nextMethod.invoke(appContext, extraArgs);
                              } catch (InvocationTargetException error) {
                                throw error.getTargetException();
                              }
                              new Lk(temp, message).show();
                            }
                            Object[] extraArgs = com.jetbrains.codeWithMe.model.z.a(appNameHigh, appContext,
                                appNameMid, handler, (char) appNameLow);
                            Method nextMethod = com.jetbrains.codeWithMe.model.z.d(-5085313086980408295L,
                                key);
                            DialogWrapper wrapper;
                            try {
                              wrapper = (DialogWrapper) nextMethod.invoke(this, extraArgs);
                            } catch (InvocationTargetException error) {
                              throw error.getTargetException();
                            }
                            wrapper.show();
                            current = appContext;
                          }
                          break recheck;
                        }
                        break skipRecheck;
                      }
                      try {
                        throw a(pending);
                      } catch (IllegalArgumentException error) {
                        cause = error;
                      }
                    }
                    try {
                      throw a(cause);
                    } catch (IllegalArgumentException pending) {
                      caught = pending;
                    }
                  }
                  throw a(caught);
                } catch (Throwable caught) {
                  // Any failure from the dialog steps still runs the products check and the final
                  // call on `appContext` before the original `Throwable` is rethrown. If either of
                  // those calls throws, that exception goes out instead and the original is lost.
                  boolean check;
                  try {
                    Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(productsHigh, productsMid, appContext,
                        (char) productsLow);
                    Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085389406237550009L, key);
                    try {
                      check = (Boolean) callMethod.invoke(null, callArgs);
                    } catch (InvocationTargetException cause) {
                      throw cause.getTargetException();
                    }
                    // With a non-null array the products result is inverted, so on the traced path
                    // the flag passed on is the negation of the check. For example, a true check
                    // sends false.
                    if (flow != null) {
                      check = !check;
                    }
                  } catch (IllegalArgumentException cause) {
                    throw a(cause);
                  }
                  boolean flag = check;
                  // Final call on `appContext` with the company parts and the flag; its return
                  // value is not used.
                  Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(companyHigh, flag, companyMid,
                      (char) companyLow);
                  Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5084945727219778834L, key);
                  try {
                    callMethod.invoke(appContext, callArgs);
                  } catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                  }
                  throw caught;
                }
              }
              // Normal finish after the entry path: the same products check, inversion and final
              // call as the other exits, with `current`, which holds `appContext`, as the
              // receiver.
              try {
                Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(productsHigh, productsMid, appContext,
                    (char) productsLow);
                Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085389406237550009L, key);
                try {
                  value = callMethod.invoke(null, callArgs);
                } catch (InvocationTargetException caught) {
                  ex = caught;
                  break invokeFailed;
                }
              } catch (IllegalArgumentException caught) {
                argError = caught;
                throw a(argError);
              }
            }
            boolean check;
            try {
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                check = (Boolean) value;
              } catch (InvocationTargetException caught) {
                ex = caught;
                break invokeFailed;
              }
              if (flow != null) {
                check = !check;
              }
            } catch (IllegalArgumentException caught) {
              argError = caught;
              throw a(argError);
            }
            boolean flag = check;
            Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(companyHigh, flag, companyMid, (char) companyLow);
            Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5084945727219778834L, key);
            f source = current;
            try {
              callMethod.invoke(source, callArgs);
              return;
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
          try {
            throw ex.getTargetException();
          } catch (IllegalArgumentException caught) {
            argError = caught;
          }
          throw a(argError);
        }
        // Finish after the fallback dialog: the same products check, inversion and final call on
        // `appContext` as the other exits.
        Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(productsHigh, productsMid, appContext,
            (char) productsLow);
        Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085389406237550009L, key);
        boolean check;
        try {
          check = (Boolean) callMethod.invoke(null, callArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (flow != null) {
          check = !check;
        }
        boolean flag = check;
        Object[] nextArgs = com.jetbrains.codeWithMe.model.z.a(companyHigh, flag, companyMid, (char) companyLow);
        Method nextMethod = com.jetbrains.codeWithMe.model.z.d(-5084945727219778834L, key);
        try {
          nextMethod.invoke(appContext, nextArgs);
          return;
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // Finish after the primary dialog shown straight from the first check: the same products
      // check, inversion and final call on `appContext`.
      Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(productsHigh, productsMid, appContext,
          (char) productsLow);
      Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5085389406237550009L, key);
      boolean check;
      try {
        check = (Boolean) callMethod.invoke(null, callArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (flow != null) {
        check = !check;
      }
      boolean flag = check;
      Object[] nextArgs = com.jetbrains.codeWithMe.model.z.a(companyHigh, flag, companyMid, (char) companyLow);
      Method nextMethod = com.jetbrains.codeWithMe.model.z.d(-5084945727219778834L, key);
      try {
        nextMethod.invoke(appContext, nextArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the primary dialog. A factory panel is created from `appContext` and a value fetched
   * from it, set up with `handler`, wrapped in `Lt` and optionally sized. The key is rebuilt from
   * the parameters in the same way as in the public method.
   */
  @NotNull
  private DialogWrapper L(int currentName, @NotNull f appContext, int customizer, @NotNull L1 handler, char tabId) {
    try {
      long key = (long) currentName << 32 | (long) customizer << 48 >>> 32 | (long) tabId << 48 >>> 48;
      long sourceKey = key ^ 0x29bbf303bf0eL;
      long createKey = key ^ 0x6ac18439f20eL;
      long setupKey = key ^ 0x6a82a63c78fL;
      long dialogKey = key ^ 0x7f7b3f33b0bbL;
      com.intellij.ide.P.q[] guard = LI.L();
      try {
        // `handler` is declared not null. A null value triggers a static call with the int 0, and
        // if that call returns, building goes on with the null handler.
        if (handler == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.z.a(0);
          Method reportMethod = com.jetbrains.codeWithMe.model.z.d(2768439297189820116L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // Field read with `this` as the receiver. `C` is the only instance field of this class, so
      // this yields `C` whenever it succeeds.
      Object factory = com.jetbrains.codeWithMe.model.z.c(2768514161084314361L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.z.a(sourceKey);
      Method method = com.jetbrains.codeWithMe.model.z.d(2710997328405163056L, key);
      Object source;
      try {
        // `source` is fetched from `appContext` with `sourceKey` and then passed, together with
        // `appContext` and `createKey`, to the factory that makes the panel.
        source = method.invoke(appContext, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] createArgs = com.jetbrains.codeWithMe.model.z.a(appContext, source, createKey);
      Method createMethod = com.jetbrains.codeWithMe.model.z.d(2767524264466664959L, key);
      com.intellij.ide.P.E.P.G panel;
      try {
        panel = (com.intellij.ide.P.E.P.G) createMethod.invoke(factory, createArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.P.E.P.G content = panel;
      // Panel setup gets `setupKey`, a value read from a static field and `handler`, in that
      // order, and runs before the dialog wraps the panel.
      Object[] setupArgs = com.jetbrains.codeWithMe.model.z.a(setupKey,
          com.jetbrains.codeWithMe.model.z.c(2784317913958823736L, key).get(null), handler);
      Method setupMethod = com.jetbrains.codeWithMe.model.z.d(2783400962395098124L, key);
      try {
        setupMethod.invoke(content, setupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // `Lt` takes its key first, unlike `Lx` in the other builder, which takes it last.
      Lt dialog = new Lt(dialogKey, content, appContext);
      Lt result;
      int scale;
      sized: {
        IllegalArgumentException ex;
        try {
          result = dialog;
          // With `customizer` <= 0 the dialog is returned at its own size. Otherwise it is resized
          // to 720 by 562 scaled by `JBUI.scale`, for example 1080 by 843 at a 1.5 scale factor.
          if (customizer <= 0) {
            return result;
          }
          scale = JBUI.scale(720);
          if (guard == null) {
            break sized;
          }
          result.setSize(scale, JBUI.scale(562));
          result = dialog;
          if (result != null) {
            return result;
          }
        } catch (IllegalArgumentException error) {
          try {
            throw a(error);
          } catch (IllegalArgumentException inner) {
            ex = inner;
            throw a(ex);
          }
        }
        try {
          scale = 1;
          break sized;
        } catch (IllegalArgumentException error) {
          ex = error;
        }
        throw a(ex);
      }
      Object[] reportArgs = com.jetbrains.codeWithMe.model.z.a(scale);
      Method reportMethod = com.jetbrains.codeWithMe.model.z.d(2768439297189820116L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return result;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the fallback dialog. It collects the context's entry and a second value into a list,
   * has the factory make an `LD` panel from it, sets the panel up with `handler`, and wraps it in
   * an `Lx` that is packed, given a minimum size and made modal.
   */
  @NotNull
  private DialogWrapper P(int currentName, @NotNull f appContext, int customizer, @NotNull L1 handler, char tabId) {
    try {
      long key = (long) currentName << 32 | (long) customizer << 48 >>> 32 | (long) tabId << 48 >>> 48;
      long entryKey = key ^ 0x1253d0c64325L;
      long fallbackKey = key ^ 0x182b5329f775L;
      long createKey = key ^ 0x1830e22550f5L;
      long setupKey = key ^ 0x3d4009a63ba4L;
      long dialogKey = key ^ 0x1eb1ed8b692dL;
      com.intellij.ide.P.q[] guard = LI.L();
      try {
        if (handler == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.z.a(2);
          Method reportMethod = com.jetbrains.codeWithMe.model.z.d(-2720100269936424193L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // Raw list passed to the factory. It gets the entry, when there is one, followed by whatever
      // the second collecting call adds from `appContext`.
      ArrayList items = new ArrayList<>();
      Object[] args = com.jetbrains.codeWithMe.model.z.a(entryKey);
      Method method = com.jetbrains.codeWithMe.model.z.d(-2759476919063113701L, key);
      com.intellij.ide.P.b entry;
      try {
        entry = (com.intellij.ide.P.b) method.invoke(appContext, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object value;
      InvocationTargetException ex;
      created: {
        collected: {
          entryAdded: {
            IllegalArgumentException error;
            try {
              value = guard;
              if (customizer <= 0) {
                break created;
              }
              if (value == null) {
                break collected;
              }
              if (entry == null) {
                break entryAdded;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw a(caught);
              } catch (IllegalArgumentException inner) {
                error = inner;
                throw a(error);
              }
            }
            try {
              // The entry is added only when it is non-null, so a missing entry leaves just the
              // second contribution in the list.
              Object[] addArgs = com.jetbrains.codeWithMe.model.z.a(entry);
              Method addMethod = com.jetbrains.codeWithMe.model.z.d(-2773480507834047664L, key);
              try {
                addMethod.invoke(items, addArgs);
                break entryAdded;
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
            }
            throw a(error);
          }
          // Runs after the entry step in every case on this path, so the entry, if any, always
          // comes before this contribution.
          Object[] fallbackArgs = com.jetbrains.codeWithMe.model.z.a(fallbackKey);
          Method fallbackMethod = com.jetbrains.codeWithMe.model.z.d(-2694209204010601510L, key);
          Object fallback;
          try {
            fallback = fallbackMethod.invoke(appContext, fallbackArgs);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
          Object[] collectArgs = com.jetbrains.codeWithMe.model.z.a(fallback);
          Method collectMethod = com.jetbrains.codeWithMe.model.z.d(-2680868954614122693L, key);
          try {
            collectMethod.invoke(items, collectArgs);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        }
        // Same instance-field read as in the other builder, so the factory here is also `C`.
        Object factory = com.jetbrains.codeWithMe.model.z.c(-2720025611126681902L, key).get(this);
        Object[] createArgs = com.jetbrains.codeWithMe.model.z.a(createKey, appContext, items);
        Method createMethod = com.jetbrains.codeWithMe.model.z.d(-2719908115333420364L, key);
        try {
          value = createMethod.invoke(factory, createArgs);
        } catch (InvocationTargetException error) {
          ex = error;
          throw ex.getTargetException();
        }
      }
      com.intellij.ide.P.E.P.LD panel;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        panel = (com.intellij.ide.P.E.P.LD) value;
      } catch (InvocationTargetException error) {
        ex = error;
        throw ex.getTargetException();
      }
      com.intellij.ide.P.E.P.LD content = panel;
      Object[] setupArgs = com.jetbrains.codeWithMe.model.z.a(setupKey,
          com.jetbrains.codeWithMe.model.z.c(-2699668780610467053L, key).get(null), handler);
      Method setupMethod = com.jetbrains.codeWithMe.model.z.d(-2698892552977797081L, key);
      try {
        setupMethod.invoke(content, setupArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      // `Lx` is packed first so that `getSize` reports its preferred size. Each side is then
      // raised to at least a `Dimension` read from a static field; against 800 by 500, a packed
      // 700 by 600 becomes 800 by 600.
      Lx dialog = new Lx(content, appContext, dialogKey);
      dialog.pack();
      Dimension size = dialog.getSize();
      Lx result;
      int status;
      modal: {
        IllegalArgumentException error;
        try {
          dialog.setSize(Math.max(size.width,
              ((Dimension) com.jetbrains.codeWithMe.model.z.c(-2719834876166109516L, key).get(null)).width),
              Math.max(size.height,
              ((Dimension) com.jetbrains.codeWithMe.model.z.c(-2719834876166109516L, key).get(null)).height));
          result = dialog;
          // `customizer` <= 0 returns the dialog with its default modality. Otherwise
          // `setModal(true)` is applied before returning.
          if (customizer <= 0) {
            return result;
          }
          status = 1;
          if (guard == null) {
            break modal;
          }
          result.setModal(status != 0);
          result = dialog;
          if (result != null) {
            return result;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw a(caught);
          } catch (IllegalArgumentException inner) {
            error = inner;
            throw a(error);
          }
        }
        try {
          status = 3;
          break modal;
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw a(error);
      }
      Object[] reportArgs = com.jetbrains.codeWithMe.model.z.a(status);
      Method reportMethod = com.jetbrains.codeWithMe.model.z.d(-2720100269936424193L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return result;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * On the path with positive `customizer`, non-negative `currentName` and a non-null array,
   * returns true when `appContext` has no entry or the entry has no holder, and false when the
   * holder gives no asset. Otherwise it returns the negation of the asset's own check, so an asset
   * whose check is true gives false.
   */
  private static boolean P(int currentName, int customizer, f appContext, char tabId) {
    try {
      long key = (long) currentName << 32 | (long) customizer << 48 >>> 32 | (long) tabId << 48 >>> 48;
      long entryKey = key ^ 0x2eff2f3323f5L;
      long lookupKey = key ^ 0x745e3e3b5c2bL;
      long assetKey = key ^ 0x1275a414193bL;
      long checkKey = key ^ 0x66c537a8adc0L;
      int checkHigh = (int) (checkKey >>> 32);
      int checkMid = (int) (checkKey << 32 >>> 48);
      int checkLow = (int) (checkKey << 48 >>> 48);
      com.intellij.ide.P.q[] guard = LI.L();
      Object[] args = com.jetbrains.codeWithMe.model.z.a(entryKey);
      Method method = com.jetbrains.codeWithMe.model.z.d(-5087832895172644661L, key);
      com.intellij.ide.P.b entry;
      com.intellij.ide.P.q[] flow;
      try {
        // The entry is read from `appContext`; the holder is then looked up on `appContext` with
        // that entry and `lookupKey`, and the asset is taken from the holder.
        entry = (com.intellij.ide.P.b) method.invoke(appContext, args);
        flow = guard;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object value;
      InvocationTargetException ex;
      resolved: {
        try {
          value = entry;
          if (customizer <= 0) {
            break resolved;
          }
          if (value == null) {
            return true;
          }
        } catch (IllegalArgumentException error) {
          throw a(error);
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(entry, lookupKey);
        Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5082338605446919179L, key);
        try {
          value = callMethod.invoke(appContext, callArgs);
        } catch (InvocationTargetException error) {
          ex = error;
          throw ex.getTargetException();
        }
      }
      com.intellij.ide.P.j holder;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        holder = (com.intellij.ide.P.j) value;
      } catch (InvocationTargetException error) {
        ex = error;
        throw ex.getTargetException();
      }
      com.intellij.ide.P.j holderRef;
      Object[] callArgs;
      holderReady: {
        try {
          holderRef = holder;
          callArgs = flow;
          if (currentName < 0) {
            break holderReady;
          }
          if (callArgs != null) {
            if (holderRef == null) {
              return true;
            }
            holderRef = holder;
          }
        } catch (IllegalArgumentException error) {
          throw a(error);
        }
        callArgs = com.jetbrains.codeWithMe.model.z.a(assetKey);
      }
      Method callMethod = com.jetbrains.codeWithMe.model.z.d(-5077387601928805579L, key);
      com.intellij.ide.P.j receiver = holderRef;
      Object[] nextArgs = callArgs;
      L asset;
      try {
        asset = (L) callMethod.invoke(receiver, nextArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      L assetRef;
      Object[] checkArgs;
      boolean matched;
      IllegalArgumentException argError;
      assetReady: {
        try {
          assetRef = asset;
          checkArgs = flow;
          if (currentName < 0) {
            break assetReady;
          }
          if (checkArgs != null) {
            if (assetRef == null) {
              matched = false;
              return matched;
            }
            assetRef = asset;
          }
        } catch (IllegalArgumentException caught) {
          throw a(caught);
        }
        try {
          checkArgs = com.jetbrains.codeWithMe.model.z.a(checkHigh, checkMid, (char) checkLow);
        } catch (IllegalArgumentException caught) {
          argError = caught;
          throw a(argError);
        }
      }
      try {
        // The asset's check gets the split check parts. With a null array its result is returned
        // as is, otherwise inverted.
        Method checkMethod = com.jetbrains.codeWithMe.model.z.d(-5083352578838041353L, key);
        L target = assetRef;
        Object[] targetArgs = checkArgs;
        try {
          matched = (Boolean) checkMethod.invoke(target, targetArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        if (flow == null) {
          return matched;
        }
        if (matched) {
          matched = false;
          return matched;
        }
        return true;
      } catch (IllegalArgumentException caught) {
        argError = caught;
      }
      throw a(argError);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a non-null array and `tabId` > 0, returns false when `appContext` has no entry. Otherwise
   * it returns whether a static lookup given the entry, `lookupKey` and `appContext` yields a
   * non-null value.
   */
  private static boolean L(@NotNull f appContext, int currentName, int customizer, char tabId) {
    try {
      long key = (long) currentName << 32 | (long) customizer << 48 >>> 32 | (long) tabId << 48 >>> 48;
      long entryKey = key ^ 0x2465dfd05765L;
      long lookupKey = key ^ 0x652afd0534c2L;
      com.intellij.ide.P.q[] guard = LI.L();
      f current;
      checked: {
        nonNull: {
          IllegalArgumentException ex;
          try {
            current = appContext;
            if (guard == null) {
              break checked;
            }
            if (current != null) {
              break nonNull;
            }
          } catch (IllegalArgumentException error) {
            try {
              throw a(error);
            } catch (IllegalArgumentException caught) {
              ex = caught;
              throw a(ex);
            }
          }
          try {
            // A null `appContext` first triggers a static call with the int 4; if that call
            // returns, control goes on to the entry lookup.
            Object[] reportArgs = com.jetbrains.codeWithMe.model.z.a(4);
            Method reportMethod = com.jetbrains.codeWithMe.model.z.d(-3602751053266100545L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break nonNull;
            } catch (InvocationTargetException error) {
              throw error.getTargetException();
            }
          } catch (IllegalArgumentException error) {
            ex = error;
          }
          throw a(ex);
        }
        current = appContext;
      }
      Object[] args = com.jetbrains.codeWithMe.model.z.a(entryKey);
      Method method = com.jetbrains.codeWithMe.model.z.d(-3606142593814199205L, key);
      f receiver = current;
      com.intellij.ide.P.b entry;
      try {
        entry = (com.intellij.ide.P.b) method.invoke(receiver, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      InvocationTargetException ex;
      IllegalArgumentException argError;
      invokeFailed: {
        Object value;
        lookedUp: {
          try {
            value = entry;
            // `tabId`, the low part of the key, also picks the branch: zero skips both the
            // null-entry check and the lookup.
            if (tabId <= '\0') {
              break lookedUp;
            }
            if (guard != null) {
              if (value == null) {
                return false;
              }
              value = entry;
            }
          } catch (IllegalArgumentException caught) {
            throw a(caught);
          }
          try {
            Object[] callArgs = com.jetbrains.codeWithMe.model.z.a(value, lookupKey, appContext);
            Method callMethod = com.jetbrains.codeWithMe.model.z.d(-3601931095860439840L, key);
            try {
              value = callMethod.invoke(null, callArgs);
            } catch (InvocationTargetException caught) {
              ex = caught;
              break invokeFailed;
            }
          } catch (IllegalArgumentException caught) {
            argError = caught;
            throw a(argError);
          }
        }
        try {
          L asset;
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            asset = (L) value;
          } catch (InvocationTargetException caught) {
            ex = caught;
            break invokeFailed;
          }
          if (asset != null) {
            return true;
          }
          return false;
        } catch (IllegalArgumentException caught) {
          argError = caught;
          throw a(argError);
        }
      }
      try {
        // An `InvocationTargetException` from the lookup is unwrapped here. The target is rethrown
        // whatever its type, because the `IllegalArgumentException` catch only throws the same
        // object again.
        throw ex.getTargetException();
      } catch (IllegalArgumentException caught) {
        argError = caught;
      }
      throw a(argError);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Returns true when already accepted, otherwise asks the user and returns whether the first button was chosen.
  private static boolean L(f appContext, long key, Component component) {
    try {
      long bundleKey = key ^ 0x6f661cc40a8L;
      com.intellij.ide.P.q[] guard = LI.L();
      try {
        Object[] args = com.jetbrains.codeWithMe.model.z.d();
        Method method = com.jetbrains.codeWithMe.model.z.d(4649447330136959775L, key);
        boolean accepted;
        try {
          // Acceptance comes from a call on `appContext` with the `args` array from `z.d()`.
          accepted = (Boolean) method.invoke(appContext, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // With a null array the stored answer is returned as is, and no dialog is ever shown.
        if (guard == null) {
          return accepted;
        }
        if (accepted) {
          return true;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      // Each of the four texts comes from the same static lookup, given `bundleKey`, a string from
      // the table and an empty argument array. The table slot is chosen from the two int arguments
      // and the low 32 bits of `key`.
      Object[] messageArgs = com.jetbrains.codeWithMe.model.z.a(bundleKey, a(1664064720 - 7753, -1664064720 - -29761, (int) key),
          new Object[]{});
      Method messageMethod = com.jetbrains.codeWithMe.model.z.d(4868529589273672021L, key);
      String messageText;
      try {
        messageText = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String message = messageText;
      Object[] titleArgs = com.jetbrains.codeWithMe.model.z.a(bundleKey, a(1664064720 - 7754, -1664064720 - -12287, (int) key),
          new Object[0]);
      Method titleMethod = com.jetbrains.codeWithMe.model.z.d(4868529589273672021L, key);
      String titleText;
      try {
        titleText = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String title = titleText;
      Object[] confirmArgs = com.jetbrains.codeWithMe.model.z.a(bundleKey,
          a(1664064720 - 7755, -1664064720 - -(char) -28791, (int) key), new Object[0]);
      Method confirmMethod = com.jetbrains.codeWithMe.model.z.d(4868529589273672021L, key);
      String confirmText;
      try {
        confirmText = (String) confirmMethod.invoke(null, confirmArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String confirm = confirmText;
      Object[] cancelArgs = com.jetbrains.codeWithMe.model.z.a(bundleKey, a(1664064720 - 7756, 1664064720 - 21040, (int) key),
          new Object[0]);
      Method cancelMethod = com.jetbrains.codeWithMe.model.z.d(4868529589273672021L, key);
      String cancelText;
      try {
        cancelText = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String cancel = cancelText;
      // Cancel is both a button and the default button, so confirming needs an explicit choice.
      // Since `equals` is called on `confirm`, a null result from `show` also gives false.
      return confirm.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{confirm, cancel}).defaultButton(cancel)
          .show(null, component));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a non-null array, returns null for any `source` that is not an instance of the imported
   * `P`. Otherwise it calls a method, given the lookup parts, on that instance and returns the
   * result as `F`, which may itself be null.
   */
  @Nullable
  private static com.intellij.ide.P.C.F L(com.intellij.ide.P.E.P.s source, long key) {
    try {
      long lookupKey = key ^ 0x59ca3bc9675dL;
      int lookupHigh = (int) (lookupKey >>> 32);
      int lookupMid = (int) (lookupKey << 32 >>> 48);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      com.intellij.ide.P.q[] guard = LI.L();
      com.intellij.ide.P.E.P.s candidate;
      matched: {
        IllegalArgumentException ex;
        try {
          candidate = source;
          if (guard == null) {
            break matched;
          }
          if (!(candidate instanceof P)) {
            return null;
          }
        } catch (IllegalArgumentException error) {
          try {
            throw a(error);
          } catch (IllegalArgumentException inner) {
            ex = inner;
            throw a(ex);
          }
        }
        try {
          candidate = source;
          break matched;
        } catch (IllegalArgumentException error) {
          ex = error;
        }
        throw a(ex);
      }
      P holder = (P) candidate;
      Object[] args = com.jetbrains.codeWithMe.model.z.a(lookupHigh, lookupMid, (char) lookupLow);
      Method method = com.jetbrains.codeWithMe.model.z.d(-6280648918930714838L, key);
      try {
        return (com.intellij.ide.P.C.F) method.invoke(holder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the message for a null argument or a null result and throws it.
  private static void L(int index) {
    long key = 110082123354060L;
    com.intellij.ide.P.q[] guard = LI.L();
    String format;
    formatChosen: {
      try {
        // Index 1 and 3 share one format string, and every other index uses the other one.
        switch (index) {
          case 1:
          case 3:
            break;
          default:
            format = a(2111537700 + 29026, -2111537700 - 28227, (int) key);
            break formatChosen;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      format = a(2111537700 + 29027, 2111537700 + 18572, (int) key);
    }
    int argCount;
    counted: {
      IllegalArgumentException ex;
      try {
        argCount = index;
        if (guard == null) {
          break counted;
        }
        // With a non-null array, index 1 and 3 take two format arguments and every other index
        // takes three, matching the two format strings.
        switch (argCount) {
          case 1:
          case 3:
            argCount = 2;
            break counted;
          default:
            break;
        }
      } catch (IllegalArgumentException error) {
        try {
          throw a(error);
        } catch (IllegalArgumentException inner) {
          ex = inner;
          throw a(ex);
        }
      }
      try {
        argCount = 3;
        break counted;
      } catch (IllegalArgumentException error) {
        ex = error;
      }
      throw a(ex);
    }
    Object[] formatArgs;
    firstSet: {
      IllegalArgumentException ex;
      firstFourth: {
        IllegalArgumentException error;
        firstFailed: {
          firstAlternate: {
            IllegalArgumentException inner;
            firstError: {
              try {
                formatArgs = new Object[argCount];
                if (guard == null) {
                  break firstSet;
                }
                // First argument: one table string for index 1 and 3, another for 4, and a third
                // for every other index.
                switch (index) {
                  case 1:
                  case 3:
                    break firstAlternate;
                  case 4:
                    break firstFourth;
                  default:
                    break;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException nested) {
                  inner = nested;
                  break firstError;
                }
              }
              try {
                try {
                  formatArgs[0] = a(2111537700 + 29024, -2111537700 - 10567, (int) key);
                  if (guard == null) {
                    break firstAlternate;
                  }
                  break firstSet;
                } catch (IllegalArgumentException cause) {
                  inner = cause;
                }
              } catch (IllegalArgumentException cause) {
                error = cause;
                break firstFailed;
              }
            }
            try {
              throw a(inner);
            } catch (IllegalArgumentException cause) {
              error = cause;
              break firstFailed;
            }
          }
          try {
            try {
              formatArgs[0] = a(2111537700 + 29025, 2111537700 + 14364, (int) key);
              if (guard == null) {
                break firstFourth;
              }
              break firstSet;
            } catch (IllegalArgumentException inner) {
              error = inner;
            }
          } catch (IllegalArgumentException inner) {
            ex = inner;
            throw a(ex);
          }
        }
        try {
          throw a(error);
        } catch (IllegalArgumentException inner) {
          ex = inner;
          throw a(ex);
        }
      }
      try {
        formatArgs[0] = a(2111537700 + 29030, -2111537700 - 21459, (int) key);
        break firstSet;
      } catch (IllegalArgumentException error) {
        ex = error;
      }
      throw a(ex);
    }
    secondSet: {
      IllegalArgumentException ex;
      secondAlternate: {
        IllegalArgumentException error;
        secondError: {
          try {
            // Second argument: index 1, index 3 and all other indexes each get their own table
            // string.
            switch (index) {
              case 1:
                break;
              case 3:
                break secondAlternate;
              default:
                formatArgs[1] = a(2111537700 + 29031, -2111537700 - 11240, (int) key);
                if (guard == null) {
                  break;
                }
                break secondSet;
            }
          } catch (IllegalArgumentException inner) {
            try {
              throw a(inner);
            } catch (IllegalArgumentException cause) {
              error = cause;
              break secondError;
            }
          }
          try {
            try {
              formatArgs[1] = a(2111537700 + 29028, 2111537700 + 11914, (int) key);
              if (guard == null) {
                break secondAlternate;
              }
              break secondSet;
            } catch (IllegalArgumentException inner) {
              error = inner;
            }
          } catch (IllegalArgumentException inner) {
            ex = inner;
            throw a(ex);
          }
        }
        try {
          throw a(error);
        } catch (IllegalArgumentException inner) {
          ex = inner;
          throw a(ex);
        }
      }
      try {
        formatArgs[1] = a(2111537700 + 29029, 2111537700 + 29691, (int) key);
        break secondSet;
      } catch (IllegalArgumentException error) {
        ex = error;
      }
      throw a(ex);
    }
    thirdSet: {
      IllegalArgumentException ex;
      thirdFourth: {
        IllegalArgumentException error;
        thirdFailed: {
          thirdAlternate: {
            IllegalArgumentException inner;
            thirdError: {
              try {
                // Third argument: index 1 and 3 have none, because their array has only two slots.
                // Index 2, index 4 and the rest each get their own string.
                switch (index) {
                  case 1:
                  case 3:
                    break;
                  case 2:
                    break thirdAlternate;
                  case 4:
                    break thirdFourth;
                  default:
                    formatArgs[2] = a(2111537700 + 29034, -2111537700 - 14137, (int) key);
                    if (guard == null) {
                      break;
                    }
                    break thirdSet;
                }
              } catch (IllegalArgumentException cause) {
                try {
                  throw a(cause);
                } catch (IllegalArgumentException nested) {
                  inner = nested;
                  break thirdError;
                }
              }
              try {
                try {
                  if (guard == null) {
                    break thirdAlternate;
                  }
                  break thirdSet;
                } catch (IllegalArgumentException cause) {
                  inner = cause;
                }
              } catch (IllegalArgumentException cause) {
                error = cause;
                break thirdFailed;
              }
            }
            try {
              throw a(inner);
            } catch (IllegalArgumentException cause) {
              error = cause;
              break thirdFailed;
            }
          }
          try {
            try {
              formatArgs[2] = a(2111537700 + 29035, 2111537700 + 26009, (int) key);
              if (guard == null) {
                break thirdFourth;
              }
              break thirdSet;
            } catch (IllegalArgumentException inner) {
              error = inner;
            }
          } catch (IllegalArgumentException inner) {
            ex = inner;
            throw a(ex);
          }
        }
        try {
          throw a(error);
        } catch (IllegalArgumentException inner) {
          ex = inner;
          throw a(ex);
        }
      }
      try {
        formatArgs[2] = a(2111537700 + 29032, 2111537700 + 12306, (int) key);
        break thirdSet;
      } catch (IllegalArgumentException error) {
        ex = error;
      }
      throw a(ex);
    }
    RuntimeException failure;
    failureChosen: {
      String message;
      try {
        message = String.format(format, formatArgs);
        // Index 1 and 3 become `IllegalStateException`, and all others `IllegalArgumentException`
        // with the same kind of message. For example, index 0 gets the second format with three
        // arguments and `IllegalArgumentException`, while index 3 gets the first format with two
        // and `IllegalStateException`.
        switch (index) {
          case 1:
          case 3:
            break;
          default:
            failure = new IllegalArgumentException(message);
            break failureChosen;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      failure = new IllegalStateException(message);
    }
    throw failure;
  }

  /**
   * Returns its argument, so `throw a(ex)` throws the very same exception object with its stack
   * trace unchanged.
   */
  private static IllegalArgumentException a(IllegalArgumentException ex) {
    return ex;
  }

  // Decrypts the string in the given slot once and caches it.
  private static String a(int id, int seed, int salt) {
    // The slot is the low 16 bits of id ^ salt ^ 0x3c4e, and it must fall within the fifteen
    // slots. For example, id ^ salt equal to 0x3c4a gives slot 4.
    int slot = (id ^ salt ^ 0x3c4e) & 0xffff;
    // A slot is decrypted on first use only. Later calls return the cached string whatever seed
    // and salt they pass.
    if (b[slot] == null) {
      char[] chars = a[slot].toCharArray();
      int shift;
      // The low byte of the stored first char selects an offset from this fixed table; 255, the
      // only value not listed, takes the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 90; break;
        case 1: shift = 178; break;
        case 2: shift = 198; break;
        case 3: shift = 72; break;
        case 4: shift = 75; break;
        case 5: shift = 160; break;
        case 6: shift = 86; break;
        case 7: shift = 166; break;
        case 8: shift = 157; break;
        case 9: shift = 46; break;
        case 10: shift = 107; break;
        case 11: shift = 223; break;
        case 12: shift = 33; break;
        case 13: shift = 245; break;
        case 14: shift = 122; break;
        case 15: shift = 175; break;
        case 16: shift = 219; break;
        case 17: shift = 67; break;
        case 18: shift = 186; break;
        case 19: shift = 44; break;
        case 20: shift = 144; break;
        case 21: shift = 96; break;
        case 22: shift = 133; break;
        case 23: shift = 16; break;
        case 24: shift = 76; break;
        case 25: shift = 240; break;
        case 26: shift = 45; break;
        case 27: shift = 244; break;
        case 28: shift = 18; break;
        case 29: shift = 64; break;
        case 30: shift = 97; break;
        case 31: shift = 22; break;
        case 32: shift = 124; break;
        case 33: shift = 235; break;
        case 34: shift = 208; break;
        case 35: shift = 53; break;
        case 36: shift = 237; break;
        case 37: shift = 11; break;
        case 38: shift = 70; break;
        case 39: shift = 167; break;
        case 40: shift = 114; break;
        case 41: shift = 155; break;
        case 42: shift = 74; break;
        case 43: shift = 50; break;
        case 44: shift = 78; break;
        case 45: shift = 62; break;
        case 46: shift = 158; break;
        case 47: shift = 131; break;
        case 48: shift = 69; break;
        case 49: shift = 182; break;
        case 50: shift = 104; break;
        case 51: shift = 197; break;
        case 52: shift = 81; break;
        case 53: shift = 214; break;
        case 54: shift = 63; break;
        case 55: shift = 4; break;
        case 56: shift = 83; break;
        case 57: shift = 134; break;
        case 58: shift = 233; break;
        case 59: shift = 252; break;
        case 60: shift = 77; break;
        case 61: shift = 202; break;
        case 62: shift = 112; break;
        case 63: shift = 5; break;
        case 64: shift = 213; break;
        case 65: shift = 218; break;
        case 66: shift = 28; break;
        case 67: shift = 199; break;
        case 68: shift = 8; break;
        case 69: shift = 108; break;
        case 70: shift = 23; break;
        case 71: shift = 153; break;
        case 72: shift = 209; break;
        case 73: shift = 191; break;
        case 74: shift = 52; break;
        case 75: shift = 20; break;
        case 76: shift = 38; break;
        case 77: shift = 228; break;
        case 78: shift = 113; break;
        case 79: shift = 127; break;
        case 80: shift = 117; break;
        case 81: shift = 192; break;
        case 82: shift = 27; break;
        case 83: shift = 82; break;
        case 84: shift = 132; break;
        case 85: shift = 163; break;
        case 86: shift = 135; break;
        case 87: shift = 7; break;
        case 88: shift = 35; break;
        case 89: shift = 47; break;
        case 90: shift = 143; break;
        case 91: shift = 229; break;
        case 92: shift = 234; break;
        case 93: shift = 13; break;
        case 94: shift = 188; break;
        case 95: shift = 230; break;
        case 96: shift = 194; break;
        case 97: shift = 48; break;
        case 98: shift = 105; break;
        case 99: shift = 168; break;
        case 100: shift = 204; break;
        case 101: shift = 24; break;
        case 102: shift = 152; break;
        case 103: shift = 174; break;
        case 104: shift = 225; break;
        case 105: shift = 246; break;
        case 106: shift = 177; break;
        case 107: shift = 9; break;
        case 108: shift = 19; break;
        case 109: shift = 109; break;
        case 110: shift = 129; break;
        case 111: shift = 148; break;
        case 112: shift = 79; break;
        case 113: shift = 190; break;
        case 114: shift = 185; break;
        case 115: shift = 227; break;
        case 116: shift = 205; break;
        case 117: shift = 14; break;
        case 118: shift = 189; break;
        case 119: shift = 196; break;
        case 120: shift = 32; break;
        case 121: shift = 172; break;
        case 122: shift = 142; break;
        case 123: shift = 34; break;
        case 124: shift = 137; break;
        case 125: shift = 123; break;
        case 126: shift = 147; break;
        case 127: shift = 21; break;
        case 128: shift = 169; break;
        case 129: shift = 116; break;
        case 130: shift = 15; break;
        case 131: shift = 210; break;
        case 132: shift = 224; break;
        case 133: shift = 165; break;
        case 134: shift = 3; break;
        case 135: shift = 71; break;
        case 136: shift = 118; break;
        case 137: shift = 92; break;
        case 138: shift = 36; break;
        case 139: shift = 88; break;
        case 140: shift = 212; break;
        case 141: shift = 25; break;
        case 142: shift = 247; break;
        case 143: shift = 0; break;
        case 144: shift = 239; break;
        case 145: shift = 31; break;
        case 146: shift = 179; break;
        case 147: shift = 254; break;
        case 148: shift = 184; break;
        case 149: shift = 121; break;
        case 150: shift = 58; break;
        case 151: shift = 119; break;
        case 152: shift = 145; break;
        case 153: shift = 94; break;
        case 154: shift = 30; break;
        case 155: shift = 126; break;
        case 156: shift = 201; break;
        case 157: shift = 49; break;
        case 158: shift = 66; break;
        case 159: shift = 43; break;
        case 160: shift = 98; break;
        case 161: shift = 255; break;
        case 162: shift = 100; break;
        case 163: shift = 220; break;
        case 164: shift = 102; break;
        case 165: shift = 150; break;
        case 166: shift = 176; break;
        case 167: shift = 106; break;
        case 168: shift = 149; break;
        case 169: shift = 253; break;
        case 170: shift = 6; break;
        case 171: shift = 250; break;
        case 172: shift = 236; break;
        case 173: shift = 73; break;
        case 174: shift = 120; break;
        case 175: shift = 55; break;
        case 176: shift = 54; break;
        case 177: shift = 101; break;
        case 178: shift = 56; break;
        case 179: shift = 187; break;
        case 180: shift = 161; break;
        case 181: shift = 151; break;
        case 182: shift = 156; break;
        case 183: shift = 140; break;
        case 184: shift = 89; break;
        case 185: shift = 211; break;
        case 186: shift = 130; break;
        case 187: shift = 206; break;
        case 188: shift = 26; break;
        case 189: shift = 162; break;
        case 190: shift = 251; break;
        case 191: shift = 154; break;
        case 192: shift = 61; break;
        case 193: shift = 146; break;
        case 194: shift = 141; break;
        case 195: shift = 93; break;
        case 196: shift = 12; break;
        case 197: shift = 193; break;
        case 198: shift = 215; break;
        case 199: shift = 248; break;
        case 200: shift = 59; break;
        case 201: shift = 222; break;
        case 202: shift = 232; break;
        case 203: shift = 80; break;
        case 204: shift = 171; break;
        case 205: shift = 138; break;
        case 206: shift = 39; break;
        case 207: shift = 42; break;
        case 208: shift = 40; break;
        case 209: shift = 231; break;
        case 210: shift = 200; break;
        case 211: shift = 170; break;
        case 212: shift = 238; break;
        case 213: shift = 128; break;
        case 214: shift = 84; break;
        case 215: shift = 136; break;
        case 216: shift = 41; break;
        case 217: shift = 241; break;
        case 218: shift = 195; break;
        case 219: shift = 183; break;
        case 220: shift = 99; break;
        case 221: shift = 87; break;
        case 222: shift = 139; break;
        case 223: shift = 91; break;
        case 224: shift = 164; break;
        case 225: shift = 181; break;
        case 226: shift = 60; break;
        case 227: shift = 2; break;
        case 228: shift = 10; break;
        case 229: shift = 37; break;
        case 230: shift = 17; break;
        case 231: shift = 173; break;
        case 232: shift = 95; break;
        case 233: shift = 1; break;
        case 234: shift = 203; break;
        case 235: shift = 243; break;
        case 236: shift = 159; break;
        case 237: shift = 111; break;
        case 238: shift = 216; break;
        case 239: shift = 242; break;
        case 240: shift = 110; break;
        case 241: shift = 65; break;
        case 242: shift = 51; break;
        case 243: shift = 249; break;
        case 244: shift = 221; break;
        case 245: shift = 226; break;
        case 246: shift = 85; break;
        case 247: shift = 103; break;
        case 248: shift = 29; break;
        case 249: shift = 57; break;
        case 250: shift = 125; break;
        case 251: shift = 115; break;
        case 252: shift = 68; break;
        case 253: shift = 217; break;
        case 254: shift = 207; break;
        default: shift = 180; break;
      }
      int offset = shift;
      int mixed;
      // Two running keys come from seed ^ salt: its low byte and its next byte, each minus the
      // offset and wrapped into 0 to 255. For a low byte of 32 and an offset of 90, the even key
      // is 32 - 90 + 256 = 198.
      int evenKey = ((mixed = seed ^ salt) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use the even key and odd positions the odd key. After each char, that key
      // is rotated right by three within a byte and XORed with the char just produced, so each
      // char depends on the earlier ones of the same parity. For example, a key of 16 rotates to
      // 2, and a produced char of 5 makes the next key 7.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning means repeated lookups of a slot share one `String` instance.
      b[slot] = new String(chars).intern();
    }
    return b[slot];
  }

  /**
   * The cast to `T` is erased at run time, so any `Throwable`, checked or not, is thrown unchanged
   * with no wrapping and no `throws` clause. The `RuntimeException` return type only lets callers
   * write `throw rethrow(t)`; the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

/*
 * Collects the IDs of plugins loaded or unloaded by the platform and applies them as one batch to
 * a Host. Each callback maps the plugin ID through a static lookup and passes the result to an
 * instance step shaped like syncPluginIds, which adds it to a pending set and may schedule
 * flushPluginIds. The flush snapshots and clears that set under its monitor and hands the snapshot
 * to applyPluginIds, which applies it under a busy flag or hands it back for another sync. Fields
 * and methods are reached through ReflectionBridge by numeric id and a long key, and each method
 * derives further keys by XOR.
 */
package com.intellij.ide.session;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Implements DynamicPluginListener, so the platform calls pluginLoaded and pluginUnloaded. Both
 * follow the same three steps and differ only in their constants and in the argument passed when
 * the descriptor is null.
 */
public class PluginStateListener implements DynamicPluginListener {
   /**
    * Filled once in the constructor with whatever Set the reflective factory call returns for a
    * fresh HashSet. Being final, it is never replaced, so every later step works on this same set
    * object.
    */
   private final Set<PluginId> pluginIds;
   private final AtomicBoolean loaded = new AtomicBoolean(false);
   private final AtomicBoolean unloading = new AtomicBoolean(false);
   /**
    * Set once by the constructor; package-private, so code in the same package can read it without
    * a getter.
    */
   final Host host;
   /**
    * Holds the raw table entries produced by the static initializer. decodeString reads them by
    * slot and caches each result in decodedStrings, which starts with all entries null.
    */
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   // Unpacks the encoded string table in chunks, each prefixed by its length.
   static {
      // Holds five entries and stringIndex advances once per finished chunk, so the input can
      // supply at most five chunks before the store throws ArrayIndexOutOfBoundsException.
      String[] strings = new String[5];
      int stringIndex = 0;
      String encodedString = "";
      int encodedLength = "".length();
      // Each length is read as a char, so one character of the encoded text gives the length of
      // the chunk that follows it; this first value is the length of the opening chunk.
      char chunkLength = '>';
      // off starts one before the data because every pass increments it before cutting a chunk;
      // the same increment later steps over the length character read at the end of the previous
      // chunk.
      int off = -1;

      // The labeled outer loop handles one chunk per pass, and break decode is the only way out of
      // all three loops.
      decode:
      while (true) {
         // Chunks of the first table use seed 39 and those of the second use 4, set further down;
         // the byte applied to each character is the seed XOR the position's mask.
         int seed = 39;
         off++;
         String chunk = encodedString.substring(off, off + chunkLength);
         // group -1 marks chunks of the first table. It becomes 0 once decoding moves to the
         // second table, and a finished group-0 table ends the whole loop.
         int group = -1;

         while (true) {
            char[] chars = chunk.toCharArray();
            int position = 0;
            int length = chars.length;
            // pending makes the loop alternate between an end-of-chunk check and one masking step.
            // When it starts false, as for a one-character chunk, the first character is masked
            // before the first check, so every character is still processed exactly once.
            boolean pending = length > 1;

            // Innermost loop: each masking pass handles one character and advances position by
            // one.
            while (true) {
               if (pending) {
                  if (length <= position) {
                     // Interning makes equal decoded strings share one instance.
                     String result = new String(chars).intern();
                     // In both cases the string is stored and the next length character is read.
                     // While data remain, group 0 stays in the second table through the break
                     // below, and the default case restarts the outer loop for the next
                     // first-table chunk.
                     switch (group) {
                        case 0:
                           strings[stringIndex++] = result;
                           off += chunkLength;
                           if (off < encodedLength) {
                              chunkLength = encodedString.charAt(off);
                              break;
                           }

                           // Running out of data while in the second table ends decoding
                           // altogether.
                           break decode;
                        default:
                           strings[stringIndex++] = result;
                           off += chunkLength;
                           if (off < encodedLength) {
                              chunkLength = encodedString.charAt(off);
                              continue decode;
                           }

                           // When the first table runs out, the source switches to the second one
                           // with its own starting chunk length, and off goes back to -1 so the
                           // shared code below increments it to 0.
                           encodedString = "";
                           encodedLength = "".length();
                           chunkLength = '\f';
                           off = -1;
                           break;
                     }

                     // Reached both after the switch and after each second-table chunk that is not
                     // the last. It sets the second seed, skips the length character, cuts the
                     // next chunk and marks group 0; the break leaves only the innermost loop so
                     // the new chunk is turned into chars.
                     seed = 4;
                     off++;
                     chunk = encodedString.substring(off, off + chunkLength);
                     group = 0;
                     break;
                  }

                  pending = false;
                  continue;
               }

               int mask;
               // The mask repeats every seven positions, so position 7 reuses position 0's mask
               // and position 8 reuses position 1's.
               switch (position % 7) {
                  case 0:
                     mask = 127;
                     break;
                  case 1:
                     mask = 81;
                     break;
                  case 2:
                     mask = 67;
                     break;
                  case 3:
                     mask = 42;
                     break;
                  case 4:
                     mask = 59;
                     break;
                  case 5:
                     mask = 2;
                     break;
                  default:
                     mask = 98;
               }

               // XOR is its own inverse, so running the same seed and mask sequence over the
               // result again would restore the input.
               chars[position] = (char)(chars[position] ^ (seed ^ mask));
               position++;
               pending = true;
            }
         }
      }

      // Only the raw table is set here; decodedStrings starts empty and is filled on demand by
      // decodeString.
      encodedStrings = strings;
      decodedStrings = new String[5];
   }

   /**
    * Stores host, then obtains a static method from ReflectionBridge for the given key, calls it
    * with a fresh HashSet and keeps the Set it returns as pluginIds. Being protected, it can be
    * called only from subclasses or the same package.
    */
   protected PluginStateListener(long key, Host host) {
      try {
         this.host = host;
         Object[] setArgs = ReflectionBridge.args(new HashSet());
         Method setMethod = ReflectionBridge.method(-2180247512138615605L, key);
         Set set;
         try {
            // A null receiver means a static method. An exception thrown inside it arrives wrapped
            // in InvocationTargetException and is unwrapped below, so callers see the original
            // throwable; every reflective call in this class repeats this pattern.
            set = (Set)setMethod.invoke(null, setArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.pluginIds = set;
      } catch (Throwable undeclared) {
         // Any throwable, checked or not, leaves through rethrow, so the constructor needs no
         // throws clause.
         throw rethrow(undeclared);
      }
   }

   /**
    * Runs three reflective steps in order: a static report call with argument 0 when the
    * descriptor is null, a static lookup that turns the plugin ID into an object, and an instance
    * call on this listener with that object and syncKey, which matches the parameters of
    * syncPluginIds.
    */
   public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
      try {
         long key = 78163835238765L;
         // syncKey is derived from key by a fixed XOR and passed on, so the receiving method
         // derives its own keys from it; changing either constant changes every key downstream.
         long syncKey = key ^ 0x73dfcd249fbL;
         try {
            // @NotNull is not enforced at runtime, so null is checked explicitly. If the report
            // call returns normally, execution continues and getPluginId then throws
            // NullPointerException.
            if (descriptor == null) {
               Object[] reportArgs = ReflectionBridge.args(0);
               Method reportMethod = ReflectionBridge.method(4302040608877255330L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            // unwrap returns the exception unchanged, so an IllegalArgumentException from the null
            // branch is thrown as is, with its original stack trace.
            throw unwrap(e);
         }

         // The plugin ID is the only value read from the descriptor.
         Object[] idArgs = ReflectionBridge.args(descriptor.getPluginId());
         Method idMethod = ReflectionBridge.method(4269642120826876408L, key);
         Object set;
         try {
            set = idMethod.invoke(null, idArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // The object returned by the lookup is passed on without checks, together with syncKey,
         // to an instance method called on this listener.
         Object[] syncArgs = ReflectionBridge.args(set, syncKey);
         Method syncMethod = ReflectionBridge.method(4269618297142528935L, key);
         try {
            syncMethod.invoke(this, syncArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Mirrors pluginLoaded step for step, with its own key constants and argument 1 for the null
    * report. isUpdate is never read, so an unload that is part of an update is handled like any
    * other.
    */
   public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
      try {
         long key = 60729776473370L;
         long syncKey = key ^ 0x7710d3b1758cL;
         try {
            if (descriptor == null) {
               Object[] reportArgs = ReflectionBridge.args(1);
               Method reportMethod = ReflectionBridge.method(559742741656643285L, key);
               try {
                  reportMethod.invoke(null, reportArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw unwrap(e);
         }

         Object[] idArgs = ReflectionBridge.args(descriptor.getPluginId());
         Method idMethod = ReflectionBridge.method(520061088718212495L, key);
         Object set;
         try {
            set = idMethod.invoke(null, idArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] syncArgs = ReflectionBridge.args(set, syncKey);
         Method syncMethod = ReflectionBridge.method(520107574798022608L, key);
         try {
            syncMethod.invoke(this, syncArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Adds the incoming set to the pending IDs and may schedule one flushPluginIds run. key must be
    * the value the caller derived, since it selects every field and method used here.
    */
   void syncPluginIds(Set pluginSet, long key) {
      try {
         // Both derived keys come from fixed XORs: hostKey goes to the delay call and scheduleKey
         // to the scheduling call.
         long hostKey = key ^ 0x6da88af1e8f3L;
         long scheduleKey = key ^ 0x7f583755c43eL;
         // flags from Host.loadStrings steers the labeled blocks. When null, the add result alone
         // decides: true returns and false schedules at once, with no flag call in between.
         String[] flags = Host.loadStrings();
         Object target;
         Object[] targetArgs;
         schedule: {
            resolveHost: {
               boolean result;
               checkResult: {
                  // Reads a field of this listener and calls a Boolean method on it with
                  // pluginSet. With non-null flags, a false result returns at once, so nothing is
                  // scheduled.
                  Object pendingIds = ReflectionBridge.field(8235597630741022973L, key).get(this);
                  Object[] addArgs = ReflectionBridge.args(pluginSet);
                  Method addMethod = ReflectionBridge.method(8235811028345673664L, key);
                  try {
                     result = (Boolean)addMethod.invoke(pendingIds, addArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  if (flags == null) {
                     break checkResult;
                  }
                  if (!result) {
                     return;
                  }

                  target = this;
                  targetArgs = flags;
                  // A non-positive key takes a shortcut: the delay method is invoked on this
                  // listener with flags as its argument array, not on the field with hostKey and
                  // pluginSet.
                  if (key <= 0L) {
                     break schedule;
                  }
                  if (targetArgs == null) {
                     break resolveHost;
                  }

                  // Calls a Boolean method with true on a second field. A true result returns
                  // without scheduling, so only a caller that gets false queues a flush.
                  Object scheduledFlag = ReflectionBridge.field(8235713037822115296L, key).get(target);
                  Object[] setArgs = ReflectionBridge.args(true);
                  Method setMethod = ReflectionBridge.method(8152839712293553080L, key);
                  try {
                     result = (Boolean)setMethod.invoke(scheduledFlag, setArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               if (result) {
                  return;
               }
               target = this;
            }

            // target becomes a field read from this listener, and the delay method gets hostKey
            // and pluginSet, so the delay can depend on the IDs being added.
            target = ReflectionBridge.field(8235505220566012099L, key).get(target);
            targetArgs = ReflectionBridge.args(hostKey, pluginSet);
         }

         Method delayMethod = ReflectionBridge.method(8235889455411155284L, key);
         long delay;
         try {
            // The returned Long is unboxed here, so a null return throws NullPointerException.
            delay = (Long)delayMethod.invoke(target, targetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         // flushPluginIds goes as a Runnable to a static scheduling method, together with the
         // delay and scheduleKey; the pending IDs are applied by that flush, not by this method.
         Object[] scheduleArgs = ReflectionBridge.args(delay, scheduleKey, (Runnable)this::flushPluginIds);
         Method scheduleMethod = ReflectionBridge.method(8276593050756462940L, key);
         try {
            scheduleMethod.invoke(null, scheduleArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Applies one batch of IDs to the Host under a busy flag, then decides whether the batch must
    * be handed back for another sync. The key arrives split into three parts, the same layout
    * flushPluginIds passes.
    */
   private void applyPluginIds(int keyHigh, int keyMid, Set pluginSet, char keyLow) {
      try {
         // Rebuilds the 64-bit key: keyHigh fills bits 32 to 63, the low 16 bits of keyMid fill
         // bits 16 to 31 and keyLow fills bits 0 to 15. For example keyHigh 1, keyMid 2 and keyLow
         // 3 give 0x100020003; the shifts discard keyHigh's sign extension and keyMid's upper
         // bits.
         long key = (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48;
         long checkKey = key ^ 0x74e338edc70eL;
         long applyKey = key ^ 0x48a18bd29567L;
         // applyKey is split the same way into high 32, middle 16 and low 16 bits, so the Host's
         // apply call receives the same three-part layout.
         int applyKeyHigh = (int)(applyKey >>> 32);
         int applyKeyMid = (int)(applyKey << 32 >>> 48);
         int applyKeyLow = (int)(applyKey << 48 >>> 48);
         long syncKey = key ^ 0x12d89a4273aL;
         // As in syncPluginIds, flags decides between two paths at most branch points below.
         String[] flags = Host.loadStrings();
         boolean empty;
         try {
            Object[] emptyArgs = ReflectionBridge.noArgs();
            Method emptyMethod = ReflectionBridge.method(6227940538732233817L, key);
            try {
               // Asks pluginSet through a no-argument Boolean method whether it is empty. With
               // non-null flags an empty batch returns before the busy flag is touched, which also
               // covers a flush that found nothing pending.
               empty = (Boolean)emptyMethod.invoke(pluginSet, emptyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (flags != null) {
               if (empty) {
                  return;
               }
               empty = false;
            }
         } catch (IllegalArgumentException e) {
            throw unwrap(e);
         }

         // Whether the set has to be synchronized again afterwards.
         boolean retry = empty;
         // The finish block lets the paths that already set retry jump past the fallback that
         // copies busy into it, straight to the final re-sync check.
         finish: {
            try {
               boolean busy;
               storeBusy: {
                  busyCheck: {
                     // Calls a Boolean method with true on the applying-flag field. With non-null
                     // flags, a true result skips the apply, leads to busy being set true and so
                     // marks the batch for re-sync.
                     Object applyingFlag = ReflectionBridge.field(6156425332985868949L, key).get(this);
                     Object[] lockArgs = ReflectionBridge.args(true);
                     Method lockMethod = ReflectionBridge.method(6205597071203935362L, key);
                     try {
                        busy = (Boolean)lockMethod.invoke(applyingFlag, lockArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                     // With null flags, the busy result is copied into retry directly; neither the
                     // apply nor the flag reset runs.
                     if (flags == null) {
                        break storeBusy;
                     }
                     if (busy) {
                        break busyCheck;
                     }

                     released: {
                        release: {
                           try {
                              boolean result;
                              storeResult: {
                                 retryLater: {
                                    Host currentHost;
                                    Object[] applyArgs;
                                    apply: {
                                       buildArgs: {
                                          // A static Boolean check keyed by checkKey gates the
                                          // apply. A false result skips it and marks the batch for
                                          // another sync.
                                          Object[] checkArgs = ReflectionBridge.args(checkKey);
                                          Method checkMethod = ReflectionBridge.method(6158534963571710223L, key);
                                          try {
                                             result = (Boolean)checkMethod.invoke(null, checkArgs);
                                          } catch (InvocationTargetException e) {
                                             throw e.getTargetException();
                                          }
                                          if (flags == null) {
                                             break storeResult;
                                          }
                                          if (!result) {
                                             break retryLater;
                                          }

                                          // The Host to apply to is read from a field of this
                                          // listener through a reflective lookup.
                                          currentHost = (Host)ReflectionBridge.field(6156532225951299577L, key).get(this);
                                          applyArgs = flags;
                                          if (keyLow < '\0') {
                                             break apply;
                                          }
                                          if (applyArgs != null) {
                                             // The state of an object held by the Host is compared
                                             // by reference with a HostState constant; any other
                                             // state skips the apply and marks the batch for
                                             // retry. The Host field is then read again, so the
                                             // apply uses its current value.
                                             Object hostSession = ReflectionBridge.field(6221438440301558886L, key).get(currentHost);
                                             Object[] stateArgs = ReflectionBridge.noArgs();
                                             Method stateMethod = ReflectionBridge.method(6198359419800441518L, key);
                                             Object state;
                                             try {
                                                state = stateMethod.invoke(hostSession, stateArgs);
                                             } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                             }
                                             if (state != (HostState)ReflectionBridge.field(6221183560065573932L, key).get(null)) {
                                                break retryLater;
                                             }
                                             currentHost = (Host)ReflectionBridge.field(6156532225951299577L, key).get(this);
                                          }
                                       }

                                       // The apply arguments are pluginSet plus applyKey split
                                       // into int, int and char, the same key layout this method
                                       // receives.
                                       applyArgs = ReflectionBridge.args(pluginSet, applyKeyHigh, applyKeyMid, (char)applyKeyLow);
                                    }

                                    Method applyMethod = ReflectionBridge.method(6156694367461725202L, key);
                                    try {
                                       // Invoked on the Host instance, not on this listener.
                                       applyMethod.invoke(currentHost, applyArgs);
                                    } catch (InvocationTargetException e) {
                                       throw e.getTargetException();
                                    }
                                    if (keyLow < '\0') {
                                       break released;
                                    }
                                    // With non-null flags a finished apply leaves through release
                                    // and skips the retry assignment. retry keeps its earlier
                                    // false value, so no re-sync follows.
                                    if (flags != null) {
                                       break release;
                                    }
                                 }

                                 // Reached after a failed check, a state mismatch, or a finished
                                 // apply with null flags; each marks the batch for another sync.
                                 result = true;
                              }

                              retry = result;
                           } catch (Throwable applyFailure) {
                              Object flagToReset = ReflectionBridge.field(6156425332985868949L, key).get(this);
                              Object[] resetArgs = ReflectionBridge.args(false);
                              Method resetMethod = ReflectionBridge.method(6256443943533754398L, key);
                              try {
                                 resetMethod.invoke(flagToReset, resetArgs);
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                              throw applyFailure;
                           }
                        }

                        // The normal exit resets the applying flag whether or not the apply itself
                        // ran, as long as the busy check let the batch through.
                        Object flagToReset = ReflectionBridge.field(6156425332985868949L, key).get(this);
                        Object[] resetArgs = ReflectionBridge.args(false);
                        Method resetMethod = ReflectionBridge.method(6256443943533754398L, key);
                        try {
                           resetMethod.invoke(flagToReset, resetArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }

                     // With non-null flags or a negative keyMid, the busy fallback is skipped and
                     // retry keeps the value set above.
                     if (keyMid < 0 || flags != null) {
                        break finish;
                     }
                  }

                  // Reached only when the busy check reported true: the batch could not be applied
                  // now, so it is marked for retry.
                  busy = true;
               }

               retry = busy;
            } catch (Throwable failure) {
               // On failure the batch is re-synced before the throwable is rethrown, but only when
               // keyMid is positive and retry was already true.
               if (keyMid > 0 && retry) {
                  // The re-sync calls an instance method of this listener with the batch and
                  // syncKey, the same parameters as syncPluginIds.
                  Object[] syncArgs = ReflectionBridge.args(pluginSet, syncKey);
                  Method syncMethod = ReflectionBridge.method(6161413745567737190L, key);
                  try {
                     syncMethod.invoke(this, syncArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               throw failure;
            }
         }

         // The normal-path re-sync also needs a positive keyHigh; with retry false the method
         // simply ends after the apply.
         if (keyHigh > 0 && retry) {
            Object[] syncArgs = ReflectionBridge.args(pluginSet, syncKey);
            Method syncMethod = ReflectionBridge.method(6161413745567737190L, key);
            try {
               syncMethod.invoke(this, syncArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Runs as the scheduled Runnable. It resets the scheduled flag first, then moves the pending
    * IDs into a snapshot and passes that snapshot to the apply step with a three-part key.
    */
   private void flushPluginIds() {
      try {
         long key = 68183330172881L;
         long applyKey = key ^ 0x7f05b1f8f87dL;
         // Splits applyKey into high 32, middle 16 and low 16 bits to match the key parameters of
         // applyPluginIds; for example 0x100020003 gives 1, 2 and 3.
         int applyKeyHigh = (int)(applyKey >>> 32);
         int applyKeyMid = (int)(applyKey << 32 >>> 48);
         int applyKeyLow = (int)(applyKey << 48 >>> 48);
         // The scheduled flag is reset before the snapshot, so an ID added after this point
         // schedules a new flush and is picked up by this snapshot or by that next flush.
         Object scheduledFlag = ReflectionBridge.field(-5977297637715713369L, key).get(this);
         Object[] resetArgs = ReflectionBridge.args(false);
         Method resetMethod = ReflectionBridge.method(-5859704713577906077L, key);
         try {
            resetMethod.invoke(scheduledFlag, resetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         HashSet snapshot;
         // The copy and the clear run under the pending set's monitor, so code synchronized on
         // that set cannot change it between the two steps; IDs added after the clear wait for the
         // next flush.
         synchronized ((Set)ReflectionBridge.field(-5976903147891533894L, key).get(this)) {
            // The snapshot is a separate HashSet, so clearing the pending set does not empty the
            // batch being applied.
            snapshot = new HashSet<>((Set)ReflectionBridge.field(-5976903147891533894L, key).get(this));
            Object pendingIds = ReflectionBridge.field(-5976903147891533894L, key).get(this);
            Object[] clearArgs = ReflectionBridge.noArgs();
            Method clearMethod = ReflectionBridge.method(-5977173639532670125L, key);
            try {
               clearMethod.invoke(pendingIds, clearArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         // The apply runs outside the synchronized block, so new IDs can be added while a batch is
         // being applied.
         Object[] applyArgs = ReflectionBridge.args(applyKeyHigh, applyKeyMid, snapshot, (char)applyKeyLow);
         Method applyMethod = ReflectionBridge.method(-5976553914925043570L, key);
         try {
            applyMethod.invoke(this, applyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Builds a message from decoded strings and never returns normally: it either fails while
    * decoding or throws IllegalArgumentException. index picks one of two strings for the third
    * format argument.
    */
   private static void throwFormatted(int index) {
      long key = 63500698925549L;
      String[] flags = Host.loadStrings();
      String format;
      Object[] args;
      formatReady: {
         chooseSecond: {
            // All decodeString calls here pass the same key, so the entries differ only in their
            // index and mask arguments.
            format = decodeString(392554650 - 22403, 392554650 - 17770, (int)key);
            args = new Object[3];
            args[0] = decodeString(392554650 - 22404, 392554650 - 18996, (int)key);
            args[1] = decodeString(392554650 - 22405, -392554650 - -21022, (int)key);
            // With null flags, the third argument is left null.
            if (flags == null) {
               break formatReady;
            }
            // Index 1 selects the second string for args[2]; every other index, including 0, takes
            // the first.
            switch (index) {
               case 1:
                  break chooseSecond;
               default:
                  break;
            }

            args[2] = decodeString(392554650 - 22406, -392554650 - 1411, (int)key);
            if (flags == null) {
               break chooseSecond;
            }
            break formatReady;
         }

         args[2] = decodeString(392554650 - 22407, 392554650 - 13100, (int)key);
      }

      // Even a format that does not fit the arguments ends as IllegalArgumentException, since
      // String.format throws IllegalFormatException, a subclass.
      String message = String.format(format, args);
      throw new IllegalArgumentException(message);
   }

   /**
    * Returns its argument unchanged; callers write throw unwrap(e), which throws the same
    * exception object with its original stack trace.
    */
   private static IllegalArgumentException unwrap(IllegalArgumentException exception) {
      return exception;
   }

   // Decodes an entry of the string table once and caches it.
   private static String decodeString(int index, int mask, int key) {
      // The slot is index XOR key XOR a fixed constant, masked to 16 bits, so its value lies
      // between 0 and 65535.
      int slot = (index ^ key ^ 0xffffa8fa) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         // The low byte of the first encoded character picks a shift from a fixed table with 255
         // cases; the value 255 falls to the default.
         switch (chars[0] & 0xff) {
            case 0:
               shift = 234;
               break;
            case 1:
               shift = 199;
               break;
            case 2:
               shift = 254;
               break;
            case 3:
               shift = 161;
               break;
            case 4:
               shift = 21;
               break;
            case 5:
               shift = 59;
               break;
            case 6:
               shift = 33;
               break;
            case 7:
               shift = 212;
               break;
            case 8:
               shift = 112;
               break;
            case 9:
               shift = 152;
               break;
            case 10:
               shift = 177;
               break;
            case 11:
               shift = 22;
               break;
            case 12:
               shift = 137;
               break;
            case 13:
               shift = 193;
               break;
            case 14:
               shift = 132;
               break;
            case 15:
               shift = 126;
               break;
            case 16:
               shift = 178;
               break;
            case 17:
               shift = 82;
               break;
            case 18:
               shift = 253;
               break;
            case 19:
               shift = 187;
               break;
            case 20:
               shift = 136;
               break;
            case 21:
               shift = 249;
               break;
            case 22:
               shift = 74;
               break;
            case 23:
               shift = 233;
               break;
            case 24:
               shift = 252;
               break;
            case 25:
               shift = 24;
               break;
            case 26:
               shift = 114;
               break;
            case 27:
               shift = 78;
               break;
            case 28:
               shift = 15;
               break;
            case 29:
               shift = 123;
               break;
            case 30:
               shift = 75;
               break;
            case 31:
               shift = 50;
               break;
            case 32:
               shift = 241;
               break;
            case 33:
               shift = 37;
               break;
            case 34:
               shift = 88;
               break;
            case 35:
               shift = 174;
               break;
            case 36:
               shift = 176;
               break;
            case 37:
               shift = 181;
               break;
            case 38:
               shift = 94;
               break;
            case 39:
               shift = 144;
               break;
            case 40:
               shift = 124;
               break;
            case 41:
               shift = 9;
               break;
            case 42:
               shift = 47;
               break;
            case 43:
               shift = 182;
               break;
            case 44:
               shift = 10;
               break;
            case 45:
               shift = 171;
               break;
            case 46:
               shift = 170;
               break;
            case 47:
               shift = 116;
               break;
            case 48:
               shift = 143;
               break;
            case 49:
               shift = 146;
               break;
            case 50:
               shift = 99;
               break;
            case 51:
               shift = 0;
               break;
            case 52:
               shift = 77;
               break;
            case 53:
               shift = 154;
               break;
            case 54:
               shift = 71;
               break;
            case 55:
               shift = 166;
               break;
            case 56:
               shift = 239;
               break;
            case 57:
               shift = 115;
               break;
            case 58:
               shift = 183;
               break;
            case 59:
               shift = 186;
               break;
            case 60:
               shift = 93;
               break;
            case 61:
               shift = 35;
               break;
            case 62:
               shift = 57;
               break;
            case 63:
               shift = 6;
               break;
            case 64:
               shift = 39;
               break;
            case 65:
               shift = 54;
               break;
            case 66:
               shift = 16;
               break;
            case 67:
               shift = 30;
               break;
            case 68:
               shift = 240;
               break;
            case 69:
               shift = 7;
               break;
            case 70:
               shift = 85;
               break;
            case 71:
               shift = 76;
               break;
            case 72:
               shift = 219;
               break;
            case 73:
               shift = 185;
               break;
            case 74:
               shift = 251;
               break;
            case 75:
               shift = 80;
               break;
            case 76:
               shift = 41;
               break;
            case 77:
               shift = 179;
               break;
            case 78:
               shift = 158;
               break;
            case 79:
               shift = 122;
               break;
            case 80:
               shift = 117;
               break;
            case 81:
               shift = 148;
               break;
            case 82:
               shift = 110;
               break;
            case 83:
               shift = 204;
               break;
            case 84:
               shift = 244;
               break;
            case 85:
               shift = 197;
               break;
            case 86:
               shift = 248;
               break;
            case 87:
               shift = 55;
               break;
            case 88:
               shift = 20;
               break;
            case 89:
               shift = 175;
               break;
            case 90:
               shift = 14;
               break;
            case 91:
               shift = 209;
               break;
            case 92:
               shift = 65;
               break;
            case 93:
               shift = 141;
               break;
            case 94:
               shift = 215;
               break;
            case 95:
               shift = 231;
               break;
            case 96:
               shift = 216;
               break;
            case 97:
               shift = 139;
               break;
            case 98:
               shift = 56;
               break;
            case 99:
               shift = 118;
               break;
            case 100:
               shift = 51;
               break;
            case 101:
               shift = 238;
               break;
            case 102:
               shift = 91;
               break;
            case 103:
               shift = 92;
               break;
            case 104:
               shift = 103;
               break;
            case 105:
               shift = 32;
               break;
            case 106:
               shift = 13;
               break;
            case 107:
               shift = 213;
               break;
            case 108:
               shift = 190;
               break;
            case 109:
               shift = 98;
               break;
            case 110:
               shift = 203;
               break;
            case 111:
               shift = 25;
               break;
            case 112:
               shift = 246;
               break;
            case 113:
               shift = 145;
               break;
            case 114:
               shift = 155;
               break;
            case 115:
               shift = 52;
               break;
            case 116:
               shift = 243;
               break;
            case 117:
               shift = 1;
               break;
            case 118:
               shift = 70;
               break;
            case 119:
               shift = 214;
               break;
            case 120:
               shift = 153;
               break;
            case 121:
               shift = 18;
               break;
            case 122:
               shift = 140;
               break;
            case 123:
               shift = 27;
               break;
            case 124:
               shift = 48;
               break;
            case 125:
               shift = 255;
               break;
            case 126:
               shift = 120;
               break;
            case 127:
               shift = 46;
               break;
            case 128:
               shift = 221;
               break;
            case 129:
               shift = 202;
               break;
            case 130:
               shift = 87;
               break;
            case 131:
               shift = 206;
               break;
            case 132:
               shift = 168;
               break;
            case 133:
               shift = 83;
               break;
            case 134:
               shift = 133;
               break;
            case 135:
               shift = 4;
               break;
            case 136:
               shift = 242;
               break;
            case 137:
               shift = 217;
               break;
            case 138:
               shift = 201;
               break;
            case 139:
               shift = 228;
               break;
            case 140:
               shift = 3;
               break;
            case 141:
               shift = 250;
               break;
            case 142:
               shift = 198;
               break;
            case 143:
               shift = 104;
               break;
            case 144:
               shift = 66;
               break;
            case 145:
               shift = 169;
               break;
            case 146:
               shift = 89;
               break;
            case 147:
               shift = 211;
               break;
            case 148:
               shift = 5;
               break;
            case 149:
               shift = 119;
               break;
            case 150:
               shift = 102;
               break;
            case 151:
               shift = 205;
               break;
            case 152:
               shift = 149;
               break;
            case 153:
               shift = 73;
               break;
            case 154:
               shift = 196;
               break;
            case 155:
               shift = 184;
               break;
            case 156:
               shift = 106;
               break;
            case 157:
               shift = 156;
               break;
            case 158:
               shift = 107;
               break;
            case 159:
               shift = 172;
               break;
            case 160:
               shift = 53;
               break;
            case 161:
               shift = 150;
               break;
            case 162:
               shift = 147;
               break;
            case 163:
               shift = 195;
               break;
            case 164:
               shift = 19;
               break;
            case 165:
               shift = 108;
               break;
            case 166:
               shift = 225;
               break;
            case 167:
               shift = 125;
               break;
            case 168:
               shift = 111;
               break;
            case 169:
               shift = 235;
               break;
            case 170:
               shift = 23;
               break;
            case 171:
               shift = 189;
               break;
            case 172:
               shift = 247;
               break;
            case 173:
               shift = 12;
               break;
            case 174:
               shift = 167;
               break;
            case 175:
               shift = 26;
               break;
            case 176:
               shift = 86;
               break;
            case 177:
               shift = 96;
               break;
            case 178:
               shift = 165;
               break;
            case 179:
               shift = 64;
               break;
            case 180:
               shift = 188;
               break;
            case 181:
               shift = 223;
               break;
            case 182:
               shift = 72;
               break;
            case 183:
               shift = 191;
               break;
            case 184:
               shift = 226;
               break;
            case 185:
               shift = 236;
               break;
            case 186:
               shift = 45;
               break;
            case 187:
               shift = 28;
               break;
            case 188:
               shift = 138;
               break;
            case 189:
               shift = 180;
               break;
            case 190:
               shift = 127;
               break;
            case 191:
               shift = 245;
               break;
            case 192:
               shift = 210;
               break;
            case 193:
               shift = 8;
               break;
            case 194:
               shift = 58;
               break;
            case 195:
               shift = 95;
               break;
            case 196:
               shift = 34;
               break;
            case 197:
               shift = 129;
               break;
            case 198:
               shift = 60;
               break;
            case 199:
               shift = 100;
               break;
            case 200:
               shift = 208;
               break;
            case 201:
               shift = 135;
               break;
            case 202:
               shift = 79;
               break;
            case 203:
               shift = 200;
               break;
            case 204:
               shift = 162;
               break;
            case 205:
               shift = 42;
               break;
            case 206:
               shift = 164;
               break;
            case 207:
               shift = 109;
               break;
            case 208:
               shift = 63;
               break;
            case 209:
               shift = 159;
               break;
            case 210:
               shift = 38;
               break;
            case 211:
               shift = 131;
               break;
            case 212:
               shift = 17;
               break;
            case 213:
               shift = 192;
               break;
            case 214:
               shift = 67;
               break;
            case 215:
               shift = 220;
               break;
            case 216:
               shift = 157;
               break;
            case 217:
               shift = 232;
               break;
            case 218:
               shift = 62;
               break;
            case 219:
               shift = 130;
               break;
            case 220:
               shift = 163;
               break;
            case 221:
               shift = 207;
               break;
            case 222:
               shift = 84;
               break;
            case 223:
               shift = 29;
               break;
            case 224:
               shift = 97;
               break;
            case 225:
               shift = 224;
               break;
            case 226:
               shift = 230;
               break;
            case 227:
               shift = 128;
               break;
            case 228:
               shift = 43;
               break;
            case 229:
               shift = 229;
               break;
            case 230:
               shift = 11;
               break;
            case 231:
               shift = 36;
               break;
            case 232:
               shift = 134;
               break;
            case 233:
               shift = 2;
               break;
            case 234:
               shift = 222;
               break;
            case 235:
               shift = 121;
               break;
            case 236:
               shift = 49;
               break;
            case 237:
               shift = 68;
               break;
            case 238:
               shift = 101;
               break;
            case 239:
               shift = 61;
               break;
            case 240:
               shift = 113;
               break;
            case 241:
               shift = 227;
               break;
            case 242:
               shift = 194;
               break;
            case 243:
               shift = 151;
               break;
            case 244:
               shift = 90;
               break;
            case 245:
               shift = 105;
               break;
            case 246:
               shift = 142;
               break;
            case 247:
               shift = 44;
               break;
            case 248:
               shift = 160;
               break;
            case 249:
               shift = 237;
               break;
            case 250:
               shift = 173;
               break;
            case 251:
               shift = 69;
               break;
            case 252:
               shift = 31;
               break;
            case 253:
               shift = 40;
               break;
            case 254:
               shift = 218;
               break;
            default:
               shift = 81;
         }

         // mask and key are combined once: their low byte seeds the key for even positions and the
         // next byte seeds the odd one, each reduced by shift.
         int mixed = mask ^ key;
         int evenKey = (mixed & 0xff) - shift;
         // Wraps a negative difference back into 0 to 255; for example, a low byte of 10 with
         // shift 30 gives -20, which becomes 236.
         if (evenKey < 0) {
            evenKey += 256;
         }

         // (mixed & 0xffff) >>> 8 keeps bits 8 to 15; for mixed 0x1234 that is 0x12, or 18, before
         // shift is subtracted.
         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate running keys. After each XOR the key is rotated
         // right by three within a byte and mixed with the character just decoded, so each output
         // depends on all earlier ones of its parity and an entry must be decoded from its start.
         for (int position = 0; position < chars.length; position++) {
            if (position % 2 == 0) {
               chars[position] = (char)(chars[position] ^ evenKey);
               // For example, a key of 1 rotates to 32 because bit 0 moves to bit 5; the & 0xff
               // keeps the key within one byte.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char)(chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         // The cache is keyed by slot alone, so later calls for this slot return this same
         // instance whatever mask and key they pass.
         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   // Throws a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to the type variable is erased, so the throwable is thrown as is. T is inferred
      // as RuntimeException at call sites, so no throws clause is needed, and the return type lets
      // callers write throw rethrow(t) so the compiler sees the path end.
      throw (T)thrown;
   }
}

/*
 * Implements both L callbacks of com.intellij.ide.P.E.LP, calling methods and reading values
 * mostly through results of z.d and z.c, each picked by an id and a long seed. L(long) first
 * invokes a method with false on a value read from this object. It then saves two values obtained
 * from the Lz held in a Ref. L(Application) starts the same way and may re-run a check and keep
 * its Lz result. It builds a message from the Lt error's type, then applies and stores that
 * result, resets UI state, notifies, opens a dialog or saves those values. Reflective failures
 * surface as their unwrapped cause.
 */
package com.intellij.ide.P.P;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Holds the Pr owner and four captured values as final fields, plus two static string tables. Its
 * instance methods never name those fields. Every read of instance state goes through get or
 * getBoolean on a z.c result, with this or a value already read as the receiver, so what is read
 * depends only on the id and seed passed to z.c.
 */
class LL implements com.intellij.ide.P.E.LP {
    /**
     * Set once by the constructor and never reassigned. The Ref-typed ones are raw Ref, so
     * whatever they hold is cast where it is used.
     */
    final Ref val$errorRef;
    final boolean val$allowOldTicketReuse;
    final String val$serverUrl;
    final Ref val$newLicenseRef;
    final Pr this$0;
    /**
     * Source entries for decodeString, indexed by slot. The static initializer fills this in one
     * assignment at its end, so it is non-null once class initialization completes normally.
     */
    private static final String[] decodedStrings;
    /**
     * Per-slot cache of decodeString results, created alongside decodedStrings with the same
     * length of three. A null entry means that slot has not been decoded yet.
     */
    private static final String[] decodeCache;

    /**
     * Copies the owner and the four values into final fields exactly as given, with no null
     * checks.
     */
    LL(Pr owner, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
        this$0 = owner;
        val$errorRef = errorRef;
        val$allowOldTicketReuse = allowOldTicketReuse;
        val$serverUrl = serverUrl;
        val$newLicenseRef = newLicenseRef;
    }

    /**
     * Runs the shorter flow: invoke a method with false on a value read from this, read the Lz
     * from a Ref, then save two values taken from it. The parameter key selects every z.c and z.d
     * result. XORed with fixed constants, it also supplies the key arguments of the reflective
     * calls. Changing how key is passed therefore changes both what is called and what it
     * receives. The method returns early only when key is positive and no Lz is held.
     */
    @Override
    public void L(long key) {
        // The outer try covers the whole body. Any Throwable, including a cause unwrapped from
        // InvocationTargetException, leaves through rethrow without this method declaring checked
        // exceptions.
        try {
            // Keys for the reflective calls are derived from the passed seed.
            long ticketKey = key ^ 0x11cc7f416ff3L;
            // Splits the 64-bit value into three pieces: bits 32 to 63 (0 to 65535 when the value
            // is below 2^48), bits 16 to 31 and bits 0 to 15. For 0x123456789ABC this gives
            // 0x1234, 0x5678 and 0x9ABC. The shifts are unsigned, so the mid and low pieces are
            // always 0 to 65535.
            int ticketKeyHigh = (int) (ticketKey >>> 32);
            int ticketKeyMid = (int) (ticketKey << 32 >>> 48);
            int ticketKeyLow = (int) (ticketKey << 48 >>> 48);
            // These two keys are not split. Each is passed as a single value, to the detail call
            // and to the save call respectively.
            long ticketDetailKey = key ^ 0x6ff75a4635aL;
            long saveTicketKey = key ^ 0x44b1cc2446a8L;
            // Reads a value from this, then a second value from it. The first id is used again
            // below to pick the save receiver when key is positive.
            Object participant = com.jetbrains.codeWithMe.model.z.c(-5607970544998483493L, key).get(this);
            Object participantState = com.jetbrains.codeWithMe.model.z.c(-5506803063190983106L, key).get(participant);
            // The array from z.a is passed as Method.invoke's arguments. Here it carries a single
            // false, and the call's return value is ignored.
            Object[] args = com.jetbrains.codeWithMe.model.z.a(false);
            Method method = com.jetbrains.codeWithMe.model.z.d(-5696684382141882820L, key);
            try {
                // Method.invoke wraps anything the target throws in InvocationTargetException.
                // Rethrowing getTargetException lets the original exception reach the catch blocks
                // below and the caller with its own type. Every reflective call in this class is
                // followed by this same unwrap.
                method.invoke(participantState, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Reads a Ref from this and casts its content to Lz. A null content passes the cast
            // and is then handled by the positive-key check. A content of another type fails with
            // ClassCastException before anything is saved.
            Lz license = (Lz) ((Ref) com.jetbrains.codeWithMe.model.z.c(-5607792743543810792L, key).get(this)).get();
            try {
                Object target = license;
                // Chooses the receiver of the save call. For key > 0, a null Lz ends the method
                // with nothing saved; otherwise the receiver becomes the value read from this with
                // the first id. For key <= 0 there is no null check, and the receiver stays the Lz
                // value itself.
                if (key > 0L) {
                    if (target == null) {
                        return;
                    }
                    target = com.jetbrains.codeWithMe.model.z.c(-5607970544998483493L, key).get(this);
                }
                // Passes the three 16-bit pieces. The low piece is cast to char, which keeps it
                // unsigned, so 0x9ABC arrives as the char value 39612.
                Object[] ticketArgs = com.jetbrains.codeWithMe.model.z.a(ticketKeyHigh, ticketKeyMid, (char) ticketKeyLow);
                Method ticketMethod = com.jetbrains.codeWithMe.model.z.d(-5499333370601617872L, key);
                Object ticket;
                try {
                    // Both values for the save are taken from the Lz itself. ticket comes first
                    // and ticketDetail second, and both are handed unchanged to the save call.
                    ticket = ticketMethod.invoke(license, ticketArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] detailArgs = com.jetbrains.codeWithMe.model.z.a(ticketDetailKey);
                Method detailMethod = com.jetbrains.codeWithMe.model.z.d(-5499431023857245909L, key);
                Object ticketDetail;
                try {
                    ticketDetail = detailMethod.invoke(license, detailArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The save arguments are ordered saveTicketKey first, then ticket, then
                // ticketDetail. The call's result is ignored, and the method returns right after
                // it.
                Object[] saveArgs = com.jetbrains.codeWithMe.model.z.a(saveTicketKey, ticket, ticketDetail);
                Method saveMethod = com.jetbrains.codeWithMe.model.z.d(-5500238314693064193L, key);
                Object receiver = target;
                try {
                    saveMethod.invoke(receiver, saveArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (com.intellij.L.y.L.P failure) {
                throw wrapException(failure);
            }
        } catch (Throwable thrown) {
            // Rethrows whatever reached here, checked or not, as is. rethrow never returns
            // normally, so the throw keyword only marks the path as ending.
            throw rethrow(thrown);
        }
    }

    /**
     * Runs the full flow with a seed fixed in the body. The given Application is used only as the
     * first argument of the dialog call near the end. The method first invokes a method with false
     * as L(long) does, optionally re-runs a check and stores its Lz result in a Ref, and builds
     * errorMessage from the Lt error's type. It then either applies the result and handles
     * notification and dialog, or saves two values from the Lz. Whether V.L_18() returned null
     * changes which of these steps run.
     */
    @Override
    public void L(Application application) {
        try {
            // Keys for the reflective calls are derived from this seed.
            long key = 92429557185429L;
            // Each derived key is the seed XORed with its own constant. The seed is
            // 0x54106EEC3B95, so checkKey is 0x54106EEC3B95 ^ 0x2A364117F15D = 0x7E262FFBCAC8.
            // That splits into 0x7E26 (32294), 0x2FFB (12283) and the char 0xCAC8 (51912).
            long checkKey = key ^ 0x2a364117f15dL;
            int checkKeyHigh = (int) (checkKey >>> 32);
            int checkKeyMid = (int) (checkKey << 32 >>> 48);
            int checkKeyLow = (int) (checkKey << 48 >>> 48);
            // Only checkKey, conflictMessageKey, stateCheckKey, resetKey and ticketKey are split
            // into three 16-bit pieces. The other keys, this one included, go into argument arrays
            // whole, as single values.
            long errorMessageKey = key ^ 0x440cb725b41aL;
            long bundleKey = key ^ 0xb646c0f39f4L;
            long conflictDetailKey = key ^ 0x56bcf9af1362L;
            long conflictMessageKey = key ^ 0x63bca7b945c1L;
            int conflictMessageKeyHigh = (int) (conflictMessageKey >>> 32);
            int conflictMessageKeyMid = (int) (conflictMessageKey << 32 >>> 48);
            int conflictMessageKeyLow = (int) (conflictMessageKey << 48 >>> 48);
            long stateCheckKey = key ^ 0x4a1c81977e33L;
            int stateCheckKeyHigh = (int) (stateCheckKey >>> 32);
            int stateCheckKeyMid = (int) (stateCheckKey << 32 >>> 48);
            int stateCheckKeyLow = (int) (stateCheckKey << 48 >>> 48);
            long applyLicenseKey = key ^ 0x3c76b22e0e59L;
            long resetKey = key ^ 0x89850ace4acL;
            int resetKeyHigh = (int) (resetKey >>> 32);
            int resetKeyMid = (int) (resetKey << 32 >>> 48);
            int resetKeyLow = (int) (resetKey << 48 >>> 48);
            long storeLicenseKey = key ^ 0x3b8106516703L;
            long notifyKey = key ^ 0x53bee0366e57L;
            long expireKey = key ^ 0xc00d34412baL;
            long providerCheckKey = key ^ 0x326939236be2L;
            long sessionKey = key ^ 0x6d3ca8a92401L;
            long dialogKey = key ^ 0x2114d7d225c5L;
            long ticketKey = key ^ 0x11f84ceae5e8L;
            int ticketKeyHigh = (int) (ticketKey >>> 32);
            int ticketKeyMid = (int) (ticketKey << 32 >>> 48);
            int ticketKeyLow = (int) (ticketKey << 48 >>> 48);
            long ticketDetailKey = key ^ 0x6cb460fe941L;
            long saveTicketKey = key ^ 0x4485ff8fccb3L;
            // The null test on this array recurs throughout and selects between two paths. When it
            // is null: the check runs only if the boolean read below is true, the Lt-type message
            // chain and the state check are skipped, apply, store and notification are skipped,
            // the dialog is always opened, and the final save follows unless the Lz is null. When
            // it is not null, the state check decides between apply-notify-dialog and the final
            // save.
            String[] flowState = V.L_18();
            // Reads a value from this, then a second value from it, and invokes a method on the
            // second with false, the same opening step as L(long). The first id reappears as the
            // check receiver, the owner for apply, store, UI reset and dialog, and the final save
            // receiver.
            Object participant = com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key).get(this);
            Object participantState = com.jetbrains.codeWithMe.model.z.c(4145818536744084517L, key).get(participant);
            Object[] args = com.jetbrains.codeWithMe.model.z.a(false);
            Method method = com.jetbrains.codeWithMe.model.z.d(4245293047224554535L, key);
            try {
                method.invoke(participantState, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Takes the content of a Ref read from this as Lt. It may be null. Then every
            // instanceof test below is false, and only a null value lets the later expire step
            // run.
            Lt error = (Lt) ((Ref) com.jetbrains.codeWithMe.model.z.c(4050715591763408399L, key).get(this)).get();
            String[] state = flowState;
            String errorMessage = null;
            // Decides whether to re-run the check. With a non-null state array, it runs only when
            // the boolean read below is true and the Lt error is an LG or an LJ. A false boolean,
            // or any other error type, leaves checkLicense at once with errorMessage still null
            // and the Ref untouched.
            checkLicense: {
                boolean flag;
                reuseCheck: {
                    Lg ex;
                    try {
                        // The constant-false condition means this throw never executes. The Lg
                        // handlers around these blocks fire only if an Lg comes from the other
                        // statements in the try.
                        if (false) {
                            throw (Lg) null;
                        }
                        // The boolean comes from this via getBoolean. In the non-null branch a
                        // true value is overwritten with the LG test result, so flag then means
                        // the error is an LG.
                        flag = com.jetbrains.codeWithMe.model.z.c(4050938877804394459L, key).getBoolean(this);
                        if (state == null) {
                            break reuseCheck;
                        }
                        try {
                            if (false) {
                                throw (Lg) null;
                            }
                            if (flag) {
                                flag = error instanceof LG;
                                break reuseCheck;
                            }
                            break checkLicense;
                        } catch (Lg ex1) {
                            ex = ex1;
                        }
                    } catch (Lg ex1) {
                        try {
                            throw wrapException(ex1);
                        } catch (Lg ex2) {
                            ex = ex2;
                        }
                    }
                    throw wrapException(ex);
                }
                // Entered with flag true when the error is an LG, which goes straight to the
                // check. Otherwise flag is recomputed as the LJ test, and a false result leaves
                // checkLicense. For a null state array both tests are skipped, and flag keeps the
                // boolean read above.
                conflictFound: {
                    conflictCheck: {
                        Lg ex;
                        try {
                            if (false) {
                                throw (Lg) null;
                            }
                            if (state == null) {
                                break conflictCheck;
                            }
                            try {
                                if (false) {
                                    throw (Lg) null;
                                }
                                if (!flag) {
                                    flag = error instanceof LJ;
                                    break conflictCheck;
                                }
                                break conflictFound;
                            } catch (Lg ex1) {
                                ex = ex1;
                            }
                        } catch (Lg ex1) {
                            try {
                                throw wrapException(ex1);
                            } catch (Lg ex2) {
                                ex = ex2;
                            }
                        }
                        throw wrapException(ex);
                    }
                    if (!flag) {
                        break checkLicense;
                    }
                }
                // checked and failure start null. When the call throws one of the two handled
                // types, the Ref is still set and the message uses the failure text. Any other
                // exception leaves the method through the outer catch.
                Lz checked = null;
                String failure = null;
                try {
                    Object checker = com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key).get(this);
                    // The check receives, in this order: checkKey's high piece, a value read from
                    // this, the mid piece, and the low piece as a char. With the fixed seed these
                    // pieces are 32294, 12283 and 51912.
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.z.a(checkKeyHigh,
                            com.jetbrains.codeWithMe.model.z.c(4050863227681551878L, key).get(this), checkKeyMid, (char) checkKeyLow);
                    Method checkMethod = com.jetbrains.codeWithMe.model.z.d(4146215566308300679L, key);
                    try {
                        checked = (Lz) checkMethod.invoke(checker, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Lg ex) {
                    Object[] messageArgs = com.jetbrains.codeWithMe.model.z.d();
                    Method messageMethod = com.jetbrains.codeWithMe.model.z.d(4050560183300598215L, key);
                    try {
                        failure = (String) messageMethod.invoke(ex, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (L6 invalid) {
                    failure = invalid.getMessage();
                }
                Lt currentError;
                formatError: {
                    Lg ex;
                    Lg ex1;
                    wrapFailure: {
                        try {
                            ((Ref) com.jetbrains.codeWithMe.model.z.c(4050457909755469571L, key).get(this)).set(checked);
                            // A non-null result leaves checkLicense with errorMessage still null,
                            // so the Lt-type chain below decides the message.
                            if (checked != null) {
                                break checkLicense;
                            }
                            currentError = error;
                            if (state == null) {
                                break formatError;
                            }
                        } catch (Lg ex2) {
                            try {
                                throw wrapException(ex2);
                            } catch (Lg ex3) {
                                ex = ex3;
                                break wrapFailure;
                            }
                        }
                        try {
                            if (false) {
                                throw (Lg) null;
                            }
                            try {
                                if (false) {
                                    throw (Lg) null;
                                }
                                // With a non-null state array, a failed check produces a message
                                // only for an LG error; other types leave errorMessage null. With
                                // a null state array, the message is built for any error type.
                                if (!(currentError instanceof LG)) {
                                    break checkLicense;
                                }
                                currentError = error;
                                break formatError;
                            } catch (Lg ex2) {
                                ex = ex2;
                            }
                        } catch (Lg ex2) {
                            ex1 = ex2;
                            throw wrapException(ex1);
                        }
                    }
                    try {
                        throw wrapException(ex);
                    } catch (Lg ex2) {
                        ex1 = ex2;
                    }
                    throw wrapException(ex1);
                }
                // The format call is invoked with a null receiver, so the Method must be static.
                // It takes errorMessageKey, the Lt error and the failure text. The failure text
                // may itself be null when the check returned null without throwing.
                Object[] formatArgs = com.jetbrains.codeWithMe.model.z.a(errorMessageKey, currentError, failure);
                Method formatMethod = com.jetbrains.codeWithMe.model.z.d(4146162657745378675L, key);
                try {
                    errorMessage = (String) formatMethod.invoke(null, formatArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Decides the Lz value to use. With a non-null state array, a non-null errorMessage
            // goes straight to reading the Ref. A null one first runs the Lt-type chain to fill
            // errorMessage, after which the Ref is read as well.
            Object result;
            resolveResult: {
                readNewLicense: {
                    Lg ex;
                    Lg ex1;
                    wrapError: {
                        try {
                            if (false) {
                                throw (Lg) null;
                            }
                            result = errorMessage;
                            if (state == null) {
                                break resolveResult;
                            }
                            if (result != null) {
                                break readNewLicense;
                            }
                        } catch (Lg ex2) {
                            try {
                                throw wrapException(ex2);
                            } catch (Lg ex3) {
                                ex = ex3;
                                break wrapError;
                            }
                        }
                        // Reached only with a non-null state array and a null errorMessage. The
                        // error type picks the message: LG formats with no detail, Lq and LU each
                        // format with a bundle text, and LJ builds a conflict message from its own
                        // text and detail. Any other type, or null, leaves errorMessage null.
                        boolean flag;
                        errorTypeCheck: {
                            Lg ex2;
                            loginCheck: {
                                try {
                                    if (false) {
                                        throw (Lg) null;
                                    }
                                    try {
                                        if (false) {
                                            throw (Lg) null;
                                        }
                                        flag = error instanceof LG;
                                        if (state == null) {
                                            break errorTypeCheck;
                                        }
                                    } catch (Lg ex3) {
                                        ex = ex3;
                                        break wrapError;
                                    }
                                    if (!flag) {
                                        break loginCheck;
                                    }
                                } catch (Lg ex3) {
                                    ex1 = ex3;
                                    throw wrapException(ex1);
                                }
                                // The same static format call as the check path, here with null as
                                // the detail text.
                                Object[] loginArgs = com.jetbrains.codeWithMe.model.z.a(errorMessageKey, error, null);
                                Method loginMethod = com.jetbrains.codeWithMe.model.z.d(4146162657745378675L, key);
                                try {
                                    errorMessage = (String) loginMethod.invoke(null, loginArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                try {
                                    if (false) {
                                        throw (Lg) null;
                                    }
                                    if (state != null) {
                                        break readNewLicense;
                                    }
                                } catch (Lg ex3) {
                                    ex2 = ex3;
                                    throw wrapException(ex2);
                                }
                            }
                            try {
                                if (false) {
                                    throw (Lg) null;
                                }
                                // Reached when the error is not an LG. flag is reused to mean the
                                // error is an Lq.
                                flag = error instanceof Lq;
                                break errorTypeCheck;
                            } catch (Lg ex3) {
                                ex2 = ex3;
                            }
                            throw wrapException(ex2);
                        }
                        nextTypeCheck: {
                            Lg ex2;
                            invalidLicense: {
                                try {
                                    if (false) {
                                        throw (Lg) null;
                                    }
                                    if (state == null) {
                                        break nextTypeCheck;
                                    }
                                    if (!flag) {
                                        break invalidLicense;
                                    }
                                } catch (Lg ex3) {
                                    throw wrapException(ex3);
                                }
                                // Fetches bundle text with a static call taking bundleKey, the
                                // decoded entry and an empty Object[]. That text then becomes the
                                // detail argument of the same format call used for LG errors.
                                Object[] bundleArgs = com.jetbrains.codeWithMe.model.z.a(bundleKey,
                                        decodeString(-1860931860 - 32203, -1860931860 + -(char) -27939, (int) key), new Object[0]);
                                Method bundleMethod = com.jetbrains.codeWithMe.model.z.d(4236884837927075849L, key);
                                Object bundleMessage;
                                try {
                                    bundleMessage = bundleMethod.invoke(null, bundleArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] formatArgs = com.jetbrains.codeWithMe.model.z.a(errorMessageKey, error, bundleMessage);
                                Method formatMethod = com.jetbrains.codeWithMe.model.z.d(4146162657745378675L, key);
                                try {
                                    errorMessage = (String) formatMethod.invoke(null, formatArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                try {
                                    if (false) {
                                        throw (Lg) null;
                                    }
                                    if (state != null) {
                                        break readNewLicense;
                                    }
                                } catch (Lg ex3) {
                                    ex2 = ex3;
                                    throw wrapException(ex2);
                                }
                            }
                            try {
                                if (false) {
                                    throw (Lg) null;
                                }
                                // Reached when the error is neither an LG nor an Lq. flag now
                                // means the error is an LU.
                                flag = error instanceof LU;
                                break nextTypeCheck;
                            } catch (Lg ex3) {
                                ex2 = ex3;
                            }
                            throw wrapException(ex2);
                        }
                        conflictTypeCheck: {
                            Lg ex2;
                            Lg ex3;
                            rethrowFailure: {
                                expiredLicense: {
                                    try {
                                        if (false) {
                                            throw (Lg) null;
                                        }
                                        if (state == null) {
                                            break conflictTypeCheck;
                                        }
                                        if (!flag) {
                                            break expiredLicense;
                                        }
                                    } catch (Lg ex4) {
                                        throw wrapException(ex4);
                                    }
                                    // The same pattern for LU errors, using the entry in slot 1.
                                    Object[] bundleArgs = com.jetbrains.codeWithMe.model.z.a(bundleKey,
                                            decodeString(-1860931860 - 32204, 1860931860 + (char) -30282, (int) key), new Object[0]);
                                    Method bundleMethod = com.jetbrains.codeWithMe.model.z.d(4236884837927075849L, key);
                                    Object bundleMessage;
                                    try {
                                        bundleMessage = bundleMethod.invoke(null, bundleArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] formatArgs = com.jetbrains.codeWithMe.model.z.a(errorMessageKey, error, bundleMessage);
                                    Method formatMethod = com.jetbrains.codeWithMe.model.z.d(4146162657745378675L, key);
                                    try {
                                        errorMessage = (String) formatMethod.invoke(null, formatArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    try {
                                        if (false) {
                                            throw (Lg) null;
                                        }
                                        if (state != null) {
                                            break readNewLicense;
                                        }
                                    } catch (Lg ex4) {
                                        ex2 = ex4;
                                        break rethrowFailure;
                                    }
                                }
                                try {
                                    if (false) {
                                        throw (Lg) null;
                                    }
                                    try {
                                        if (false) {
                                            throw (Lg) null;
                                        }
                                        // The remaining case: result is set to the error before
                                        // the LJ test. With a non-null state array, it is replaced
                                        // by the Ref's content once the chain ends.
                                        result = error;
                                        if (state == null) {
                                            break resolveResult;
                                        }
                                    } catch (Lg ex4) {
                                        ex2 = ex4;
                                        break rethrowFailure;
                                    }
                                    flag = result instanceof LJ;
                                    break conflictTypeCheck;
                                } catch (Lg ex4) {
                                    ex3 = ex4;
                                    throw wrapException(ex3);
                                }
                            }
                            try {
                                throw wrapException(ex2);
                            } catch (Lg ex4) {
                                ex3 = ex4;
                            }
                            throw wrapException(ex3);
                        }
                        // For an LJ error, the message comes from a static call. Its arguments are
                        // conflictMessageKey's high, mid and char low pieces, then the exception's
                        // getMessage() text, then a detail value taken from the exception with
                        // conflictDetailKey.
                        if (flag) {
                            LJ conflict = (LJ) error;
                            String message = conflict.getMessage();
                            char keyChar = (char) conflictMessageKeyLow;
                            Object[] detailArgs = com.jetbrains.codeWithMe.model.z.a(conflictDetailKey);
                            Method detailMethod = com.jetbrains.codeWithMe.model.z.d(4146508167275620183L, key);
                            Object detail;
                            try {
                                detail = detailMethod.invoke(conflict, detailArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] messageArgs = com.jetbrains.codeWithMe.model.z.a(conflictMessageKeyHigh,
                                    conflictMessageKeyMid, keyChar, message, detail);
                            Method messageMethod = com.jetbrains.codeWithMe.model.z.d(4050691706866693105L, key);
                            try {
                                errorMessage = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        break readNewLicense;
                    }
                    try {
                        throw wrapException(ex);
                    } catch (Lg ex2) {
                        ex1 = ex2;
                    }
                    throw wrapException(ex1);
                }
                // With a non-null state array every route ends here. The Lz value used below is
                // therefore the Ref's content: the check result if the check ran, otherwise
                // whatever the Ref held before this call.
                result = ((Ref) com.jetbrains.codeWithMe.model.z.c(4050457909755469571L, key).get(this)).get();
            }
            // The cast accepts null. A null Lz skips the store and the final save, and sends a
            // non-null-state run to the dialog section.
            Lz license = (Lz) result;
            Lg ex;
            Lg ex1;
            finalFailure: {
                saveTicket: {
                    Pr owner;
                    applyLicense: {
                        Lg ex2;
                        try {
                            // Reads the owner as Pr. With a null state array the state check and
                            // apply are skipped. Otherwise a false state check jumps straight to
                            // the final save, skipping apply, UI reset, notification and dialog.
                            owner = (Pr) com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key).get(this);
                            if (state == null) {
                                break applyLicense;
                            }
                            Object[] stateArgs = com.jetbrains.codeWithMe.model.z.a(stateCheckKeyHigh, stateCheckKeyMid,
                                    (char) stateCheckKeyLow);
                            Method stateMethod = com.jetbrains.codeWithMe.model.z.d(4050589682091295049L, key);
                            Pr checkTarget = owner;
                            boolean booleanValue;
                            try {
                                // The state check is an instance call on the owner taking
                                // stateCheckKey's three pieces. Its Boolean result is unboxed
                                // here.
                                booleanValue = (Boolean) stateMethod.invoke(checkTarget, stateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!booleanValue) {
                                break saveTicket;
                            }
                        } catch (Lg ex3) {
                            try {
                                throw wrapException(ex3);
                            } catch (Lg ex4) {
                                ex2 = ex4;
                                throw wrapException(ex2);
                            }
                        }
                        try {
                            Object target = com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key).get(this);
                            // Applies the Lz value, which may be null, to the owner together with
                            // applyLicenseKey. The owner is then re-read, so the reads that follow
                            // use the value present after the apply.
                            Object[] applyArgs = com.jetbrains.codeWithMe.model.z.a(license, applyLicenseKey);
                            Method applyMethod = com.jetbrains.codeWithMe.model.z.d(4185283988313436653L, key);
                            try {
                                applyMethod.invoke(target, applyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            owner = (Pr) com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key).get(this);
                            break applyLicense;
                        } catch (Lg ex3) {
                            ex2 = ex3;
                        }
                        throw wrapException(ex2);
                    }
                    // Runs on both the applied path and the null-state path. It reads a value from
                    // the owner and invokes a method on it with resetKey's three pieces.
                    Object uiState = com.jetbrains.codeWithMe.model.z.c(4147140026885186005L, key).get(owner);
                    Object[] resetArgs = com.jetbrains.codeWithMe.model.z.a(resetKeyHigh, resetKeyMid, (char) resetKeyLow);
                    Method resetMethod = com.jetbrains.codeWithMe.model.z.d(4212418155002781854L, key);
                    try {
                        resetMethod.invoke(uiState, resetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The title comes from the same static bundle call with the slot 2 entry. It
                    // is used as the notification title, in the dialog details, and in
                    // matchesNotification's comparison.
                    Object[] titleArgs = com.jetbrains.codeWithMe.model.z.a(bundleKey,
                            decodeString(-1860931860 - 32201, 1860931860 + (char) -6374, (int) key), new Object[0]);
                    Method titleMethod = com.jetbrains.codeWithMe.model.z.d(4236884837927075849L, key);
                    String title;
                    try {
                        title = (String) titleMethod.invoke(null, titleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    notified: {
                        Lg ex2;
                        Lg ex3;
                        wrapProvider: {
                            Lg ex4;
                            wrapOwner: {
                                Lg ex5;
                                wrapCheck: {
                                    Lg ex6;
                                    wrapNotify: {
                                        notifyUser: {
                                            storeLicense: {
                                                Lg ex7;
                                                try {
                                                    if (false) {
                                                        throw (Lg) null;
                                                    }
                                                    // With a non-null state array, a present Lz is
                                                    // stored on the owner with storeLicenseKey before
                                                    // notification is decided. A null Lz skips both
                                                    // storing and notifying and goes to the dialog
                                                    // section. A null state array skips only the store
                                                    // here.
                                                    if (state == null) {
                                                        break storeLicense;
                                                    }
                                                    if (license == null) {
                                                        break notifyUser;
                                                    }
                                                } catch (Lg ex8) {
                                                    try {
                                                        throw wrapException(ex8);
                                                    } catch (Lg ex9) {
                                                        ex7 = ex9;
                                                        throw wrapException(ex7);
                                                    }
                                                }
                                                try {
                                                    Object target = com.jetbrains.codeWithMe.model.z.c(4050843503874896832L,
                                                            key).get(this);
                                                    Object[] storeArgs = com.jetbrains.codeWithMe.model.z.a(storeLicenseKey, license);
                                                    Method storeMethod = com.jetbrains.codeWithMe.model.z.d(4158941751003230289L,
                                                            key);
                                                    try {
                                                        storeMethod.invoke(target, storeArgs);
                                                        break storeLicense;
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                } catch (Lg ex8) {
                                                    ex7 = ex8;
                                                }
                                                throw wrapException(ex7);
                                            }
                                            // The type is fixed to ERROR and captured by the
                                            // predicate below, so the expire step only matches
                                            // notifications of type ERROR.
                                            NotificationType type = NotificationType.ERROR;
                                            expireOld: {
                                                Lt currentError;
                                                expireCheck: {
                                                    Lg ex7;
                                                    skipNotify: {
                                                        Lg ex8;
                                                        wrapNotifyFailure: {
                                                            Lg ex9;
                                                            wrapNotifyError: {
                                                                try {
                                                                    if (false) {
                                                                        throw (Lg) null;
                                                                    }
                                                                    // No message means no notification, and a null state
                                                                    // array or an LJ error also suppresses it. Otherwise
                                                                    // the message is posted and the expire step is
                                                                    // skipped. In every non-posting case currentError is
                                                                    // the Lt error, and the expire step runs only when
                                                                    // that error is null.
                                                                    if (errorMessage == null) {
                                                                        break skipNotify;
                                                                    }
                                                                    currentError = error;
                                                                    if (state == null) {
                                                                        break expireCheck;
                                                                    }
                                                                } catch (Lg ex10) {
                                                                    try {
                                                                        throw wrapException(ex10);
                                                                    } catch (Lg ex11) {
                                                                        ex9 = ex11;
                                                                        break wrapNotifyError;
                                                                    }
                                                                }
                                                                try {
                                                                    try {
                                                                        if (false) {
                                                                            throw (Lg) null;
                                                                        }
                                                                        if (currentError instanceof LJ) {
                                                                            break skipNotify;
                                                                        }
                                                                    } catch (Lg ex10) {
                                                                        ex9 = ex10;
                                                                        break wrapNotifyError;
                                                                    }
                                                                    // The notify call is static and takes the title, the
                                                                    // message, the ERROR type and notifyKey, in that
                                                                    // order.
                                                                    Object[] notifyArgs = com.jetbrains.codeWithMe.model.z.a(title,
                                                                            errorMessage, type, notifyKey);
                                                                    Method notifyMethod = com.jetbrains.codeWithMe.model.z.d(4140293702382142096L,
                                                                            key);
                                                                    try {
                                                                        notifyMethod.invoke(null, notifyArgs);
                                                                    } catch (InvocationTargetException e) {
                                                                        throw e.getTargetException();
                                                                    }
                                                                    if (state == null) {
                                                                        break skipNotify;
                                                                    }
                                                                    break expireOld;
                                                                } catch (Lg ex10) {
                                                                    ex8 = ex10;
                                                                    break wrapNotifyFailure;
                                                                }
                                                            }
                                                            try {
                                                                throw wrapException(ex9);
                                                            } catch (Lg ex10) {
                                                                ex8 = ex10;
                                                            }
                                                        }
                                                        try {
                                                            throw wrapException(ex8);
                                                        } catch (Lg ex9) {
                                                            ex7 = ex9;
                                                            throw wrapException(ex7);
                                                        }
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (Lg) null;
                                                        }
                                                        currentError = error;
                                                        break expireCheck;
                                                    } catch (Lg ex8) {
                                                        ex7 = ex8;
                                                    }
                                                    throw wrapException(ex7);
                                                }
                                                try {
                                                    if (currentError == null) {
                                                        // Expires earlier error notifications with the same type and title.
                                                        Object[] expireArgs = com.jetbrains.codeWithMe.model.z.a((Predicate<Notification>) notification -> matchesNotification(type,
                                                                title, notification), expireKey);
                                                        Method expireMethod = com.jetbrains.codeWithMe.model.z.d(4169386196939914227L,
                                                                key);
                                                        try {
                                                            expireMethod.invoke(null, expireArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                } catch (Lg ex7) {
                                                    throw wrapException(ex7);
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (Lg) null;
                                                }
                                                // After the notification step, a non-null state
                                                // array leaves the whole notification and dialog
                                                // block, and the method then returns without the
                                                // final save. A null array continues to the dialog
                                                // section.
                                                if (state != null) {
                                                    break notified;
                                                }
                                            } catch (Lg ex7) {
                                                ex6 = ex7;
                                                break wrapNotify;
                                            }
                                        }
                                        // The dialog section, reached when the state array is null
                                        // or the Lz value is null. With a non-null array, the
                                        // dialog is skipped when the owner's provider value is a
                                        // com.intellij.ide.P.W whose check with providerCheckKey
                                        // returns true. A value of any other type always gets the
                                        // dialog.
                                        Pr current;
                                        showDialog: {
                                            providerCheck: {
                                                try {
                                                    if (false) {
                                                        throw (Lg) null;
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (Lg) null;
                                                        }
                                                        current = (Pr) com.jetbrains.codeWithMe.model.z.c(4050843503874896832L,
                                                                key).get(this);
                                                        if (state == null) {
                                                            break showDialog;
                                                        }
                                                    } catch (Lg ex7) {
                                                        ex6 = ex7;
                                                        break wrapNotify;
                                                    }
                                                    if (!(com.jetbrains.codeWithMe.model.z.c(4147233473284892091L, key)
                                                            .get(current) instanceof com.intellij.ide.P.W)) {
                                                        break providerCheck;
                                                    }
                                                } catch (Lg ex7) {
                                                    ex5 = ex7;
                                                    break wrapCheck;
                                                }
                                                try {
                                                    try {
                                                        if (false) {
                                                            throw (Lg) null;
                                                        }
                                                        current = (Pr) com.jetbrains.codeWithMe.model.z.c(4050843503874896832L,
                                                                key).get(this);
                                                        if (state == null) {
                                                            break showDialog;
                                                        }
                                                    } catch (Lg ex7) {
                                                        ex4 = ex7;
                                                        break wrapOwner;
                                                    }
                                                    // Reads the value again from a freshly read owner
                                                    // and casts it to com.intellij.ide.P.W, which the
                                                    // instanceof test has just confirmed.
                                                    com.intellij.ide.P.W provider = (com.intellij.ide.P.W) com.jetbrains.codeWithMe.model.z.c(4147233473284892091L,
                                                            key).get(current);
                                                    Object[] providerArgs = com.jetbrains.codeWithMe.model.z.a(providerCheckKey);
                                                    Method providerMethod = com.jetbrains.codeWithMe.model.z.d(4049112271946742511L,
                                                            key);
                                                    boolean booleanValue;
                                                    try {
                                                        // A true result from this instance call ends the
                                                        // dialog section without opening the dialog.
                                                        booleanValue = (Boolean) providerMethod.invoke(provider, providerArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    if (booleanValue) {
                                                        break notified;
                                                    }
                                                } catch (Lg ex7) {
                                                    ex2 = ex7;
                                                    break wrapProvider;
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (Lg) null;
                                                }
                                                current = (Pr) com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key)
                                                        .get(this);
                                            } catch (Lg ex7) {
                                                ex3 = ex7;
                                                throw wrapException(ex3);
                                            }
                                        }
                                        V ui;
                                        com.intellij.ide.P.b session;
                                        com.jetbrains.P.L.g details;
                                        try {
                                            // The dialog target is read from the owner. The
                                            // session argument comes from an instance call with
                                            // sessionKey on the value the provider check also
                                            // reads from the owner.
                                            ui = (V) com.jetbrains.codeWithMe.model.z.c(4147140026885186005L, key).get(current);
                                            Object host = com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key)
                                                    .get(this);
                                            Object authProvider = com.jetbrains.codeWithMe.model.z.c(4147233473284892091L, key)
                                                    .get(host);
                                            Object[] sessionArgs = com.jetbrains.codeWithMe.model.z.a(sessionKey);
                                            Method sessionMethod = com.jetbrains.codeWithMe.model.z.d(4189119064822863174L, key);
                                            try {
                                                session = (com.intellij.ide.P.b) sessionMethod.invoke(authProvider, sessionArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            // details pairs the title with errorMessage via
                                            // com.jetbrains.P.L.g. It is null when there is no
                                            // message, so a run without an error passes the dialog
                                            // no details.
                                            details = errorMessage != null ? new com.jetbrains.P.L.g<>(title, errorMessage) : null;
                                        } catch (Lg ex7) {
                                            throw wrapException(ex7);
                                        }
                                        // The dialog receives the Application given to this
                                        // method, the session, dialogKey and the details. Its
                                        // result is ignored.
                                        Object[] dialogArgs = com.jetbrains.codeWithMe.model.z.a(application, session, dialogKey, details);
                                        Method dialogMethod = com.jetbrains.codeWithMe.model.z.d(4149386690721045992L, key);
                                        try {
                                            dialogMethod.invoke(ui, dialogArgs);
                                            break notified;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    try {
                                        throw wrapException(ex6);
                                    } catch (Lg ex7) {
                                        ex5 = ex7;
                                    }
                                }
                                try {
                                    throw wrapException(ex5);
                                } catch (Lg ex6) {
                                    ex4 = ex6;
                                }
                            }
                            try {
                                throw wrapException(ex4);
                            } catch (Lg ex5) {
                                ex2 = ex5;
                            }
                        }
                        try {
                            throw wrapException(ex2);
                        } catch (Lg ex4) {
                            ex3 = ex4;
                        }
                        throw wrapException(ex3);
                    }
                    try {
                        if (false) {
                            throw (Lg) null;
                        }
                        // A non-null state array returns here, after either the notification or
                        // the dialog. The final save below therefore runs only for a null state
                        // array, or when the state check returned false.
                        if (state != null) {
                            return;
                        }
                    } catch (Lg ex2) {
                        ex = ex2;
                        break finalFailure;
                    }
                }
                try {
                    try {
                        if (false) {
                            throw (Lg) null;
                        }
                        // Nothing is saved without an Lz value.
                        if (license == null) {
                            return;
                        }
                    } catch (Lg ex2) {
                        ex = ex2;
                        break finalFailure;
                    }
                    Object target = com.jetbrains.codeWithMe.model.z.c(4050843503874896832L, key).get(this);
                    // The same save sequence as in L(long). The first value is taken from the Lz
                    // with ticketKey's three pieces, the second with ticketDetailKey. Both are
                    // passed with saveTicketKey to a call on the owner.
                    Object[] ticketArgs = com.jetbrains.codeWithMe.model.z.a(ticketKeyHigh, ticketKeyMid, (char) ticketKeyLow);
                    Method ticketMethod = com.jetbrains.codeWithMe.model.z.d(4158354469093723179L, key);
                    Object ticket;
                    try {
                        ticket = ticketMethod.invoke(license, ticketArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] detailArgs = com.jetbrains.codeWithMe.model.z.a(ticketDetailKey);
                    Method detailMethod = com.jetbrains.codeWithMe.model.z.d(4158256952852507440L, key);
                    Object ticketDetail;
                    try {
                        ticketDetail = detailMethod.invoke(license, detailArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] saveArgs = com.jetbrains.codeWithMe.model.z.a(saveTicketKey, ticket, ticketDetail);
                    Method saveMethod = com.jetbrains.codeWithMe.model.z.d(4156886574607467492L, key);
                    try {
                        saveMethod.invoke(target, saveArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Lg ex2) {
                    ex1 = ex2;
                    throw wrapException(ex1);
                }
            }
            // Reached only through the break finalFailure statements in the Lg handlers above.
            // wrapException returns its argument, so the caught Lg itself is thrown.
            try {
                throw wrapException(ex);
            } catch (Lg ex2) {
                ex1 = ex2;
            }
            throw wrapException(ex1);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The predicate body for the expire step. It returns true only when the notification has the
     * same NotificationType and a static call on the expected title and the notification's title
     * returns true. The flowState null test returns the same value either way.
     */
    private static boolean matchesNotification(NotificationType type, String title, Notification notification) {
        try {
            long key = 58309955553517L;
            String[] flowState = V.L_18();
            boolean matches;
            com.intellij.L.y.L.P failure;
            try {
                // NotificationType is an enum, so the identity comparison tests type equality. A
                // mismatch returns false without running the title comparison.
                if (type != notification.getType()) {
                    matches = false;
                    return matches;
                }
                // The title comparison is a static reflective call with the expected title first
                // and the notification's title second. Its Boolean result is unboxed.
                Object[] args = com.jetbrains.codeWithMe.model.z.a(title, notification.getTitle());
                Method method = com.jetbrains.codeWithMe.model.z.d(677961343684147145L, key);
                try {
                    matches = (Boolean) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flowState == null) {
                    return matches;
                }
            } catch (com.intellij.L.y.L.P caught) {
                try {
                    throw wrapException(caught);
                } catch (com.intellij.L.y.L.P rethrown) {
                    failure = rethrown;
                    throw wrapException(failure);
                }
            }
            try {
                if (!matches) {
                    matches = false;
                    return matches;
                }
                return true;
            } catch (com.intellij.L.y.L.P caught) {
                failure = caught;
            }
            throw wrapException(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the text for one slot of decodedStrings, decoding it on first request and caching it
     * in decodeCache. The slot comes from id and key. salt and key together seed the two running
     * XOR keys, and the first stored character's low byte selects an offset from a fixed table.
     * The result is interned, so later calls for the same slot return the same String instance.
     */
    private static String decodeString(int id, int salt, int key) {
        // XORs id, key and 0xffffcab4, masked to 16 bits. With the seed used in L(Application),
        // key's low bits are 0x3B95, and ids ending in 0xF121, 0xF120 and 0xF123 map to slots 0, 1
        // and 2.
        int slot = (id ^ key ^ 0xffffcab4) & 0xffff;
        // Decoding happens only while the slot's cache entry is null. Afterwards this test is
        // false and the cached String is returned directly.
        if (decodeCache[slot] == null) {
            char[] chars = decodedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first stored character indexes a fixed table of 256 entries.
            // Cases 0 to 254 are listed, and the default supplies the entry for 255. Every entry
            // lies between 0 and 255.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 219;
                    break;
                case 1:
                    shift = 152;
                    break;
                case 2:
                    shift = 32;
                    break;
                case 3:
                    shift = 157;
                    break;
                case 4:
                    shift = 4;
                    break;
                case 5:
                    shift = 47;
                    break;
                case 6:
                    shift = 185;
                    break;
                case 7:
                    shift = 178;
                    break;
                case 8:
                    shift = 19;
                    break;
                case 9:
                    shift = 221;
                    break;
                case 10:
                    shift = 111;
                    break;
                case 11:
                    shift = 250;
                    break;
                case 12:
                    shift = 225;
                    break;
                case 13:
                    shift = 177;
                    break;
                case 14:
                    shift = 96;
                    break;
                case 15:
                    shift = 200;
                    break;
                case 16:
                    shift = 34;
                    break;
                case 17:
                    shift = 192;
                    break;
                case 18:
                    shift = 61;
                    break;
                case 19:
                    shift = 83;
                    break;
                case 20:
                    shift = 112;
                    break;
                case 21:
                    shift = 59;
                    break;
                case 22:
                    shift = 0;
                    break;
                case 23:
                    shift = 103;
                    break;
                case 24:
                    shift = 228;
                    break;
                case 25:
                    shift = 97;
                    break;
                case 26:
                    shift = 15;
                    break;
                case 27:
                    shift = 91;
                    break;
                case 28:
                    shift = 191;
                    break;
                case 29:
                    shift = 167;
                    break;
                case 30:
                    shift = 38;
                    break;
                case 31:
                    shift = 244;
                    break;
                case 32:
                    shift = 20;
                    break;
                case 33:
                    shift = 89;
                    break;
                case 34:
                    shift = 70;
                    break;
                case 35:
                    shift = 180;
                    break;
                case 36:
                    shift = 33;
                    break;
                case 37:
                    shift = 68;
                    break;
                case 38:
                    shift = 199;
                    break;
                case 39:
                    shift = 119;
                    break;
                case 40:
                    shift = 109;
                    break;
                case 41:
                    shift = 254;
                    break;
                case 42:
                    shift = 142;
                    break;
                case 43:
                    shift = 241;
                    break;
                case 44:
                    shift = 36;
                    break;
                case 45:
                    shift = 245;
                    break;
                case 46:
                    shift = 195;
                    break;
                case 47:
                    shift = 215;
                    break;
                case 48:
                    shift = 237;
                    break;
                case 49:
                    shift = 150;
                    break;
                case 50:
                    shift = 101;
                    break;
                case 51:
                    shift = 90;
                    break;
                case 52:
                    shift = 158;
                    break;
                case 53:
                    shift = 42;
                    break;
                case 54:
                    shift = 116;
                    break;
                case 55:
                    shift = 176;
                    break;
                case 56:
                    shift = 63;
                    break;
                case 57:
                    shift = 39;
                    break;
                case 58:
                    shift = 74;
                    break;
                case 59:
                    shift = 54;
                    break;
                case 60:
                    shift = 197;
                    break;
                case 61:
                    shift = 227;
                    break;
                case 62:
                    shift = 141;
                    break;
                case 63:
                    shift = 181;
                    break;
                case 64:
                    shift = 8;
                    break;
                case 65:
                    shift = 18;
                    break;
                case 66:
                    shift = 251;
                    break;
                case 67:
                    shift = 2;
                    break;
                case 68:
                    shift = 23;
                    break;
                case 69:
                    shift = 139;
                    break;
                case 70:
                    shift = 189;
                    break;
                case 71:
                    shift = 238;
                    break;
                case 72:
                    shift = 232;
                    break;
                case 73:
                    shift = 44;
                    break;
                case 74:
                    shift = 121;
                    break;
                case 75:
                    shift = 87;
                    break;
                case 76:
                    shift = 166;
                    break;
                case 77:
                    shift = 136;
                    break;
                case 78:
                    shift = 187;
                    break;
                case 79:
                    shift = 78;
                    break;
                case 80:
                    shift = 41;
                    break;
                case 81:
                    shift = 110;
                    break;
                case 82:
                    shift = 154;
                    break;
                case 83:
                    shift = 118;
                    break;
                case 84:
                    shift = 175;
                    break;
                case 85:
                    shift = 222;
                    break;
                case 86:
                    shift = 85;
                    break;
                case 87:
                    shift = 134;
                    break;
                case 88:
                    shift = 202;
                    break;
                case 89:
                    shift = 194;
                    break;
                case 90:
                    shift = 184;
                    break;
                case 91:
                    shift = 226;
                    break;
                case 92:
                    shift = 209;
                    break;
                case 93:
                    shift = 108;
                    break;
                case 94:
                    shift = 230;
                    break;
                case 95:
                    shift = 133;
                    break;
                case 96:
                    shift = 253;
                    break;
                case 97:
                    shift = 99;
                    break;
                case 98:
                    shift = 30;
                    break;
                case 99:
                    shift = 49;
                    break;
                case 100:
                    shift = 84;
                    break;
                case 101:
                    shift = 117;
                    break;
                case 102:
                    shift = 80;
                    break;
                case 103:
                    shift = 155;
                    break;
                case 104:
                    shift = 21;
                    break;
                case 105:
                    shift = 247;
                    break;
                case 106:
                    shift = 156;
                    break;
                case 107:
                    shift = 213;
                    break;
                case 108:
                    shift = 98;
                    break;
                case 109:
                    shift = 107;
                    break;
                case 110:
                    shift = 93;
                    break;
                case 111:
                    shift = 102;
                    break;
                case 112:
                    shift = 13;
                    break;
                case 113:
                    shift = 65;
                    break;
                case 114:
                    shift = 211;
                    break;
                case 115:
                    shift = 153;
                    break;
                case 116:
                    shift = 82;
                    break;
                case 117:
                    shift = 135;
                    break;
                case 118:
                    shift = 188;
                    break;
                case 119:
                    shift = 183;
                    break;
                case 120:
                    shift = 138;
                    break;
                case 121:
                    shift = 35;
                    break;
                case 122:
                    shift = 95;
                    break;
                case 123:
                    shift = 160;
                    break;
                case 124:
                    shift = 106;
                    break;
                case 125:
                    shift = 248;
                    break;
                case 126:
                    shift = 31;
                    break;
                case 127:
                    shift = 151;
                    break;
                case 128:
                    shift = 92;
                    break;
                case 129:
                    shift = 58;
                    break;
                case 130:
                    shift = 216;
                    break;
                case 131:
                    shift = 69;
                    break;
                case 132:
                    shift = 168;
                    break;
                case 133:
                    shift = 52;
                    break;
                case 134:
                    shift = 217;
                    break;
                case 135:
                    shift = 127;
                    break;
                case 136:
                    shift = 43;
                    break;
                case 137:
                    shift = 55;
                    break;
                case 138:
                    shift = 40;
                    break;
                case 139:
                    shift = 234;
                    break;
                case 140:
                    shift = 125;
                    break;
                case 141:
                    shift = 100;
                    break;
                case 142:
                    shift = 143;
                    break;
                case 143:
                    shift = 67;
                    break;
                case 144:
                    shift = 45;
                    break;
                case 145:
                    shift = 48;
                    break;
                case 146:
                    shift = 14;
                    break;
                case 147:
                    shift = 7;
                    break;
                case 148:
                    shift = 64;
                    break;
                case 149:
                    shift = 130;
                    break;
                case 150:
                    shift = 140;
                    break;
                case 151:
                    shift = 3;
                    break;
                case 152:
                    shift = 131;
                    break;
                case 153:
                    shift = 56;
                    break;
                case 154:
                    shift = 165;
                    break;
                case 155:
                    shift = 159;
                    break;
                case 156:
                    shift = 208;
                    break;
                case 157:
                    shift = 123;
                    break;
                case 158:
                    shift = 246;
                    break;
                case 159:
                    shift = 174;
                    break;
                case 160:
                    shift = 172;
                    break;
                case 161:
                    shift = 128;
                    break;
                case 162:
                    shift = 105;
                    break;
                case 163:
                    shift = 1;
                    break;
                case 164:
                    shift = 120;
                    break;
                case 165:
                    shift = 149;
                    break;
                case 166:
                    shift = 37;
                    break;
                case 167:
                    shift = 203;
                    break;
                case 168:
                    shift = 88;
                    break;
                case 169:
                    shift = 179;
                    break;
                case 170:
                    shift = 28;
                    break;
                case 171:
                    shift = 81;
                    break;
                case 172:
                    shift = 249;
                    break;
                case 173:
                    shift = 173;
                    break;
                case 174:
                    shift = 129;
                    break;
                case 175:
                    shift = 233;
                    break;
                case 176:
                    shift = 9;
                    break;
                case 177:
                    shift = 231;
                    break;
                case 178:
                    shift = 53;
                    break;
                case 179:
                    shift = 24;
                    break;
                case 180:
                    shift = 94;
                    break;
                case 181:
                    shift = 10;
                    break;
                case 182:
                    shift = 255;
                    break;
                case 183:
                    shift = 220;
                    break;
                case 184:
                    shift = 182;
                    break;
                case 185:
                    shift = 252;
                    break;
                case 186:
                    shift = 26;
                    break;
                case 187:
                    shift = 71;
                    break;
                case 188:
                    shift = 73;
                    break;
                case 189:
                    shift = 144;
                    break;
                case 190:
                    shift = 5;
                    break;
                case 191:
                    shift = 77;
                    break;
                case 192:
                    shift = 75;
                    break;
                case 193:
                    shift = 60;
                    break;
                case 194:
                    shift = 169;
                    break;
                case 195:
                    shift = 186;
                    break;
                case 196:
                    shift = 79;
                    break;
                case 197:
                    shift = 22;
                    break;
                case 198:
                    shift = 210;
                    break;
                case 199:
                    shift = 214;
                    break;
                case 200:
                    shift = 170;
                    break;
                case 201:
                    shift = 148;
                    break;
                case 202:
                    shift = 126;
                    break;
                case 203:
                    shift = 57;
                    break;
                case 204:
                    shift = 243;
                    break;
                case 205:
                    shift = 50;
                    break;
                case 206:
                    shift = 196;
                    break;
                case 207:
                    shift = 29;
                    break;
                case 208:
                    shift = 236;
                    break;
                case 209:
                    shift = 205;
                    break;
                case 210:
                    shift = 122;
                    break;
                case 211:
                    shift = 72;
                    break;
                case 212:
                    shift = 235;
                    break;
                case 213:
                    shift = 114;
                    break;
                case 214:
                    shift = 198;
                    break;
                case 215:
                    shift = 16;
                    break;
                case 216:
                    shift = 66;
                    break;
                case 217:
                    shift = 132;
                    break;
                case 218:
                    shift = 201;
                    break;
                case 219:
                    shift = 204;
                    break;
                case 220:
                    shift = 162;
                    break;
                case 221:
                    shift = 76;
                    break;
                case 222:
                    shift = 147;
                    break;
                case 223:
                    shift = 11;
                    break;
                case 224:
                    shift = 163;
                    break;
                case 225:
                    shift = 86;
                    break;
                case 226:
                    shift = 212;
                    break;
                case 227:
                    shift = 115;
                    break;
                case 228:
                    shift = 242;
                    break;
                case 229:
                    shift = 46;
                    break;
                case 230:
                    shift = 12;
                    break;
                case 231:
                    shift = 239;
                    break;
                case 232:
                    shift = 240;
                    break;
                case 233:
                    shift = 17;
                    break;
                case 234:
                    shift = 25;
                    break;
                case 235:
                    shift = 193;
                    break;
                case 236:
                    shift = 51;
                    break;
                case 237:
                    shift = 224;
                    break;
                case 238:
                    shift = 137;
                    break;
                case 239:
                    shift = 145;
                    break;
                case 240:
                    shift = 171;
                    break;
                case 241:
                    shift = 6;
                    break;
                case 242:
                    shift = 206;
                    break;
                case 243:
                    shift = 190;
                    break;
                case 244:
                    shift = 146;
                    break;
                case 245:
                    shift = 161;
                    break;
                case 246:
                    shift = 229;
                    break;
                case 247:
                    shift = 27;
                    break;
                case 248:
                    shift = 124;
                    break;
                case 249:
                    shift = 218;
                    break;
                case 250:
                    shift = 207;
                    break;
                case 251:
                    shift = 62;
                    break;
                case 252:
                    shift = 113;
                    break;
                case 253:
                    shift = 104;
                    break;
                case 254:
                    shift = 164;
                    break;
                default:
                    shift = 223;
                    break;
            }
            int offset = shift;
            int mix;
            // The even-position key is the low byte of salt ^ key minus the offset, wrapped into 0
            // to 255 by adding 256 when negative. A low byte of 0x10 with offset 219 gives 16 -
            // 219 = -203, which wraps to 53.
            int evenKey = ((mix = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key uses bits 8 to 15 of the same mix, with the same subtraction
            // and wrap.
            int oddKey = ((mix & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. After each character is XORed, its
            // key is rotated right by 3 within 8 bits and XORed with the character just produced.
            // Each output therefore depends on all earlier outputs of the same parity. For a key
            // of 0x81, the rotation gives 0x30 before that XOR.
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
            // Interning makes the cached String the canonical instance for its contents.
            decodeCache[slot] = new String(chars).intern();
        }
        return decodeCache[slot];
    }

    static {
        // Builds decodedStrings from the packed literal. Each entry is stored as a length
        // character followed by that many characters, except that the first entry's length is the
        // starting value of chunk. Every character is XORed with 55 and a salt chosen by its
        // position modulo 7. Each result is interned, and both tables are published once all
        // entries are read.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int length = ""
                .length();
        // 'P' is 80, the length of the first entry. That entry starts at index 0 because pos
        // begins at -1 and is incremented at the top of the loop.
        char chunk = 'P';
        int pos = -1;
        decode: while (true) {
            pos++;
            // Takes the current entry's characters. The character just after an entry is read as
            // the next entry's length, and the increment at the loop head moves past it. With a
            // first entry of 80 characters, the second length sits at index 80 and its text starts
            // at 81.
            char[] chars = packed.substring(pos, pos + chunk).toCharArray();
            int charCount = chars.length;
            int index = 0;
            int remaining = charCount;
            char[] buffer = chars;
            int seed = 55;
            int phase;
            // An entry of at most one character starts in the decode phase. Longer ones start in
            // the end-of-entry test, which sends them to decoding while characters remain.
            if (charCount <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    int mask = seed;
                    char[] source = buffer;
                    int at = index;
                    while (true) {
                        char[] target = source;
                        int targetIndex = at;
                        int currentMask = mask;
                        char ch = source[at];
                        int salt;
                        // The salt cycles through seven values by index, so positions 0, 7, 14 and
                        // so on share one salt.
                        switch (index % 7) {
                            case 0:
                                salt = 48;
                                break;
                            case 1:
                                salt = 72;
                                break;
                            case 2:
                                salt = 30;
                                break;
                            case 3:
                                salt = 120;
                                break;
                            case 4:
                                salt = 28;
                                break;
                            case 5:
                                salt = 77;
                                break;
                            default:
                                salt = 88;
                                break;
                        }
                        // The mask is 55 XOR salt: at index 0 that is 55 ^ 48 = 7, and at index 1
                        // it is 55 ^ 72 = 127.
                        target[targetIndex] = (char) (ch ^ (currentMask ^ salt));
                        index++;
                        // seed stays 55, so this inner loop always exits after one character, and
                        // control returns to the end-of-entry test.
                        if (seed != 0) {
                            break;
                        }
                        mask = seed;
                        source = buffer;
                        at = seed;
                    }
                    phase = 1;
                    continue;
                }
                int limit = remaining;
                char[] current = buffer;
                int seedValue = seed;
                remaining = limit;
                // Once index reaches the entry length, the decoded characters are interned and
                // stored at the next free position of decoded.
                if (limit <= index) {
                    String value = new String(buffer).intern();
                    int stored = remaining;
                    decoded[count++] = value;
                    // If characters remain after this entry, the next length is read and the outer
                    // loop starts the next entry. Otherwise the tables are published and decoding
                    // ends.
                    if ((pos += chunk) < length) {
                        chunk = packed.charAt(pos);
                        break;
                    }
                    // decodeCache is created here with the same length as decoded, so slots 0 to 2
                    // index both arrays.
                    decodedStrings = decoded;
                    decodeCache = new String[3];
                    break decode;
                }
                phase = 0;
            }
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T does nothing at run time, so the original object is thrown with
        // its own type. At call sites T is inferred as RuntimeException, so callers need no throws
        // clause. The RuntimeException return type lets them write throw rethrow(...) to end a
        // path.
        throw (T) thrown;
    }

    /**
     * Returns its argument unchanged, so each throw wrapException(e) rethrows the very exception
     * caught, with its original type and stack trace.
     */
    private static Exception wrapException(Exception e) {
        return e;
    }
}

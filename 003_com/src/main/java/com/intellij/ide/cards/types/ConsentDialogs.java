/*
 * Opens the IDE's consent, sharing, host and remote dialogs, and builds asynchronous requests
 * whose futures are completed later by a listener or by a resolved call. Nearly each step is a
 * reflective call: ReflectionHelper.method resolves a Method from a constant and the caller's long
 * key, ReflectionHelper.pack or empty builds the argument array, and call invokes it and unwraps
 * the target's own exception. Public entry points derive secondary keys by XOR and pass them on,
 * while buildDialog gives the dialogs it receives a fixed size, background, title and close
 * listener. Text constants sit encoded in CONSTANTS, filled by the static initializer and decoded
 * on demand into the DECODED cache by decrypt. Several branches depend on whether Flags.get()
 * returns null or whether the key is non-negative, so the key value a caller passes also selects
 * code paths.
 */
package com.intellij.ide.cards.types;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.cards.Flag;
import com.intellij.ide.dialogs.LicenseDetails;
import com.intellij.ide.session.ChangeEvent;
import com.intellij.ide.session.Connection;
import com.intellij.ide.session.Environment;
import com.intellij.ide.session.Host;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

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
 * All members are static, so no instance state exists; the two static arrays are the only shared
 * data, written once by the static initializer and then lazily by the decrypt cache.
 */
public final class ConsentDialogs {
    /**
     * Encoded text constants, one per slot, produced by the static initializer; decrypt reads a
     * slot only while its DECODED entry is still null, and the slot itself is never changed
     * afterward.
     */
    private static final String[] CONSTANTS;
    /**
     * Cache parallel to CONSTANTS with the same length of 15; each slot holds the interned decoded
     * text once decrypt has computed it, so later lookups of the same index skip the decoding loop
     * entirely.
     */
    private static final String[] DECODED;

    /**
     * Forwards a host and a message, together with a value read from a static field, to a resolved
     * static call; nothing is shown or returned here directly.
     */
    public static void showHostDialog(long key, @NotNull @NlsSafe Host host, @NotNull @NlsSafe String message) {
        try {
            // Derived key passed as the first packed argument; it is key XORed with a fixed mask,
            // so the same caller key always yields the same derived key.
            long key_0 = key ^ 0x19e6d00dea9fL;
            // A null message triggers a resolved static call packed with the integer 0 before
            // anything else; execution reaches the main call only if that call returns normally.
            if (message == null) {
                call(null, ReflectionHelper.pack(0), ReflectionHelper.method(-404524498565177478L, key));
            }
            // The static field is read reflectively with a null receiver and placed between host
            // and message, so the target receives four arguments in the order derived key, host,
            // field value, message.
            call(null, ReflectionHelper.pack(key_0, host,
                            ReflectionHelper.field(-404260957627405045L, key).get(null), message),
                    ReflectionHelper.method(-405313922308147080L, key));
        } catch (Throwable t) {
            // sneakyThrow never returns; writing throw in front of it tells the compiler the
            // method ends here, and the original exception, checked or not, reaches the caller
            // unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * Obtains a consent through a resolved call, turns it into a dialog for the given group and
     * shows it after hiding the splash screen.
     */
    public static void showConsentDialog(@NotNull @NlsSafe String groupId, long key) {
        try {
            // Derived key handed to the consent lookup call as its only argument.
            long key_0 = key ^ 0x164b3a05b3L;
            // Second XOR-derived long, packed together with groupId and the consent when the
            // dialog is created.
            long textId = key ^ 0x39c74dd1013dL;

            // A null groupId triggers a resolved static call packed with the integer 1; the lookup
            // below runs only if that call returns normally.
            if (groupId == null) {
                call(null, ReflectionHelper.pack(1), ReflectionHelper.method(6281546584080970292L, key));
            }

            Consent consent = (Consent) call(null, ReflectionHelper.pack(key_0),
                    ReflectionHelper.method(6282139541472503448L, key));
            Object dialog = consent;
            // For a non-negative key, a missing consent ends the method quietly with no dialog at
            // all; otherwise groupId, textId and the consent are handed to the resolved factory,
            // whose result is shown.
            if (key >= 0L) {
                if (dialog == null) {
                    return;
                }
                dialog = call(null, ReflectionHelper.pack(groupId, textId, consent),
                        ReflectionHelper.method(6282375050645935978L, key));
            }
            DialogWrapper K1 = (DialogWrapper) dialog;
            // The splash screen is hidden right before the dialog is shown, so both are not on
            // screen at the same moment during startup.
            SplashManagerKt.hideSplash();
            K1.show();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fetches a value from a no-argument static call and forwards it, with the derived key, host
     * and product, to a second resolved static call; the order of the two calls matters because
     * the first call's result is an argument of the second.
     */
    public static void openRemoteDialog(Host host, long key, ProductInfo product) {
        try {
            long key_0 = key ^ 0x20cb46e4ffaaL;
            // ReflectionHelper.empty supplies the argument array for a method that takes no
            // parameters.
            Object value = call(null, ReflectionHelper.empty(), ReflectionHelper.method(-1199244491685081723L, key));
            call(null, ReflectionHelper.pack(key_0, host, product, value),
                    ReflectionHelper.method(-1201000884630950579L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Creates a dialog for a host and product through a resolved call and shows it after hiding
     * the splash screen.
     */
    public static void showRemoteDialog(long key, Host host, @NotNull @NlsSafe ProductInfo product, @NotNull @NlsSafe String message) {
        try {
            long key_0 = key ^ 0x4f332a240e08L;
            // A null message triggers a resolved static call packed with the integer 2 before the
            // dialog is created.
            if (message == null) {
                call(null, ReflectionHelper.pack(2), ReflectionHelper.method(1224362248732521957L, key));
            }
            // The packed order host, product, derived key, message matches the parameter order of
            // createDialog, and the result is cast to DialogWrapper before showing.
            DialogWrapper K = (DialogWrapper) call(null, ReflectionHelper.pack(host, product, key_0, message),
                    ReflectionHelper.method(1224689111043152803L, key));
            SplashManagerKt.hideSplash();
            K.show();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Starts a request for a host and environment and returns the future produced by the resolved
     * call; the key arrives split into three parameters.
     */
    public static CompletableFuture requestAsyncWithMap(Host host, char keyHigh,
                                                        @NotNull @NlsSafe Environment disconnectTo,
                                                        @NotNull @NlsSafe String title, int keyMiddle,
                                                        Map map, char keyLow) {
        try {
            // Rebuilds a 64-bit key from three parts: keyHigh fills bits 48 to 63, keyMiddle bits
            // 16 to 47 and keyLow bits 0 to 15; for example keyHigh 0x0001, keyMiddle 0x00020003
            // and keyLow 0x0004 give 0x0001000200030004. Because a char is never negative, the key
            // is negative only when keyHigh has its top bit set.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long key_0 = key ^ 0x45777a40589cL;
            // A null title triggers a resolved static call packed with the integer 5 before the
            // request is made.
            if (title == null) {
                call(null, ReflectionHelper.pack(5), ReflectionHelper.method(1825873838178745422L, key));
            }

            // The packed arguments follow the parameter order of showRequestDialog, with the
            // boolean fixed to true and the details left null; the future comes straight from the
            // resolved call and is cast without checking its type argument.
            return (CompletableFuture) call(null, ReflectionHelper.pack(key_0, host, disconnectTo, true, null, title, map),
                    ReflectionHelper.method(1825661472379367805L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Opens a connection on the host and returns a future fed by a supplier that reads a
     * ChangeEvent from that connection.
     */
    public static CompletableFuture requestAsync(@Nullable String msg, Host host, Environment disconnectTo, char keyHigh,
                                                 int keyMiddle, Map map, char keyLow) {
        try {
            // Same three-part key layout as requestAsyncWithMap, with keyHigh on top, keyMiddle in
            // the middle 32 bits and keyLow at the bottom.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;

            // Unlike most calls here, this one uses host as the receiver; its result is cast to
            // Connection and captured by the supplier below, so the supplier reads from this
            // specific connection.
            Connection K = (Connection) call(host, ReflectionHelper.pack(msg, key ^ 0x3169ffd74cf1L, disconnectTo, map),
                    ReflectionHelper.method(6488702711221802023L, key));
            // The supplier and the application executor service are packed together into one
            // resolved static call, which decides when and where the supplier runs; its result is
            // returned as the future.
            return (CompletableFuture) call(null, ReflectionHelper.pack((Supplier<ChangeEvent>) () -> {
                        try {
                            // The supplier uses its own fixed key, independent of the outer key,
                            // to resolve the no-argument method it calls on the connection.
                            long key_2 = 126962649842647L;

                            return (ChangeEvent) call(K, ReflectionHelper.empty(),
                                    ReflectionHelper.method(-4415147707045851697L, key_2));
                        } catch (Throwable e) {
                            // Exceptions inside the supplier are rethrown unchecked, since
                            // Supplier.get cannot declare checked exceptions.
                            throw sneakyThrow(e);
                        }
                    }, AppExecutorUtil.getAppExecutorService()),
                    ReflectionHelper.method(6445980428587145734L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Creates the dialog on the event dispatch thread; the returned future is completed by its listener.
    private static CompletableFuture showRequestDialog(long key, Host host, Environment disconnectTo, @Nullable boolean flag,
                                                       @Nullable @NotNull @NlsSafe String details,
                                                       @NotNull @NlsSafe String title, Map map) {
        try {
            // The null check on title runs only for non-negative keys; with a negative key a null
            // title passes straight through to the dialog code.
            if (key >= 0L && title == null) {
                call(null, ReflectionHelper.pack(6), ReflectionHelper.method(4740755367033758930L, key));
            }
            // The future is created here and returned before the dialog exists; it is completed
            // only through the ResultListener registered inside the queued task.
            CompletableFuture future = new CompletableFuture<>();
            // invokeLater queues the task on the event dispatch thread, so this method can be
            // called from any thread and returns at once; an exception thrown inside the task
            // surfaces on that thread, not to the caller holding the future.
            SwingUtilities.invokeLater(() -> {
                try {
                    // Fixed key used inside the task regardless of the outer key, so the methods
                    // resolved here do not depend on the caller's key.
                    long key_1 = 113487010608950L;
                    long listenerKey = key_1 ^ 0x6cfc7ac69062L;
                    // Splits listenerKey back into 16, 32 and 16 bits, the inverse of the
                    // three-part key composition used by the public methods; for
                    // 0x0001000200030004 this yields 0x0001, 0x00020003 and 0x0004.
                    int listenerHigh = (int) (listenerKey >>> 48);
                    int listenerMiddle = (int) (listenerKey << 16 >>> 32);
                    int listenerLow = (int) (listenerKey << 48 >>> 48);
                    long key_2 = key_1 ^ 0x6106d5e6bc75L;
                    long key_3 = key_1 ^ 0x2165f407bd93L;
                    // A new handler is made per request and bound to host and disconnectTo; the
                    // listener is attached to it first, and only afterward is the handler passed
                    // to the second call together with flag, details and title.
                    DialogHandler handler = new DialogHandler(host, disconnectTo);
                    call(handler, ReflectionHelper.pack(key_2,
                                    new ResultListener(future, (char) listenerHigh, listenerMiddle, (char) listenerLow)),
                            ReflectionHelper.method(3828398956865625608L, key_1));
                    call(null, ReflectionHelper.pack(key_3, handler, flag, details, title),
                            ReflectionHelper.method(3828572850420173123L, key_1));
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            });
            return future;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fetches a value from a no-argument static call and passes it, with the derived key, item,
     * flag and message, to a second resolved static call.
     */
    public static void invokeWithFlags(char ch, SharingItem item, @Nullable int nanoSeconds,
                                       boolean flag, char ch_0, @Nullable String message) {
        try {
            // ch gives the top 16 bits, nanoSeconds only supplies the middle 32 bits, and ch_0 the
            // bottom 16, as in the other three-part keys.
            long key = (long) ch << 48 | (long) nanoSeconds << 32 >>> 16 | (long) ch_0 << 48 >>> 48;
            long key_0 = key ^ 0x6a04380773aL;
            Object K = call(null, ReflectionHelper.empty(), ReflectionHelper.method(-34010774705840807L, key));
            call(null, ReflectionHelper.pack(key_0, item, flag, message, K),
                    ReflectionHelper.method(-33507081084992534L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Creates a sharing dialog for an item, hands flag, detail and a derived key to a method on
     * the item, then shows the dialog.
     */
    public static void showDialogWithConsent(long key, SharingItem item, @Nullable boolean flag,
                                             @Nullable @NotNull @NlsSafe String detail,
                                             @NotNull @NlsSafe String dataUsageBias) {
        try {
            long key_0 = key ^ 0x51a62e043d61L;
            long key_1 = key ^ 0x4ba79f099ec1L;
            // A null dataUsageBias triggers a resolved static call packed with the integer 3
            // before any dialog is created.
            if (dataUsageBias == null) {
                call(null, ReflectionHelper.pack(3), ReflectionHelper.method(-8596898293057442391L, key));
            }
            // The dialog is built from the item, a value read from a static field, the first
            // derived key and dataUsageBias.
            DialogWrapper K2 = (DialogWrapper) call(null, ReflectionHelper.pack(item,
                            ReflectionHelper.field(-8596475530872714986L, key).get(null), key_0, dataUsageBias),
                    ReflectionHelper.method(-8597272164318518102L, key));
            // The call on item happens after the dialog is created and before it is shown, using
            // the second derived key; the order decides what state the item is in when the dialog
            // appears.
            call(item, ReflectionHelper.pack(flag, key_1, detail), ReflectionHelper.method(-8596314379440145285L, key));
            K2.show();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the version name from the shadow ApplicationInfoImpl instance on each call; nothing is
     * cached here.
     */
    @NlsSafe
    private static String getVersionName() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * Decides whether an event needs a dialog: missing data means yes, otherwise a boolean call on
     * the event decides.
     */
    private static boolean needsDialog(char keyHigh, int keyMiddle, char keyLow, ChangeEvent event) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            // Derived key passed only to the final boolean call on the event.
            long key_0 = key ^ 0x683933866c03L;
            Flag[] flags = Flags.get();
            Object value = event;
            // When Flags.get() returns null, a null event or a null result of the accessor on the
            // event means a dialog is needed, and true is returned early.
            if (flags == null) {
                if (value == null) {
                    return true;
                }
                value = call(event, ReflectionHelper.empty(), ReflectionHelper.method(-5098065904022739518L, key));
                if (value == null) {
                    return true;
                }
                // The accessor is invoked a second time and that second result is the one cast to
                // LicenseDetails below.
                value = call(event, ReflectionHelper.empty(), ReflectionHelper.method(-5098065904022739518L, key));
            }
            LicenseDetails details = (LicenseDetails) value;
            String text = (String) call(details, ReflectionHelper.empty(),
                    ReflectionHelper.method(-4988482836832350809L, key));
            // A null text from the details also means the dialog is needed.
            if (text == null) {
                return true;
            }
            // Otherwise the decision comes from a boolean-returning call on the event with the
            // derived key; a null result would throw NullPointerException on unboxing.
            return (Boolean) call(event, ReflectionHelper.pack(key_0),
                    ReflectionHelper.method(-5097808039792871537L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds the message for a null argument at the given index and throws it.
    private static void reportNullArgument(int index) {
        // Fixed key used for each decrypt call in this method, so the chosen texts depend only on
        // index and on Flags.get().
        long key_0 = 73594922052144L;
        Flag[] flags = Flags.get();
        // The format string is decoded first and later applied to the three-element array K.
        String format = decrypt(657447120 + 3310, 657447120 - 2286, (int) key_0);

        Object[] K = new Object[3];
        // When Flags.get() returns null, K[0] is chosen by index: 11 has its own text and all
        // other indices share one.
        if (flags == null) {
            switch (index) {
                case 11:
                    K[0] = decrypt(657447120 + 3308, 657447120 + 7223, (int) key_0);
                    break;
                default:
                    K[0] = decrypt(657447120 + 3309, -657447120 - 8085, (int) key_0);
                    break;
            }
        }
        // K[1] gets the same text for every index.
        K[1] = decrypt(657447120 + 3307, -657447120 - -8624, (int) key_0);
        // K[2] is chosen per index: 7 and 8 share a text, as do 10 and 11, while 0 or any index
        // outside 1 to 11 takes the default text. When Flags.get() is non-null, K[0] and K[2] stay
        // null.
        if (flags == null) {
            switch (index) {
                case 1:
                    K[2] = decrypt(657447120 + 3305, -657447120 - 8595, (int) key_0);
                    break;
                case 2:
                    K[2] = decrypt(657447120 + 3304, 657447120 - 150, (int) key_0);
                    break;
                case 3:
                    K[2] = decrypt(657447120 + 3303, -657447120 - 2970, (int) key_0);
                    break;
                case 4:
                    K[2] = decrypt(657447120 + 3302, -657447120 - -13141, (int) key_0);
                    break;
                case 5:
                    K[2] = decrypt(657447120 + 3301, 657447120 - 17888, (int) key_0);
                    break;
                case 6:
                    K[2] = decrypt(657447120 + 3300, -657447120 - -14795, (int) key_0);
                    break;
                case 7:
                case 8:
                    K[2] = decrypt(657447120 + 3299, -657447120 - -2828, (int) key_0);
                    break;
                case 9:
                    K[2] = decrypt(657447120 + 3298, -657447120 - -18274, (int) key_0);
                    break;
                case 10:
                case 11:
                    K[2] = decrypt(657447120 + 3297, 657447120 - 934, (int) key_0);
                    break;
                default:
                    K[2] = decrypt(657447120 + 3306, -657447120 - -14784, (int) key_0);
                    break;
            }
        }
        // The method never returns normally: it ends by throwing IllegalArgumentException with the
        // formatted text, unless a decrypt call throws first.
        throw new IllegalArgumentException(String.format(format, K));
    }

    /**
     * Queries ConsentOptions for consents meeting the EAP feedback condition and reads one element
     * through resolved calls, or returns null.
     */
    @Nullable
    static Consent findFeedbackConsent(long key) {
        try {
            Flag[] flags = Flags.get();
            // The first element of the pair returned by getConsents is taken and cast to List.
            List first = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            // A no-argument call on the list yields the Iterator used below.
            Iterator iterator = (Iterator) call(first, ReflectionHelper.empty(),
                    ReflectionHelper.method(5898900512421792747L, key));
            Object next = iterator;
            Object[] args = flags;
            // For a non-negative key with Flags.get() returning null, the check below is invoked
            // with an empty argument array.
            if (key >= 0L) {
                if (args != null) {
                    return (Consent) next;
                }
                args = ReflectionHelper.empty();
            }
            // A false result of the boolean check on the iterator ends the method with null.
            if (!(Boolean) call(next, args, ReflectionHelper.method(5899409731981792119L, key))) {
                return null;
            }
            // Otherwise the element produced by a further no-argument call on the iterator is cast
            // to Consent and returned.
            next = call(iterator, ReflectionHelper.empty(), ReflectionHelper.method(5899297040212442442L, key));
            return (Consent) next;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Decides whether an event needs a dialog and either chains into a new request or hands the
     * event to a one-argument static call that returns the future.
     */
    private static CompletionStage chainFuture(Host host, Environment disconnectTo, String message,
                                               Map map, ChangeEvent event) {
        try {
            long key = 52780662322640L;
            // key_1 is split below into 16, 32 and 16 bits, the inverse of the three-part key
            // layout.
            long key_1 = key ^ 0x55b08ead4e85L;
            int keyHigh = (int) (key_1 >>> 48);
            int keyMiddle = (int) (key_1 << 16 >>> 32);
            int keyLow = (int) (key_1 << 48 >>> 48);
            long key_0 = key ^ 0x533cc367b60eL;
            Flag[] flags = Flags.get();
            ChangeEvent current = event;

            if (flags == null) {
                // The packed char, int, char and event arguments have the same shape as the
                // needsDialog parameters, and the boolean result is unboxed.
                boolean needed = (Boolean) call(null, ReflectionHelper.pack((char) keyHigh, keyMiddle, (char) keyLow, event),
                        ReflectionHelper.method(-593246229738041909L, key));
                if (needed) {
                    // The value taken from the event becomes the details argument and false the
                    // boolean, in the argument order showRequestDialog uses.
                    Object k_0 = call(event, ReflectionHelper.empty(), ReflectionHelper.method(-593372509466660836L, key));
                    return (CompletableFuture) call(null,
                            ReflectionHelper.pack(key_0, host, disconnectTo, false, k_0, message, map),
                            ReflectionHelper.method(-593319409264746513L, key));
                }
                // Without a dialog, the event itself is passed on unchanged.
                current = event;
            }

            // Reached when no dialog is needed or when Flags.get() is non-null; the event is the
            // only packed argument.
            return (CompletableFuture) call(null, ReflectionHelper.pack(current),
                    ReflectionHelper.method(-593445344183052630L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Waits on the connection and returns its event.
     */
    private static ChangeEvent awaitFuture(Connection connection) {
        try {
            long key = 74108647726566L;
            // The resolved method on the connection receives a timeout of 30000 milliseconds, that
            // is 30 seconds; its result is cast to ChangeEvent and any exception it throws
            // propagates unchecked.
            return (ChangeEvent) call(connection, ReflectionHelper.pack(30000L, TimeUnit.MILLISECONDS),
                    ReflectionHelper.method(6668679367975359569L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds, without showing, a dialog for a host and product through a resolved factory.
     */
    private static DialogWrapper createDialog(Host host, ProductInfo product,
                                              @NotNull @NlsSafe long key, @NotNull @NlsSafe String textSelection) {
        try {
            long key_0 = key ^ 0x7ee2741fab25L;
            // A null textSelection triggers a resolved static call packed with the integer 7
            // before the dialog is built.
            if (textSelection == null) {
                call(null, ReflectionHelper.pack(7), ReflectionHelper.method(2230831892234353645L, key));
            }
            // The handler is built with host and an Environment read from a static field rather
            // than a caller value, then packed with product, the derived key and textSelection.
            return (DialogWrapper) call(null, ReflectionHelper.pack(new DialogHandler(host,
                                    (Environment) ReflectionHelper.field(2127142833015960947L, key).get(null)),
                            product, key_0, textSelection),
                    ReflectionHelper.method(2230537183124222702L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Wraps a SharingItemDialog in a supplier and passes it to a resolved factory, so the dialog
     * is only built when that supplier is called.
     */
    private static DialogWrapper createLazyDialog(SharingItem item, ProductInfo product,
                                                  @NotNull @NlsSafe long key, @NotNull @NlsSafe String target) {
        try {
            long key_0 = key ^ 0x256505aed0efL;
            Flag[] flags = Flags.get();
            // The null check on target runs only when Flags.get() returns null, packing the
            // integer 8.
            if (flags == null && target == null) {
                call(null, ReflectionHelper.pack(8), ReflectionHelper.method(-5345492196766117688L, key));
            }
            // The packed target, key and supplier follow the parameter order of buildDialog; the
            // supplier captures item, product and target and passes a long made by XOR of two
            // constants.
            return (DialogWrapper) call(null, ReflectionHelper.pack(target, key_0,
                            (Supplier<DialogWrapper>) () -> new SharingItemDialog(item, product, target,
                                    0x516d0ec49d8bL ^ 0x77d9c7b5c540L)),
                    ReflectionHelper.method(-5342342694849000767L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Wraps a ConsentDialog for a group and consent in a supplier and passes it to a resolved
     * factory.
     */
    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String groupId, long key, Consent c) {
        try {
            long key_0 = key ^ 0x6adf366b332eL;
            Flag[] flags = Flags.get();
            // The null check on groupId runs only when Flags.get() returns null, packing the
            // integer 9.
            if (flags == null && groupId == null) {
                call(null, ReflectionHelper.pack(9), ReflectionHelper.method(6201932299184370441L, key));
            }
            // Same target, key and supplier order as buildDialog; the ConsentDialog is built only
            // when the supplier is called, with groupId, a long from two XORed constants, and the
            // consent.
            return (DialogWrapper) call(null, ReflectionHelper.pack(groupId, key_0,
                            (Supplier<DialogWrapper>) () -> new ConsentDialog(groupId, 0x6acca3c919e4L ^ 0x4d0b10c17392L, c)),
                    ReflectionHelper.method(6205221576013162752L, key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Obtains a dialog from a supplier, then sets a fixed 600 by 500 size, the theme background on
     * the content and root panes, no resizing, a bundle title that embeds msg, and a close
     * listener.
     */
    private static DialogWrapper buildDialog(@NotNull @NlsSafe String msg, @NotNull long key, @NotNull Supplier supplier) {
        try {
            Flag[] flags = Flags.get();
            // The msg null check runs only for a non-negative key and packs the integer 10.
            if (key >= 0L && msg == null) {
                call(null, ReflectionHelper.pack(10), ReflectionHelper.method(7295789950636441639L, key));
            }
            Object value = supplier;
            // Only when Flags.get() returns null is the supplier checked for null, with the
            // integer 11, and then invoked through a resolved no-argument call.
            if (flags == null) {
                if (value == null) {
                    call(null, ReflectionHelper.pack(11), ReflectionHelper.method(7295789950636441639L, key));
                }
                value = call(supplier, ReflectionHelper.empty(), ReflectionHelper.method(7373755280907608325L, key));
            }
            DialogWrapper result = (DialogWrapper) value;
            result.setSize(600, 500);
            // Both the content panel and the root pane get the JBColor background, which follows
            // the current theme.
            result.getContentPanel().setBackground(JBColor.background());
            result.getRootPane().setBackground(JBColor.background());
            result.setResizable(false);
            // The bundle key is decoded with the caller's key cast to int, so the decoded key text
            // depends on the key value passed in; msg fills the message's parameter.
            result.setTitle(IdeBundle.message(decrypt(-1621598040 - -(char) -14340, 1621598040 - (char) -4421, (int) key),
                    new Object[]{msg}));
            // The window listener receives the same dialog it is attached to, and getWindow
            // requires the dialog's window to exist at this point.
            result.getWindow().addWindowListener(new WindowCloseListener(result));
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes and caches the constant at the index derived from id and key.
    private static String decrypt(int id, int salt, int key) {
        // Only the low 16 bits of id XOR key XOR 0x4f8f are kept, and the result must fall in 0 to
        // 14 or the array access throws; for example id ^ key = 0x4f8c gives 0x4f8c ^ 0x4f8f = 3.
        int index = (id ^ key ^ 0x4f8f) & 0xffff;
        // Decoding happens once per index; later calls return the cached string directly.
        if (DECODED[index] == null) {
            // toCharArray gives a copy, so the loop below can decode in place without touching
            // CONSTANTS.
            char[] chars = CONSTANTS[index].toCharArray();
            int seed;
            // The low byte of the first encoded char selects a seed from a 256-entry table; the
            // cases cover 0 to 254, so the default handles only 255.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 23;
                    break;
                case 1:
                    seed = 194;
                    break;
                case 2:
                    seed = 121;
                    break;
                case 3:
                    seed = 228;
                    break;
                case 4:
                    seed = 57;
                    break;
                case 5:
                    seed = 147;
                    break;
                case 6:
                    seed = 46;
                    break;
                case 7:
                    seed = 81;
                    break;
                case 8:
                    seed = 3;
                    break;
                case 9:
                    seed = 146;
                    break;
                case 10:
                    seed = 137;
                    break;
                case 11:
                    seed = 132;
                    break;
                case 12:
                    seed = 229;
                    break;
                case 13:
                    seed = 96;
                    break;
                case 14:
                    seed = 122;
                    break;
                case 15:
                    seed = 175;
                    break;
                case 16:
                    seed = 12;
                    break;
                case 17:
                    seed = 78;
                    break;
                case 18:
                    seed = 209;
                    break;
                case 19:
                    seed = 252;
                    break;
                case 20:
                    seed = 218;
                    break;
                case 21:
                    seed = 76;
                    break;
                case 22:
                    seed = 64;
                    break;
                case 23:
                    seed = 196;
                    break;
                case 24:
                    seed = 102;
                    break;
                case 25:
                    seed = 189;
                    break;
                case 26:
                    seed = 202;
                    break;
                case 27:
                    seed = 56;
                    break;
                case 28:
                    seed = 112;
                    break;
                case 29:
                    seed = 13;
                    break;
                case 30:
                    seed = 126;
                    break;
                case 31:
                    seed = 160;
                    break;
                case 32:
                    seed = 15;
                    break;
                case 33:
                    seed = 199;
                    break;
                case 34:
                    seed = 89;
                    break;
                case 35:
                    seed = 149;
                    break;
                case 36:
                    seed = 87;
                    break;
                case 37:
                    seed = 236;
                    break;
                case 38:
                    seed = 117;
                    break;
                case 39:
                    seed = 94;
                    break;
                case 40:
                    seed = 135;
                    break;
                case 41:
                    seed = 63;
                    break;
                case 42:
                    seed = 120;
                    break;
                case 43:
                    seed = 18;
                    break;
                case 44:
                    seed = 181;
                    break;
                case 45:
                    seed = 83;
                    break;
                case 46:
                    seed = 235;
                    break;
                case 47:
                    seed = 4;
                    break;
                case 48:
                    seed = 62;
                    break;
                case 49:
                    seed = 139;
                    break;
                case 50:
                    seed = 192;
                    break;
                case 51:
                    seed = 103;
                    break;
                case 52:
                    seed = 84;
                    break;
                case 53:
                    seed = 101;
                    break;
                case 54:
                    seed = 115;
                    break;
                case 55:
                    seed = 190;
                    break;
                case 56:
                    seed = 234;
                    break;
                case 57:
                    seed = 133;
                    break;
                case 58:
                    seed = 93;
                    break;
                case 59:
                    seed = 49;
                    break;
                case 60:
                    seed = 43;
                    break;
                case 61:
                    seed = 40;
                    break;
                case 62:
                    seed = 155;
                    break;
                case 63:
                    seed = 100;
                    break;
                case 64:
                    seed = 163;
                    break;
                case 65:
                    seed = 128;
                    break;
                case 66:
                    seed = 211;
                    break;
                case 67:
                    seed = 90;
                    break;
                case 68:
                    seed = 198;
                    break;
                case 69:
                    seed = 0;
                    break;
                case 70:
                    seed = 91;
                    break;
                case 71:
                    seed = 119;
                    break;
                case 72:
                    seed = 124;
                    break;
                case 73:
                    seed = 75;
                    break;
                case 74:
                    seed = 68;
                    break;
                case 75:
                    seed = 240;
                    break;
                case 76:
                    seed = 66;
                    break;
                case 77:
                    seed = 74;
                    break;
                case 78:
                    seed = 220;
                    break;
                case 79:
                    seed = 110;
                    break;
                case 80:
                    seed = 131;
                    break;
                case 81:
                    seed = 213;
                    break;
                case 82:
                    seed = 191;
                    break;
                case 83:
                    seed = 253;
                    break;
                case 84:
                    seed = 118;
                    break;
                case 85:
                    seed = 162;
                    break;
                case 86:
                    seed = 148;
                    break;
                case 87:
                    seed = 129;
                    break;
                case 88:
                    seed = 47;
                    break;
                case 89:
                    seed = 22;
                    break;
                case 90:
                    seed = 54;
                    break;
                case 91:
                    seed = 45;
                    break;
                case 92:
                    seed = 65;
                    break;
                case 93:
                    seed = 244;
                    break;
                case 94:
                    seed = 221;
                    break;
                case 95:
                    seed = 98;
                    break;
                case 96:
                    seed = 195;
                    break;
                case 97:
                    seed = 42;
                    break;
                case 98:
                    seed = 95;
                    break;
                case 99:
                    seed = 53;
                    break;
                case 100:
                    seed = 50;
                    break;
                case 101:
                    seed = 108;
                    break;
                case 102:
                    seed = 25;
                    break;
                case 103:
                    seed = 19;
                    break;
                case 104:
                    seed = 168;
                    break;
                case 105:
                    seed = 224;
                    break;
                case 106:
                    seed = 164;
                    break;
                case 107:
                    seed = 158;
                    break;
                case 108:
                    seed = 167;
                    break;
                case 109:
                    seed = 248;
                    break;
                case 110:
                    seed = 242;
                    break;
                case 111:
                    seed = 107;
                    break;
                case 112:
                    seed = 130;
                    break;
                case 113:
                    seed = 27;
                    break;
                case 114:
                    seed = 61;
                    break;
                case 115:
                    seed = 31;
                    break;
                case 116:
                    seed = 174;
                    break;
                case 117:
                    seed = 145;
                    break;
                case 118:
                    seed = 138;
                    break;
                case 119:
                    seed = 21;
                    break;
                case 120:
                    seed = 85;
                    break;
                case 121:
                    seed = 58;
                    break;
                case 122:
                    seed = 159;
                    break;
                case 123:
                    seed = 200;
                    break;
                case 124:
                    seed = 166;
                    break;
                case 125:
                    seed = 176;
                    break;
                case 126:
                    seed = 214;
                    break;
                case 127:
                    seed = 123;
                    break;
                case 128:
                    seed = 8;
                    break;
                case 129:
                    seed = 52;
                    break;
                case 130:
                    seed = 207;
                    break;
                case 131:
                    seed = 185;
                    break;
                case 132:
                    seed = 225;
                    break;
                case 133:
                    seed = 26;
                    break;
                case 134:
                    seed = 69;
                    break;
                case 135:
                    seed = 41;
                    break;
                case 136:
                    seed = 36;
                    break;
                case 137:
                    seed = 219;
                    break;
                case 138:
                    seed = 217;
                    break;
                case 139:
                    seed = 16;
                    break;
                case 140:
                    seed = 7;
                    break;
                case 141:
                    seed = 188;
                    break;
                case 142:
                    seed = 239;
                    break;
                case 143:
                    seed = 33;
                    break;
                case 144:
                    seed = 116;
                    break;
                case 145:
                    seed = 1;
                    break;
                case 146:
                    seed = 193;
                    break;
                case 147:
                    seed = 5;
                    break;
                case 148:
                    seed = 170;
                    break;
                case 149:
                    seed = 80;
                    break;
                case 150:
                    seed = 206;
                    break;
                case 151:
                    seed = 222;
                    break;
                case 152:
                    seed = 134;
                    break;
                case 153:
                    seed = 9;
                    break;
                case 154:
                    seed = 142;
                    break;
                case 155:
                    seed = 216;
                    break;
                case 156:
                    seed = 127;
                    break;
                case 157:
                    seed = 182;
                    break;
                case 158:
                    seed = 171;
                    break;
                case 159:
                    seed = 14;
                    break;
                case 160:
                    seed = 144;
                    break;
                case 161:
                    seed = 233;
                    break;
                case 162:
                    seed = 151;
                    break;
                case 163:
                    seed = 72;
                    break;
                case 164:
                    seed = 230;
                    break;
                case 165:
                    seed = 178;
                    break;
                case 166:
                    seed = 106;
                    break;
                case 167:
                    seed = 59;
                    break;
                case 168:
                    seed = 2;
                    break;
                case 169:
                    seed = 251;
                    break;
                case 170:
                    seed = 6;
                    break;
                case 171:
                    seed = 243;
                    break;
                case 172:
                    seed = 82;
                    break;
                case 173:
                    seed = 165;
                    break;
                case 174:
                    seed = 157;
                    break;
                case 175:
                    seed = 77;
                    break;
                case 176:
                    seed = 51;
                    break;
                case 177:
                    seed = 241;
                    break;
                case 178:
                    seed = 179;
                    break;
                case 179:
                    seed = 60;
                    break;
                case 180:
                    seed = 254;
                    break;
                case 181:
                    seed = 20;
                    break;
                case 182:
                    seed = 92;
                    break;
                case 183:
                    seed = 67;
                    break;
                case 184:
                    seed = 70;
                    break;
                case 185:
                    seed = 109;
                    break;
                case 186:
                    seed = 55;
                    break;
                case 187:
                    seed = 180;
                    break;
                case 188:
                    seed = 186;
                    break;
                case 189:
                    seed = 156;
                    break;
                case 190:
                    seed = 184;
                    break;
                case 191:
                    seed = 226;
                    break;
                case 192:
                    seed = 250;
                    break;
                case 193:
                    seed = 232;
                    break;
                case 194:
                    seed = 39;
                    break;
                case 195:
                    seed = 105;
                    break;
                case 196:
                    seed = 136;
                    break;
                case 197:
                    seed = 161;
                    break;
                case 198:
                    seed = 154;
                    break;
                case 199:
                    seed = 44;
                    break;
                case 200:
                    seed = 28;
                    break;
                case 201:
                    seed = 201;
                    break;
                case 202:
                    seed = 125;
                    break;
                case 203:
                    seed = 38;
                    break;
                case 204:
                    seed = 172;
                    break;
                case 205:
                    seed = 34;
                    break;
                case 206:
                    seed = 141;
                    break;
                case 207:
                    seed = 237;
                    break;
                case 208:
                    seed = 104;
                    break;
                case 209:
                    seed = 114;
                    break;
                case 210:
                    seed = 88;
                    break;
                case 211:
                    seed = 212;
                    break;
                case 212:
                    seed = 30;
                    break;
                case 213:
                    seed = 153;
                    break;
                case 214:
                    seed = 29;
                    break;
                case 215:
                    seed = 24;
                    break;
                case 216:
                    seed = 197;
                    break;
                case 217:
                    seed = 143;
                    break;
                case 218:
                    seed = 227;
                    break;
                case 219:
                    seed = 97;
                    break;
                case 220:
                    seed = 173;
                    break;
                case 221:
                    seed = 113;
                    break;
                case 222:
                    seed = 238;
                    break;
                case 223:
                    seed = 79;
                    break;
                case 224:
                    seed = 99;
                    break;
                case 225:
                    seed = 35;
                    break;
                case 226:
                    seed = 205;
                    break;
                case 227:
                    seed = 169;
                    break;
                case 228:
                    seed = 249;
                    break;
                case 229:
                    seed = 150;
                    break;
                case 230:
                    seed = 187;
                    break;
                case 231:
                    seed = 177;
                    break;
                case 232:
                    seed = 86;
                    break;
                case 233:
                    seed = 255;
                    break;
                case 234:
                    seed = 231;
                    break;
                case 235:
                    seed = 37;
                    break;
                case 236:
                    seed = 215;
                    break;
                case 237:
                    seed = 140;
                    break;
                case 238:
                    seed = 245;
                    break;
                case 239:
                    seed = 10;
                    break;
                case 240:
                    seed = 210;
                    break;
                case 241:
                    seed = 223;
                    break;
                case 242:
                    seed = 48;
                    break;
                case 243:
                    seed = 73;
                    break;
                case 244:
                    seed = 11;
                    break;
                case 245:
                    seed = 247;
                    break;
                case 246:
                    seed = 111;
                    break;
                case 247:
                    seed = 183;
                    break;
                case 248:
                    seed = 204;
                    break;
                case 249:
                    seed = 32;
                    break;
                case 250:
                    seed = 203;
                    break;
                case 251:
                    seed = 152;
                    break;
                case 252:
                    seed = 71;
                    break;
                case 253:
                    seed = 17;
                    break;
                case 254:
                    seed = 208;
                    break;
                default:
                    seed = 246;
                    break;
            }

            // salt and key are combined once; its low byte feeds the even-position key and its
            // second byte the odd-position key.
            int mixed = salt ^ key;
            // evenKey is the low byte of mixed minus the seed, wrapped into 0 to 255; for example
            // a low byte of 16 with seed 23 gives -7, corrected to 249.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // oddKey uses the second byte of mixed minus the same seed, wrapped the same way.
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, starting with the first char;
            // after each char is decoded, its key is rotated right by 3 bits within a byte and
            // mixed with the decoded char, so each output char depends on the earlier ones of the
            // same parity. For example a key of 0x01 rotates to 0x20 before the mix.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }

            // Interning means repeated lookups of the same index return the identical String
            // instance.
            DECODED[index] = new String(chars).intern();
        }
        return DECODED[index];
    }

    // Invokes a method resolved through ReflectionHelper and rethrows the exception of the invoked method itself.
    private static Object call(Object target, Object[] args, Method method) throws Throwable {
        // Unwrapping InvocationTargetException lets callers see the exception the target method
        // itself threw; access and argument errors of invoke propagate unchanged.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * The cast to the type parameter is erased and unchecked, so any Throwable, checked ones
     * included, is thrown without being declared; the RuntimeException return type only lets
     * callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the two length-prefixed blocks of encoded constants.
    static {
        // Room for 15 constants across both blocks; count advances once per decoded chunk.
        String[] values = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first chunk's length is given here; each later chunk's length is stored as the char
        // directly after the previous chunk.
        char chunkLength = '\u0012';
        // Starting at -1 lets the pre-increment in substring land on the first char of the chunk,
        // and later on the char just after a length char.
        int index = -1;
        int seed = 82;
        boolean lastBlock = false;
        while (true) {
            // With index -1 and length 18 this takes chars 0 to 17; index then advances to 18,
            // where the next length char is read, and the next chunk starts at 19.
            String chunk = packed.substring(++index, index + chunkLength);
            char[] chars = chunk.toCharArray();
            int position = 0;
            do {
                int mask;
                // The mask cycles through seven values by position and is combined with the
                // block's seed; for the first block's position 0 that is 82 ^ 18 = 64.
                switch (position % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 120;
                        break;
                    case 3:
                        mask = 25;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 98;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (seed ^ mask));
                position++;
            } while (position < chars.length);
            // Each decoded chunk is interned and stored in the next free slot.
            values[count++] = new String(chars).intern();
            // Past the chunk, index points at the next length char; if it lies within the block,
            // that char becomes the next chunk length and the loop continues.
            if ((index += chunkLength) < packedLength) {
                chunkLength = packed.charAt(index);
                continue;
            }
            // The loop ends only after the second block has been used up.
            if (lastBlock) {
                break;
            }
            // The second block restarts with its own first length of 20, seed 14 and index -1, and
            // lastBlock makes the loop stop after it.
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0014';
            index = -1;
            seed = 14;
            lastBlock = true;
        }
        // The decoded chunks become the encoded inputs that decrypt works on later.
        CONSTANTS = values;
        // The cache starts empty with the same 15 slots, so each constant is decoded on first use.
        DECODED = new String[15];
    }

}

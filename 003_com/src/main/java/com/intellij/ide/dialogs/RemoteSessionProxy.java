/*
 * Exposes asynchronous operations over a sharing context, backed by typed leases that the
 * constructor collects once from that context. Most public operations first check, when
 * FlowGuard.tokens() returns non-null, that the lease they depend on was found. If it was not,
 * they log an IllegalStateException and return a future built from a FailedResult. Otherwise they
 * package their work as a ThrowableComputable and pass it, with a derived key, to a reflected
 * method of this class; computeInBackground has that shape, running the work on an executor and
 * settling a CompletableFuture. Members are reached through ReflectionHelper by numeric key plus
 * the caller's param, and message text comes from decrypt's cached table.
 */
package com.intellij.ide.dialogs;

import com.intellij.account.callback.ActionCallback;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.cards.FlowToken;
import com.intellij.ide.license.Lease;
import com.intellij.ide.license.LicenseException;
import com.intellij.ide.cards.NoDataException;
import com.intellij.ide.cards.RemoteFailure;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.cards.SessionFailure;
import com.intellij.ide.cards.SharingResult;
import com.intellij.ide.session.AbstractLicensedAsset;
import com.intellij.ide.session.AssetMarker;
import com.intellij.ide.cards.session.AssetRequest;
import com.intellij.ide.session.BuildRecord;
import com.intellij.ide.cards.session.ConfigPayload;
import com.intellij.ide.cards.session.ConfigResult;
import com.intellij.ide.session.EqualityCheck;
import com.intellij.ide.session.RemoteFlag;
import com.intellij.ide.session.ServerEntry;
import com.intellij.ide.cards.session.SyncListener;
import com.intellij.ide.session.SyncManager;
import com.intellij.ide.session.TicketClient;
import com.intellij.ide.cards.types.RemoteEndpoint;
import com.intellij.ide.cards.types.RemoteStatus;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteSessionProxy {
    /**
     * Assigned last in the static initializer, after both string tables exist. The methods below
     * reach their Logger through a static ReflectionHelper field lookup rather than by this name.
     */
    private static final Logger LOG;

    /**
     * Shared application pool from AppExecutorUtil, fixed once in the constructor.
     */
    @NotNull
    private final ExecutorService executor;

    @NotNull
    private final RemoteEndpoint endpoint;

    /**
     * Sharing context on which the constructor makes its reflected call; that call returns the
     * lease collection the four lease fields are picked from.
     */
    @NotNull
    private final SharingContext context;

    /**
     * Sent, with the key derived from the constructor's param, to the reflected lease call on the
     * context, then kept.
     */
    @NotNull
    private final SessionConfig config;

    /**
     * Each of the four lease fields holds the first lease of its type in the context's collection,
     * or null when none matched. The casts below show which operations depend on which:
     * submitListCall, submitTasks, dispatchRequest and collectItems read a SyncManager before
     * doing work.
     */
    @Nullable
    private final SyncManager syncManager;

    /**
     * Checked by fetchServiceAsync and trimAndSend before they queue anything.
     */
    @Nullable
    private final ServerEntry serverEntry;

    /**
     * Checked by subscribeWithCallback before it queues anything.
     */
    @Nullable
    private final TicketClient ticketClient;

    /**
     * Checked by loadDetailsAsync before it queues anything.
     */
    @Nullable
    private final RemoteFlag remoteFlag;

    /**
     * Masked entries built once by the static initializer; decrypt turns an index into readable
     * text on demand.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Lazy cache parallel to ENCODED_STRINGS, same length of 18. An entry stays null until decrypt
     * first asks for that index, and then it holds the interned result.
     */
    private static final String[] DECODED_STRINGS;

    // Builds the encoded string table from two length-prefixed sources, each with its own key.
    static {
        // Room for exactly 18 entries across both sources together. count must stay below 18 or
        // the store runs past the array.
        String[] strings = new String[18];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        // The first chunk's length is given inline here ('0' is char 48), because the first source
        // has no leading length char. Every later chunk's length is the single char stored just
        // before that chunk.
        int chunkLength = '0';
        // Starts at -1 so that the increment at the loop top lands on 0 for the first chunk.
        int position = -1;
        // Mask key for every chunk of the first source; the second source switches to 106.
        int key = 65;
        boolean firstSource = true;
        // Trace for the first source: position goes from -1 to 0, the chunk covers 0..47, and
        // position becomes 48. The char at 48 gives the next length, and the next increment steps
        // past that length char to the start of the following chunk.
        while (true) {
            position++;
            String chunk = source.substring(position, position + chunkLength);
            // Each chunk is unmasked with the current source's key and stored in order, so entry
            // indexes follow chunk order across both sources.
            strings[count++] = unmask(chunk, key);
            position += chunkLength;
            // While chars remain, the char right after a chunk is its successor's length.
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            // The end of the first source resets the state for the second one; the end of the
            // second source leaves the loop.
            if (!firstSource) {
                break;
            }
            source = "";
            sourceLength = ""
                    .length();
            // The second source's first chunk is 16 chars long, again given inline.
            chunkLength = '\u0010';
            position = -1;
            key = 106;
            firstSource = false;
        }
        ENCODED_STRINGS = strings;
        // Sized to match ENCODED_STRINGS so that decrypt can cache by the same index.
        DECODED_STRINGS = new String[18];
        LOG = Logger.getInstance(RemoteSessionProxy.class);
    }

    /**
     * Resolves all leases at once, so a lease absent now stays null for the object's whole
     * lifetime.
     */
    public RemoteSessionProxy(@NotNull RemoteEndpoint clientDescriptor, @NotNull SharingContext hostSession, @NotNull SessionConfig modelContext, long param) {
        try {
            // The caller's param, XORed with a constant, becomes the key that the reflected lease
            // call receives along with modelContext.
            long l = param ^ 0x592c9b25d4f5L;
            this.executor = AppExecutorUtil.getAppExecutorService();
            this.endpoint = clientDescriptor;
            this.context = hostSession;
            this.config = modelContext;

            Object[] args = ReflectionHelper.args(l, modelContext);
            // Looked up by a numeric key plus param and invoked on hostSession. Its result is
            // treated as the collection of leases.
            Method method = ReflectionHelper.method(-5504128618851606540L, param);
            Collection<Lease> leases;
            try {
                leases = (Collection<Lease>) method.invoke(hostSession, args);
            } catch (InvocationTargetException iteEx) {
                // Unwrapping InvocationTargetException lets callers see the reflected method's own
                // exception rather than the reflection wrapper. The same pattern follows every
                // reflected call in this class.
                throw iteEx.getTargetException();
            }
            // ContainerUtil.find returns the first lease that passes the type test, or null. If
            // the collection holds two leases of one type, only the first is kept.
            this.serverEntry =
                    (ServerEntry) ContainerUtil.find(leases, lease -> lease instanceof ServerEntry);
            this.syncManager =
                    (SyncManager) ContainerUtil.find(leases, lease -> lease instanceof SyncManager);
            this.ticketClient =
                    (TicketClient) ContainerUtil.find(leases, lease -> lease instanceof TicketClient);
            this.remoteFlag =
                    (RemoteFlag) ContainerUtil.find(leases, lease -> lease instanceof RemoteFlag);
        } catch (Throwable t) {
            // Any failure, checked ones included, leaves through sneakyThrow, so construction
            // fails as a whole.
            throw sneakyThrow(t);
        }
    }

    /**
     * Starts a sync request for taskIds after two validity checks. The result future comes from a
     * reflected call on this, or it is a failed future when a check fails or the lease is missing.
     */
    public CompletableFuture submitListCall(List taskIds, long param) {
        try {
            // Five per-call keys are derived from param by XOR, and each one feeds one later
            // reflected call, in order from l1 to l5.
            long l1 = param ^ 0x30df764bc2f1L;
            long l2 = param ^ 0x466fa8092481L;
            long l3 = param ^ 0x6d377ec85a6bL;
            long l4 = param ^ 0x947283fa9faL;
            long l5 = param ^ 0x2405bf64e0ebL;
            // With a null token array the whole guarded block is skipped, and the method falls
            // through to the FailedResult future at the end.
            FlowToken[] tokens = FlowGuard.tokens();
            if (tokens != null) {
                // Reads the SyncManager lease. A null lease with a non-negative param leads to the
                // error log and the FailedResult future.
                Object value = (SyncManager) ReflectionHelper.field(1737488989432096112L, param).get(this);
                if (param < 0L || value != null) {
                    // The first validity check is a value produced by a method called on taskIds
                    // itself, with a decrypted argument. It runs only for a non-negative param.
                    if (param >= 0L) {
                        Object[] args = ReflectionHelper.args(decrypt(-1274000400 - -26837, 1274000400 - 27910,
                                (int) param));
                        Method method = ReflectionHelper.method(1776051082789263192L, param);
                        try {
                            value = method.invoke(taskIds, args);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    }
                    boolean bool = (Boolean) value;
                    // A false answer fails fast. A message is formatted through a static reflected
                    // call and wrapped in IllegalStateException, a static factory turns that into
                    // the returned future, and no work is queued.
                    if (!bool) {
                        Object[] args1 = ReflectionHelper.args(
                                decrypt(-1274000400 - -26838, 1274000400 - 31710, (int) param),
                                l1, new Object[0]);
                        Method method1 = ReflectionHelper.method(2002781367643968207L, param);
                        String message;
                        try {
                            message = (String) method1.invoke(null, args1);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        Object[] args2 = ReflectionHelper.args(new IllegalStateException(message));
                        Method method2 = ReflectionHelper.method(1746721846837639066L, param);
                        try {
                            return (CompletableFuture) method2.invoke(null, args2);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    }

                    // Second check: the status read from a field must be the very instance held in
                    // a static constant field. The != compares references, not equals.
                    Object object2 = ReflectionHelper.field(1737659369986554972L, param).get(this);
                    Object[] arrayOfObject9 = ReflectionHelper.args(l2);
                    Method method9 = ReflectionHelper.method(1792645005979196246L, param);
                    RemoteStatus remoteStatus;
                    try {
                        remoteStatus = (RemoteStatus) method9.invoke(object2, arrayOfObject9);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    if (remoteStatus != (RemoteStatus) ReflectionHelper.field(1795693140442082009L, param)
                            .get(null)) {
                        // Same failure shape as the first check, but with a different decrypted
                        // format entry.
                        Object[] args1 = ReflectionHelper.args(
                                decrypt(-1274000400 - -26839, -1274000400 - -22518, (int) param),
                                l1, new Object[0]);
                        Method method1 = ReflectionHelper.method(2002781367643968207L, param);
                        String message;
                        try {
                            message = (String) method1.invoke(null, args1);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        Object[] args2 = ReflectionHelper.args(new IllegalStateException(message));
                        Method method2 = ReflectionHelper.method(1746721846837639066L, param);
                        try {
                            return (CompletableFuture) method2.invoke(null, args2);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    }

                    // License details come from the same field the status was read from, and they
                    // feed the AssetRequest.
                    Object object3 = ReflectionHelper.field(1737659369986554972L, param).get(this);
                    Object[] arrayOfObject8 = ReflectionHelper.args(l3);
                    Method method8 = ReflectionHelper.method(1765678331854950294L, param);
                    LicenseDetails licenseDetails;
                    try {
                        licenseDetails = (LicenseDetails) method8.invoke(object3, arrayOfObject8);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    // The request bundles the details, a SyncListener from a static field, the
                    // caller's taskIds and key l4. It is built on the calling thread before the
                    // work is queued.
                    AssetRequest assetRequest = new AssetRequest(licenseDetails,
                            (SyncListener) ReflectionHelper.field(1792861323130200119L, param).get(null),
                            taskIds, l4);

                    // The deferred step sends the request through a lease field with a three-part
                    // split key. It then gets the ActionCallback from a method of this that takes
                    // (lease, key), the same shape resolveItem has.
                    Object[] arrayOfObject1 = ReflectionHelper.args(l5, (ThrowableComputable) () -> {
                        long l = 18374766435979L;
                        long packed = l ^ 0x38fbc7285144L;
                        // The split is the inverse of the packing in dispatchRequest: bits 48..63
                        // go to high, 16..47 to mid and 0..15 to low. For example,
                        // 0x0001000000020003 gives high 1, mid 2 and low 3.
                        int high = (int) (packed >>> 48);
                        int mid = (int) (packed << 16 >>> 32);
                        int low = (int) (packed << 48 >>> 48);
                        long l6 = l ^ 0x595ac3c769adL;
                        Object target = ReflectionHelper.field(2033585520851984724L, l).get(this);
                        Object[] requestArgs = ReflectionHelper.args((char) high, assetRequest, mid, (char) low);
                        Method requestMethod = ReflectionHelper.method(2241167919026077724L, l);
                        try {
                            requestMethod.invoke(target, requestArgs);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        Object[] resultArgs = ReflectionHelper.args(
                                ReflectionHelper.field(2033585520851984724L, l).get(this), l6);
                        Method resultMethod = ReflectionHelper.method(2033403712571573557L, l);
                        try {
                            return (ActionCallback) resultMethod.invoke(this, resultArgs);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    });

                    // The (key, computable) pair matches computeInBackground's parameters. The
                    // returned future settles when the deferred step finishes.
                    Method method = ReflectionHelper.method(1737770154156052000L, param);
                    try {
                        return (CompletableFuture) method.invoke(this, arrayOfObject1);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
                ((Logger) ReflectionHelper.field(1737458979142975297L, param).get(null))
                        .error(new IllegalStateException(decrypt(-1274000400 - -26836, -1274000400 - -32471,
                                (int) param)));
            }

            // Reached after the error log, or directly when the token array is null. The static
            // factory wraps a fresh FailedResult into the returned future.
            Object[] args4 = ReflectionHelper.args(new FailedResult());
            Method method4 = ReflectionHelper.method(1746721846837639066L, param);
            try {
                return (CompletableFuture) method4.invoke(null, args4);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Queues a step that reads a value from the ServerEntry lease, feeds it back into the lease,
     * resolves an ActionCallback and then runs the browse step.
     */
    public CompletableFuture fetchServiceAsync(long param) {
        try {
            // l is the queueing key here; the deferred step derives its own keys from a fixed
            // constant.
            long l = param ^ 0x7d0e8a5e1a59L;
            FlowToken[] tokens = FlowGuard.tokens();
            if (tokens != null) {
                // The lease is checked only when tokens are present. A null ServerEntry logs and
                // returns the FailedResult future without queueing; with null tokens the step is
                // queued unchecked.
                if ((ServerEntry) ReflectionHelper.field(-2112253921783537928L, param).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-2112495300993366541L, param).get(null))
                            .error(new IllegalStateException(
                                    decrypt(-2127921450 - 12388, 2127921450 + 31983, (int) param)));
                    Object[] arrayOfObject1 = ReflectionHelper.args(new FailedResult());
                    Method method1 = ReflectionHelper.method(-2121262181854933720L, param);
                    try {
                        return (CompletableFuture) method1.invoke(null, arrayOfObject1);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
            }

            Object[] args = ReflectionHelper.args(l, (ThrowableComputable) () -> {
                long l1 = 14057094845445L;
                long l2 = l1 ^ 0x264b8fcfd008L;
                long l3 = l1 ^ 0x7be4c74b3673L;
                long l4 = l1 ^ 0x45241a8f6323L;
                long l5 = l1 ^ 0x5b1cba70aeeaL;
                // entry and entry1 are two reads of the same field. The value obtained from entry1
                // is passed straight back to entry together with l3.
                Object entry = ReflectionHelper.field(1637044223617952480L, l1).get(this);
                Object entry1 = ReflectionHelper.field(1637044223617952480L, l1).get(this);
                Object[] args3 = ReflectionHelper.args(l2);
                Method method3 = ReflectionHelper.method(1551917581513352726L, l1);
                Object object4;
                try {
                    object4 = method3.invoke(entry1, args3);
                } catch (InvocationTargetException iteEx) {
                    throw iteEx.getTargetException();
                }
                Object[] args4 = ReflectionHelper.args(object4, l3);
                Method method4 = ReflectionHelper.method(1552045672869850737L, l1);
                try {
                    method4.invoke(entry, args4);
                } catch (InvocationTargetException iteEx) {
                    throw iteEx.getTargetException();
                }
                // The ActionCallback is resolved only after the lease has been updated with that
                // value.
                Object[] args5 = ReflectionHelper.args(
                        ReflectionHelper.field(1637044223617952480L, l1).get(this), l4);
                Method method5 = ReflectionHelper.method(1636501673268613051L, l1);
                ActionCallback actionCallback;
                try {
                    actionCallback = (ActionCallback) method5.invoke(this, args5);
                } catch (InvocationTargetException iteEx) {
                    throw iteEx.getTargetException();
                }
                // Arguments come as (key, lease), the order browseResultFor takes. The callback
                // from the previous call is returned only if this follow-up completes without
                // throwing.
                Object[] args6 = ReflectionHelper.args(l5,
                        ReflectionHelper.field(1637044223617952480L, l1).get(this));
                Method method6 = ReflectionHelper.method(1635280960586347950L, l1);
                try {
                    method6.invoke(this, args6);
                    return actionCallback;
                } catch (InvocationTargetException iteEx) {
                    throw iteEx.getTargetException();
                }
            });

            Method method = ReflectionHelper.method(-2112305096824605550L, param);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs a wrap, map, filter, consume chain over the entry. A static call wraps the entry, which
     * is then mapped to its ActionCallback. The callback is kept only when it is an AssetMarker
     * that passes the check, and for a kept callback a URL is built and opened in the browser.
     */
    private void browseResultFor(long param, ServerEntry entry) {
        try {
            Object[] wrapArgs = ReflectionHelper.args(entry);
            // The static call receives the entry alone; its result is the object whose map, filter
            // and consume steps follow.
            Method wrapMethod = ReflectionHelper.method(-5136263016102379314L, param);
            Object wrapped;
            try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }

            // The mapping calls a no-argument method on the wrapped entry to obtain its
            // ActionCallback.
            Object[] mapArgs = ReflectionHelper.args((Function<ServerEntry, ActionCallback>) candidate -> {
                try {
                    long l1 = 81303427504647L;
                    Object[] noArgs = ReflectionHelper.noArgs();
                    Method anyMethod = ReflectionHelper.method(6596396972695438798L, l1);
                    try {
                        return (ActionCallback) anyMethod.invoke(candidate, noArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // Each chain step is a reflected call on the previous step's result, so the steps run
            // in this order.
            Method mapMethod = ReflectionHelper.method(-5136319473980383332L, param);
            Object mapped;
            try {
                mapped = mapMethod.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }

            // When tokens are present, the filter rejects any callback that is not an AssetMarker.
            // Otherwise it asks the marker for a value and keeps the callback only if the
            // EqualityCheck call returns Boolean.TRUE.
            Object[] filterArgs = ReflectionHelper.args((Predicate<ActionCallback>) callback -> {
                try {
                    long l1 = 35880412960832L;
                    long l2 = l1 ^ 0x34b6eecc57dfL;
                    int high = (int) (l2 >>> 48);
                    int mid = (int) (l2 << 16 >>> 32);
                    int low = (int) (l2 << 48 >>> 48);
                    long l3 = l1 ^ 0x44e693e706f5L;
                    FlowToken[] tokens = FlowGuard.tokens();
                    if (tokens != null && !(callback instanceof AssetMarker)) {
                        return false;
                    }
                    AssetMarker assetMarker = (AssetMarker) callback;
                    // The marker call takes the three-part split of l2, in char, int, char order.
                    Object[] markerArgs = ReflectionHelper.args((char) high, mid, (char) low);
                    Method markerMethod = ReflectionHelper.method(-2793905588810709821L, l1);
                    Object object5;
                    try {
                        object5 = markerMethod.invoke(assetMarker, markerArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    Object[] checkArgs = ReflectionHelper.args(l3, new EqualityCheck());
                    Method checkMethod = ReflectionHelper.method(-2793819677791073079L, l1);
                    Object object6;
                    try {
                        object6 = checkMethod.invoke(object5, checkArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    // Boolean.TRUE.equals treats null as false, so a check returning null drops
                    // the callback instead of throwing.
                    return Boolean.TRUE.equals(object6);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method filterMethod = ReflectionHelper.method(-5136156038636786411L, param);
            Object filtered;
            try {
                filtered = filterMethod.invoke(mapped, filterArgs);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }

            // The consumer does not read its callback argument. The URL is assembled from the
            // outer entry's count and a name read from a field of this.
            Object[] openArgs = ReflectionHelper.args((Consumer<ActionCallback>) callback -> {
                try {
                    long l1 = 35088384122094L;
                    // Each of l3, l4, l5, l6 and l8 is split into a char, an int and a char for
                    // one reflected call each; l2 and l7 are passed whole.
                    long l2 = l1 ^ 0x6badaa90e17L;
                    long l3 = l1 ^ 0x2de4aeedc996L;
                    int high1 = (int) (l3 >>> 48);
                    int mid1 = (int) (l3 << 16 >>> 32);
                    int low1 = (int) (l3 << 48 >>> 48);
                    long l4 = l1 ^ 0x11612272d34cL;
                    int high2 = (int) (l4 >>> 48);
                    int mid2 = (int) (l4 << 16 >>> 32);
                    int low2 = (int) (l4 << 48 >>> 48);
                    long l5 = l1 ^ 0x51f5cd749f48L;
                    int high3 = (int) (l5 >>> 48);
                    int mid3 = (int) (l5 << 16 >>> 32);
                    int low3 = (int) (l5 << 48 >>> 48);
                    long l6 = l1 ^ 0x6c63035ce048L;
                    int high4 = (int) (l6 >>> 48);
                    int mid4 = (int) (l6 << 16 >>> 32);
                    int low4 = (int) (l6 << 48 >>> 48);
                    long l7 = l1 ^ 0xffe10f2d2f0L;
                    long l8 = l1 ^ 0x3c8470876ac3L;
                    int high5 = (int) (l8 >>> 48);
                    int mid5 = (int) (l8 << 16 >>> 32);
                    int low5 = (int) (l8 << 48 >>> 48);
                    FlowToken[] tokens = FlowGuard.tokens();

                    // A counter object comes from the entry, and its integer is turned into
                    // decimal text; for example, 42 becomes "42".
                    Object[] countArgs = ReflectionHelper.args(l2);
                    Method countMethod = ReflectionHelper.method(-2396380729660805875L, l1);
                    Object counter;
                    try {
                        counter = countMethod.invoke(entry, countArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    Object[] numberArgs = ReflectionHelper.args((char) high1, mid1, (char) low1);
                    Method numberMethod = ReflectionHelper.method(-2501012386578705564L, l1);
                    int n;
                    try {
                        n = (Integer) numberMethod.invoke(counter, numberArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    String str3 = Integer.toString(n);

                    // The name comes from a field of this, not from the entry.
                    Object owner = ReflectionHelper.field(-2424537541394102797L, l1).get(this);
                    Object[] nameArgs = ReflectionHelper.args((char) high2, mid2, (char) low2);
                    Method nameMethod = ReflectionHelper.method(-2478540657717453581L, l1);
                    String str2;
                    try {
                        str2 = (String) nameMethod.invoke(owner, nameArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }

                    // A static starting object is refined by two further calls and a builder call
                    // before the URL is produced.
                    Object[] startArgs = ReflectionHelper.args((char) high3, mid3, (char) low3);
                    Method startMethod = ReflectionHelper.method(-2478422480495701816L, l1);
                    Object start;
                    try {
                        start = startMethod.invoke(null, startArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    Object[] stepArgs = ReflectionHelper.args((char) high4, mid4, (char) low4);
                    Method stepMethod = ReflectionHelper.method(-2492126059703832701L, l1);
                    Object step;
                    try {
                        step = stepMethod.invoke(start, stepArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    Object[] builderArgs = ReflectionHelper.args(l7);
                    Method builderMethod = ReflectionHelper.method(-2390175877819503414L, l1);
                    Object builder;
                    try {
                        builder = builderMethod.invoke(step, builderArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    // The URL call takes the split key, the name, the count text and a trailing
                    // null.
                    Object[] urlArgs = ReflectionHelper.args((char) high5, mid5, (char) low5, str2, str3, null);
                    Method urlMethod = ReflectionHelper.method(-2396280447546556279L, l1);
                    String url;
                    try {
                        url = (String) urlMethod.invoke(builder, urlArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    // When tokens are present, a null URL ends the step without opening anything.
                    if (tokens != null && url == null) {
                        return;
                    }
                    // BrowserUtil.browse hands the URL to the platform's browser.
                    BrowserUtil.browse(url);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method openMethod = ReflectionHelper.method(-5136120387942406975L, param);
            try {
                openMethod.invoke(filtered, openArgs);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Follows the same request path as submitListCall but without its two validity checks: a
     * present SyncManager lease leads straight to building and queueing the AssetRequest.
     */
    public CompletableFuture submitTasks(List taskIds, long param) {
        try {
            long l1 = param ^ 0x4b3178408c81L;
            long l2 = param ^ 0x2f412eb77f10L;
            long l3 = param ^ 0x203b9ec3601L;
            FlowToken[] tokens = FlowGuard.tokens();
            // Null tokens skip both the work and the log and go directly to the FailedResult
            // future.
            if (tokens != null) {
                if ((SyncManager) ReflectionHelper.field(-3533378464763055206L, param).get(this) != null) {
                    Object object1 = ReflectionHelper.field(-3533282833837217098L, param).get(this);
                    Object[] args1 = ReflectionHelper.args(l1);
                    Method method1 = ReflectionHelper.method(-3572809087599421060L, param);
                    LicenseDetails licenseDetails;
                    try {
                        licenseDetails = (LicenseDetails) method1.invoke(object1, args1);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    // Same request contents as in submitListCall: details, a static SyncListener,
                    // taskIds and key l2.
                    AssetRequest assetRequest = new AssetRequest(licenseDetails,
                            (SyncListener) ReflectionHelper.field(-3614726905435829623L, param).get(null),
                            taskIds, l2);

                    // Same deferred step as in submitListCall: send the request through the lease
                    // field, then resolve the callback through the (lease, key) call. Only the
                    // fixed key differs.
                    Object[] args = ReflectionHelper.args(l3, (ThrowableComputable) () -> {
                        long l = 8028855592359L;
                        long packed = l ^ 0x2f00af50aa68L;
                        int high = (int) (packed >>> 48);
                        int mid = (int) (packed << 16 >>> 32);
                        int low = (int) (packed << 48 >>> 48);
                        long l6 = l ^ 0x4ea1abbf9281L;
                        Object target = ReflectionHelper.field(-1795624830994064776L, l).get(this);
                        Object[] requestArgs = ReflectionHelper.args((char) high, assetRequest, mid, (char) low);
                        Method requestMethod = ReflectionHelper.method(-2002362808499045584L, l);
                        try {
                            requestMethod.invoke(target, requestArgs);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        Object[] resultArgs = ReflectionHelper.args(
                                ReflectionHelper.field(-1795624830994064776L, l).get(this), l6);
                        Method resultMethod = ReflectionHelper.method(-1795794836436877799L, l);
                        try {
                            return (ActionCallback) resultMethod.invoke(this, resultArgs);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    });

                    Method method = ReflectionHelper.method(-3533097300124002102L, param);
                    try {
                        return (CompletableFuture) method.invoke(this, args);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
                ((Logger) ReflectionHelper.field(-3533470030741509717L, param).get(null))
                        .error(new IllegalStateException(
                                decrypt(-1298641560 - -5314, 1298641560 + 8105, (int) param)));
            }

            // Reached after the error log, or directly when the token array is null.
            Object[] failedArgs = ReflectionHelper.args(new FailedResult());
            Method failedMethod = ReflectionHelper.method(-3542155573528944272L, param);
            try {
                return (CompletableFuture) failedMethod.invoke(null, failedArgs);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends one asset through the SyncManager lease in the background and yields the asset
     * returned by the follow-up call.
     */
    public CompletableFuture dispatchRequest(@NotNull AbstractLicensedAsset asset, char param1, int param2, char param3) {
        try {
            // Rebuilds a 64-bit key from three parts: param1 fills bits 48..63, the low 32 bits of
            // param2 fill bits 16..47, and param3 fills bits 0..15. For param1 1, param2 2 and
            // param3 3 the key is 0x0001000000020003.
            long param = (long) param1 << 48 | (long) param2 << 32 >>> 16 | (long) param3 << 48 >>> 48;
            long l1 = param ^ 0x785db4822f05L;
            FlowToken[] tokens = FlowGuard.tokens();
            // args starts as the token array and is replaced by the (key, computable) pair only
            // when param2 is positive. Otherwise the token array itself becomes the argument list
            // of the final reflected call.
            Object[] args = tokens;
            if (param2 > 0) {
                // A missing SyncManager is reported only when tokens are present; it logs and
                // returns the FailedResult future.
                if (tokens != null
                        && (SyncManager) ReflectionHelper.field(-2886084570566464866L, param).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-2885982846000303953L, param).get(null))
                            .error(new IllegalStateException(
                                    decrypt(-1074380790 - -15140, 1074380790 + 2895, (int) param)));
                    Object[] args2 = ReflectionHelper.args(new FailedResult());
                    Method method2 = ReflectionHelper.method(-2894752312280139660L, param);
                    try {
                        return (CompletableFuture) method2.invoke(null, args2);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
                args = ReflectionHelper.args(l1, (ThrowableComputable) () -> {
                    long l = 16890235407533L;
                    long l2 = l ^ 0x610cbb814c7bL;
                    long l3 = l ^ 0x46b066d13b8bL;
                    Object object3 = ReflectionHelper.field(5629113241026491250L, l).get(this);
                    // The asset is handed to the lease first. Then the value returned by the
                    // (lease, key) call on this is cast to AbstractLicensedAsset and becomes the
                    // step's result.
                    Object[] args3 = ReflectionHelper.args(asset, l2);
                    Method method3 = ReflectionHelper.method(5576087119141884606L, l);
                    try {
                        method3.invoke(object3, args3);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    Object[] args4 = ReflectionHelper.args(
                            ReflectionHelper.field(5629113241026491250L, l).get(this), l3);
                    Method method4 = ReflectionHelper.method(5628943239611176723L, l);
                    Object object4;
                    try {
                        object4 = method4.invoke(this, args4);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    return (AbstractLicensedAsset) object4;
                });
            }

            // The same call receives either the (key, computable) pair or the token array,
            // depending on param2.
            Method method = ReflectionHelper.method(-2885803612114943538L, param);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends trimmed text through the ServerEntry lease, then resolves a result only after the
     * current value is confirmed or verified.
     */
    public CompletableFuture trimAndSend(@NotNull long param, @NotNull String text) {
        try {
            long l = param ^ 0x15ca2f76ef65L;
            FlowToken[] tokens = FlowGuard.tokens();
            // As in dispatchRequest, a non-positive param leaves the token array as the argument
            // list of the final call.
            Object[] args = tokens;
            if (param > 0L) {
                if (tokens != null
                        && (ServerEntry) ReflectionHelper.field(1698891680389950404L, param).get(this) == null) {
                    ((Logger) ReflectionHelper.field(1698561245171626191L, param).get(null))
                            .error(new IllegalStateException(decrypt(604101630 + (char) -8368,
                                    -604232700 - -(char) -6367, (int) param)));
                    Object[] args1 = ReflectionHelper.args(new FailedResult());
                    Method method1 = ReflectionHelper.method(1707897303403722772L, param);
                    try {
                        return (CompletableFuture) method1.invoke(null, args1);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
                args = ReflectionHelper.args(l, (ThrowableComputable) () -> {
                    long l1 = 54875681448363L;
                    long l2 = l1 ^ 0x46c49611c3ddL;
                    long l3 = l1 ^ 0x25fc5cf76e34L;
                    int high = (int) (l3 >>> 48);
                    int mid = (int) (l3 << 16 >>> 32);
                    int low = (int) (l3 << 48 >>> 48);
                    long l4 = l1 ^ 0x55ac21dc3f1eL;
                    long l5 = l1 ^ 0x771d49f41befL;
                    long l6 = l1 ^ 0x78044bd5968dL;

                    Object object = ReflectionHelper.field(-2082406663922344114L, l1).get(this);
                    // String.trim removes leading and trailing chars up to U+0020, so "  abc " is
                    // sent as "abc".
                    Object[] arrayOfObject2 = ReflectionHelper.args(text.trim(), l2);
                    Method trimMethod = ReflectionHelper.method(-2294649496857207841L, l1);
                    try {
                        trimMethod.invoke(object, arrayOfObject2);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }

                    // The inner token array decides the route: without tokens, the current value
                    // itself is taken as the license exception; with tokens, it goes through a
                    // marker check and, if that fails, a background verification.
                    FlowToken[] innerTokens = FlowGuard.tokens();
                    LicenseException licenseException = null;
                    try {
                        Object object2 = ReflectionHelper.field(-2082406663922344114L, l1).get(this);
                        Object[] arrayOfObject3 = ReflectionHelper.noArgs();
                        Method method2 = ReflectionHelper.method(-2294755526939181470L, l1);
                        ActionCallback current;
                        try {
                            // The current value is read from the same lease field, after the text
                            // has been sent.
                            current = (ActionCallback) method2.invoke(object2, arrayOfObject3);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        if (innerTokens == null) {
                            licenseException = (LicenseException) current;
                        } else {
                            // A current value that is an AssetMarker passing the EqualityCheck
                            // counts as confirmed and skips the background verification.
                            boolean confirmed = false;
                            if (current instanceof AssetMarker) {
                                AssetMarker assetMarker = (AssetMarker) current;
                                Object[] markerArgs = ReflectionHelper.args((char) high, mid, (char) low);
                                Method markerMethod = ReflectionHelper.method(-2246982983153173208L, l1);
                                Object marked;
                                try {
                                    marked = markerMethod.invoke(assetMarker, markerArgs);
                                } catch (InvocationTargetException iteEx) {
                                    throw iteEx.getTargetException();
                                }
                                Object[] checkArgs = ReflectionHelper.args(l4, new EqualityCheck());
                                Method checkMethod = ReflectionHelper.method(-2246932805718149854L, l1);
                                Object checked;
                                try {
                                    checked = checkMethod.invoke(marked, checkArgs);
                                } catch (InvocationTargetException iteEx) {
                                    throw iteEx.getTargetException();
                                }
                                confirmed = Boolean.TRUE.equals(checked);
                            }
                            if (!confirmed) {
                                // The verification step returns null on success and returns a
                                // LicenseException rather than throwing it, so the waited value is
                                // either null or that exception.
                                Object[] waitArgs = ReflectionHelper.args(l5, (ThrowableComputable) () -> {
                                    long l7 = 51148943559623L;
                                    long l8 = l7 ^ 0x583c87fa38d2L;
                                    try {
                                        Object checker = ReflectionHelper.field(-8541691038435904222L, l7).get(this);
                                        Object[] verifyArgs = ReflectionHelper.args(l8);
                                        Method verifyMethod = ReflectionHelper.method(-8542576252743617948L, l7);
                                        try {
                                            verifyMethod.invoke(checker, verifyArgs);
                                            return null;
                                        } catch (InvocationTargetException iteEx) {
                                            throw iteEx.getTargetException();
                                        }
                                    } catch (LicenseException k) {
                                        return k;
                                    }
                                });
                                // The verification goes through the same (key, computable)
                                // background path as the public operations.
                                Method backgroundMethod = ReflectionHelper.method(-2082457811107728092L, l1);
                                Object pending;
                                try {
                                    pending = backgroundMethod.invoke(this, waitArgs);
                                } catch (InvocationTargetException iteEx) {
                                    throw iteEx.getTargetException();
                                }
                                // The wait is bounded at 5000 ms. A wait that runs out throws, the
                                // catch below swallows it, and licenseException stays null.
                                Object[] timeoutArgs = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
                                Method getMethod = ReflectionHelper.method(-2082542143197311333L, l1);
                                Object waited;
                                try {
                                    waited = getMethod.invoke(pending, timeoutArgs);
                                } catch (InvocationTargetException iteEx) {
                                    throw iteEx.getTargetException();
                                }
                                licenseException = (LicenseException) waited;
                            }
                        }
                    } catch (Throwable ignored) {
                        // a failed check or wait leaves no license failure to report
                    }

                    // The result is resolved only when inner tokens exist and no license exception
                    // was recorded. Otherwise the recorded exception is thrown out of the step.
                    if (innerTokens != null && licenseException == null) {
                        Object[] resultArgs = ReflectionHelper.args(
                                ReflectionHelper.field(-2082406663922344114L, l1).get(this), l6);
                        Method resultMethod = ReflectionHelper.method(-2082852457270412779L, l1);
                        try {
                            return (ActionCallback) resultMethod.invoke(this, resultArgs);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    }
                    throw licenseException;
                });
            }

            Method method3 = ReflectionHelper.method(1698980142257095086L, param);
            try {
                return (CompletableFuture) method3.invoke(this, args);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Temporarily reconfigures the SyncManager lease to gather a list, then puts the lease's prior
     * asset back.
     */
    public CompletableFuture collectItems(long param) {
        try {
            // Only l1 depends on param; the deferred step derives its keys from a fixed constant.
            long l1 = param ^ 0x329263c92c84L;
            FlowToken[] tokens = FlowGuard.tokens();
            if (tokens != null) {
                // With tokens present, a null SyncManager logs and returns the FailedResult future
                // without queueing.
                if ((SyncManager) ReflectionHelper.field(-3137923103340009185L, param).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-3137980709217701074L, param).get(null))
                            .error(new IllegalStateException(
                                    decrypt(1757255490 - 7827, -1757255490 - -24582, (int) param)));
                    Object[] args1 = ReflectionHelper.args(new FailedResult());
                    Method method1 = ReflectionHelper.method(-3147298346368615435L, param);
                    try {
                        return (CompletableFuture) method1.invoke(null, args1);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
            }

            Object[] args = ReflectionHelper.args(l1, (ThrowableComputable) () -> {
                long l = 95562146700483L;
                long l2 = l ^ 0x3da3fd239a53L;
                long l3 = l ^ 0x592efee99c07L;
                long l4 = l ^ 0x610f04d08178L;
                long l5 = l ^ 0x7ea4398b930cL;
                int high = (int) (l5 >>> 48);
                int mid = (int) (l5 << 16 >>> 32);
                int low = (int) (l5 << 48 >>> 48);
                long l6 = l ^ 0x679b757e8a6L;
                long l7 = l ^ 0x38b9e034dc15L;
                // The current asset is read before the try, so the finally block can put it back.
                // If this read itself fails, nothing is restored.
                Object object = ReflectionHelper.field(-2418159091573497060L, l).get(this);
                Object[] assetArgs = ReflectionHelper.args(l2);
                Method assetMethod = ReflectionHelper.method(-2498902599687648691L, l);
                AbstractLicensedAsset realAsset;
                try {
                    realAsset = (AbstractLicensedAsset) assetMethod.invoke(object, assetArgs);
                } catch (InvocationTargetException iteEx) {
                    throw iteEx.getTargetException();
                }
                try {
                    // License details come from a second field and go into a new AssetRequest
                    // built with key l4.
                    Object object1 = ReflectionHelper.field(-2418159091573497060L, l).get(this);
                    Object object2 = ReflectionHelper.field(-2418059285925938640L, l).get(this);
                    Object[] detailsArgs = ReflectionHelper.args(l3);
                    Method detailsMethod = ReflectionHelper.method(-2383311231287014918L, l);
                    LicenseDetails licenseDetails;
                    try {
                        licenseDetails = (LicenseDetails) detailsMethod.invoke(object2, detailsArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    Object[] requestArgs = ReflectionHelper.args((char) high, new AssetRequest(l4, licenseDetails),
                            mid, (char) low);
                    // The request is sent to the first field with the split key around it, in
                    // char, request, int, char order.
                    Method requestMethod = ReflectionHelper.method(-2498798474247617964L, l);
                    try {
                        requestMethod.invoke(object1, requestArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                    Object object3 = ReflectionHelper.field(-2418159091573497060L, l).get(this);
                    Object[] listArgs = ReflectionHelper.args(l6);
                    Method listMethod = ReflectionHelper.method(-2384365696026847816L, l);
                    try {
                        // The list is read back from the same field after the request has been
                        // applied.
                        return (List) listMethod.invoke(object3, listArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                } catch (NoDataException noData) {
                    // A NoDataException becomes the result of a static no-argument call instead of
                    // a failure.
                    Object[] emptyArgs = ReflectionHelper.noArgs();
                    Method emptyMethod = ReflectionHelper.method(-2494934704556242972L, l);
                    try {
                        return (List) emptyMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                } finally {
                    // Runs on success, on NoDataException and on any other failure, so the lease
                    // gets realAsset handed back each time. An exception from this call replaces
                    // whatever the try produced.
                    Object object4 = ReflectionHelper.field(-2418159091573497060L, l).get(this);
                    Object[] restoreArgs = ReflectionHelper.args(realAsset, l7);
                    Method restoreMethod = ReflectionHelper.method(-2518528121676709168L, l);
                    try {
                        restoreMethod.invoke(object4, restoreArgs);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
            });

            Method method = ReflectionHelper.method(-3138206123395218865L, param);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Registers a ConfigPayload with the TicketClient lease and returns, through the background
     * path, the BuildRecord produced afterwards.
     */
    public CompletableFuture subscribeWithCallback(@NotNull char param1, @Nullable int param2, char param3, @NotNull String text,
            @Nullable Runnable runnable) {
        try {
            // Same three-part key packing as in dispatchRequest.
            long param = (long) param1 << 48 | (long) param2 << 32 >>> 16 | (long) param3 << 48 >>> 48;
            long l1 = param ^ 0x1b2a58415454L;
            FlowToken[] tokens = FlowGuard.tokens();
            // args falls back to the token array when the branch below is not taken.
            Object[] args = tokens;
            if (param1 >= '\0') {
                // A missing TicketClient is reported only when tokens are present; it logs and
                // returns the FailedResult future.
                if (tokens != null
                        && (TicketClient) ReflectionHelper.field(-6006491848101600440L, param).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-6006800713680385026L, param).get(null))
                            .error(new IllegalStateException(decrypt(1396026570 - (char) -21429,
                                    -1396026570 - -23774, (int) param)));
                    Object[] args1 = ReflectionHelper.args(new FailedResult());
                    Method method1 = ReflectionHelper.method(-6016064268853689563L, param);
                    try {
                        return (CompletableFuture) method1.invoke(null, args1);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
                args = ReflectionHelper.args(l1, (ThrowableComputable) () -> {
                    long l2 = 59057731556797L;
                    long l3 = l2 ^ 0x33560d687390L;
                    long l4 = l2 ^ 0x33a7ec661f4fL;
                    long l5 = l2 ^ 0x2492e4b23596L;
                    long l6 = l2 ^ 0x7c5a85b6229bL;
                    long l7 = l2 ^ 0x47915f21abe8L;
                    long l8 = l2 ^ 0x5dbf20118526L;
                    long l9 = l2 ^ 0x658887be6c52L;
                    FlowToken[] innerTokens = FlowGuard.tokens();
                    try {
                        // The lease is prepared with one call before the payload is sent; both
                        // calls go to the same field.
                        Object object3 = ReflectionHelper.field(6271771646135703781L, l2).get(this);
                        Object[] args2 = ReflectionHelper.args(l3);
                        Method method2 = ReflectionHelper.method(6081490222708059704L, l2);
                        try {
                            method2.invoke(object3, args2);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        Object object4 = ReflectionHelper.field(6271771646135703781L, l2).get(this);
                        // The payload carries the text, key l4 and a callback that receives the
                        // result.
                        Object[] args3 = ReflectionHelper.args(l5, new ConfigPayload(
                                text,
                                l4,
                                (Consumer<ConfigResult>) result -> {
                                    // The callback ignores a null result, and when tokens are
                                    // present it also does nothing if no runnable was given.
                                    // Otherwise it runs the runnable on whichever thread delivers
                                    // the result.
                                    FlowToken[] callbackTokens = FlowGuard.tokens();
                                    if (result == null) {
                                        return;
                                    }
                                    if (callbackTokens != null && runnable == null) {
                                        return;
                                    }
                                    runnable.run();
                                }));
                        Method method3 = ReflectionHelper.method(6072987535709354724L, l2);
                        try {
                            method3.invoke(object4, args3);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        // The BuildRecord comes from the (lease, key) call on this, made after the
                        // payload was registered.
                        Object[] args4 = ReflectionHelper.args(
                                ReflectionHelper.field(6271771646135703781L, l2).get(this), l6);
                        Method method4 = ReflectionHelper.method(6273018295733669379L, l2);
                        Object built;
                        try {
                            built = method4.invoke(this, args4);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        return (BuildRecord) built;
                    } catch (SessionFailure ex) {
                        // Handles SessionFailure only. Java uses the first matching catch, so
                        // these failures never reach the generic catch below, and their restore is
                        // conditional.
                        if (innerTokens != null) {
                            Object[] arrayOfObject = ReflectionHelper.args(l7);
                            Method flagMethod = ReflectionHelper.method(6336994413266668408L, l2);
                            boolean shouldRestore;
                            try {
                                shouldRestore = (Boolean) flagMethod.invoke(ex, arrayOfObject);
                            } catch (InvocationTargetException iteEx) {
                                throw iteEx.getTargetException();
                            }
                            // A false flag can still lead to a restore when the failure has no
                            // detail string. With the flag false and the detail null the lease is
                            // restored; with the flag false and a detail present it is not.
                            if (!shouldRestore) {
                                Object[] objectArray1 = ReflectionHelper.args(l8);
                                Method detailMethod = ReflectionHelper.method(6337126406994429358L, l2);
                                String str2;
                                try {
                                    str2 = (String) detailMethod.invoke(ex, objectArray1);
                                } catch (InvocationTargetException iteEx) {
                                    throw iteEx.getTargetException();
                                }
                                shouldRestore = str2 == null;
                            }
                            // The restore call uses key l9, the same one the generic catch uses.
                            if (shouldRestore) {
                                Object object2 = ReflectionHelper.field(6271771646135703781L, l2).get(this);
                                Object[] objectArray2 = ReflectionHelper.args(l9);
                                Method restoreMethod = ReflectionHelper.method(6336568653344060499L, l2);
                                try {
                                    restoreMethod.invoke(object2, objectArray2);
                                } catch (InvocationTargetException iteEx) {
                                    throw iteEx.getTargetException();
                                }
                            }
                        }
                        // The original SessionFailure is rethrown after any restore.
                        throw ex;
                    } catch (Throwable throwable) {
                        // Any other failure restores the lease unconditionally before it is
                        // rethrown. An exception from the restore itself takes its place.
                        Object object2 = ReflectionHelper.field(6271771646135703781L, l2).get(this);
                        Object[] objectArray3 = ReflectionHelper.args(l9);
                        Method method5 = ReflectionHelper.method(6336568653344060499L, l2);
                        try {
                            method5.invoke(object2, objectArray3);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        throw throwable;
                    }
                });
            }

            // Receives either the (key, computable) pair or the token array, as in
            // dispatchRequest.
            Method method = ReflectionHelper.method(-6006971151470101857L, param);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Queues a single step that asks a method of this for the ActionCallback of a lease field,
     * after the RemoteFlag lease check.
     */
    public CompletableFuture loadDetailsAsync(long param) {
        try {
            long l = param ^ 0x14a6e3ca1977L;
            FlowToken[] tokens = FlowGuard.tokens();
            if (tokens != null) {
                // With tokens present, a null RemoteFlag logs and returns the FailedResult future.
                if ((RemoteFlag) ReflectionHelper.field(-2196039798436858455L, param).get(this) == null) {
                    ((Logger) ReflectionHelper.field(-2197614647156160803L, param).get(null))
                            .error(new IllegalStateException(
                                    decrypt(-390195390 - -13851, 390195390 - 17149, (int) param)));
                    Object[] args1 = ReflectionHelper.args(new FailedResult());
                    Method method1 = ReflectionHelper.method(-2188280061679563258L, param);
                    try {
                        return (CompletableFuture) method1.invoke(null, args1);
                    } catch (InvocationTargetException iteEx) {
                        throw iteEx.getTargetException();
                    }
                }
            }

            Object[] args = ReflectionHelper.args(l, (ThrowableComputable) () -> {
                long l2 = 78548883519165L;
                // The key for the (lease, key) call is a fixed constant XORed with another,
                // computed in place.
                Object[] args2 = ReflectionHelper.args(
                        ReflectionHelper.field(-5474111793284407257L, l2).get(this), l2 ^ 0xe9c60e6c19bL);
                Method method2 = ReflectionHelper.method(-5472350591018881789L, l2);
                try {
                    return (ActionCallback) method2.invoke(this, args2);
                } catch (InvocationTargetException iteEx) {
                    throw iteEx.getTargetException();
                }
            });

            Method method = ReflectionHelper.method(-2197197942248327236L, param);
            try {
                return (CompletableFuture) method.invoke(this, args);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Registers the lease with a client field, reads back a SharingResult for a second field, and
     * returns the ActionCallback that result produces. It returns null when tokens are present and
     * no result came back.
     */
    @Nullable
    private ActionCallback resolveItem(Lease lease, long param) throws Exception {
        try {
            long l1 = param ^ 0x7ce869df5c30L;
            long l2 = param ^ 0xf3d3bd881b5L;
            // l2 is split into a char, an int and a char for the read-back call.
            int high = (int) (l2 >>> 48);
            int mid = (int) (l2 << 16 >>> 32);
            int low = (int) (l2 << 48 >>> 48);
            long l3 = param ^ 0x5ef53f645233L;
            FlowToken[] tokens = FlowGuard.tokens();

            Object object2 = ReflectionHelper.field(8471906653305885921L, param).get(this);
            // The registration passes key l1, the second field's value and the lease. The
            // read-back below then queries the same client with the same second field.
            Object[] arrayOfObject2 = ReflectionHelper.args(l1,
                    ReflectionHelper.field(8471862397627969083L, param).get(this), lease);
            Method method2 = ReflectionHelper.method(8568197010472121887L, param);
            try {
                method2.invoke(object2, arrayOfObject2);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
            Object client = ReflectionHelper.field(8471906653305885921L, param).get(this);
            Object[] sessionKey = ReflectionHelper.args((char) high,
                    ReflectionHelper.field(8471862397627969083L, param).get(this), mid, (char) low);
            Method response = ReflectionHelper.method(8447741695259967317L, param);
            SharingResult sharingResult;
            try {
                sharingResult = (SharingResult) response.invoke(client, sessionKey);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
            // tuple starts as the token array. Only a non-negative param replaces it with key l3
            // as the argument list of the final call.
            Object[] tuple = tokens;
            if (param >= 0L) {
                // The early null return happens only when tokens are present; with null tokens the
                // final call is made on whatever came back.
                if (tokens != null && sharingResult == null) {
                    return null;
                }
                tuple = ReflectionHelper.args(l3);
            }

            Method request = ReflectionHelper.method(8529713011053592670L, param);
            try {
                // Although declared to throw Exception, failures leave through sneakyThrow
                // unchanged.
                return (ActionCallback) request.invoke(sharingResult, tuple);
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Creates the future first, submits a task that computes the value and settles that future,
     * and returns the future at once. Callers receive it before the work has run.
     */
    private CompletableFuture computeInBackground(long param, ThrowableComputable throwableComputable) {
        try {
            CompletableFuture completableFuture = new CompletableFuture<>();
            // The executor object is read through a field lookup, not through the executor field
            // by name.
            Object executorService = ReflectionHelper.field(-506918447272971677L, param).get(this);
            Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                    long l = 131430512685035L;
                    long packed = l ^ 0xf1a92111f77L;
                    int high = (int) (packed >>> 48);
                    int mid = (int) (packed << 16 >>> 32);
                    int low = (int) (packed << 48 >>> 48);
                    try {
                        // The computed value, null included, goes to the future through a
                        // reflected call.
                        Object[] arrayOfObject2 = ReflectionHelper.args(throwableComputable.compute());
                        Method completeMethod = ReflectionHelper.method(7979673764013001910L, l);
                        try {
                            completeMethod.invoke(completableFuture, arrayOfObject2);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    } catch (RemoteFailure failure) {
                        // A RemoteFailure first triggers a notice call on a field with the split
                        // key, then fails the future with that same failure. The generic catch
                        // below sees only other throwables.
                        Object object3 = ReflectionHelper.field(7879454937917622552L, l).get(this);
                        Object[] arrayOfObject1 = ReflectionHelper.args((char) high, mid, (char) low);
                        Method noticeMethod = ReflectionHelper.method(7906351953525843975L, l);
                        try {
                            noticeMethod.invoke(object3, arrayOfObject1);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                        Object[] failureArgs = ReflectionHelper.args(failure);
                        Method failMethod = ReflectionHelper.method(7879735227434014637L, l);
                        try {
                            failMethod.invoke(completableFuture, failureArgs);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    } catch (Throwable throwable1) {
                        // Any other throwable fails the future directly, with no notice call.
                        Object[] errorArgs = ReflectionHelper.args(throwable1);
                        Method errorMethod = ReflectionHelper.method(7879735227434014637L, l);
                        try {
                            errorMethod.invoke(completableFuture, errorArgs);
                        } catch (InvocationTargetException iteEx) {
                            throw iteEx.getTargetException();
                        }
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // The task is submitted through a reflected call on the executor object, and the
            // future is returned only after the submission call returns.
            Method method = ReflectionHelper.method(-323872337783231483L, param);
            try {
                method.invoke(executorService, taskArgs);
                return completableFuture;
            } catch (InvocationTargetException iteEx) {
                throw iteEx.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * XORs each char with key ^ mask, where the mask cycles through seven values by position, then
     * interns the result. For index 0 and key 65 the char is XORed with 65 ^ 59 = 122, and index 7
     * reuses the index-0 mask. The do-while touches index 0 before testing the length, so chunk
     * must hold at least one char.
     */
    private static String unmask(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            // Positions repeat every seven chars, so 0, 7 and 14 share one mask.
            switch (index % 7) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 10;
                    break;
                case 4:
                    mask = 55;
                    break;
                case 5:
                    mask = 15;
                    break;
                default:
                    mask = 113;
                    break;
            }
            // XOR is its own inverse, so applying the same key and mask again restores the
            // original char.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        // intern returns a canonical shared instance, so equal results are the same object.
        return new String(chars).intern();
    }

    /**
     * Returns the cached text for a table entry, decoding it on first request. The index comes
     * from paramInt1 and paramInt3, and the two byte keys come from paramInt2 and paramInt3, so
     * callers pass values tied to their own param.
     */
    private static String decrypt(int paramInt1, int paramInt2, int paramInt3) {
        // The XOR result is cut to 16 bits, but the tables hold 18 entries, so callers must supply
        // values that land in 0..17.
        int i = (paramInt1 ^ paramInt3 ^ 0xffffae6b) & 0xffff;
        // Decoding runs once per index; later calls return the cached string without touching
        // ENCODED_STRINGS.
        if (DECODED_STRINGS[i] == null) {
            char[] arrayOfChar = ENCODED_STRINGS[i].toCharArray();
            int shift;
            // The low byte of the first char picks the shift from a 256-way table, and the default
            // covers 255.
            switch (arrayOfChar[0] & 0xff) {
                case 0: shift = 97; break;
                case 1: shift = 216; break;
                case 2: shift = 182; break;
                case 3: shift = 46; break;
                case 4: shift = 65; break;
                case 5: shift = 171; break;
                case 6: shift = 156; break;
                case 7: shift = 218; break;
                case 8: shift = 27; break;
                case 9: shift = 191; break;
                case 10: shift = 140; break;
                case 11: shift = 44; break;
                case 12: shift = 209; break;
                case 13: shift = 9; break;
                case 14: shift = 0; break;
                case 15: shift = 24; break;
                case 16: shift = 141; break;
                case 17: shift = 2; break;
                case 18: shift = 79; break;
                case 19: shift = 32; break;
                case 20: shift = 7; break;
                case 21: shift = 230; break;
                case 22: shift = 227; break;
                case 23: shift = 238; break;
                case 24: shift = 84; break;
                case 25: shift = 187; break;
                case 26: shift = 23; break;
                case 27: shift = 222; break;
                case 28: shift = 50; break;
                case 29: shift = 37; break;
                case 30: shift = 198; break;
                case 31: shift = 220; break;
                case 32: shift = 247; break;
                case 33: shift = 102; break;
                case 34: shift = 21; break;
                case 35: shift = 134; break;
                case 36: shift = 199; break;
                case 37: shift = 34; break;
                case 38: shift = 151; break;
                case 39: shift = 243; break;
                case 40: shift = 214; break;
                case 41: shift = 226; break;
                case 42: shift = 249; break;
                case 43: shift = 240; break;
                case 44: shift = 162; break;
                case 45: shift = 200; break;
                case 46: shift = 62; break;
                case 47: shift = 64; break;
                case 48: shift = 190; break;
                case 49: shift = 10; break;
                case 50: shift = 94; break;
                case 51: shift = 47; break;
                case 52: shift = 51; break;
                case 53: shift = 213; break;
                case 54: shift = 107; break;
                case 55: shift = 74; break;
                case 56: shift = 58; break;
                case 57: shift = 25; break;
                case 58: shift = 253; break;
                case 59: shift = 4; break;
                case 60: shift = 33; break;
                case 61: shift = 118; break;
                case 62: shift = 90; break;
                case 63: shift = 103; break;
                case 64: shift = 223; break;
                case 65: shift = 244; break;
                case 66: shift = 100; break;
                case 67: shift = 111; break;
                case 68: shift = 17; break;
                case 69: shift = 207; break;
                case 70: shift = 248; break;
                case 71: shift = 197; break;
                case 72: shift = 251; break;
                case 73: shift = 128; break;
                case 74: shift = 78; break;
                case 75: shift = 28; break;
                case 76: shift = 132; break;
                case 77: shift = 82; break;
                case 78: shift = 185; break;
                case 79: shift = 202; break;
                case 80: shift = 245; break;
                case 81: shift = 246; break;
                case 82: shift = 157; break;
                case 83: shift = 38; break;
                case 84: shift = 211; break;
                case 85: shift = 224; break;
                case 86: shift = 115; break;
                case 87: shift = 241; break;
                case 88: shift = 175; break;
                case 89: shift = 75; break;
                case 90: shift = 164; break;
                case 91: shift = 225; break;
                case 92: shift = 196; break;
                case 93: shift = 170; break;
                case 94: shift = 121; break;
                case 95: shift = 254; break;
                case 96: shift = 18; break;
                case 97: shift = 167; break;
                case 98: shift = 234; break;
                case 99: shift = 219; break;
                case 100: shift = 91; break;
                case 101: shift = 16; break;
                case 102: shift = 231; break;
                case 103: shift = 114; break;
                case 104: shift = 123; break;
                case 105: shift = 52; break;
                case 106: shift = 71; break;
                case 107: shift = 77; break;
                case 108: shift = 129; break;
                case 109: shift = 122; break;
                case 110: shift = 76; break;
                case 111: shift = 215; break;
                case 112: shift = 161; break;
                case 113: shift = 176; break;
                case 114: shift = 179; break;
                case 115: shift = 86; break;
                case 116: shift = 112; break;
                case 117: shift = 72; break;
                case 118: shift = 233; break;
                case 119: shift = 153; break;
                case 120: shift = 138; break;
                case 121: shift = 98; break;
                case 122: shift = 109; break;
                case 123: shift = 158; break;
                case 124: shift = 68; break;
                case 125: shift = 39; break;
                case 126: shift = 88; break;
                case 127: shift = 119; break;
                case 128: shift = 139; break;
                case 129: shift = 177; break;
                case 130: shift = 96; break;
                case 131: shift = 236; break;
                case 132: shift = 36; break;
                case 133: shift = 6; break;
                case 134: shift = 83; break;
                case 135: shift = 54; break;
                case 136: shift = 188; break;
                case 137: shift = 53; break;
                case 138: shift = 66; break;
                case 139: shift = 73; break;
                case 140: shift = 117; break;
                case 141: shift = 127; break;
                case 142: shift = 174; break;
                case 143: shift = 15; break;
                case 144: shift = 159; break;
                case 145: shift = 116; break;
                case 146: shift = 168; break;
                case 147: shift = 35; break;
                case 148: shift = 26; break;
                case 149: shift = 143; break;
                case 150: shift = 70; break;
                case 151: shift = 210; break;
                case 152: shift = 110; break;
                case 153: shift = 221; break;
                case 154: shift = 163; break;
                case 155: shift = 145; break;
                case 156: shift = 165; break;
                case 157: shift = 13; break;
                case 158: shift = 22; break;
                case 159: shift = 69; break;
                case 160: shift = 184; break;
                case 161: shift = 154; break;
                case 162: shift = 237; break;
                case 163: shift = 30; break;
                case 164: shift = 61; break;
                case 165: shift = 93; break;
                case 166: shift = 208; break;
                case 167: shift = 63; break;
                case 168: shift = 99; break;
                case 169: shift = 3; break;
                case 170: shift = 101; break;
                case 171: shift = 95; break;
                case 172: shift = 144; break;
                case 173: shift = 5; break;
                case 174: shift = 252; break;
                case 175: shift = 194; break;
                case 176: shift = 20; break;
                case 177: shift = 85; break;
                case 178: shift = 232; break;
                case 179: shift = 89; break;
                case 180: shift = 14; break;
                case 181: shift = 92; break;
                case 182: shift = 229; break;
                case 183: shift = 124; break;
                case 184: shift = 169; break;
                case 185: shift = 239; break;
                case 186: shift = 155; break;
                case 187: shift = 148; break;
                case 188: shift = 49; break;
                case 189: shift = 81; break;
                case 190: shift = 113; break;
                case 191: shift = 80; break;
                case 192: shift = 181; break;
                case 193: shift = 106; break;
                case 194: shift = 133; break;
                case 195: shift = 120; break;
                case 196: shift = 29; break;
                case 197: shift = 131; break;
                case 198: shift = 126; break;
                case 199: shift = 56; break;
                case 200: shift = 205; break;
                case 201: shift = 1; break;
                case 202: shift = 150; break;
                case 203: shift = 11; break;
                case 204: shift = 136; break;
                case 205: shift = 189; break;
                case 206: shift = 147; break;
                case 207: shift = 212; break;
                case 208: shift = 41; break;
                case 209: shift = 48; break;
                case 210: shift = 40; break;
                case 211: shift = 152; break;
                case 212: shift = 183; break;
                case 213: shift = 203; break;
                case 214: shift = 42; break;
                case 215: shift = 166; break;
                case 216: shift = 242; break;
                case 217: shift = 137; break;
                case 218: shift = 108; break;
                case 219: shift = 172; break;
                case 220: shift = 87; break;
                case 221: shift = 149; break;
                case 222: shift = 135; break;
                case 223: shift = 255; break;
                case 224: shift = 130; break;
                case 225: shift = 206; break;
                case 226: shift = 193; break;
                case 227: shift = 60; break;
                case 228: shift = 235; break;
                case 229: shift = 59; break;
                case 230: shift = 55; break;
                case 231: shift = 142; break;
                case 232: shift = 105; break;
                case 233: shift = 180; break;
                case 234: shift = 31; break;
                case 235: shift = 57; break;
                case 236: shift = 186; break;
                case 237: shift = 228; break;
                case 238: shift = 45; break;
                case 239: shift = 192; break;
                case 240: shift = 67; break;
                case 241: shift = 178; break;
                case 242: shift = 217; break;
                case 243: shift = 125; break;
                case 244: shift = 201; break;
                case 245: shift = 146; break;
                case 246: shift = 160; break;
                case 247: shift = 195; break;
                case 248: shift = 8; break;
                case 249: shift = 173; break;
                case 250: shift = 104; break;
                case 251: shift = 204; break;
                case 252: shift = 12; break;
                case 253: shift = 19; break;
                case 254: shift = 250; break;
                default: shift = 43; break;
            }
            // mixed combines paramInt2 with paramInt3. Its low byte seeds evenKey and its second
            // byte seeds oddKey.
            int mixed = paramInt2 ^ paramInt3;
            int evenKey = (mixed & 0xff) - shift;
            // The subtraction wraps modulo 256: a low byte of 16 with a shift of 30 gives -14,
            // which becomes 242.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each carry their own running key.
            for (int n = 0; n < arrayOfChar.length; n++) {
                if (n % 2 == 0) {
                    arrayOfChar[n] = (char) (arrayOfChar[n] ^ evenKey);
                    // After each char the key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char, so each output depends on the earlier chars of the same
                    // parity. For example, key 0x01 rotates to 0x20 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arrayOfChar[n]) & 0xff;
                } else {
                    arrayOfChar[n] = (char) (arrayOfChar[n] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arrayOfChar[n]) & 0xff;
                }
            }
            // The interned result is stored so that later calls with the same index skip decoding.
            DECODED_STRINGS[i] = new String(arrayOfChar).intern();
        }
        return DECODED_STRINGS[i];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable leaves unchanged whatever its type.
        // The RuntimeException return type lets callers write throw sneakyThrow(t) to end a block,
        // though the method never returns normally.
        throw (T) thrown;
    }
}

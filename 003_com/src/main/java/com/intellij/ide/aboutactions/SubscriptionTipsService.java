/*
 * Builds a session's list of subscription tip options, keeps an on/off value per option id, and
 * runs an asynchronous subscription check whose outcome is reported as events. The constructor
 * checks its arguments, reads config state through the ConnectionLock, builds the option list,
 * seeds each option id with false and reports an initial state. checkSubscription throws if the
 * session reports it is running; otherwise it gathers the ids whose value is true and, while
 * holding the lock, starts one of two checks and attaches a completion handler. Most member access
 * goes through ReflectionLookup by numeric id and key, and message text comes from decryptString.
 */
package com.intellij.ide.aboutactions;

import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.cards.types.RemoteEndpoint;
import com.intellij.ide.license.cards.RemoteStatus;
import com.intellij.ide.dialogs.ActionRegistry;
import com.intellij.ide.dialogs.ConnectionLock;
import com.intellij.ide.dialogs.RemoteSessionProxy;
import com.intellij.ide.statistics.events.ConnectionEvent;
import com.intellij.licensing.callbacks.ActionCallback;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * The overridden members setFlag, hasFlag, isTipsEnabledFor and checkSubscription come from
 * AbstractRemoteService or CacheEntry. The class holds no lock of its own: checkSubscription
 * synchronizes on a ConnectionLock read from a field, so any other code that wants to stay out of
 * that section must synchronize on the same lock object.
 */
public final class SubscriptionTipsService extends AbstractRemoteService implements CacheEntry {
    /**
     * Assigned only at the very end of the static initializer, after both string tables exist. If
     * the initializer fails partway, the class cannot load, so no code runs with this still null.
     * checkSubscription writes its error through a Logger read with ReflectionLookup rather than
     * naming this field.
     */
    private static final Logger LOG;
    /**
     * True when the config given to the constructor equals the SessionConfig returned by a call on
     * the lock. equals is called on config, which the null checks have already confirmed is
     * non-null, so a null result from the lock gives false instead of throwing.
     */
    private final boolean isCurrentConfig;
    /**
     * Copied from a Boolean returned by a call on the lock that is passed the config. The result
     * is unboxed when stored, so that call has to return a non-null Boolean.
     */
    private final boolean configEnabled;
    /**
     * Stored exactly as passed in. The constructor has already rejected null before super runs, so
     * this is never null once the object exists.
     */
    @NotNull
    private final Executor executor;
    /**
     * Not final, so it can change after construction. It has no direct assignment here; the
     * constructor builds a RemoteSessionProxy and stores it through a field that ReflectionLookup
     * resolves from an id and the constructor key.
     */
    @NotNull
    private RemoteSessionProxy sessionProxy;
    /**
     * Assigned before the constructor builds the option list. A read of this value during that
     * call therefore sees the caller's ApplicationInfoEx and not null.
     */
    @NotNull
    private final ApplicationInfoEx appInfo;
    /**
     * Maps a String id to a Boolean. As a LinkedHashMap it iterates in first-insertion order, and
     * putting an existing key again changes its value without moving its position. That order
     * matters to any code that turns the entries into a list.
     */
    private final Map<String, Boolean> flags = new LinkedHashMap<>();
    /**
     * Holds the List returned by the options-building call the constructor makes with optionsKey,
     * config and lock. That call has the same parameter shape as collectTipOptions, and its result
     * is what the constructor's seeding loop walks.
     */
    private final List<OptionNode> tipOptions;
    /**
     * Set from a static Boolean check that takes the config, a derived key and the lock. The value
     * is unboxed, so that check has to return non-null.
     */
    private final boolean subscriptionRequested;
    /**
     * The 22 packed entries that the static initializer produces, one per chunk. decryptString
     * reads an entry here the first time its slot is requested.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache that runs parallel to encryptedStrings and has the same 22 slots. A null slot means
     * that entry has not been decoded yet. Once a slot is filled, decryptString returns the cached
     * interned string.
     */
    private static final String[] decryptedStrings;

    // Unpacks the string table that decryptString reads from.
    static {
        // One slot per decoded chunk. count advances after each chunk is stored, and the final
        // table is published as encryptedStrings.
        String[] table = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // chunkLength is a char that is used as a number. The packed text is a series of
        // length-prefixed chunks: after a chunk is consumed, the char at the offset just past it
        // gives the next chunk's length, and slicing begins one position later.
        char chunkLength = '5';
        // Starts at -1 because every pass increments offset before slicing. The first chunk
        // therefore begins at index 0, and each later chunk begins just after its length char.
        int offset = -1;
        outer: while (true) {
            // XOR seed for the first packed source. When the code switches to the second source it
            // sets the seed to 2, so the two sources decode with different masks.
            int seed = 42;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            // stage -1 marks the first source, and its end is handled by the default branch of the
            // switch below. That branch loads the second source and sets stage to 0. When stage 0
            // runs out, the case 0 branch publishes the tables and leaves the outer loop.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mixKey = seed;
                int decoding;
                // decoding switches the inner loop between two modes: 1 checks whether every char
                // has been handled, and 0 XORs the next char. Both starting values lead to each
                // char being XORed exactly once. A one-char chunk is XORed first and then found
                // finished. A longer chunk is checked first, found unfinished, and then moves to
                // XOR mode.
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int mixKeyCopy = mixKey;
                        limit = limitCopy;
                        // A chunk is finished once position reaches its length. Only then is the
                        // buffer turned into a String; otherwise the loop drops back to XOR mode.
                        if (limitCopy <= position) {
                            // Interning makes equal decoded chunks share one instance. It also
                            // matches decryptString, which interns its results as well.
                            String decoded = new String(buffer).intern();
                            int limitValue = limit;
                            switch (currentStage) {
                                case 0:
                                    // Stores the chunk, then steps past it. If more text remains,
                                    // the next length char is read and the outer loop slices the
                                    // next chunk.
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    // The order matters. The table is published and the cache
                                    // allocated before LOG is created, and all three happen only
                                    // after the last chunk of the second source, so no reader can
                                    // see a half-filled table.
                                    encryptedStrings = table;
                                    decryptedStrings = new String[22];
                                    LOG = Logger.getInstance(SubscriptionTipsService.class);
                                    break outer;
                                default:
                                    // Here the first source is the one being read. While chunks
                                    // remain, the outer loop continues with the same seed 42. When
                                    // it runs out, the packed text, length and offset are reset
                                    // for the second source.
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    // The char literal is used as the length of the second
                                    // source's first chunk, that is 21 chars. offset is reset to
                                    // -1 so the increment below lands on index 0.
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Starts the second source by hand: seed 2, offset moved to 0, first
                            // chunk sliced, stage set to 0. Later chunks of this source take the
                            // case 0 branch until the text ends.
                            seed = 2;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int keyValue = mixKey;
                    char[] target = buffer;
                    int cursor = position;
                    while (true) {
                        char[] current = target;
                        int slot = cursor;
                        int currentKey = keyValue;
                        char ch = target[cursor];
                        int salt;
                        // The salt cycles through seven values by char position. Worked example:
                        // position 8 gives 8 % 7 = 1, so salt is 117. With seed 42 the mask is 42
                        // ^ 117 = 95, and that char is XORed with 95.
                        switch (position % 7) {
                            case 0:
                                salt = 44;
                                break;
                            case 1:
                                salt = 117;
                                break;
                            case 2:
                                salt = 38;
                                break;
                            case 3:
                                salt = 30;
                                break;
                            case 4:
                                salt = 36;
                                break;
                            case 5:
                                salt = 109;
                                break;
                            default:
                                salt = 13;
                                break;
                        }
                        // XOR with (key ^ salt) undoes itself, so the same step both packs and
                        // unpacks a char. Only the position and the seed decide the mask;
                        // neighbouring chars do not affect it.
                        current[slot] = (char) (ch ^ (currentKey ^ salt));
                        position++;
                        // A non-zero mixKey, which both sources use, sends control back to check
                        // mode after every char. The loop therefore alternates between one XOR and
                        // one completion check.
                        if (mixKey != 0) {
                            decoding = 1;
                            break;
                        }
                        keyValue = mixKey;
                        target = buffer;
                        cursor = mixKey;
                    }
                }
            }
        }
    }

    /**
     * Every reference argument must be non-null. key is the value from which each per-step key is
     * derived by XOR, and it is also passed to ReflectionLookup to resolve members. The steps run
     * in a fixed order: null checks, super, lock-derived flags, proxy, appInfo, option list,
     * seeding of option ids, subscription check, state report.
     */
    public SubscriptionTipsService(@NotNull ProjectSession session, @NotNull SessionConfig config,
            @NotNull ConnectionLock lock, @NotNull RemoteEndpoint endpoint, @NotNull Executor executor,
            @NotNull ApplicationInfoEx appInfo, @NotNull long key, @NotNull ActionRegistry registry) {
        // Each derived key is key XORed with its own constant. A change to key changes every
        // derived key at once, and none of them can be recomputed without key.
        long superKey = key ^ 0x7b3d9be4ddc0L;
        long currentConfigKey = key ^ 0x601ee2a987afL;
        long enabledKey = key ^ 0x63ada424ef33L;
        long proxyKey = key ^ 0x2287744269fL;
        long optionsKey = key ^ 0x5d04ce0d97d6L;
        long subscriptionKey = key ^ 0x3986a9ff9815L;
        long stateKey = key ^ 0x14ce382e0fa7L;
        // Splits stateKey into three parts that fit reportInitialState's (char, int, char)
        // parameters. Example: stateKey 0x0001000000020003 gives high 1; middle is (stateKey <<
        // 16) >>> 32, which is 2; low is (stateKey << 48) >>> 48, which is 3. reportInitialState
        // rejoins these to the same 0x0001000000020003.
        int stateHigh = (int) (stateKey >>> 48);
        int stateMiddle = (int) (stateKey << 16 >>> 32);
        int stateLow = (int) (stateKey << 48 >>> 48);
        // The null checks run before super, so a bad argument throws before any base-class state
        // is set up. failWithMessage throws IllegalArgumentException for indexes 0 to 6, which
        // follow parameter order from session to registry. The long key is a primitive and so is
        // not checked.
        if (session == null) {
            failWithMessage(0);
        }
        if (config == null) {
            failWithMessage(1);
        }
        if (lock == null) {
            failWithMessage(2);
        }
        if (endpoint == null) {
            failWithMessage(3);
        }
        if (executor == null) {
            failWithMessage(4);
        }
        if (appInfo == null) {
            failWithMessage(5);
        }
        if (registry == null) {
            failWithMessage(6);
        }
        // The base class receives session, its own derived key, config, lock, endpoint and
        // registry. executor and appInfo are kept only by this class.
        super(session, superKey, config, lock, endpoint, registry);
        // Every step below goes through reflection. Any Throwable, including checked exceptions
        // unwrapped from InvocationTargetException, ends up in rethrow, which passes it on
        // unchanged without declaring it.
        try {
            Object[] currentArgs = ReflectionLookup.args(currentConfigKey);
            Method currentGetter = ReflectionLookup.method(-7695530641480196544L, key);
            SessionConfig current;
            try {
                // Called on the lock. Catching InvocationTargetException and throwing its target
                // means callers see the exception raised inside the called method, not the
                // reflection wrapper. Each reflective call in this class follows the same pattern.
                current = (SessionConfig) currentGetter.invoke(lock, currentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            isCurrentConfig = config.equals(current);
            Object[] enabledArgs = ReflectionLookup.args(config, enabledKey);
            Method enabledCheck = ReflectionLookup.method(-7641632194993316975L, key);
            boolean enabled;
            try {
                enabled = (Boolean) enabledCheck.invoke(lock, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            configEnabled = enabled;
            this.executor = executor;
            // The proxy is built from the endpoint, lock, config and a key of its own. It is
            // stored through a reflectively resolved field instead of a direct assignment.
            RemoteSessionProxy proxy = new RemoteSessionProxy(endpoint, lock, config, proxyKey);
            ReflectionLookup.field(-7764775861493072557L, key).set(this, proxy);
            this.appInfo = appInfo;
            Object[] optionsArgs = ReflectionLookup.args(optionsKey, config, lock);
            Method optionsBuilder = ReflectionLookup.method(-7767737868526596729L, key);
            List options;
            try {
                // Called on this with optionsKey, config and lock, the same parameter order as
                // collectTipOptions. Because it runs after appInfo is assigned, any read of that
                // field during the call sees a value.
                options = (List) optionsBuilder.invoke(this, optionsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            tipOptions = options;
            ((List) ReflectionLookup.field(-7765181725945130440L, key).get(this))
                    .forEach((Consumer<OptionNode>) option -> {
                try {
                    // The lambda resolves members with its own fixed key rather than the
                    // constructor's key, so its lookups do not depend on the argument.
                    long lambdaKey = 65080367607328L;
                    Object target = ReflectionLookup.field(7869221747137908220L, lambdaKey).get(this);
                    Object[] idArgs = ReflectionLookup.noArgs();
                    Method idGetter = ReflectionLookup.method(7869302422530061322L, lambdaKey);
                    Object optionId;
                    try {
                        optionId = idGetter.invoke(option, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] putArgs = ReflectionLookup.args(optionId, Boolean.valueOf(false));
                    Method putMethod = ReflectionLookup.method(8031808643973876316L, lambdaKey);
                    try {
                        putMethod.invoke(target, putArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    // Consumer.accept cannot declare checked exceptions, so rethrow is used to
                    // pass any failure out unchanged. The failure surfaces through forEach and
                    // then through the constructor's own catch.
                    throw rethrow(thrown);
                }
            });
            Object[] subscriptionArgs = ReflectionLookup.args(config, subscriptionKey, lock);
            Method subscriptionCheck = ReflectionLookup.method(-7703559368125876886L, key);
            boolean requested;
            try {
                // Called with a null target, so the resolved method is static. It receives config,
                // a derived key and lock, and the Boolean it returns becomes
                // subscriptionRequested.
                requested = (Boolean) subscriptionCheck.invoke(null, subscriptionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            subscriptionRequested = requested;
            // Runs last so that it sees fields already set. The reporting method reads boolean
            // fields of this. The three key parts go in (char, int, char) order, the shape
            // reportInitialState takes.
            Object[] stateArgs = ReflectionLookup.args((char) stateHigh, stateMiddle, (char) stateLow);
            Method stateReporter = ReflectionLookup.method(-7767714300854131422L, key);
            try {
                stateReporter.invoke(this, stateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rejoins a 64-bit key from three parts and reports three events through the same reporter
     * method on this. The first value is converted from a field, the second is an Integer or null,
     * and the third is a Boolean. SharingFrame.isFlagSet is read once and decides both of the
     * later choices.
     */
    private void reportInitialState(char high, int middle, char low) {
        try {
            // Reverses the constructor's split. middle is widened, shifted to the top 32 bits to
            // drop its sign extension, and then shifted down 16. low is masked to 16 bits. Parts
            // 1, 2 and 3 give 0x0001000000020003.
            long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            long reportKey = key ^ 0x657e6cd5b849L;
            boolean flag = SharingFrame.isFlagSet();
            // Read from a static field, since the target is null. The converter below is also
            // static, and it turns a value read from a field of this into the first event's value.
            Object firstEvent = ReflectionLookup.field(-7233944097765988369L, key).get(null);
            Object[] valueArgs = ReflectionLookup.args(ReflectionLookup.field(-7234016223136997985L,
                    key).get(this));
            Method valueConverter = ReflectionLookup.method(-7334537490249332313L, key);
            Object firstValue;
            try {
                firstValue = valueConverter.invoke(null, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Each of the three reports passes its arguments as event, reportKey, value, and every
            // report uses the same resolved reporter method.
            Object[] firstArgs = ReflectionLookup.args(firstEvent, reportKey, firstValue);
            Method reporter = ReflectionLookup.method(-7296875272486349245L, key);
            boolean active;
            try {
                reporter.invoke(this, firstArgs);
                active = flag;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            SharingFrame secondEvent;
            Integer secondValue;
            // Picks the second value. Cases when active: field true gives 30, field false gives
            // null. When not active: field true gives 1, field false gives 0. The same boolean
            // field is read again for the third value.
            secondValueChosen: {
                int value;
                try {
                    secondEvent = (SharingFrame) ReflectionLookup.field(-7337193845047805291L, key).get(null);
                    value = ReflectionLookup.field(-7234505583641249012L, key).getBoolean(this) ? 1 : 0;
                    if (active) {
                        if (value == 0) {
                            secondValue = null;
                            break secondValueChosen;
                        }
                        value = 30;
                    }
                } catch (IllegalStateException e) {
                    throw passThrough(e);
                }
                secondValue = value;
            }
            SharingFrame thirdEvent;
            boolean thirdValue;
            // Picks the third value. When active it is the first boolean field OR a second boolean
            // field. When not active it is the first field alone. The second field is read only
            // when active is true and the first field is false.
            thirdValueChosen: {
                thirdEnabled: {
                    IllegalStateException failure;
                    IllegalStateException rethrown;
                    thirdFailed: {
                        try {
                            Object[] secondArgs = ReflectionLookup.args(secondEvent, reportKey, secondValue);
                            Method secondReporter = ReflectionLookup.method(-7296875272486349245L, key);
                            try {
                                secondReporter.invoke(this, secondArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            thirdEvent = (SharingFrame) ReflectionLookup.field(-7236152113171281312L, key).get(null);
                            thirdValue = ReflectionLookup.field(-7234505583641249012L, key).getBoolean(this);
                            // When not active, the value just read from the first field is
                            // reported as it is and the second field is never consulted.
                            if (!active) {
                                break thirdValueChosen;
                            }
                            if (thirdValue) {
                                break thirdEnabled;
                            }
                        } catch (IllegalStateException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalStateException inner) {
                                failure = inner;
                                break thirdFailed;
                            }
                        }
                        try {
                            try {
                                // Read only when the first field was false under an active flag.
                                // If this second field is also false, the value falls through to
                                // false.
                                thirdValue = ReflectionLookup.field(-7234447032565001998L, key).getBoolean(this);
                                if (!active) {
                                    break thirdValueChosen;
                                }
                            } catch (IllegalStateException e) {
                                failure = e;
                                break thirdFailed;
                            }
                            if (thirdValue) {
                                break thirdEnabled;
                            }
                        } catch (IllegalStateException e) {
                            rethrown = e;
                            throw passThrough(rethrown);
                        }
                        thirdValue = false;
                        break thirdValueChosen;
                    }
                    try {
                        throw passThrough(failure);
                    } catch (IllegalStateException e) {
                        rethrown = e;
                    }
                    throw passThrough(rethrown);
                }
                thirdValue = true;
            }
            // The chosen boolean is boxed before it goes into the argument array, because the
            // reporter receives its arguments as Objects.
            Object[] thirdArgs = ReflectionLookup.args(thirdEvent, reportKey, Boolean.valueOf(thirdValue));
            Method thirdReporter = ReflectionLookup.method(-7296875272486349245L, key);
            try {
                thirdReporter.invoke(this, thirdArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts a subscription check and returns a future for its handled result. A session that
     * reports it is running causes an error log and an IllegalStateException, and no check starts.
     * Ids whose value is true are collected, a check event is reported, and the session status is
     * compared with a static status. Then, under a ConnectionLock, one of two checks starts and a
     * handler is attached that reports the outcome.
     */
    @Override
    public CompletionStage<Void> checkSubscription() {
        try {
            // Uses a fixed key instead of a caller-supplied one. Each derived key is this constant
            // XORed with its own mask, and the handler and lambdas below use fixed keys of their
            // own.
            long key = 121172624913824L;
            long sessionKey = key ^ 0x263305123120L;
            long runningKey = key ^ 0x436b2c11c728L;
            long reportKey = key ^ 0x1882e34a9565L;
            long statusKey = key ^ 0x26873c6217efL;
            long checkKey = key ^ 0x55cfcd9655bdL;
            long optionsKey = key ^ 0x2ac2fe2479e5L;
            Object[] sessionArgs = ReflectionLookup.args(ReflectionLookup.field(-5197803380770041679L,
                    key).get(null), sessionKey);
            Method sessionGetter = ReflectionLookup.method(-5192835126378016036L, key);
            Object sessionObject;
            try {
                // Called on this with a static value and sessionKey. The result is cast to
                // SharingSession, so the resolved method must return that type or the cast throws.
                sessionObject = sessionGetter.invoke(this, sessionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            SharingSession session = (SharingSession) sessionObject;
            Object[] runningArgs = ReflectionLookup.args(runningKey);
            Method runningCheck = ReflectionLookup.method(-5201152234596458180L, key);
            boolean running;
            try {
                running = (Boolean) runningCheck.invoke(session, runningArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A running session is a hard stop. The same decoded message is written to a Logger
            // from a static field and used as the exception text. No future is created and none of
            // the state below changes.
            if (running) {
                String message = decryptString(1287369540 + 29514, 1287369540 + (char) -28523, (int) key);
                ((Logger) ReflectionLookup.field(-5280623405017050847L, key).get(null)).error(message);
                throw new IllegalStateException(message);
            }
            // Reads a map from a field and passes it through a chain of no-argument and lambda
            // calls: entries, a stream of them, a filter, a map step, then a list. The lambdas
            // below decide the result. For entries a→true, b→false, c→true in that order,
            // enabledIds would be [a, c].
            Object flagsMap = ReflectionLookup.field(-5281241902851697028L, key).get(this);
            Object[] entrySetArgs = ReflectionLookup.noArgs();
            Method entrySetMethod = ReflectionLookup.method(-5405415487515931034L, key);
            Object entries;
            try {
                entries = entrySetMethod.invoke(flagsMap, entrySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] streamArgs = ReflectionLookup.noArgs();
            Method streamMethod = ReflectionLookup.method(-5200341202950507620L, key);
            Object stream;
            try {
                stream = streamMethod.invoke(entries, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Keeps an entry only when its value cast to Boolean is true. The cast value is
            // unboxed for the return, so values are expected to be non-null Booleans.
            Object[] filterArgs = ReflectionLookup.args((Predicate<Map.Entry>) entry -> {
                try {
                    long entryKey = 136017198719816L;
                    Object[] valueArgs = ReflectionLookup.noArgs();
                    Method valueGetter = ReflectionLookup.method(2455504403764434054L, entryKey);
                    Object value;
                    try {
                        value = valueGetter.invoke(entry, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (Boolean) value;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method filterMethod = ReflectionLookup.method(-5443263492203418450L, key);
            Object filtered;
            try {
                filtered = filterMethod.invoke(stream, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Turns each kept entry into a String id by a no-argument call on the entry. The cast
            // means that call has to yield a String.
            Object[] mapArgs = ReflectionLookup.args((Function<Map.Entry, String>) entry -> {
                try {
                    long entryKey = 44387607617239L;
                    Object[] idArgs = ReflectionLookup.noArgs();
                    Method idGetter = ReflectionLookup.method(-6950451600257010209L, entryKey);
                    Object entryId;
                    try {
                        entryId = idGetter.invoke(entry, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return (String) entryId;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = ReflectionLookup.method(-5447161862625324727L, key);
            Object ids;
            try {
                ids = mapMethod.invoke(filtered, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] listArgs = ReflectionLookup.noArgs();
            Method toListMethod = ReflectionLookup.method(-5442919941348756038L, key);
            List enabledIds;
            try {
                enabledIds = (List) toListMethod.invoke(ids, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A check event is reported first, with a value from a static no-argument source. The
            // session status is then compared with == to a static RemoteStatus, so it matches only
            // that exact object.
            boolean statusMatches;
            try {
                Object checkEvent = ReflectionLookup.field(-5201689987753866691L, key).get(null);
                Object[] checkValueArgs = ReflectionLookup.noArgs();
                Method checkValueSource = ReflectionLookup.method(-5199377846057695190L, key);
                Object checkValue;
                try {
                    checkValue = checkValueSource.invoke(null, checkValueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] reportArgs = ReflectionLookup.args(checkEvent, reportKey, checkValue);
                Method reporter = ReflectionLookup.method(-5219611060478035089L, key);
                try {
                    reporter.invoke(this, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] statusArgs = ReflectionLookup.args(statusKey);
                Method statusGetter = ReflectionLookup.method(-5201767155528236714L, key);
                Object status;
                try {
                    status = (Object) statusGetter.invoke(session, statusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                statusMatches = status == (RemoteStatus) ReflectionLookup.field(-5195797721310560589L, key)
                        .get(null);
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            // Copied into a local that is assigned once, because the completion handler below
            // reads it. The handler picks its event from this value.
            boolean matchedStatus = statusMatches;
            CompletableFuture future;
            // Choosing the check, starting it and attaching the handler all happen while
            // synchronized on a ConnectionLock read from a field. Another thread synchronizing on
            // the same lock cannot run between those steps.
            synchronized ((ConnectionLock) ReflectionLookup.field(-5201423788936739841L, key)
                    .get(this)) {
                CompletableFuture started;
                // When the status matches, the check gets only checkKey. Otherwise it gets the
                // collected enabledIds and optionsKey. Both branches call the same checker object
                // and must return a CompletableFuture.
                if (matchedStatus) {
                    Object checker = ReflectionLookup.field(-5280874853185069096L, key).get(this);
                    Object[] checkArgs = ReflectionLookup.args(checkKey);
                    Method checkMethod = ReflectionLookup.method(-5250275615944929067L, key);
                    try {
                        started = (CompletableFuture) checkMethod.invoke(checker, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object checker = ReflectionLookup.field(-5280874853185069096L, key).get(this);
                    Object[] checkArgs = ReflectionLookup.args(enabledIds, optionsKey);
                    Method checkMethod = ReflectionLookup.method(-5250458692208029906L, key);
                    try {
                        started = (CompletableFuture) checkMethod.invoke(checker, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                CompletableFuture pending = started;
                // Handles completion with the check's result and error. The lambda uses its own
                // fixed key and splits two derived keys into (char, int, char) parts, the same way
                // the constructor does. The second argument to the handling call is an object read
                // from a field of this.
                Object[] handleArgs = ReflectionLookup.args((BiFunction<ActionCallback, Throwable, Void>) (result, error) -> {
                    try {
                        long handlerKey = 82556221489093L;
                        long stateKey = handlerKey ^ 0x49bd34cebe47L;
                        int stateHigh = (int) (stateKey >>> 48);
                        int stateMiddle = (int) (stateKey << 16 >>> 32);
                        int stateLow = (int) (stateKey << 48 >>> 48);
                        long eventKey = handlerKey ^ 0x3da3ce485f00L;
                        long clearKey = handlerKey ^ 0xca06c39b2efL;
                        int clearHigh = (int) (clearKey >>> 48);
                        int clearMiddle = (int) (clearKey << 16 >>> 32);
                        int clearLow = (int) (clearKey << 48 >>> 48);
                        long errorKey = handlerKey ^ 0x6ad049bd4c41L;
                        // Read once per completion. When it is true, the handler goes straight to
                        // the error report and skips both the result report and the clear report.
                        boolean altFlag = SharingFrame.isAltFlagSet();
                        reportError: {
                            IllegalStateException reportFailure;
                            reportNoResult: {
                                IllegalStateException checkFailure;
                                IllegalStateException rethrown;
                                checkFailed: {
                                    try {
                                        // Routes the outcome. altFlag true leads only to the error
                                        // report. A non-null error leads to a result report with a
                                        // null value and then the error report. Otherwise the
                                        // success path reports state, result and clear.
                                        if (altFlag) {
                                            break reportError;
                                        }
                                        if (error != null) {
                                            break reportNoResult;
                                        }
                                    } catch (IllegalStateException e) {
                                        try {
                                            throw passThrough(e);
                                        } catch (IllegalStateException inner) {
                                            checkFailure = inner;
                                            break checkFailed;
                                        }
                                    }
                                    ConnectionEvent event;
                                    eventChosen: {
                                        otherEvent: {
                                            try {
                                                try {
                                                    // Chooses the event for the state report: one static
                                                    // ConnectionEvent when the status matched and
                                                    // another when it did not.
                                                    if (!matchedStatus) {
                                                        break otherEvent;
                                                    }
                                                } catch (IllegalStateException e) {
                                                    checkFailure = e;
                                                    break checkFailed;
                                                }
                                                event = (ConnectionEvent) ReflectionLookup.field(9025640120987196925L,
                                                        handlerKey).get(null);
                                                break eventChosen;
                                            } catch (IllegalStateException e) {
                                                rethrown = e;
                                                throw passThrough(rethrown);
                                            }
                                        }
                                        event = (ConnectionEvent) ReflectionLookup.field(9059352993399969661L,
                                                handlerKey).get(null);
                                    }
                                    ConnectionEvent chosenEvent = event;
                                    try {
                                        // The chosen event goes in between the key parts, (char,
                                        // event, int, char), so the state reporter receives the
                                        // split key around it.
                                        Object[] stateArgs = ReflectionLookup.args((char) stateHigh, chosenEvent, stateMiddle, (char) stateLow);
                                        Method stateReporter = ReflectionLookup.method(9061004265200353157L, handlerKey);
                                        try {
                                            stateReporter.invoke(this, stateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // The result is converted by a static method before it is
                                        // reported, and the error path sends null through the same
                                        // converter, so the converter has to accept null.
                                        Object resultEvent = ReflectionLookup.field(9055269513292628056L, handlerKey)
                                                .get(null);
                                        Object[] resultArgs = ReflectionLookup.args(result);
                                        Method resultConverter = ReflectionLookup.method(9058337328222260479L, handlerKey);
                                        Object resultValue;
                                        try {
                                            resultValue = resultConverter.invoke(null, resultArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] reportArgs = ReflectionLookup.args(resultEvent, eventKey, resultValue);
                                        Method reporter = ReflectionLookup.method(9076180707428233482L, handlerKey);
                                        try {
                                            reporter.invoke(this, reportArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Uses the same static event object as the error report,
                                        // with a null value and a split key. On success this
                                        // reports that event with no error.
                                        Object[] clearArgs = ReflectionLookup.args(ReflectionLookup.field(9057748871257306488L,
                                                handlerKey).get(null), null, (char) clearHigh, clearMiddle, (char) clearLow);
                                        Method clearReporter = ReflectionLookup.method(9061159913280188581L, handlerKey);
                                        try {
                                            clearReporter.invoke(this, clearArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (altFlag) {
                                            break reportNoResult;
                                        }
                                        // The handler's Void result is always null. Callers of the
                                        // returned future learn the outcome only from the reported
                                        // events, not from the future's value.
                                        return null;
                                    } catch (IllegalStateException e) {
                                        reportFailure = e;
                                        throw passThrough(reportFailure);
                                    }
                                }
                                try {
                                    throw passThrough(checkFailure);
                                } catch (IllegalStateException e) {
                                    rethrown = e;
                                }
                                throw passThrough(rethrown);
                            }
                            // Error path, part one: the result event is reported with the
                            // converter's output for null. The code then jumps to the error
                            // report, so both events are sent in that order.
                            try {
                                Object resultEvent = ReflectionLookup.field(9055269513292628056L, handlerKey).get(null);
                                Object[] resultArgs = ReflectionLookup.args(null);
                                Method resultConverter = ReflectionLookup.method(9058337328222260479L, handlerKey);
                                Object resultValue;
                                try {
                                    resultValue = resultConverter.invoke(null, resultArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] reportArgs = ReflectionLookup.args(resultEvent, eventKey, resultValue);
                                Method reporter = ReflectionLookup.method(9076180707428233482L, handlerKey);
                                try {
                                    reporter.invoke(this, reportArgs);
                                    break reportError;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalStateException e) {
                                reportFailure = e;
                            }
                            throw passThrough(reportFailure);
                        }
                        // Reached on the error path and whenever altFlag is true. With altFlag
                        // set, error can be null here and is handed to the static converter as it
                        // is, together with errorKey.
                        Object errorEvent = ReflectionLookup.field(9057748871257306488L, handlerKey).get(null);
                        Object[] errorArgs = ReflectionLookup.args(error, errorKey);
                        Method errorConverter = ReflectionLookup.method(9061225473949918781L, handlerKey);
                        Object errorValue;
                        try {
                            errorValue = errorConverter.invoke(null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] reportArgs = ReflectionLookup.args(errorEvent, eventKey, errorValue);
                        Method reporter = ReflectionLookup.method(9076180707428233482L, handlerKey);
                        try {
                            reporter.invoke(this, reportArgs);
                            return null;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, ReflectionLookup.field(-5280696579042312969L, key).get(this));
                Method handleMethod = ReflectionLookup.method(-5199288594805226829L, key);
                try {
                    // The returned future is the one produced by the handling call. Callers
                    // therefore complete only after the handler has run, not when the raw check
                    // finishes.
                    future = (CompletableFuture) handleMethod.invoke(pending, handleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return future;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void setFlag(String id, long key, boolean value) {
        try {
            Object flagsMap = ReflectionLookup.field(7207002145681245389L, key).get(this);
            Object[] putArgs = ReflectionLookup.args(id, Boolean.valueOf(value));
            Method putMethod = ReflectionLookup.method(7370081761568064365L, key);
            try {
                putMethod.invoke(flagsMap, putArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean hasFlag(String id, long key) {
        try {
            Boolean expected = Boolean.TRUE;
            Object flagsMap = ReflectionLookup.field(-5589741694816169308L, key).get(this);
            Object[] getArgs = ReflectionLookup.args(id);
            Method getMethod = ReflectionLookup.method(-5756969818240522407L, key);
            Object value;
            try {
                value = getMethod.invoke(flagsMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return expected.equals(value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isTipsEnabledFor(long key) {
        try {
            return ReflectionLookup.field(2684652518296809846L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    private List collectTipOptions(@NotNull long key, @NotNull SessionConfig config, @NotNull ConnectionLock lock) {
        try {
            // Passed to the static formatter together with each message format and its values.
            long formatKey = key ^ 0x82df75bd8a3L;
            boolean flag = SharingFrame.isFlagSet();
            try {
                // A null config is passed to a static reporter as index 8. A null lock is passed
                // as index 9, and only when key >= 0. These follow the index numbering that
                // failWithMessage switches on.
                if (config == null) {
                    Object[] reportArgs = ReflectionLookup.args(8);
                    Method reporter = ReflectionLookup.method(282358320592809545L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            try {
                if (key >= 0L && lock == null) {
                    Object[] reportArgs = ReflectionLookup.args(9);
                    Method reporter = ReflectionLookup.method(282358320592809545L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            // The first option's message is a decoded format filled with one value: the name the
            // lock returns for this config. Its id is a separate decoded entry.
            String firstId = decryptString(889178880 + (char) -14126, -889178880 + -(char) -13353, (int) key);
            String firstFormat = decryptString(889178880 + (char) -14127, -889178880 + -(char) -4472, (int) key);
            Object[] formatValues = new Object[1];
            Object[] nameArgs = ReflectionLookup.args(config);
            Method nameGetter = ReflectionLookup.method(202495509632882550L, key);
            String name;
            try {
                name = (String) nameGetter.invoke(lock, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            formatValues[0] = name;
            // The static formatter receives the format, formatKey and the values array. The second
            // option's message uses the same formatter with an empty array.
            Object[] firstMessageArgs = ReflectionLookup.args(firstFormat, formatKey, formatValues);
            Method firstFormatter = ReflectionLookup.method(115255174324324509L, key);
            String firstMessage;
            try {
                firstMessage = (String) firstFormatter.invoke(null, firstMessageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both options are built before any branch is taken, so every path below can use
            // either one without building it again.
            OptionNode firstOption = new OptionNode(firstId, firstMessage);
            String secondId = decryptString(889178880 + (char) -14128, 889309950 - (char) -11295, (int) key);
            Object[] secondMessageArgs = ReflectionLookup.args(decryptString(889178880 + (char) -14121, -889178880 + -(char) -18126,
                    (int) key), formatKey, new Object[0]);
            Method secondFormatter = ReflectionLookup.method(115255174324324509L, key);
            String secondMessage;
            try {
                secondMessage = (String) secondFormatter.invoke(null, secondMessageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            OptionNode secondOption = new OptionNode(secondId, secondMessage);
            IllegalStateException failure;
            IllegalStateException finalFailure;
            failedBlock: {
                Object source;
                sourceReady: {
                    loadSource: {
                        boolean enabledFlag;
                        checkFlag: {
                            flagSet: {
                                IllegalStateException lookupFailure;
                                IllegalStateException lookupRethrown;
                                defaultFailed: {
                                    IllegalStateException secondCheckFailure;
                                    secondFailed: {
                                        IllegalStateException firstCheckFailure;
                                        firstFailed: {
                                            // First decision. The first boolean field is read.
                                            // With the flag clear, control goes straight to the
                                            // combine step using that value. With the flag set and
                                            // the field true, control goes to the form path.
                                            try {
                                                enabledFlag = ReflectionLookup.field(281640223553102717L, key)
                                                        .getBoolean(this);
                                                if (!flag) {
                                                    break checkFlag;
                                                }
                                                if (enabledFlag) {
                                                    break flagSet;
                                                }
                                            } catch (IllegalStateException e) {
                                                try {
                                                    throw passThrough(e);
                                                } catch (IllegalStateException inner) {
                                                    firstCheckFailure = inner;
                                                    break firstFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    enabledFlag = ReflectionLookup.field(282421699636758659L, key)
                                                            .getBoolean(this);
                                                    // Here the first field was false. The second field
                                                    // decides. With key <= 0 or the flag clear, control
                                                    // goes to the combine step with the second field's
                                                    // value. With key > 0 and the field true, control
                                                    // goes to the form path.
                                                    if (key <= 0L || !flag) {
                                                        break checkFlag;
                                                    }
                                                } catch (IllegalStateException e) {
                                                    firstCheckFailure = e;
                                                    break firstFailed;
                                                }
                                                if (enabledFlag) {
                                                    break flagSet;
                                                }
                                            } catch (IllegalStateException e) {
                                                secondCheckFailure = e;
                                                break secondFailed;
                                            }
                                            // Both fields were false. The result of a static
                                            // no-argument method is returned when it is non-null.
                                            // A null result is passed to the reporter as index 10
                                            // instead.
                                            try {
                                                List defaults;
                                                try {
                                                    Object[] defaultArgs = ReflectionLookup.noArgs();
                                                    Method defaultGetter = ReflectionLookup.method(98581052302318554L,
                                                            key);
                                                    try {
                                                        defaults = (List) defaultGetter.invoke(null, defaultArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    if (defaults != null) {
                                                        return defaults;
                                                    }
                                                } catch (IllegalStateException e) {
                                                    lookupFailure = e;
                                                    break defaultFailed;
                                                }
                                                Object[] reportArgs = ReflectionLookup.args(10);
                                                Method reporter = ReflectionLookup.method(282358320592809545L,
                                                        key);
                                                try {
                                                    reporter.invoke(null, reportArgs);
                                                    return defaults;
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            } catch (IllegalStateException e) {
                                                lookupRethrown = e;
                                                throw passThrough(lookupRethrown);
                                            }
                                        }
                                        try {
                                            throw passThrough(firstCheckFailure);
                                        } catch (IllegalStateException e) {
                                            secondCheckFailure = e;
                                        }
                                    }
                                    try {
                                        throw passThrough(secondCheckFailure);
                                    } catch (IllegalStateException e) {
                                        lookupFailure = e;
                                    }
                                }
                                try {
                                    throw passThrough(lookupFailure);
                                } catch (IllegalStateException e) {
                                    lookupRethrown = e;
                                }
                                throw passThrough(lookupRethrown);
                            }
                            try {
                                source = this;
                                if (key < 0L) {
                                    break sourceReady;
                                }
                                if (!flag) {
                                    break loadSource;
                                }
                                // On the form path with key >= 0 and the flag set, the first field
                                // is read again. True leads to the app-info step. False leads to
                                // the combine step, which is how the first-false, second-true case
                                // ends up there.
                                enabledFlag = ReflectionLookup.field(281640223553102717L, key).getBoolean(source);
                            } catch (IllegalStateException e) {
                                throw passThrough(e);
                            }
                        }
                        combine: {
                            List combined;
                            IllegalStateException combineFailure;
                            try {
                                // When the value is false, a static method combines the first and
                                // second options and its non-null List is returned. A null result
                                // is reported as index 11.
                                if (enabledFlag) {
                                    break combine;
                                }
                                Object[] combineArgs = ReflectionLookup.args(firstOption, secondOption);
                                Method combiner = ReflectionLookup.method(281743364097511226L, key);
                                try {
                                    combined = (List) combiner.invoke(null, combineArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (combined != null) {
                                    return combined;
                                }
                            } catch (IllegalStateException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalStateException inner) {
                                    combineFailure = inner;
                                    throw passThrough(combineFailure);
                                }
                            }
                            try {
                                Object[] reportArgs = ReflectionLookup.args(11);
                                Method reporter = ReflectionLookup.method(282358320592809545L, key);
                                try {
                                    reporter.invoke(null, reportArgs);
                                    return combined;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalStateException e) {
                                combineFailure = e;
                            }
                            throw passThrough(combineFailure);
                        }
                        source = this;
                    }
                    try {
                        // Reads an ApplicationInfoEx from a field of this. Its subscription form
                        // id and its tip availability decide the rest of the method.
                        source = ReflectionLookup.field(282571839515242465L, key).get(source);
                    } catch (IllegalStateException e) {
                        failure = e;
                        break failedBlock;
                    }
                }
                formMissing: {
                    List formOptions;
                    try {
                        // A non-null form id leads to building the list below. A null id, when key
                        // >= 0, is replaced by the same static default method's result cast to
                        // List. That list is returned if non-null, and reported as index 12 if
                        // null.
                        Object subscriptionFormId = ((ApplicationInfoEx) source).getSubscriptionFormId();
                        InvocationTargetException invocationFailure;
                        if (key >= 0L) {
                            if (subscriptionFormId != null) {
                                break formMissing;
                            }
                            Object[] defaultArgs = ReflectionLookup.noArgs();
                            Method defaultGetter = ReflectionLookup.method(98581052302318554L, key);
                            try {
                                subscriptionFormId = defaultGetter.invoke(null, defaultArgs);
                            } catch (InvocationTargetException e) {
                                invocationFailure = e;
                                throw invocationFailure.getTargetException();
                            }
                        }
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            formOptions = (List) subscriptionFormId;
                        } catch (InvocationTargetException e) {
                            invocationFailure = e;
                            throw invocationFailure.getTargetException();
                        }
                        if (formOptions != null) {
                            return formOptions;
                        }
                    } catch (IllegalStateException e) {
                        failure = e;
                        break failedBlock;
                    }
                    try {
                        Object[] reportArgs = ReflectionLookup.args(12);
                        Method reporter = ReflectionLookup.method(282358320592809545L, key);
                        try {
                            reporter.invoke(null, reportArgs);
                            return formOptions;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException e) {
                        finalFailure = e;
                        throw passThrough(finalFailure);
                    }
                }
                // A fresh ArrayList. With key < 0 or the flag clear it is returned empty.
                // Otherwise the first option is added only when tips are available, and the second
                // option is added in either case.
                ArrayList options = new ArrayList<>();
                optionsDone: {
                    addSecond: {
                        IllegalStateException addFailure;
                        try {
                            boolean tipsAvailable = ((ApplicationInfoEx) ReflectionLookup.field(282571839515242465L,
                                    key).get(this)).areSubscriptionTipsAvailable();
                            // Example: key >= 0, flag set, tips available gives [first, second].
                            // The same with tips unavailable gives [second]. key < 0 gives [].
                            if (key < 0L || !flag) {
                                break optionsDone;
                            }
                            if (!tipsAvailable) {
                                break addSecond;
                            }
                        } catch (IllegalStateException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalStateException inner) {
                                addFailure = inner;
                                throw passThrough(addFailure);
                            }
                        }
                        try {
                            Object[] addArgs = ReflectionLookup.args(firstOption);
                            Method adder = ReflectionLookup.method(95200874896897121L, key);
                            try {
                                adder.invoke(options, addArgs);
                                break addSecond;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalStateException e) {
                            addFailure = e;
                        }
                        throw passThrough(addFailure);
                    }
                    Object[] addArgs = ReflectionLookup.args(secondOption);
                    Method adder = ReflectionLookup.method(95200874896897121L, key);
                    try {
                        ((Boolean) adder.invoke(options, addArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                try {
                    if (key >= 0L && options == null) {
                        Object[] reportArgs = ReflectionLookup.args(13);
                        Method reporter = ReflectionLookup.method(282358320592809545L, key);
                        try {
                            reporter.invoke(null, reportArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return options;
                } catch (IllegalStateException e) {
                    throw passThrough(e);
                }
            }
            try {
                throw passThrough(failure);
            } catch (IllegalStateException e) {
                finalFailure = e;
            }
            throw passThrough(finalFailure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws for a null parameter (indexes below 10) or a null return value (indexes 10 to 13).
    private static void failWithMessage(int index) {
        long key = 60760223105088L;
        // The flag decides both the size of the argument array and which slots are filled. The
        // cases below follow the flag-set path.
        boolean flag = SharingFrame.isFlagSet();
        String format;
        // Indexes 10 to 13 use one format and every other index uses another. The index switches
        // further down divide the cases the same way.
        formatChosen: {
            try {
                switch (index) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        format = decryptString(679204740 + 31719, 679204740 + (char) -32609, (int) key);
                        break formatChosen;
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            format = decryptString(679204740 + 31716, -679204740 - 15576, (int) key);
        }
        int argCount;
        countChosen: {
            IllegalStateException failure;
            try {
                // With the flag set, indexes 10 to 13 get two format arguments and every other
                // index gets three. With the flag clear, the array length is the index itself.
                argCount = index;
                if (!flag) {
                    break countChosen;
                }
                switch (argCount) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        argCount = 2;
                        break countChosen;
                    default:
                        break;
                }
            } catch (IllegalStateException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalStateException inner) {
                    failure = inner;
                    throw passThrough(failure);
                }
            }
            try {
                argCount = 3;
                break countChosen;
            } catch (IllegalStateException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        Object[] args;
        firstArgDone: {
            IllegalStateException stateFailure;
            stateCase: {
                IllegalStateException eightFailure;
                caseEightFailed: {
                    caseEight: {
                        IllegalStateException sevenFailure;
                        caseSevenFailed: {
                            caseSeven: {
                                IllegalStateException sixFailure;
                                caseSixFailed: {
                                    caseSix: {
                                        IllegalStateException fiveFailure;
                                        caseFiveFailed: {
                                            caseFive: {
                                                IllegalStateException fourFailure;
                                                caseFourFailed: {
                                                    caseFour: {
                                                        IllegalStateException threeFailure;
                                                        caseThreeFailed: {
                                                            caseThree: {
                                                                IllegalStateException twoFailure;
                                                                caseTwoFailed: {
                                                                    caseTwo: {
                                                                        IllegalStateException oneFailure;
                                                                        caseOneFailed: {
                                                                            caseOne: {
                                                                                IllegalStateException zeroFailure;
                                                                                caseZeroFailed: {
                                                                                    try {
                                                                                        args = new Object[argCount];
                                                                                        if (!flag) {
                                                                                            break firstArgDone;
                                                                                        }
                                                                                        // Picks the first argument from the table by index:
                                                                                        // 0, 1, 3, 4, 5, 6, 7 and 8 each have their own
                                                                                        // entry, 2 and 9 share one, and 10 to 13 share the
                                                                                        // state entry. Example: index 3 takes the entry used
                                                                                        // for case 3.
                                                                                        switch (index) {
                                                                                            case 1:
                                                                                                break caseOne;
                                                                                            case 2:
                                                                                            case 9:
                                                                                                break caseTwo;
                                                                                            case 3:
                                                                                                break caseThree;
                                                                                            case 4:
                                                                                                break caseFour;
                                                                                            case 5:
                                                                                                break caseFive;
                                                                                            case 6:
                                                                                                break caseSix;
                                                                                            case 7:
                                                                                                break caseSeven;
                                                                                            case 8:
                                                                                                break caseEight;
                                                                                            case 10:
                                                                                            case 11:
                                                                                            case 12:
                                                                                            case 13:
                                                                                                break stateCase;
                                                                                            default:
                                                                                                break;
                                                                                        }
                                                                                    } catch (IllegalStateException e) {
                                                                                        try {
                                                                                            throw passThrough(e);
                                                                                        } catch (IllegalStateException inner) {
                                                                                            zeroFailure = inner;
                                                                                            break caseZeroFailed;
                                                                                        }
                                                                                    }
                                                                                    try {
                                                                                        try {
                                                                                            args[0] = decryptString(679204740 + 31717, 679204740 + 21092,
                                                                                                    (int) key);
                                                                                            if (!flag) {
                                                                                                break caseOne;
                                                                                            }
                                                                                            break firstArgDone;
                                                                                        } catch (IllegalStateException e) {
                                                                                            zeroFailure = e;
                                                                                        }
                                                                                    } catch (IllegalStateException e) {
                                                                                        oneFailure = e;
                                                                                        break caseOneFailed;
                                                                                    }
                                                                                }
                                                                                try {
                                                                                    throw passThrough(zeroFailure);
                                                                                } catch (IllegalStateException e) {
                                                                                    oneFailure = e;
                                                                                    break caseOneFailed;
                                                                                }
                                                                            }
                                                                            try {
                                                                                try {
                                                                                    args[0] = decryptString(679204740 + 31714,
                                                                                            -679204740 + -(char) -26279, (int) key);
                                                                                    if (!flag) {
                                                                                        break caseTwo;
                                                                                    }
                                                                                    break firstArgDone;
                                                                                } catch (IllegalStateException e) {
                                                                                    oneFailure = e;
                                                                                }
                                                                            } catch (IllegalStateException e) {
                                                                                twoFailure = e;
                                                                                break caseTwoFailed;
                                                                            }
                                                                        }
                                                                        try {
                                                                            throw passThrough(oneFailure);
                                                                        } catch (IllegalStateException e) {
                                                                            twoFailure = e;
                                                                            break caseTwoFailed;
                                                                        }
                                                                    }
                                                                    try {
                                                                        try {
                                                                            args[0] = decryptString(679204740 + 31715, 679204740 + 29774,
                                                                                    (int) key);
                                                                            if (!flag) {
                                                                                break caseThree;
                                                                            }
                                                                            break firstArgDone;
                                                                        } catch (IllegalStateException e) {
                                                                            twoFailure = e;
                                                                        }
                                                                    } catch (IllegalStateException e) {
                                                                        threeFailure = e;
                                                                        break caseThreeFailed;
                                                                    }
                                                                }
                                                                try {
                                                                    throw passThrough(twoFailure);
                                                                } catch (IllegalStateException e) {
                                                                    threeFailure = e;
                                                                    break caseThreeFailed;
                                                                }
                                                            }
                                                            try {
                                                                try {
                                                                    args[0] = decryptString(679204740 + 31712, -679204740 - 19430,
                                                                            (int) key);
                                                                    if (!flag) {
                                                                        break caseFour;
                                                                    }
                                                                    break firstArgDone;
                                                                } catch (IllegalStateException e) {
                                                                    threeFailure = e;
                                                                }
                                                            } catch (IllegalStateException e) {
                                                                fourFailure = e;
                                                                break caseFourFailed;
                                                            }
                                                        }
                                                        try {
                                                            throw passThrough(threeFailure);
                                                        } catch (IllegalStateException e) {
                                                            fourFailure = e;
                                                            break caseFourFailed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            args[0] = decryptString(679204740 + 31713, -679204740 + -(char) -27004,
                                                                    (int) key);
                                                            if (!flag) {
                                                                break caseFive;
                                                            }
                                                            break firstArgDone;
                                                        } catch (IllegalStateException e) {
                                                            fourFailure = e;
                                                        }
                                                    } catch (IllegalStateException e) {
                                                        fiveFailure = e;
                                                        break caseFiveFailed;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(fourFailure);
                                                } catch (IllegalStateException e) {
                                                    fiveFailure = e;
                                                    break caseFiveFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    args[0] = decryptString(679204740 + 31710, 679204740 + 11528, (int) key);
                                                    if (!flag) {
                                                        break caseSix;
                                                    }
                                                    break firstArgDone;
                                                } catch (IllegalStateException e) {
                                                    fiveFailure = e;
                                                }
                                            } catch (IllegalStateException e) {
                                                sixFailure = e;
                                                break caseSixFailed;
                                            }
                                        }
                                        try {
                                            throw passThrough(fiveFailure);
                                        } catch (IllegalStateException e) {
                                            sixFailure = e;
                                            break caseSixFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            args[0] = decryptString(679204740 + 31711, -679204740 + -(char) -30059, (int) key);
                                            if (!flag) {
                                                break caseSeven;
                                            }
                                            break firstArgDone;
                                        } catch (IllegalStateException e) {
                                            sixFailure = e;
                                        }
                                    } catch (IllegalStateException e) {
                                        sevenFailure = e;
                                        break caseSevenFailed;
                                    }
                                }
                                try {
                                    throw passThrough(sixFailure);
                                } catch (IllegalStateException e) {
                                    sevenFailure = e;
                                    break caseSevenFailed;
                                }
                            }
                            try {
                                try {
                                    args[0] = decryptString(679204740 + 31708, -679204740 - 27887, (int) key);
                                    if (!flag) {
                                        break caseEight;
                                    }
                                    break firstArgDone;
                                } catch (IllegalStateException e) {
                                    sevenFailure = e;
                                }
                            } catch (IllegalStateException e) {
                                eightFailure = e;
                                break caseEightFailed;
                            }
                        }
                        try {
                            throw passThrough(sevenFailure);
                        } catch (IllegalStateException e) {
                            eightFailure = e;
                            break caseEightFailed;
                        }
                    }
                    try {
                        try {
                            args[0] = decryptString(679204740 + 31709, 679204740 + (char) -24836, (int) key);
                            if (!flag) {
                                break stateCase;
                            }
                            break firstArgDone;
                        } catch (IllegalStateException e) {
                            eightFailure = e;
                        }
                    } catch (IllegalStateException e) {
                        stateFailure = e;
                        throw passThrough(stateFailure);
                    }
                }
                try {
                    throw passThrough(eightFailure);
                } catch (IllegalStateException e) {
                    stateFailure = e;
                    throw passThrough(stateFailure);
                }
            }
            try {
                args[0] = decryptString(679204740 + 31738, -679204740 - 12635, (int) key);
                break firstArgDone;
            } catch (IllegalStateException e) {
                stateFailure = e;
            }
            throw passThrough(stateFailure);
        }
        // The second argument is one shared entry for indexes 0 to 9 and another shared entry for
        // indexes 10 to 13.
        secondArgDone: {
            IllegalStateException failure;
            try {
                switch (index) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        args[1] = decryptString(679204740 + 31739, -679204740 - 11641, (int) key);
                        if (!flag) {
                            break;
                        }
                        break secondArgDone;
                }
            } catch (IllegalStateException e) {
                try {
                    throw passThrough(e);
                } catch (IllegalStateException inner) {
                    failure = inner;
                    throw passThrough(failure);
                }
            }
            try {
                args[1] = decryptString(679204740 + 31736, 679204740 + 27862, (int) key);
                break secondArgDone;
            } catch (IllegalStateException e) {
                failure = e;
            }
            throw passThrough(failure);
        }
        // The third argument comes from a default entry for most indexes, a separate entry for 7,
        // and a shared entry for 8 and 9. Indexes 10 to 13 have a two-slot array and get no third
        // argument.
        thirdArgDone: {
            IllegalStateException failure;
            IllegalStateException rethrown;
            thirdArgFailed: {
                thirdArgAlternate: {
                    IllegalStateException switchFailure;
                    thirdArgSwitchFailed: {
                        try {
                            switch (index) {
                                case 7:
                                    break;
                                case 8:
                                case 9:
                                    break thirdArgAlternate;
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                    break thirdArgDone;
                                default:
                                    args[2] = decryptString(679204740 + 31737, 679204740 + (char) -24202, (int) key);
                                    if (!flag) {
                                        break;
                                    }
                                    break thirdArgDone;
                            }
                        } catch (IllegalStateException e) {
                            try {
                                throw passThrough(e);
                            } catch (IllegalStateException inner) {
                                switchFailure = inner;
                                break thirdArgSwitchFailed;
                            }
                        }
                        try {
                            try {
                                args[2] = decryptString(679204740 + 31734, -679204740 - 22597, (int) key);
                                if (!flag) {
                                    break thirdArgAlternate;
                                }
                                break thirdArgDone;
                            } catch (IllegalStateException e) {
                                switchFailure = e;
                            }
                        } catch (IllegalStateException e) {
                            failure = e;
                            break thirdArgFailed;
                        }
                    }
                    try {
                        throw passThrough(switchFailure);
                    } catch (IllegalStateException e) {
                        failure = e;
                        break thirdArgFailed;
                    }
                }
                try {
                    try {
                        args[2] = decryptString(679204740 + 31735, 679204740 + (char) -27179, (int) key);
                        break thirdArgDone;
                    } catch (IllegalStateException e) {
                        failure = e;
                    }
                } catch (IllegalStateException e) {
                    rethrown = e;
                    throw passThrough(rethrown);
                }
            }
            try {
                throw passThrough(failure);
            } catch (IllegalStateException e) {
                rethrown = e;
            }
            throw passThrough(rethrown);
        }
        RuntimeException error;
        errorChosen: {
            String message;
            try {
                // Formats the message, then picks the exception type. Indexes 10 to 13 throw
                // IllegalStateException and all others throw IllegalArgumentException. Example:
                // index 3 with the flag set gives three arguments and an IllegalArgumentException.
                // Index 11 gives two arguments and an IllegalStateException.
                message = String.format(format, args);
                switch (index) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    default:
                        error = new IllegalArgumentException(message);
                        break errorChosen;
                }
            } catch (IllegalStateException e) {
                throw passThrough(e);
            }
            error = new IllegalStateException(message);
        }
        throw error;
    }

    /**
     * Returns its argument unchanged. throw passThrough(e) therefore rethrows the same exception
     * object, and the catch-and-rethrow blocks around it keep its type, message and stack trace.
     */
    private static IllegalStateException passThrough(IllegalStateException exception) {
        return exception;
    }

    // Decodes one entry of the string table on first use and caches it.
    private static String decryptString(int index, int seed, int key) {
        // The slot depends on index and key together, masked to 16 bits. Callers pass arithmetic
        // expressions and a key truncated to int, and the result has to fall in 0 to 21 to index
        // the 22-entry tables.
        int slot = (index ^ key ^ 0xffff932e) & 0xffff;
        // A slot is decoded at most once while it stays cached. Two threads can both find it null
        // and both decode it; each stores an equal interned string.
        if (SubscriptionTipsService.decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first char selects a base value from a 256-case table, with
            // default covering 255. That base is subtracted from both starting keys.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 126;
                    break;
                case 1:
                    shift = 131;
                    break;
                case 2:
                    shift = 241;
                    break;
                case 3:
                    shift = 184;
                    break;
                case 4:
                    shift = 204;
                    break;
                case 5:
                    shift = 107;
                    break;
                case 6:
                    shift = 32;
                    break;
                case 7:
                    shift = 192;
                    break;
                case 8:
                    shift = 122;
                    break;
                case 9:
                    shift = 53;
                    break;
                case 10:
                    shift = 230;
                    break;
                case 11:
                    shift = 141;
                    break;
                case 12:
                    shift = 233;
                    break;
                case 13:
                    shift = 85;
                    break;
                case 14:
                    shift = 169;
                    break;
                case 15:
                    shift = 214;
                    break;
                case 16:
                    shift = 238;
                    break;
                case 17:
                    shift = 199;
                    break;
                case 18:
                    shift = 176;
                    break;
                case 19:
                    shift = 123;
                    break;
                case 20:
                    shift = 4;
                    break;
                case 21:
                    shift = 64;
                    break;
                case 22:
                    shift = 160;
                    break;
                case 23:
                    shift = 166;
                    break;
                case 24:
                    shift = 231;
                    break;
                case 25:
                    shift = 117;
                    break;
                case 26:
                    shift = 210;
                    break;
                case 27:
                    shift = 148;
                    break;
                case 28:
                    shift = 6;
                    break;
                case 29:
                    shift = 228;
                    break;
                case 30:
                    shift = 255;
                    break;
                case 31:
                    shift = 54;
                    break;
                case 32:
                    shift = 79;
                    break;
                case 33:
                    shift = 242;
                    break;
                case 34:
                    shift = 147;
                    break;
                case 35:
                    shift = 94;
                    break;
                case 36:
                    shift = 47;
                    break;
                case 37:
                    shift = 105;
                    break;
                case 38:
                    shift = 140;
                    break;
                case 39:
                    shift = 39;
                    break;
                case 40:
                    shift = 124;
                    break;
                case 41:
                    shift = 193;
                    break;
                case 42:
                    shift = 153;
                    break;
                case 43:
                    shift = 50;
                    break;
                case 44:
                    shift = 28;
                    break;
                case 45:
                    shift = 46;
                    break;
                case 46:
                    shift = 30;
                    break;
                case 47:
                    shift = 121;
                    break;
                case 48:
                    shift = 15;
                    break;
                case 49:
                    shift = 110;
                    break;
                case 50:
                    shift = 227;
                    break;
                case 51:
                    shift = 190;
                    break;
                case 52:
                    shift = 161;
                    break;
                case 53:
                    shift = 237;
                    break;
                case 54:
                    shift = 185;
                    break;
                case 55:
                    shift = 45;
                    break;
                case 56:
                    shift = 182;
                    break;
                case 57:
                    shift = 109;
                    break;
                case 58:
                    shift = 114;
                    break;
                case 59:
                    shift = 212;
                    break;
                case 60:
                    shift = 36;
                    break;
                case 61:
                    shift = 194;
                    break;
                case 62:
                    shift = 116;
                    break;
                case 63:
                    shift = 78;
                    break;
                case 64:
                    shift = 244;
                    break;
                case 65:
                    shift = 181;
                    break;
                case 66:
                    shift = 115;
                    break;
                case 67:
                    shift = 198;
                    break;
                case 68:
                    shift = 135;
                    break;
                case 69:
                    shift = 205;
                    break;
                case 70:
                    shift = 26;
                    break;
                case 71:
                    shift = 180;
                    break;
                case 72:
                    shift = 125;
                    break;
                case 73:
                    shift = 62;
                    break;
                case 74:
                    shift = 84;
                    break;
                case 75:
                    shift = 130;
                    break;
                case 76:
                    shift = 67;
                    break;
                case 77:
                    shift = 191;
                    break;
                case 78:
                    shift = 138;
                    break;
                case 79:
                    shift = 197;
                    break;
                case 80:
                    shift = 253;
                    break;
                case 81:
                    shift = 1;
                    break;
                case 82:
                    shift = 164;
                    break;
                case 83:
                    shift = 178;
                    break;
                case 84:
                    shift = 118;
                    break;
                case 85:
                    shift = 128;
                    break;
                case 86:
                    shift = 22;
                    break;
                case 87:
                    shift = 61;
                    break;
                case 88:
                    shift = 104;
                    break;
                case 89:
                    shift = 240;
                    break;
                case 90:
                    shift = 17;
                    break;
                case 91:
                    shift = 90;
                    break;
                case 92:
                    shift = 60;
                    break;
                case 93:
                    shift = 186;
                    break;
                case 94:
                    shift = 213;
                    break;
                case 95:
                    shift = 59;
                    break;
                case 96:
                    shift = 223;
                    break;
                case 97:
                    shift = 226;
                    break;
                case 98:
                    shift = 42;
                    break;
                case 99:
                    shift = 251;
                    break;
                case 100:
                    shift = 56;
                    break;
                case 101:
                    shift = 33;
                    break;
                case 102:
                    shift = 163;
                    break;
                case 103:
                    shift = 195;
                    break;
                case 104:
                    shift = 187;
                    break;
                case 105:
                    shift = 34;
                    break;
                case 106:
                    shift = 99;
                    break;
                case 107:
                    shift = 207;
                    break;
                case 108:
                    shift = 211;
                    break;
                case 109:
                    shift = 18;
                    break;
                case 110:
                    shift = 52;
                    break;
                case 111:
                    shift = 91;
                    break;
                case 112:
                    shift = 229;
                    break;
                case 113:
                    shift = 174;
                    break;
                case 114:
                    shift = 88;
                    break;
                case 115:
                    shift = 24;
                    break;
                case 116:
                    shift = 3;
                    break;
                case 117:
                    shift = 139;
                    break;
                case 118:
                    shift = 246;
                    break;
                case 119:
                    shift = 57;
                    break;
                case 120:
                    shift = 219;
                    break;
                case 121:
                    shift = 14;
                    break;
                case 122:
                    shift = 172;
                    break;
                case 123:
                    shift = 200;
                    break;
                case 124:
                    shift = 25;
                    break;
                case 125:
                    shift = 201;
                    break;
                case 126:
                    shift = 234;
                    break;
                case 127:
                    shift = 254;
                    break;
                case 128:
                    shift = 119;
                    break;
                case 129:
                    shift = 165;
                    break;
                case 130:
                    shift = 51;
                    break;
                case 131:
                    shift = 202;
                    break;
                case 132:
                    shift = 10;
                    break;
                case 133:
                    shift = 137;
                    break;
                case 134:
                    shift = 150;
                    break;
                case 135:
                    shift = 171;
                    break;
                case 136:
                    shift = 112;
                    break;
                case 137:
                    shift = 149;
                    break;
                case 138:
                    shift = 224;
                    break;
                case 139:
                    shift = 55;
                    break;
                case 140:
                    shift = 159;
                    break;
                case 141:
                    shift = 37;
                    break;
                case 142:
                    shift = 235;
                    break;
                case 143:
                    shift = 19;
                    break;
                case 144:
                    shift = 96;
                    break;
                case 145:
                    shift = 76;
                    break;
                case 146:
                    shift = 146;
                    break;
                case 147:
                    shift = 72;
                    break;
                case 148:
                    shift = 155;
                    break;
                case 149:
                    shift = 103;
                    break;
                case 150:
                    shift = 183;
                    break;
                case 151:
                    shift = 38;
                    break;
                case 152:
                    shift = 239;
                    break;
                case 153:
                    shift = 31;
                    break;
                case 154:
                    shift = 9;
                    break;
                case 155:
                    shift = 41;
                    break;
                case 156:
                    shift = 83;
                    break;
                case 157:
                    shift = 16;
                    break;
                case 158:
                    shift = 196;
                    break;
                case 159:
                    shift = 151;
                    break;
                case 160:
                    shift = 77;
                    break;
                case 161:
                    shift = 86;
                    break;
                case 162:
                    shift = 152;
                    break;
                case 163:
                    shift = 250;
                    break;
                case 164:
                    shift = 188;
                    break;
                case 165:
                    shift = 245;
                    break;
                case 166:
                    shift = 70;
                    break;
                case 167:
                    shift = 111;
                    break;
                case 168:
                    shift = 162;
                    break;
                case 169:
                    shift = 35;
                    break;
                case 170:
                    shift = 218;
                    break;
                case 171:
                    shift = 209;
                    break;
                case 172:
                    shift = 89;
                    break;
                case 173:
                    shift = 87;
                    break;
                case 174:
                    shift = 216;
                    break;
                case 175:
                    shift = 222;
                    break;
                case 176:
                    shift = 8;
                    break;
                case 177:
                    shift = 179;
                    break;
                case 178:
                    shift = 43;
                    break;
                case 179:
                    shift = 127;
                    break;
                case 180:
                    shift = 102;
                    break;
                case 181:
                    shift = 132;
                    break;
                case 182:
                    shift = 98;
                    break;
                case 183:
                    shift = 71;
                    break;
                case 184:
                    shift = 92;
                    break;
                case 185:
                    shift = 20;
                    break;
                case 186:
                    shift = 66;
                    break;
                case 187:
                    shift = 23;
                    break;
                case 188:
                    shift = 129;
                    break;
                case 189:
                    shift = 12;
                    break;
                case 190:
                    shift = 154;
                    break;
                case 191:
                    shift = 75;
                    break;
                case 192:
                    shift = 27;
                    break;
                case 193:
                    shift = 48;
                    break;
                case 194:
                    shift = 158;
                    break;
                case 195:
                    shift = 74;
                    break;
                case 196:
                    shift = 236;
                    break;
                case 197:
                    shift = 40;
                    break;
                case 198:
                    shift = 243;
                    break;
                case 199:
                    shift = 206;
                    break;
                case 200:
                    shift = 168;
                    break;
                case 201:
                    shift = 101;
                    break;
                case 202:
                    shift = 49;
                    break;
                case 203:
                    shift = 7;
                    break;
                case 204:
                    shift = 220;
                    break;
                case 205:
                    shift = 95;
                    break;
                case 206:
                    shift = 134;
                    break;
                case 207:
                    shift = 5;
                    break;
                case 208:
                    shift = 215;
                    break;
                case 209:
                    shift = 97;
                    break;
                case 210:
                    shift = 225;
                    break;
                case 211:
                    shift = 208;
                    break;
                case 212:
                    shift = 58;
                    break;
                case 213:
                    shift = 100;
                    break;
                case 214:
                    shift = 142;
                    break;
                case 215:
                    shift = 73;
                    break;
                case 216:
                    shift = 82;
                    break;
                case 217:
                    shift = 11;
                    break;
                case 218:
                    shift = 203;
                    break;
                case 219:
                    shift = 0;
                    break;
                case 220:
                    shift = 68;
                    break;
                case 221:
                    shift = 248;
                    break;
                case 222:
                    shift = 173;
                    break;
                case 223:
                    shift = 145;
                    break;
                case 224:
                    shift = 217;
                    break;
                case 225:
                    shift = 21;
                    break;
                case 226:
                    shift = 156;
                    break;
                case 227:
                    shift = 252;
                    break;
                case 228:
                    shift = 65;
                    break;
                case 229:
                    shift = 44;
                    break;
                case 230:
                    shift = 93;
                    break;
                case 231:
                    shift = 29;
                    break;
                case 232:
                    shift = 120;
                    break;
                case 233:
                    shift = 247;
                    break;
                case 234:
                    shift = 133;
                    break;
                case 235:
                    shift = 136;
                    break;
                case 236:
                    shift = 2;
                    break;
                case 237:
                    shift = 157;
                    break;
                case 238:
                    shift = 232;
                    break;
                case 239:
                    shift = 69;
                    break;
                case 240:
                    shift = 108;
                    break;
                case 241:
                    shift = 63;
                    break;
                case 242:
                    shift = 113;
                    break;
                case 243:
                    shift = 221;
                    break;
                case 244:
                    shift = 175;
                    break;
                case 245:
                    shift = 177;
                    break;
                case 246:
                    shift = 106;
                    break;
                case 247:
                    shift = 143;
                    break;
                case 248:
                    shift = 167;
                    break;
                case 249:
                    shift = 189;
                    break;
                case 250:
                    shift = 13;
                    break;
                case 251:
                    shift = 170;
                    break;
                case 252:
                    shift = 80;
                    break;
                case 253:
                    shift = 81;
                    break;
                case 254:
                    shift = 249;
                    break;
                default:
                    shift = 144;
                    break;
            }
            int base = shift;
            int mixed;
            // Both starting keys come from seed ^ key, the even key from its low byte and the odd
            // key from the next byte, each minus base and wrapped into 0 to 255. Example: a low
            // byte of 10 and a base of 20 give -10, which wraps to 246.
            int evenKey = ((mixed = seed ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use one rolling key and odd positions the other. Each key changes
            // after every char it decodes, so the two chains run independently.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int current = position;
                char ch = chars[current];
                if (parity == 0) {
                    chars[current] = (char) (ch ^ evenKey);
                    // The next key rotates the current one within 8 bits and XORs it with the char
                    // just decoded, so each output depends on every earlier char of the same
                    // parity. Example: evenKey 1 gives (0 | 32), which is 32, XOR the decoded
                    // char, masked to 0xff.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[current] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned so that repeated decodes and the static initializer's strings share
            // instances. The cached value is returned on every later call for this slot.
            SubscriptionTipsService.decryptedStrings[slot] = new String(chars).intern();
        }
        return SubscriptionTipsService.decryptedStrings[slot];
    }

    /**
     * Throws the given Throwable as the inferred type T. Type erasure removes the cast at run
     * time, so a checked exception passes through without being declared or wrapped. Returning
     * RuntimeException lets callers write throw rethrow(x), so the compiler sees a statement that
     * ends the path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

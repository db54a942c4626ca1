/*
 * Holds one license's values and hands them back through DialogHandler. The constructor reads them
 * once from a PluginSession, calling methods that ReflectionHelper finds from a numeric constant
 * and a key, and the accessors read this object's own fields back the same way. The constructor
 * gets two parts that a static factory joins into a SessionConfig, then a date, a trial flag, a
 * vendor string, a grace-day count and a path part, and last builds an AssetStore on a file under
 * the given directory. createFilter returns a Checker that branches on whether its element is a
 * DateSource, an AssetMarker or a BuildRecord. Patterns, file-name pieces and messages come from
 * decryptString, which decodes entries of the static tables set up in the static initializer, and
 * most methods pass any throwable up unchanged through rethrow.
 */
package com.intellij.ide.licensing;

import com.intellij.account.entry.LicenseEntry;
import com.intellij.ide.license.Checker;
import com.intellij.ide.license.DialogHandler;
import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.session.AssetMarker;
import com.intellij.ide.session.AssetStore;
import com.intellij.ide.session.AssetStoreContract;
import com.intellij.ide.session.BuildRecord;
import com.intellij.ide.session.CheckFailure;
import com.intellij.ide.session.DateResult;
import com.intellij.ide.session.DateSource;
import com.intellij.ide.session.EqualityCheck;
import com.intellij.ide.session.EvalException;
import com.intellij.ide.session.LicenseExpiredException;
import com.intellij.ide.session.LicenseKey;
import com.intellij.ide.session.LicenseText;
import com.intellij.ide.session.ProductLicense;
import com.intellij.ide.plugins.PluginManagerCore;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance field is final and set once in the constructor. The accessors reach the fields
 * through ReflectionHelper with the caller's key as well as a constant, so the key a caller passes
 * takes part in choosing what is read.
 */
public final class LicenseRecord implements DialogHandler {
    /**
     * Result of the static factory fed with the two parts read from the session. It is the class's
     * only SessionConfig field, and later reflective reads cast their result to SessionConfig.
     */
    private final SessionConfig config;
    /**
     * The session's date, or the current time when the session gives null and the registry returns
     * null. It is the only Date field in the class.
     */
    private final Date buildDate;
    /**
     * The session's day count, or the fallback calculator's result when the session reports zero.
     * It stays zero when the registry returns a non-null array or when the fallback throws.
     */
    private final int graceDays;
    /**
     * Built last in the constructor, after config and buildDate, the values its arguments are read
     * from, have been assigned.
     */
    private final AssetStoreContract cache;
    /**
     * The session's date formatted with a decoded pattern in Locale.US. It is an empty string when
     * the session date is null, even though buildDate then falls back to the current time.
     */
    private final String formattedBuildDate;
    /**
     * Boolean read from the session and unboxed, so the getter has to return a non-null Boolean.
     */
    private final boolean trial;
    /**
     * Result of PluginManagerCore.isDevelopedByJetBrains applied to the vendor string that the
     * session returns; the vendor string itself is not kept.
     */
    private final boolean developedByJetBrains;
    /**
     * Entries split out by the static initializer, fourteen slots in all. Only decryptString reads
     * them.
     */
    private static final String[] parEncoded;
    /**
     * Decoded-text cache with the same size as parEncoded. A null slot means the entry has not
     * been decoded yet, and decryptString fills each slot on its first use.
     */
    private static final String[] parDecoded;

    // Splits the encoded table into its entries; they are decoded on demand by decryptString.
    static {
        // Collects up to fourteen entries, the same count as both tables. The count goes up after
        // each chunk, across both encoded strings.
        String[] decoded = new String[14];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // The first chunk's length is the char value 8. Each later chunk's length is the char
        // stored right after the previous chunk, so the data is a run of length-prefixed pieces: a
        // length char of 5 is followed by five encoded chars.
        char chunkLength = '\b';
        int offset = -1;
        // One chunk per pass. The label lets the inner code restart the loop for the next chunk of
        // the same string, or leave it once both strings are done.
        next: while (true) {
            // XOR base for the first string. The second string uses 64, which is set when the pass
            // switches over.
            int mask = 96;
            offset++;
            // offset sits one before the chunk: at -1 to start with, or on the length char later.
            // The increment moves it onto the chunk's first char.
            String chunk = encoded.substring(offset, offset + chunkLength);
            // Stage -1 marks the first string and 0 the second. The stage picks the branch of the
            // switch that runs when a chunk is finished.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charsLength = chars.length;
                int position = 0;
                int remaining = charsLength;
                char[] buffer = chars;
                int currentMask = mask;
                int done;
                // A one-char chunk goes straight to the XOR step. Longer chunks first pass through
                // the end test, which falls through while chars remain.
                if (charsLength <= 1) {
                    done = 0;
                } else {
                    done = 1;
                }
                // Alternates between the end test (done nonzero) and decoding one char (done zero)
                // until position reaches the chunk length.
                while (true) {
                    if (done != 0) {
                        int limit = remaining;
                        char[] bufferCopy = buffer;
                        int maskCopy = currentMask;
                        remaining = limit;
                        if (limit <= position) {
                            // The decoded chunk becomes an interned String, so equal entries share
                            // one instance.
                            String value = new String(buffer).intern();
                            int limitCopy = remaining;
                            // Stage 0, the second string, stores the entry and then either reads
                            // the next length or, at the end, publishes the arrays and leaves the
                            // outer loop. Any other stage stores the entry and then either
                            // restarts for the next chunk or moves on to the second string.
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    // After the chunk, offset lands on the next length char, and
                                    // while that is inside the string the char becomes the next
                                    // chunk length. Example: a chunk of 8 at offset 0 leaves
                                    // offset at 8, and the char there gives the next length.
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    // Only here are the static fields assigned, so decryptString
                                    // finds parEncoded filled and a new parDecoded with every slot
                                    // null.
                                    parEncoded = decoded;
                                    parDecoded = new String[14];
                                    break next;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue next;
                                    }
                                    // The first string is used up. Decoding switches to the second
                                    // one, with a chunk length of 21 and offset back at -1, then
                                    // falls through to set its mask and stage.
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            // Shared setup for every chunk of the second string: mask 64, a step
                            // onto the chunk, and stage 0. The break then leaves the decode loop,
                            // so the middle loop starts over with this chunk.
                            mask = 64;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        done = 0;
                        continue;
                    }
                    // Decodes the char at position. xorBase, target and index only hold copies of
                    // the state for this step.
                    int xorBase = currentMask;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetCopy = target;
                        int indexCopy = index;
                        int baseCopy = xorBase;
                        char current = target[index];
                        int salt;
                        // The salt cycles with position modulo 7. Example: position 9 gives 9 % 7
                        // = 2 and salt 58, so with mask 96 the char is XORed with 96 ^ 58 = 90.
                        switch (position % 7) {
                            case 0:
                                salt = 123;
                                break;
                            case 1:
                                salt = 35;
                                break;
                            case 2:
                                salt = 58;
                                break;
                            case 3:
                                salt = 95;
                                break;
                            case 4:
                                salt = 64;
                                break;
                            case 5:
                                salt = 66;
                                break;
                            default:
                                salt = 99;
                                break;
                        }
                        // Each char is XORed once with mask ^ salt, in place in the chunk's char
                        // array.
                        targetCopy[indexCopy] = (char) (current ^ (baseCopy ^ salt));
                        position++;
                        // With the nonzero masks set in this initializer, this stops after one
                        // char and hands control back to the end test. The lines after it run only
                        // for a zero mask.
                        if (currentMask != 0) {
                            done = 1;
                            break;
                        }
                        xorBase = currentMask;
                        target = buffer;
                        index = currentMask;
                    }
                }
            }
        }
    }

    // Values are read from the session and from this object's fields through ReflectionHelper by numeric keys.
    public LicenseRecord(@NotNull PluginSession session, @Nullable String name, @NotNull File directory, long key) {
        // Any throwable from the session, ReflectionHelper, the factory or the store leaves
        // through rethrow as the same object, with no wrapping.
        try {
            // Each reflective call gets its own key: the constructor's key XORed with a constant
            // for that call. One key passed in therefore yields all of them.
            long firstPartKey = key ^ 0x79de9b44f48bL;
            long secondPartKey = key ^ 0x14f45e07b597L;
            long configKey = key ^ 0x708d32a5ec85L;
            long dateKey = key ^ 0x2e44b08168d6L;
            long trialKey = key ^ 0x2957ac69b00dL;
            long vendorKey = key ^ 0x692e82287c05L;
            // Keys passed as three arguments are split into the top 16 bits, the middle 32 bits
            // and the low 16 bits. Example: 0x0001_00000002_0003 gives high 1, middle 2 and low 3,
            // and isActive and getGraceDays rebuild a long the same way.
            int vendorKeyHigh = (int) (vendorKey >>> 48);
            int vendorKeyMiddle = (int) (vendorKey << 16 >>> 32);
            int vendorKeyLow = (int) (vendorKey << 48 >>> 48);
            long graceKey = key ^ 0x5c18298813daL;
            int graceKeyHigh = (int) (graceKey >>> 48);
            int graceKeyMiddle = (int) (graceKey << 16 >>> 32);
            int graceKeyLow = (int) (graceKey << 48 >>> 48);
            long graceFallbackKey = key ^ 0x2928560a7922L;
            long pathKey = key ^ 0x5e06ba40efdfL;
            int pathKeyHigh = (int) (pathKey >>> 48);
            int pathKeyMiddle = (int) (pathKey << 16 >>> 32);
            int pathKeyLow = (int) (pathKey << 48 >>> 48);
            long storeKey = key ^ 0x5879b94dd46bL;
            // The registry result only steers the branches below. A non-null array sends the date
            // and grace choices down their early exits.
            ProjectSession[] sessions = SessionRegistry.getSessions();
            // A null session or directory is reported with code 0 or 1, which throwIllegalArgument
            // turns into an IllegalArgumentException.
            if (session == null) {
                throwIllegalArgument(0);
            }
            if (directory == null) {
                throwIllegalArgument(1);
            }
            // Each getter is found from a constant and the key, then invoked on the session. An
            // InvocationTargetException is unwrapped so the caller sees the getter's own
            // exception; every reflective invoke in the class does the same.
            Object[] firstPartArgs = ReflectionHelper.args(firstPartKey);
            Method firstPartGetter = ReflectionHelper.method(-2173290948074089406L, key);
            Object firstPart;
            try {
                firstPart = firstPartGetter.invoke(session, firstPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondPartArgs = ReflectionHelper.args(secondPartKey);
            Method secondPartGetter = ReflectionHelper.method(-1995352967489734619L, key);
            Object secondPart;
            try {
                secondPart = secondPartGetter.invoke(session, secondPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The factory is static (null receiver) and takes the two session values in order
            // after its key. Its SessionConfig result is stored before any reflective field read
            // needs it.
            Object[] configArgs = ReflectionHelper.args(configKey, firstPart, secondPart);
            Method configFactory = ReflectionHelper.method(-2113689936955735921L, key);
            SessionConfig licenseConfig;
            try {
                licenseConfig = (SessionConfig) configFactory.invoke(null, configArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            config = licenseConfig;
            Object[] dateArgs = ReflectionHelper.args(dateKey);
            Method dateGetter = ReflectionHelper.method(-1995140352820335589L, key);
            Date date;
            try {
                date = (Date) dateGetter.invoke(session, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date effectiveDate;
            // Chooses the stored date. A non-null registry array keeps the session value even when
            // it is null. Otherwise a null session date is replaced by the current time: null
            // becomes new Date(), and a set date is kept.
            dateChosen: {
                try {
                    effectiveDate = date;
                    if (sessions != null) {
                        break dateChosen;
                    }
                } catch (Throwable e) {
                    throw passThrough(e);
                }
                effectiveDate = effectiveDate != null ? date : new Date();
            }
            String formatted;
            try {
                buildDate = effectiveDate;
                // The pattern comes from decryptString with the low 32 bits of the key. The
                // session date, not effectiveDate, is formatted, so formattedBuildDate stays empty
                // when the session had no date.
                formatted = date != null
                        ? new SimpleDateFormat(decryptString(-1050263910 - 7034, -1050263910 - 625, (int) key), Locale.US)
                        .format(date) : "";
            } catch (Throwable e) {
                throw passThrough(e);
            }
            formattedBuildDate = formatted;
            Object[] trialArgs = ReflectionHelper.args(trialKey);
            Method trialGetter = ReflectionHelper.method(-2173934818418422689L, key);
            boolean trialValue;
            try {
                // The getter's result is cast and unboxed to boolean, so it has to return a
                // Boolean.
                trialValue = (Boolean) trialGetter.invoke(session, trialArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            trial = trialValue;
            // This getter takes its key split into char, int and char instead of one long.
            Object[] vendorArgs = ReflectionHelper.args((char) vendorKeyHigh, vendorKeyMiddle, (char) vendorKeyLow);
            Method vendorGetter = ReflectionHelper.method(-1992999977776316344L, key);
            String vendor;
            try {
                vendor = (String) vendorGetter.invoke(session, vendorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Only the check's result is kept.
            developedByJetBrains = PluginManagerCore.isDevelopedByJetBrains(vendor);
            Object[] graceArgs = ReflectionHelper.args((char) graceKeyHigh, graceKeyMiddle, (char) graceKeyLow);
            Method graceGetter = ReflectionHelper.method(-1995201318088305673L, key);
            int graceValue;
            try {
                graceValue = (Integer) graceGetter.invoke(session, graceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Starts at zero. Zero is what remains when the registry returns a non-null array,
            // because that exit skips the assignment below.
            int resolvedGraceDays = 0;
            graceChosen: {
                fallbackSkipped: {
                    try {
                        if (sessions != null) {
                            break graceChosen;
                        }
                        // A nonzero count from the session is used as it is. Zero goes on to the
                        // fallback.
                        if (graceValue != 0) {
                            break fallbackSkipped;
                        }
                    } catch (Throwable e) {
                        throw passThrough(e);
                    }
                    // A zero value is computed from a stored date instead; a failure keeps zero.
                    try {
                        // The fallback passes a field of this object to a static calculator; the
                        // same key is read and cast to Date for AssetStore below, and buildDate,
                        // the only Date field, is already set by now. Any throwable is swallowed
                        // here, including one unwrapped from the calculator, and the count stays
                        // zero.
                        Object[] fallbackArgs = ReflectionHelper.args(
                                ReflectionHelper.field(-1995579943160817997L, key).get(this), graceFallbackKey);
                        Method graceCalculator = ReflectionHelper.method(-2178495513742195115L, key);
                        try {
                            graceValue = (Integer) graceCalculator.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable ignored) {}
                }
                // Reached with the session's nonzero value, the fallback's result, or zero when
                // the fallback failed.
                resolvedGraceDays = graceValue;
            }
            // This is the single assignment of the final field on every path out of the labelled
            // block.
            graceDays = resolvedGraceDays;
            // Reads a field that is cast to SessionConfig when the same key is read again below.
            // config, the only field of that type, was set earlier in this constructor.
            Object storedConfig = ReflectionHelper.field(-1996040173011038126L, key).get(this);
            Object[] pathArgs = ReflectionHelper.args((char) pathKeyHigh, pathKeyMiddle, (char) pathKeyLow);
            Method pathGetter = ReflectionHelper.method(-2231187265721114528L, key);
            String pathPart;
            try {
                // The path part is asked of the stored config, not of the session.
                pathPart = (String) pathGetter.invoke(storedConfig, pathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The file name is a decoded prefix, then the path part, then a decoded suffix, placed
            // inside directory. Its absolute form is passed twice to the store.
            String absolutePath = new File(directory,
                    decryptString(-1050263910 - 7033, -1050263910 - -8235, (int) key) + pathPart
                    + decryptString(-1050263910 - 7032, -1050263910 - 10096, (int) key)).getAbsolutePath();
            // The store gets the config, the date twice, its own key, the nullable name and the
            // absolute path twice. config and buildDate, the fields of the types cast here, are
            // both assigned before these reads.
            cache = new AssetStore((SessionConfig) ReflectionHelper.field(-1996040173011038126L, key).get(this),
                    (Date) ReflectionHelper.field(-1995579943160817997L, key).get(this), storeKey,
                    (Date) ReflectionHelper.field(-1995579943160817997L, key).get(this), name, absolutePath, absolutePath);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds the long key from three parts: high 16 bits, middle 32 bits and low 16 bits. It
     * then reads a boolean field through ReflectionHelper. Example: parts 1, 2 and 3 give
     * 0x0001_00000002_0003, the reverse of the split in the constructor. Any failure from the
     * lookup or the read leaves through rethrow.
     */
    @Override
    public boolean isActive(char keyHigh, int keyMiddle, char keyLow) {
        try {
            return ReflectionHelper.field(-2403522899555456253L,
                    (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48)
                    .getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Works like isActive but takes the key as one long, so the boolean read depends on that key
     * and the constant alone.
     */
    @Override
    public boolean isFlagSet(long key) {
        try {
            return ReflectionHelper.field(-5087189800829112191L, key).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the config field, asks it for an id with a split key, and builds a ProductLicense from
     * the name, that id, entryKey and a Date field read twice. Unlike the other accessors, any
     * throwable here yields null instead of propagating, so callers must handle null.
     */
    @Override
    public LicenseEntry newEntry(String name, long key) {
        long idKey = key ^ 0x5663e44a6b16L;
        int idKeyHigh = (int) (idKey >>> 48);
        int idKeyMiddle = (int) (idKey << 16 >>> 32);
        int idKeyLow = (int) (idKey << 48 >>> 48);
        long entryKey = key ^ 0x1f655f0419cbL;
        try {
            // Reads the field by the same method as the constructor's tail and createFilter, then
            // gets the license id from it with a split key.
            Object storedConfig = ReflectionHelper.field(6955154782022407323L, key).get(this);
            Object[] idArgs = ReflectionHelper.args((char) idKeyHigh, idKeyMiddle, (char) idKeyLow);
            Method idGetter = ReflectionHelper.method(7331916704682599593L, key);
            String licenseId;
            try {
                licenseId = (String) idGetter.invoke(storedConfig, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Date field is read twice, once for each of ProductLicense's date arguments, with
            // entryKey between them.
            return new ProductLicense(name, licenseId, (Date) ReflectionHelper.field(6955614976573428346L, key).get(this),
                    entryKey, (Date) ReflectionHelper.field(6955614976573428346L, key).get(this));
        } catch (Throwable e) {
            // This one catch covers a failed field lookup, an exception from the getter and a bad
            // cast alike.
            return null;
        }
    }

    /**
     * Passes every argument straight to BuildRecord. Only the key changes, XORed with a constant,
     * so no catch or rethrow is needed.
     */
    @Override
    public BuildRecord newRecord(long key, String name, long time, String label, String kind, int count, String owner,
                                 String data, String signature) {
        return new BuildRecord(key ^ 0x4a08b4f2917bL, name, time, label, kind, count, owner, data, signature);
    }

    /**
     * Returns a Checker lambda that rebuilds its keys on each call and branches on the element
     * type. With the registry returning null: a DateSource is tested with one Boolean getter; an
     * AssetMarker with key matching and that getter, ending in true or an exception; a BuildRecord
     * with its checked flag and product code, ending in false or an exception; anything else gives
     * false. A non-null registry array makes it return whether the element is a DateSource.
     */
    @Override
    public Checker createFilter() {
        return element -> {
            try {
                // The lambda takes no key, so it starts from a fixed constant and derives each
                // call's key from it by XOR, as the constructor does.
                long key = 122851823777685L;
                long validKey = key ^ 0x660c7cc3cc6aL;
                long matcherKey = key ^ 0x7baf4ad8780aL;
                // Split keys are passed as char, int and char. idKey serves both the stored config
                // and the object returned by the info getter.
                int matcherKeyHigh = (int) (matcherKey >>> 48);
                int matcherKeyMiddle = (int) (matcherKey << 16 >>> 32);
                int matcherKeyLow = (int) (matcherKey << 48 >>> 48);
                long idKey = key ^ 0x61332f89f837L;
                int idKeyHigh = (int) (idKey >>> 48);
                int idKeyMiddle = (int) (idKey << 16 >>> 32);
                int idKeyLow = (int) (idKey << 48 >>> 48);
                long matchKey = key ^ 0xbff37f32920L;
                long expiryKey = key ^ 0x4d5869834f98L;
                long resultKey = key ^ 0x7c66512ce78dL;
                long checkedKey = key ^ 0x122b00f5b7d7L;
                long textKey = key ^ 0x6e09d9548c0cL;
                long productKey = key ^ 0x3b5c6b2f6aa3L;
                long infoKey = key ^ 0x66bac5019ee3L;
                long productCodeKey = key ^ 0x15f26ceb886dL;
                // The registry is read once per call. A non-null array takes the early exits, the
                // same way as in the constructor.
                ProjectSession[] sessions = SessionRegistry.getSessions();
                boolean matches;
                dateSourceChecked: {
                    notDateSource: {
                        EvalException failure;
                        EvalException pending;
                        failureRaised: {
                            EvalException caught;
                            caughtRaised: {
                                try {
                                    // This statement never runs. It only lets the try block name
                                    // EvalException as something it may throw, so the catch below
                                    // is legal; the same construct comes before the later
                                    // EvalException catches.
                                    if (false) {
                                        throw (EvalException) null;
                                    }
                                    // First test. A DateSource is handled inside this block; any
                                    // other element moves on to the AssetMarker test at the
                                    // block's end.
                                    matches = element instanceof DateSource;
                                    if (sessions != null) {
                                        break dateSourceChecked;
                                    }
                                    if (!matches) {
                                        break notDateSource;
                                    }
                                } catch (EvalException thrown) {
                                    try {
                                        throw passThrough(thrown);
                                    } catch (EvalException rethrown) {
                                        caught = rethrown;
                                        break caughtRaised;
                                    }
                                }
                                try {
                                    boolean valid;
                                    try {
                                        Object[] validArgs = ReflectionHelper.args(validKey);
                                        Method validGetter = ReflectionHelper.method(-653122317072514371L, key);
                                        try {
                                            // The Boolean getter is invoked on the element with
                                            // validKey. A false result makes the lambda return
                                            // true at once, and a true result falls through to the
                                            // LicenseExpiredException below.
                                            valid = (Boolean) validGetter.invoke(element, validArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (sessions != null) {
                                            return valid;
                                        }
                                    } catch (EvalException thrown) {
                                        caught = thrown;
                                        break caughtRaised;
                                    }
                                    if (!valid) {
                                        valid = true;
                                        return valid;
                                    }
                                } catch (EvalException thrown) {
                                    failure = thrown;
                                    break failureRaised;
                                }
                                try {
                                    // Thrown, then caught as EvalException only to be rethrown
                                    // unchanged through passThrough, so either way it leaves the
                                    // lambda through the outer catch and rethrow.
                                    throw new LicenseExpiredException();
                                } catch (EvalException thrown) {
                                    pending = thrown;
                                    throw passThrough(pending);
                                }
                            }
                            // Both labelled exits meet here. The captured EvalException is
                            // rethrown unchanged, whichever step raised it.
                            try {
                                throw passThrough(caught);
                            } catch (EvalException thrown) {
                                failure = thrown;
                            }
                        }
                        try {
                            throw passThrough(failure);
                        } catch (EvalException thrown) {
                            pending = thrown;
                        }
                        throw passThrough(pending);
                    }
                    // Reached only for elements that are not a DateSource. From here the flag
                    // holds the AssetMarker test.
                    matches = element instanceof AssetMarker;
                }
                markerChecked: {
                    notMarker: {
                        try {
                            if (false) {
                                throw (EvalException) null;
                            }
                            if (sessions != null) {
                                break markerChecked;
                            }
                            if (!matches) {
                                break notMarker;
                            }
                        } catch (EvalException thrown) {
                            throw passThrough(thrown);
                        }
                        // The element is an AssetMarker here, so the cast holds because matches
                        // came from instanceof.
                        AssetMarker marker = (AssetMarker) element;
                        boolean valid;
                        validRead: {
                            keyMatched: {
                                EvalException failure;
                                try {
                                    // Comparing through Boolean.TRUE.equals makes a null or
                                    // non-Boolean match result count as no match instead of
                                    // failing.
                                    Boolean expected = Boolean.TRUE;
                                    Object[] matcherArgs = ReflectionHelper.args((char) matcherKeyHigh, matcherKeyMiddle,
                                            (char) matcherKeyLow);
                                    Method matcherGetter = ReflectionHelper.method(-653230085068707050L, key);
                                    Object matcher;
                                    try {
                                        matcher = matcherGetter.invoke(marker, matcherArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The license id is read from a config field of this object
                                    // and wrapped in a LicenseKey for the marker's matcher.
                                    Object storedConfig = ReflectionHelper.field(-890416142843279430L, key).get(this);
                                    Object[] idArgs = ReflectionHelper.args((char) idKeyHigh, idKeyMiddle, (char) idKeyLow);
                                    Method idGetter = ReflectionHelper.method(-657239443419662456L, key);
                                    String licenseId;
                                    try {
                                        licenseId = (String) idGetter.invoke(storedConfig, idArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] matchArgs = ReflectionHelper.args(matchKey, new LicenseKey(licenseId));
                                    Method matchMethod = ReflectionHelper.method(-653280504898886884L, key);
                                    Object matchResult;
                                    try {
                                        matchResult = matchMethod.invoke(matcher, matchArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    valid = expected.equals(matchResult);
                                    if (sessions != null) {
                                        break validRead;
                                    }
                                    // A match goes on to read the element's Boolean getter. No
                                    // match falls through to a CheckFailure with a decoded
                                    // message.
                                    if (valid) {
                                        break keyMatched;
                                    }
                                } catch (EvalException thrown) {
                                    try {
                                        throw passThrough(thrown);
                                    } catch (EvalException rethrown) {
                                        failure = rethrown;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    throw new CheckFailure(decryptString(1420798800 - 30341, 1420798800 - (char) -27959, (int) key));
                                } catch (EvalException thrown) {
                                    failure = thrown;
                                }
                                throw passThrough(failure);
                            }
                            // Same getter and key as in the DateSource branch. Its value replaces
                            // the match result in valid.
                            Object[] validArgs = ReflectionHelper.args(validKey);
                            Method validGetter = ReflectionHelper.method(-653122317072514371L, key);
                            try {
                                valid = (Boolean) validGetter.invoke(element, validArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        EvalException failure;
                        EvalException pending;
                        markerFailureRaised: {
                            try {
                                if (false) {
                                    throw (EvalException) null;
                                }
                                if (sessions != null) {
                                    return valid;
                                }
                                // As in the DateSource branch, a false value returns true. A true
                                // value goes on to a second match, this time against an
                                // EqualityCheck.
                                if (!valid) {
                                    valid = true;
                                    return valid;
                                }
                            } catch (EvalException thrown) {
                                try {
                                    throw passThrough(thrown);
                                } catch (EvalException rethrown) {
                                    failure = rethrown;
                                    break markerFailureRaised;
                                }
                            }
                            equalityChecked: {
                                try {
                                    try {
                                        Boolean expected = Boolean.TRUE;
                                        Object[] matcherArgs = ReflectionHelper.args((char) matcherKeyHigh, matcherKeyMiddle,
                                                (char) matcherKeyLow);
                                        Method matcherGetter = ReflectionHelper.method(-653230085068707050L, key);
                                        Object matcher;
                                        try {
                                            matcher = matcherGetter.invoke(marker, matcherArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] equalityArgs = ReflectionHelper.args(matchKey, new EqualityCheck());
                                        Method matchMethod = ReflectionHelper.method(-653280504898886884L, key);
                                        Object matchResult;
                                        try {
                                            matchResult = matchMethod.invoke(matcher, equalityArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // A TRUE result throws LicenseExpiredException. Any other
                                        // result reads the element's expiry date and throws it
                                        // inside a DateResult, so a true getter value never
                                        // returns normally here.
                                        if (!expected.equals(matchResult)) {
                                            break equalityChecked;
                                        }
                                    } catch (EvalException thrown) {
                                        failure = thrown;
                                        break markerFailureRaised;
                                    }
                                    throw new LicenseExpiredException();
                                } catch (EvalException thrown) {
                                    pending = thrown;
                                    throw passThrough(pending);
                                }
                            }
                            Object[] expiryArgs = ReflectionHelper.args(expiryKey);
                            Method expiryGetter = ReflectionHelper.method(-749356904076726531L, key);
                            Date expiry;
                            try {
                                expiry = (Date) expiryGetter.invoke(element, expiryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The date is handed out by throwing DateResult with resultKey. A null
                            // expiry is passed on as it is.
                            throw new DateResult(resultKey, expiry);
                        }
                        try {
                            throw passThrough(failure);
                        } catch (EvalException thrown) {
                            pending = thrown;
                        }
                        throw passThrough(pending);
                    }
                    // Reached only for elements that are neither a DateSource nor an AssetMarker.
                    matches = element instanceof BuildRecord;
                }
                try {
                    if (false) {
                        throw (EvalException) null;
                    }
                    if (sessions != null) {
                        return matches;
                    }
                    // Any element that is not a BuildRecord ends here with false.
                    if (!matches) {
                        matches = false;
                        return matches;
                    }
                } catch (EvalException thrown) {
                    throw passThrough(thrown);
                }
                BuildRecord record = (BuildRecord) element;
                try {
                    Object[] checkedArgs = ReflectionHelper.args(checkedKey);
                    Method checkedGetter = ReflectionHelper.method(-718741168395012118L, key);
                    try {
                        // The record's own Boolean getter must be true to go on. A false value
                        // returns false.
                        matches = (Boolean) checkedGetter.invoke(record, checkedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (sessions != null) {
                        return matches;
                    }
                    if (!matches) {
                        matches = false;
                        return matches;
                    }
                } catch (EvalException thrown) {
                    throw passThrough(thrown);
                }
                Object[] textArgs = ReflectionHelper.args(textKey);
                Method textGetter = ReflectionHelper.method(-691733195336194108L, key);
                String recordText;
                try {
                    recordText = (String) textGetter.invoke(record, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The record's text is parsed by LicenseText and the product is read from it. A
                // null product skips the comparison and ends in CheckFailure.
                LicenseText text = new LicenseText(recordText);
                Object[] productArgs = ReflectionHelper.args(productKey);
                Method productGetter = ReflectionHelper.method(-846360919210673030L, key);
                String product;
                try {
                    product = (String) productGetter.invoke(text, productArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                EvalException failure;
                productMismatch: {
                    String expectedProduct;
                    try {
                        if (false) {
                            throw (EvalException) null;
                        }
                        expectedProduct = product;
                        if (sessions == null) {
                            if (expectedProduct == null) {
                                break productMismatch;
                            }
                            expectedProduct = product;
                        }
                    } catch (EvalException thrown) {
                        throw passThrough(thrown);
                    }
                    try {
                        Object[] infoArgs = ReflectionHelper.args(infoKey);
                        Method infoGetter = ReflectionHelper.method(-889662224227426788L, key);
                        Object info;
                        try {
                            // The info getter is invoked on this object, so the code compared
                            // comes from this object's data. The id is read from that info, and a
                            // static method maps the id to a product code.
                            info = infoGetter.invoke(this, infoArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] idArgs = ReflectionHelper.args((char) idKeyHigh, idKeyMiddle, (char) idKeyLow);
                        Method idGetter = ReflectionHelper.method(-657239443419662456L, key);
                        Object licenseId;
                        try {
                            licenseId = idGetter.invoke(info, idArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] productCodeArgs = ReflectionHelper.args(productCodeKey, licenseId);
                        Method productCodeGetter = ReflectionHelper.method(-755445559486459311L, key);
                        String productCode;
                        try {
                            productCode = (String) productCodeGetter.invoke(null, productCodeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // expectedProduct is non-null here. Equality with the computed code
                        // returns false, and a mismatch falls through to CheckFailure, so on this
                        // path the lambda gives false or throws.
                        matches = expectedProduct.equals(productCode);
                        if (sessions != null) {
                            return matches;
                        }
                        if (matches) {
                            matches = false;
                            return matches;
                        }
                    } catch (EvalException thrown) {
                        try {
                            throw passThrough(thrown);
                        } catch (EvalException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                }
                // Shared end for a null product and a code mismatch: a CheckFailure carrying a
                // decoded message.
                try {
                    throw new CheckFailure(decryptString(1420798800 - 30340, -1420798800 - -13226, (int) key));
                } catch (EvalException thrown) {
                    failure = thrown;
                }
                throw passThrough(failure);
            } catch (Throwable thrown) {
                // Every throwable from the lambda body leaves unchanged through rethrow, including
                // the LicenseExpiredException, CheckFailure and DateResult thrown on purpose.
                throw rethrow(thrown);
            }
        };
    }

    /**
     * Reads a field cast to AssetStoreContract, the type of cache and of no other field. Failures
     * go through rethrow.
     */
    @Override
    public AssetStoreContract getCache(long key) {
        try {
            return (AssetStoreContract) ReflectionHelper.field(5066603279655165369L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds the long key from its three parts exactly as isActive does, then reads an int field
     * with getInt. graceDays is the class's only int field.
     */
    @Override
    public int getGraceDays(char keyHigh, int keyMiddle, char keyLow) {
        try {
            return ReflectionHelper.field(1246482308333030362L,
                    (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48)
                    .getInt(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads the SessionConfig field. If it is null and the key is positive, a static method found
     * by key is called with code 2, the code throwIllegalArgument uses for a null result; if that
     * call returns, null is returned. Example: key 0 skips this report, unlike getBuildDate.
     */
    @Override
    @NotNull
    public SessionConfig getLicenseInfo(long key) {
        try {
            try {
                SessionConfig licenseConfig = (SessionConfig) ReflectionHelper.field(7874541227906701657L, key).get(this);
                if (key > 0L && licenseConfig == null) {
                    Object[] reportArgs = ReflectionHelper.args(2);
                    Method reporter = ReflectionHelper.method(7873793973660272453L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return licenseConfig;
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the read or the report is rethrown unchanged,
                // and the outer catch passes it on the same way.
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same pattern as getLicenseInfo but with code 3, and the report runs for key >= 0. A key of 0
     * with a null date therefore reports, while getLicenseInfo with key 0 does not.
     */
    @Override
    @NotNull
    public Date getBuildDate(long key) {
        try {
            try {
                Date date = (Date) ReflectionHelper.field(4549269401100914143L, key).get(this);
                if (key >= 0L && date == null) {
                    Object[] reportArgs = ReflectionHelper.args(3);
                    Method reporter = ReflectionHelper.method(4549210248346637602L, key);
                    try {
                        reporter.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Reports a null argument (0, 1) or a null result (2, 3).
    private static void throwIllegalArgument(int index) {
        // Builds the message with String.format and then throws. Codes 2 and 3 use one decoded
        // pattern with two arguments and throw IllegalStateException; other codes use another
        // pattern with three arguments and throw IllegalArgumentException. Example: code 1 picks
        // the three-argument pattern, fills slot 0 from the parameter case, and throws
        // IllegalArgumentException.
        try {
            // A fixed key, so the messages do not depend on any caller's key.
            long key = 75823020677776L;
            ProjectSession[] sessions = SessionRegistry.getSessions();
            String format;
            formatChosen: {
                try {
                    // Codes 2 and 3 share one pattern. Code 0, code 1 and any other value use the
                    // other.
                    switch (index) {
                        case 2:
                        case 3:
                            break;
                        default:
                            format = decryptString(332000310 - (char) -28050, -332000310 - -(char) -15768, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException thrown) {
                    throw passThrough(thrown);
                }
                format = decryptString(332000310 - (char) -28053, -332000310 - -(char) -30527, (int) key);
            }
            int size;
            sizeChosen: {
                IllegalArgumentException failure;
                try {
                    // With the registry returning null, codes 2 and 3 get two arguments and every
                    // other code gets three. Code 0, for example, gets an array of three.
                    size = index;
                    if (sessions != null) {
                        break sizeChosen;
                    }
                    switch (size) {
                        case 2:
                        case 3:
                            size = 2;
                            break sizeChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException thrown) {
                    try {
                        throw passThrough(thrown);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    size = 3;
                    break sizeChosen;
                } catch (IllegalArgumentException thrown) {
                    failure = thrown;
                }
                throw passThrough(failure);
            }
            Object[] arguments;
            firstFilled: {
                IllegalArgumentException failure;
                stateCase: {
                    IllegalArgumentException pending;
                    pendingRaised: {
                        parameterCase: {
                            IllegalArgumentException caught;
                            caughtRaised: {
                                try {
                                    arguments = new Object[size];
                                    if (sessions != null) {
                                        break firstFilled;
                                    }
                                    // First argument: code 1 jumps to the parameter case, codes 2
                                    // and 3 jump to the state case, and any other code, such as 0,
                                    // takes the string right below.
                                    switch (index) {
                                        case 1:
                                            break parameterCase;
                                        case 2:
                                        case 3:
                                            break stateCase;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException thrown) {
                                    try {
                                        throw passThrough(thrown);
                                    } catch (IllegalArgumentException rethrown) {
                                        caught = rethrown;
                                        break caughtRaised;
                                    }
                                }
                                try {
                                    try {
                                        arguments[0] = decryptString(332000310 - (char) -28052, 332000310 - (char) -28275, (int) key);
                                        if (sessions != null) {
                                            break parameterCase;
                                        }
                                        break firstFilled;
                                    } catch (IllegalArgumentException thrown) {
                                        caught = thrown;
                                    }
                                } catch (IllegalArgumentException thrown) {
                                    pending = thrown;
                                    break pendingRaised;
                                }
                            }
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException thrown) {
                                pending = thrown;
                                break pendingRaised;
                            }
                        }
                        // Parameter case for code 1: its own decoded string fills slot 0.
                        try {
                            try {
                                arguments[0] = decryptString(332000310 - (char) -28047, -332000310 - -(char) -5526, (int) key);
                                if (sessions != null) {
                                    break stateCase;
                                }
                                break firstFilled;
                            } catch (IllegalArgumentException thrown) {
                                pending = thrown;
                            }
                        } catch (IllegalArgumentException thrown) {
                            failure = thrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(pending);
                    } catch (IllegalArgumentException thrown) {
                        failure = thrown;
                        throw passThrough(failure);
                    }
                }
                // State case for codes 2 and 3: a third decoded string fills slot 0.
                try {
                    arguments[0] = decryptString(332000310 - (char) -28046, 332000310 - (char) -20967, (int) key);
                    break firstFilled;
                } catch (IllegalArgumentException thrown) {
                    failure = thrown;
                }
                throw passThrough(failure);
            }
            secondFilled: {
                IllegalArgumentException failure;
                resultCase: {
                    IllegalArgumentException pending;
                    pendingRaised: {
                        try {
                            // Second argument: code 2 takes the string after the switch, code 3
                            // takes the one at the end of the block, and other codes take the one
                            // in the default branch.
                            switch (index) {
                                case 2:
                                    break;
                                case 3:
                                    break resultCase;
                                default:
                                    arguments[1] = decryptString(332000310 - (char) -28049, 332000310 - (char) -8148, (int) key);
                                    if (sessions != null) {
                                        break;
                                    }
                                    break secondFilled;
                            }
                        } catch (IllegalArgumentException thrown) {
                            try {
                                throw passThrough(thrown);
                            } catch (IllegalArgumentException rethrown) {
                                pending = rethrown;
                                break pendingRaised;
                            }
                        }
                        try {
                            try {
                                arguments[1] = decryptString(332000310 - (char) -28048, 332000310 - (char) -18362, (int) key);
                                if (sessions != null) {
                                    break resultCase;
                                }
                                break secondFilled;
                            } catch (IllegalArgumentException thrown) {
                                pending = thrown;
                            }
                        } catch (IllegalArgumentException thrown) {
                            failure = thrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        throw passThrough(pending);
                    } catch (IllegalArgumentException thrown) {
                        failure = thrown;
                        throw passThrough(failure);
                    }
                }
                try {
                    arguments[1] = decryptString(332000310 - (char) -28043, -332000310 - -(char) -18773, (int) key);
                    break secondFilled;
                } catch (IllegalArgumentException thrown) {
                    failure = thrown;
                }
                throw passThrough(failure);
            }
            try {
                // Only codes other than 2 and 3 get a third argument, matching their three-slot
                // array.
                switch (index) {
                    case 2:
                    case 3:
                        break;
                    default:
                        arguments[2] = decryptString(332000310 - (char) -28042, -332000310 - -31956, (int) key);
                        break;
                }
            } catch (IllegalArgumentException thrown) {
                try {
                    throw passThrough(thrown);
                } catch (IllegalArgumentException rethrown) {
                    throw passThrough(rethrown);
                }
            }
            RuntimeException exception;
            exceptionChosen: {
                String message;
                try {
                    // The message is formatted before the exception type is chosen, and both types
                    // receive it as their message.
                    message = String.format(format, arguments);
                    switch (index) {
                        case 2:
                        case 3:
                            break;
                        default:
                            exception = new IllegalArgumentException(message);
                            break exceptionChosen;
                    }
                } catch (IllegalArgumentException thrown) {
                    throw passThrough(thrown);
                }
                exception = new IllegalStateException(message);
            }
            // This method always throws. The outer catch passes the exception on unchanged, so
            // callers see an IllegalArgumentException or an IllegalStateException.
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows the same object. The static
     * type is Throwable, but the runtime type still decides which catch clause takes it, as in the
     * nested EvalException catches of createFilter.
     */
    private static Throwable passThrough(Throwable e) {
        return e;
    }

    // Decodes the table entry selected by id and key, caching the result.
    private static String decryptString(int id, int salt, int key) {
        // The slot is the low 16 bits of id ^ key ^ 0xffffc35d. The caller's arithmetic on id and
        // its key together choose an index into the fourteen-entry tables.
        int slot = (id ^ key ^ 0xffffc35d) & 0xffff;
        // Each slot is decoded once. The cache is keyed by slot alone, so the salt of the call
        // that fills a slot fixes its text, and later calls return it without using their salt.
        if (parDecoded[slot] == null) {
            char[] chars = parEncoded[slot].toCharArray();
            int seed;
            // The low byte of the first char picks a seed from a 256-value table. The default arm
            // covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 250;
                    break;
                case 1:
                    seed = 225;
                    break;
                case 2:
                    seed = 193;
                    break;
                case 3:
                    seed = 32;
                    break;
                case 4:
                    seed = 149;
                    break;
                case 5:
                    seed = 156;
                    break;
                case 6:
                    seed = 235;
                    break;
                case 7:
                    seed = 9;
                    break;
                case 8:
                    seed = 22;
                    break;
                case 9:
                    seed = 176;
                    break;
                case 10:
                    seed = 137;
                    break;
                case 11:
                    seed = 141;
                    break;
                case 12:
                    seed = 35;
                    break;
                case 13:
                    seed = 55;
                    break;
                case 14:
                    seed = 209;
                    break;
                case 15:
                    seed = 92;
                    break;
                case 16:
                    seed = 254;
                    break;
                case 17:
                    seed = 234;
                    break;
                case 18:
                    seed = 210;
                    break;
                case 19:
                    seed = 100;
                    break;
                case 20:
                    seed = 13;
                    break;
                case 21:
                    seed = 180;
                    break;
                case 22:
                    seed = 66;
                    break;
                case 23:
                    seed = 76;
                    break;
                case 24:
                    seed = 99;
                    break;
                case 25:
                    seed = 168;
                    break;
                case 26:
                    seed = 56;
                    break;
                case 27:
                    seed = 150;
                    break;
                case 28:
                    seed = 173;
                    break;
                case 29:
                    seed = 20;
                    break;
                case 30:
                    seed = 69;
                    break;
                case 31:
                    seed = 252;
                    break;
                case 32:
                    seed = 217;
                    break;
                case 33:
                    seed = 105;
                    break;
                case 34:
                    seed = 239;
                    break;
                case 35:
                    seed = 162;
                    break;
                case 36:
                    seed = 23;
                    break;
                case 37:
                    seed = 245;
                    break;
                case 38:
                    seed = 194;
                    break;
                case 39:
                    seed = 97;
                    break;
                case 40:
                    seed = 89;
                    break;
                case 41:
                    seed = 83;
                    break;
                case 42:
                    seed = 81;
                    break;
                case 43:
                    seed = 177;
                    break;
                case 44:
                    seed = 123;
                    break;
                case 45:
                    seed = 54;
                    break;
                case 46:
                    seed = 240;
                    break;
                case 47:
                    seed = 52;
                    break;
                case 48:
                    seed = 29;
                    break;
                case 49:
                    seed = 36;
                    break;
                case 50:
                    seed = 72;
                    break;
                case 51:
                    seed = 147;
                    break;
                case 52:
                    seed = 171;
                    break;
                case 53:
                    seed = 40;
                    break;
                case 54:
                    seed = 246;
                    break;
                case 55:
                    seed = 102;
                    break;
                case 56:
                    seed = 165;
                    break;
                case 57:
                    seed = 119;
                    break;
                case 58:
                    seed = 126;
                    break;
                case 59:
                    seed = 187;
                    break;
                case 60:
                    seed = 128;
                    break;
                case 61:
                    seed = 62;
                    break;
                case 62:
                    seed = 85;
                    break;
                case 63:
                    seed = 157;
                    break;
                case 64:
                    seed = 132;
                    break;
                case 65:
                    seed = 138;
                    break;
                case 66:
                    seed = 224;
                    break;
                case 67:
                    seed = 24;
                    break;
                case 68:
                    seed = 51;
                    break;
                case 69:
                    seed = 16;
                    break;
                case 70:
                    seed = 155;
                    break;
                case 71:
                    seed = 38;
                    break;
                case 72:
                    seed = 31;
                    break;
                case 73:
                    seed = 65;
                    break;
                case 74:
                    seed = 182;
                    break;
                case 75:
                    seed = 166;
                    break;
                case 76:
                    seed = 61;
                    break;
                case 77:
                    seed = 146;
                    break;
                case 78:
                    seed = 60;
                    break;
                case 79:
                    seed = 131;
                    break;
                case 80:
                    seed = 170;
                    break;
                case 81:
                    seed = 198;
                    break;
                case 82:
                    seed = 233;
                    break;
                case 83:
                    seed = 111;
                    break;
                case 84:
                    seed = 34;
                    break;
                case 85:
                    seed = 201;
                    break;
                case 86:
                    seed = 68;
                    break;
                case 87:
                    seed = 95;
                    break;
                case 88:
                    seed = 59;
                    break;
                case 89:
                    seed = 223;
                    break;
                case 90:
                    seed = 27;
                    break;
                case 91:
                    seed = 226;
                    break;
                case 92:
                    seed = 57;
                    break;
                case 93:
                    seed = 206;
                    break;
                case 94:
                    seed = 175;
                    break;
                case 95:
                    seed = 93;
                    break;
                case 96:
                    seed = 45;
                    break;
                case 97:
                    seed = 212;
                    break;
                case 98:
                    seed = 46;
                    break;
                case 99:
                    seed = 12;
                    break;
                case 100:
                    seed = 110;
                    break;
                case 101:
                    seed = 186;
                    break;
                case 102:
                    seed = 185;
                    break;
                case 103:
                    seed = 30;
                    break;
                case 104:
                    seed = 6;
                    break;
                case 105:
                    seed = 115;
                    break;
                case 106:
                    seed = 241;
                    break;
                case 107:
                    seed = 205;
                    break;
                case 108:
                    seed = 232;
                    break;
                case 109:
                    seed = 133;
                    break;
                case 110:
                    seed = 14;
                    break;
                case 111:
                    seed = 129;
                    break;
                case 112:
                    seed = 122;
                    break;
                case 113:
                    seed = 11;
                    break;
                case 114:
                    seed = 158;
                    break;
                case 115:
                    seed = 207;
                    break;
                case 116:
                    seed = 79;
                    break;
                case 117:
                    seed = 4;
                    break;
                case 118:
                    seed = 222;
                    break;
                case 119:
                    seed = 247;
                    break;
                case 120:
                    seed = 243;
                    break;
                case 121:
                    seed = 221;
                    break;
                case 122:
                    seed = 1;
                    break;
                case 123:
                    seed = 2;
                    break;
                case 124:
                    seed = 163;
                    break;
                case 125:
                    seed = 70;
                    break;
                case 126:
                    seed = 228;
                    break;
                case 127:
                    seed = 192;
                    break;
                case 128:
                    seed = 49;
                    break;
                case 129:
                    seed = 21;
                    break;
                case 130:
                    seed = 71;
                    break;
                case 131:
                    seed = 244;
                    break;
                case 132:
                    seed = 220;
                    break;
                case 133:
                    seed = 43;
                    break;
                case 134:
                    seed = 109;
                    break;
                case 135:
                    seed = 139;
                    break;
                case 136:
                    seed = 87;
                    break;
                case 137:
                    seed = 191;
                    break;
                case 138:
                    seed = 0;
                    break;
                case 139:
                    seed = 154;
                    break;
                case 140:
                    seed = 84;
                    break;
                case 141:
                    seed = 148;
                    break;
                case 142:
                    seed = 219;
                    break;
                case 143:
                    seed = 161;
                    break;
                case 144:
                    seed = 169;
                    break;
                case 145:
                    seed = 251;
                    break;
                case 146:
                    seed = 82;
                    break;
                case 147:
                    seed = 236;
                    break;
                case 148:
                    seed = 249;
                    break;
                case 149:
                    seed = 37;
                    break;
                case 150:
                    seed = 195;
                    break;
                case 151:
                    seed = 98;
                    break;
                case 152:
                    seed = 18;
                    break;
                case 153:
                    seed = 237;
                    break;
                case 154:
                    seed = 216;
                    break;
                case 155:
                    seed = 172;
                    break;
                case 156:
                    seed = 39;
                    break;
                case 157:
                    seed = 174;
                    break;
                case 158:
                    seed = 90;
                    break;
                case 159:
                    seed = 190;
                    break;
                case 160:
                    seed = 113;
                    break;
                case 161:
                    seed = 160;
                    break;
                case 162:
                    seed = 116;
                    break;
                case 163:
                    seed = 42;
                    break;
                case 164:
                    seed = 15;
                    break;
                case 165:
                    seed = 255;
                    break;
                case 166:
                    seed = 107;
                    break;
                case 167:
                    seed = 130;
                    break;
                case 168:
                    seed = 203;
                    break;
                case 169:
                    seed = 63;
                    break;
                case 170:
                    seed = 64;
                    break;
                case 171:
                    seed = 178;
                    break;
                case 172:
                    seed = 184;
                    break;
                case 173:
                    seed = 74;
                    break;
                case 174:
                    seed = 67;
                    break;
                case 175:
                    seed = 28;
                    break;
                case 176:
                    seed = 78;
                    break;
                case 177:
                    seed = 199;
                    break;
                case 178:
                    seed = 124;
                    break;
                case 179:
                    seed = 117;
                    break;
                case 180:
                    seed = 142;
                    break;
                case 181:
                    seed = 10;
                    break;
                case 182:
                    seed = 80;
                    break;
                case 183:
                    seed = 153;
                    break;
                case 184:
                    seed = 121;
                    break;
                case 185:
                    seed = 204;
                    break;
                case 186:
                    seed = 145;
                    break;
                case 187:
                    seed = 108;
                    break;
                case 188:
                    seed = 88;
                    break;
                case 189:
                    seed = 188;
                    break;
                case 190:
                    seed = 211;
                    break;
                case 191:
                    seed = 167;
                    break;
                case 192:
                    seed = 200;
                    break;
                case 193:
                    seed = 53;
                    break;
                case 194:
                    seed = 17;
                    break;
                case 195:
                    seed = 159;
                    break;
                case 196:
                    seed = 151;
                    break;
                case 197:
                    seed = 26;
                    break;
                case 198:
                    seed = 112;
                    break;
                case 199:
                    seed = 135;
                    break;
                case 200:
                    seed = 25;
                    break;
                case 201:
                    seed = 140;
                    break;
                case 202:
                    seed = 179;
                    break;
                case 203:
                    seed = 19;
                    break;
                case 204:
                    seed = 227;
                    break;
                case 205:
                    seed = 215;
                    break;
                case 206:
                    seed = 144;
                    break;
                case 207:
                    seed = 50;
                    break;
                case 208:
                    seed = 152;
                    break;
                case 209:
                    seed = 8;
                    break;
                case 210:
                    seed = 120;
                    break;
                case 211:
                    seed = 104;
                    break;
                case 212:
                    seed = 208;
                    break;
                case 213:
                    seed = 253;
                    break;
                case 214:
                    seed = 202;
                    break;
                case 215:
                    seed = 94;
                    break;
                case 216:
                    seed = 134;
                    break;
                case 217:
                    seed = 136;
                    break;
                case 218:
                    seed = 230;
                    break;
                case 219:
                    seed = 118;
                    break;
                case 220:
                    seed = 229;
                    break;
                case 221:
                    seed = 181;
                    break;
                case 222:
                    seed = 106;
                    break;
                case 223:
                    seed = 248;
                    break;
                case 224:
                    seed = 238;
                    break;
                case 225:
                    seed = 33;
                    break;
                case 226:
                    seed = 114;
                    break;
                case 227:
                    seed = 218;
                    break;
                case 228:
                    seed = 164;
                    break;
                case 229:
                    seed = 5;
                    break;
                case 230:
                    seed = 197;
                    break;
                case 231:
                    seed = 242;
                    break;
                case 232:
                    seed = 58;
                    break;
                case 233:
                    seed = 103;
                    break;
                case 234:
                    seed = 86;
                    break;
                case 235:
                    seed = 196;
                    break;
                case 236:
                    seed = 127;
                    break;
                case 237:
                    seed = 75;
                    break;
                case 238:
                    seed = 96;
                    break;
                case 239:
                    seed = 48;
                    break;
                case 240:
                    seed = 77;
                    break;
                case 241:
                    seed = 183;
                    break;
                case 242:
                    seed = 231;
                    break;
                case 243:
                    seed = 143;
                    break;
                case 244:
                    seed = 44;
                    break;
                case 245:
                    seed = 3;
                    break;
                case 246:
                    seed = 214;
                    break;
                case 247:
                    seed = 101;
                    break;
                case 248:
                    seed = 7;
                    break;
                case 249:
                    seed = 189;
                    break;
                case 250:
                    seed = 47;
                    break;
                case 251:
                    seed = 73;
                    break;
                case 252:
                    seed = 91;
                    break;
                case 253:
                    seed = 213;
                    break;
                case 254:
                    seed = 125;
                    break;
                default:
                    seed = 41;
                    break;
            }
            int shift = seed;
            int mixed;
            // Two running keys come from salt ^ key: the low byte minus the seed for even
            // positions, and the next byte minus the seed for odd ones, each wrapped into 0..255.
            // Example: low byte 16 and seed 22 give 16 - 22 = -6, plus 256 = 250.
            int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions are decoded with separate keys, each updated only after its
            // own positions.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int target = position;
                char c = chars[target];
                if (parity == 0) {
                    chars[target] = (char) (c ^ evenKey);
                    // After each char, the key is rotated right by 3 within 8 bits and XORed with
                    // the char just decoded, since chars[position] now holds the output. Example:
                    // key 1 rotates to 32, so a decoded char of 65 makes the next key 32 ^ 65 =
                    // 97.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[target] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned, so repeated lookups and equal texts share one String.
            parDecoded[slot] = new String(chars).intern();
        }
        return parDecoded[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites written throw rethrow(x), T is inferred as RuntimeException, and the
        // unchecked cast is erased. The original throwable, checked or not, therefore propagates
        // unchanged. The method never returns; the throw at each call site only marks the
        // statement as ending.
        throw (T) thrown;
    }
}

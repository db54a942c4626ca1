/*
 * Builds an IDE dialog whose center is a SharingPanel wrapped in a notifications overlay, with no
 * button row and no content border. Calls to collaborators go through ReflectionHelper: two long
 * values yield a Method or a field, args packs the arguments, and an InvocationTargetException is
 * unwrapped so its cause propagates. Methods that make such calls rethrow any Throwable unchecked
 * through sneakyThrow. Keys travel as 48-bit longs split into char, int and char parts. The
 * constructor sets owner and handler before init() builds the panels, show and both cancel paths
 * run a reflective step first, and texts come from a string table that the static initializer
 * unpacks and decodeString decodes lazily.
 */
package com.intellij.ide.collab.dialogs;

import com.intellij.collab.runtime.errors.DescriptorException;
import com.intellij.ide.collab.Marker;
import com.intellij.ide.aboutactions.AboutActions;
import com.intellij.ide.statistics.events.StatsEventLogger;
import com.intellij.ide.ui.LafManager;
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfo;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogBackgroundImageProvider;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.NotificationsOverlay;
import com.intellij.ui.PlainInlineBanner;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.border.Border;

import org.jetbrains.annotations.Nullable;

public class SharingDialog extends DialogWrapper {
    /**
     * Lock handed in by the constructor and assigned as its first step, before any field of this
     * is read reflectively.
     */
    private final ConnectionLock owner;
    /**
     * AboutActions built once in the constructor from a ConnectionLock read off this, a
     * StatsEventLogger, a callback into this dialog and a derived key. It is final, so it is set
     * exactly once, before init() builds the panels.
     */
    private final AboutActions handler;
    /**
     * Table of still-encoded strings, filled once by the static initializer. decodeString picks an
     * entry by a 16-bit index and decodes it on first use; entries are not changed after class
     * initialisation.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings, with the same five slots. A null slot means that
     * entry has not been decoded yet, and decodeString fills it with the interned result.
     */
    private static final String[] decodedStrings;

    // Unpacks the encrypted string table used by decodeString.
    static {
        // Five slots, one per chunk the packed data yields across both passes; count advances each
        // time a chunk finishes, so more than five chunks in total would overrun the array.
        String[] table = new String[5];
        int count = 0;
        // Packed data is a run of chunks, each preceded by a char that gives its length;
        // chunkLength below holds the first chunk's length as a char literal.
        String packed = "";
        int packedLength = ""
                .length();
        // A char used as a number: the length of the first chunk of the first pass.
        char chunkLength = '"';
        // Each chunk is read after pos++, which steps over the length char in front of it; the
        // first chunk has no such char, so starting at -1 makes that pos++ land on index 0.
        int pos = -1;
        nextChunk: while (true) {
            // XOR key for every chunk of the first pass; the second pass switches to 77 further
            // down.
            int chunkKey = 115;
            pos++;
            // The chunk is copied out as its own String, so decoding in place below never touches
            // the packed data.
            String chunk = packed.substring(pos, pos + chunkLength);
            // stage -1 marks the first pass and sends a finished chunk to the default branch of
            // the switch below; stage 0 marks the second pass.
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                // The chunk is decoded in place in this char array; buffer, bufferCopy, source and
                // dest all refer to the same array.
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorKey = chunkKey;
                int ready;
                // ready only chooses whether the end check or a decode step runs first; either way
                // each char from index 0 up to limit is XORed exactly once before the end check
                // succeeds.
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = xorKey;
                        limit = limitCopy;
                        // End of chunk: every char has been XORed, so the array becomes an
                        // interned String and goes into the next table slot.
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            // Branch on the pass. In the second pass (case 0), running out of data
                            // publishes the table and leaves the initializer; in the first pass
                            // (default), running out of data switches to the second packed string
                            // instead.
                            switch (currentStage) {
                                case 0:
                                    table[count++] = value;
                                    // Step past this chunk to its successor's length char. If data
                                    // remains, breaking the switch falls through to the code
                                    // below, which reads the next chunk with key 77 and stays in
                                    // the second pass.
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        break;
                                    }
                                    // Both static arrays are assigned only here, after every chunk
                                    // of both passes is decoded, so decodeString never sees a
                                    // partly filled table.
                                    encodedStrings = table;
                                    decodedStrings = new String[5];
                                    break nextChunk;
                                default:
                                    table[count++] = value;
                                    // First pass with data left: read the next length and restart
                                    // the outer loop, which resets the key to 115 and stage to -1
                                    // for that chunk.
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue nextChunk;
                                    }
                                    // First pass exhausted: load the second packed string with its
                                    // own first-chunk length, and reset pos so the pos++ below
                                    // lands on index 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '&';
                                    pos = -1;
                                    break;
                            }
                            // Every chunk of the second pass is XORed with 77, and stage 0 makes
                            // the end-of-chunk switch take the second-pass branch. The break
                            // leaves the decode loop, so the enclosing loop starts over on this
                            // new chunk.
                            chunkKey = 77;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            stage = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    // Decode one char: XOR it with the pass key combined with a salt picked by its
                    // index modulo 7, so the salt pattern repeats every seven chars.
                    int keyValue = xorKey;
                    char[] source = buffer;
                    int sourceIndex = index;
                    while (true) {
                        char[] dest = source;
                        int destIndex = sourceIndex;
                        int keyPart = keyValue;
                        char original = source[sourceIndex];
                        int salt;
                        // Example: in the first pass a char at index 0 is XORed with 115 ^ 71 =
                        // 52, and one at index 8 (8 % 7 = 1) is XORed with 115 ^ 123 = 8.
                        switch (index % 7) {
                            case 0:
                                salt = 71;
                                break;
                            case 1:
                                salt = 123;
                                break;
                            case 2:
                                salt = 110;
                                break;
                            case 3:
                                salt = 75;
                                break;
                            case 4:
                                salt = 34;
                                break;
                            case 5:
                                salt = 68;
                                break;
                            default:
                                salt = 98;
                                break;
                        }
                        dest[destIndex] = (char) (original ^ (keyPart ^ salt));
                        index++;
                        // With a nonzero key this leaves after a single char and sets ready, so
                        // the end-of-chunk check runs between every two decoded chars.
                        if (xorKey != 0) {
                            ready = 1;
                            break;
                        }
                        keyValue = xorKey;
                        source = buffer;
                        sourceIndex = xorKey;
                    }
                }
            }
        }
    }

    /**
     * Takes a 48-bit key split into three parts, plus the lock the dialog works on. The key
     * selects the reflective lookups here and, XORed with fixed constants, yields the keys handed
     * to the stats lookup and to AboutActions.
     */
    public SharingDialog(char keyHigh, int keyMid, char keyLow, ConnectionLock lock) {
        // true is DialogWrapper's canBeParent flag, which lets other dialogs use this one as their
        // parent.
        super(true);
        // Rebuilds the key. keyHigh fills bits 48 to 63; the 32 bits of keyMid go to bits 16 to
        // 47, because shifting left by 32 drops any sign extension and >>>16 moves them down;
        // keyLow fills bits 0 to 15. Example: keyHigh 1, keyMid 2, keyLow 3 give
        // 0x0001000000020003.
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        // Derived keys: the same base key XORed with a different constant for each callee, so each
        // collaborator receives its own value.
        long statsKey = key ^ 0x3fa392031a3cL;
        long modelKey = key ^ 0x33c9b11b793aL;
        try {
            owner = lock;
            // Reads a ConnectionLock-typed value from a field of this, chosen by the selector and
            // key. This value, not the constructor argument itself, is what AboutActions receives.
            ConnectionLock storedOwner = (ConnectionLock) ReflectionHelper.field(-6303263101684126561L, key).get(this);
            Object[] statsArgs = ReflectionHelper.args(statsKey);
            // Static lookup; invoke gets a null receiver below, and statsArgs carries only
            // statsKey.
            Method statsMethod = ReflectionHelper.method(-6141876085936381637L, key);
            StatsEventLogger stats;
            try {
                // A failure inside the reflected method arrives wrapped in
                // InvocationTargetException. The catch rethrows the original cause so callers see
                // the real exception type; every reflective call in this class repeats this
                // pattern.
                stats = (StatsEventLogger) statsMethod.invoke(null, statsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lambda calls a no-argument method of this dialog by reflection each time
            // AboutActions runs it. It uses a fixed key of its own rather than the constructor's,
            // and sends any Throwable, checked or not, out unchecked through sneakyThrow.
            handler = new AboutActions(storedOwner, stats, () -> {
                try {
                    long callbackKey = 83280755691825L;
                    Object[] callbackArgs = ReflectionHelper.noArgs();
                    Method callback = ReflectionHelper.method(1356767879457923964L, callbackKey);
                    try {
                        callback.invoke(this, callbackArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            }, modelKey);
            // init() comes last. It builds the dialog content by calling createCenterPanel, which
            // reads an AboutActions from a field of this, so the final fields above must already
            // be set.
            init();
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Runs one static reflective step before the base show(). Its arguments are the three parts of
     * a derived key followed by a field value of this, the same order of parameter kinds (char,
     * int, char, object) that configureOwner takes. If that step throws, the dialog is not shown.
     */
    @Override // com.intellij.openapi.ui.DialogWrapper
    public void show() {
        try {
            long key = 81261810434494L;
            long ownerKey = key ^ 0x6fa94d8bd731L;
            // Splits ownerKey back into 16, 32 and 16 bits: >>>48 keeps the top 16, <<16>>>32
            // keeps bits 16 to 47, and <<48>>>48 keeps the low 16. These are the inverse of the
            // constructor's shifts.
            Object[] args = ReflectionHelper.args((char) (ownerKey >>> 48), (int) (ownerKey << 16 >>> 32),
                    (char) (ownerKey << 48 >>> 48),
                    ReflectionHelper.field(4782005084723381828L, key).get(this));
            Method method = ReflectionHelper.method(4781267595837534123L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Reached only after the reflective step returned normally.
            super.show();
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Sets the dialog's background image to the dark or light variant, then calls a no-argument
     * method of this by reflection. key both gates the null-theme check and selects that method.
     */
    public void applyThemeBackground(long key) {
        try {
            // The result matters only as null or non-null; it steers the branches below.
            Marker[] markers = FlowGuard.markers();
            DialogBackgroundImageProvider imageProvider = DialogBackgroundImageProvider.getInstance();
            Marker[] guard = markers;
            // May be null when no UI theme is current; the labelled blocks below cover that case.
            UIThemeLookAndFeelInfo currentUIThemeLookAndFeel = LafManager.getInstance().getCurrentUIThemeLookAndFeel();
            boolean dark;
            // Labelled blocks pick dark. Breaking out of fallback lands on dark = true, while
            // breaking out of resolved keeps the value already set. Trace: key > 0, non-null
            // markers and no current theme give dark; in every other completed path dark is
            // whatever isDark() returned.
            resolved: {
                fallback: {
                    UIThemeLookAndFeelInfo info;
                    try {
                        info = currentUIThemeLookAndFeel;
                        if (key > 0L && guard != null) {
                            if (info == null) {
                                break fallback;
                            }
                            info = currentUIThemeLookAndFeel;
                        }
                    } catch (DescriptorException exception) {
                        // unwrap returns its argument, so this just rethrows the
                        // DescriptorException.
                        throw unwrap(exception);
                    }
                    try {
                        // A dark theme with non-null markers leaves both branches untaken and
                        // drops to dark = true, which matches isDark().
                        dark = info.isDark();
                        if (guard == null) {
                            break resolved;
                        }
                        if (!dark) {
                            dark = false;
                            break resolved;
                        }
                    } catch (DescriptorException exception) {
                        throw unwrap(exception);
                    }
                }
                // No current theme: treat as dark
                dark = true;
            }
            boolean useDark = dark;
            // getImage(useDark) picks the variant matching the theme, and the provider attaches it
            // to this dialog.
            imageProvider.setBackgroundImageToDialog(this, imageProvider.getImage(useDark));
            Object[] args = ReflectionHelper.noArgs();
            // The trailing reflective call runs only after the image is set, with key selecting
            // the method.
            Method method = ReflectionHelper.method(-4885215308825695110L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Builds the dialog center: registers a message handler on an object held in a field of this,
     * then returns a SharingPanel wrapped by a NotificationsOverlay so that banners can appear
     * over it. The overlay is created first because the handler and the wrapper share this one
     * instance.
     */
    @Override // com.intellij.openapi.ui.DialogWrapper
    @Nullable
    protected JComponent createCenterPanel() {
        try {
            long key = 12000624691800L;
            // handlerKey goes to the registration call and panelKey to SharingPanel, each a
            // distinct XOR of the same base.
            long handlerKey = key ^ 0x5e2cdf9c8277L;
            long panelKey = key ^ 0x3768bbfe1110L;
            NotificationsOverlay overlay = new NotificationsOverlay();
            // Same field selector and key as the read at the return below, so the handler is
            // registered on the very object the SharingPanel is built from.
            Object model = ReflectionHelper.field(-3910074477706716987L, key).get(this);
            // Each message given to this Consumer becomes a banner: the lambda invokes a method of
            // this with (overlay, derived key, message), matching showBanner's parameter list.
            Object[] args = ReflectionHelper.args((Consumer<String>) message -> {
                try {
                    long bannerKey = 42401488088362L;
                    Object[] bannerArgs = ReflectionHelper.args(overlay, bannerKey ^ 0x7d847fce39a9L, message);
                    Method bannerMethod = ReflectionHelper.method(-5850267722012795295L, bannerKey);
                    try {
                        bannerMethod.invoke(this, bannerArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            }, handlerKey);
            // Instance method, invoked on the object read from the field with the Consumer and
            // handlerKey as arguments.
            Method method = ReflectionHelper.method(-3910012535599880495L, key);
            try {
                // Registration comes before the panel is built, so the handler is already in place
                // once the SharingPanel exists.
                method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // wrapComponent returns the component that becomes the dialog's center, with the
            // overlay layered over the SharingPanel.
            return overlay.wrapComponent(new SharingPanel((AboutActions) ReflectionHelper.field(-3910074477706716987L,
                    key).get(this), panelKey));
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Handles cancel triggered by an event. If FlowGuard.markers() is null, nothing happens. A
     * non-window event, or any window event other than closing, goes to the base doCancelAction. A
     * closing event asks for confirmation: declining leaves the dialog open, while accepting runs
     * a static step and an enable call on a field of this, then closes with exit code 3, skipping
     * the base cancel.
     */
    @Override // com.intellij.openapi.ui.DialogWrapper
    public void doCancelAction(AWTEvent event) {
        try {
            long key = 18615035941350L;
            // Three derived keys, each split into 16/32/16-bit parts up front: one for the
            // confirmation call, one for the static step on accept and one for the enable call.
            long confirmKey = key ^ 0x20d401766551L;
            int confirmHigh = (int) (confirmKey >>> 48);
            int confirmMid = (int) (confirmKey << 16 >>> 32);
            int confirmLow = (int) (confirmKey << 48 >>> 48);
            long saveKey = key ^ 0x6f9a114b4708L;
            int saveHigh = (int) (saveKey >>> 48);
            int saveMid = (int) (saveKey << 16 >>> 32);
            int saveLow = (int) (saveKey << 48 >>> 48);
            long enableKey = key ^ 0x6e24bb0f05b2L;
            int enableHigh = (int) (enableKey >>> 48);
            int enableMid = (int) (enableKey << 16 >>> 32);
            int enableLow = (int) (enableKey << 48 >>> 48);
            Marker[] markers = FlowGuard.markers();
            // Labelled blocks. break delegate falls through to super.doCancelAction(event), and
            // the fail labels carry a DescriptorException into the chain at the end, which
            // rethrows it because unwrap returns its argument unchanged.
            delegate: {
                DescriptorException pending;
                DescriptorException raised;
                failPending: {
                    DescriptorException nested;
                    failNested: {
                        DescriptorException inner;
                        failInner: {
                            try {
                                if (markers == null) {
                                    return;
                                }
                                // Any event that is not a WindowEvent takes the base cancel path
                                // unchanged.
                                if (!(event instanceof WindowEvent)) {
                                    break delegate;
                                }
                            } catch (DescriptorException caught) {
                                try {
                                    throw unwrap(caught);
                                } catch (DescriptorException rethrown) {
                                    inner = rethrown;
                                    break failInner;
                                }
                            }
                            SharingDialog dialog;
                            closeDialog: {
                                int id;
                                checkAnswer: {
                                    try {
                                        try {
                                            // 201 is WindowEvent.WINDOW_CLOSING; every other
                                            // window event id leaves through break delegate.
                                            id = event.getID();
                                            if (markers == null) {
                                                break checkAnswer;
                                            }
                                        } catch (DescriptorException caught) {
                                            inner = caught;
                                            break failInner;
                                        }
                                        // Closing the window asks for confirmation
                                        if (id != 201) {
                                            break delegate;
                                        }
                                    } catch (DescriptorException caught) {
                                        nested = caught;
                                        break failNested;
                                    }
                                    try {
                                        try {
                                            // dialog is captured here so the close at the end of
                                            // the block uses it.
                                            dialog = this;
                                            if (markers == null) {
                                                break closeDialog;
                                            }
                                        } catch (DescriptorException caught) {
                                            pending = caught;
                                            break failPending;
                                        }
                                        // The argument shape (char, int, char, Component) matches
                                        // askConfirmation, with the content pane passed in as the
                                        // Component.
                                        Object[] confirmArgs = ReflectionHelper.args((char) confirmHigh, confirmMid, (char) confirmLow,
                                                dialog.getContentPane());
                                        Method confirmMethod = ReflectionHelper.method(-3313038972256532860L, key);
                                        try {
                                            // The Boolean answer is folded into id as 1 or 0 so
                                            // the check below can reuse the same int.
                                            id = ((Boolean) confirmMethod.invoke(null, confirmArgs)).booleanValue() ? 1 : 0;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (DescriptorException caught) {
                                        raised = caught;
                                        throw unwrap(raised);
                                    }
                                }
                                try {
                                    // 0 means declined: returning here leaves the dialog open and
                                    // also skips the base cancel.
                                    if (id == 0) {
                                        return;
                                    }
                                    // Static step on accept: its arguments are a field value of
                                    // this followed by the three saveKey parts, the same parameter
                                    // order applyOwnerSettings uses.
                                    Object[] saveArgs = ReflectionHelper.args(ReflectionHelper.field(-3313170139833297380L,
                                            key).get(this), (char) saveHigh, saveMid, (char) saveLow);
                                    Method saveMethod = ReflectionHelper.method(-3312987450959524388L, key);
                                    try {
                                        saveMethod.invoke(null, saveArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Same selector and key as the read just above, so the enable
                                    // call goes to the same object that was passed to the static
                                    // step.
                                    Object model = ReflectionHelper.field(-3313170139833297380L, key).get(this);
                                    // true sits between the first and second split key parts; the
                                    // call's return value is ignored.
                                    Object[] enableArgs = ReflectionHelper.args((char) enableHigh, true, enableMid, (char) enableLow);
                                    Method enableMethod = ReflectionHelper.method(-3280649470003382705L, key);
                                    try {
                                        enableMethod.invoke(model, enableArgs);
                                        dialog = this;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (DescriptorException caught) {
                                    throw unwrap(caught);
                                }
                            }
                            // Closes with exit code 3 instead of calling the base cancel; this
                            // runs only after both reflective steps succeeded.
                            dialog.close(3);
                            return;
                        }
                        // Exception chain: each stage rethrows through unwrap, catches the same
                        // DescriptorException and hands it to the next label, so the exception
                        // that finally leaves is the one first caught.
                        try {
                            throw unwrap(inner);
                        } catch (DescriptorException caught) {
                            nested = caught;
                        }
                    }
                    try {
                        throw unwrap(nested);
                    } catch (DescriptorException inner) {
                        pending = inner;
                    }
                }
                try {
                    throw unwrap(pending);
                } catch (DescriptorException nested) {
                    raised = nested;
                }
                throw unwrap(raised);
            }
            // Base cancel for every path that broke out of delegate.
            super.doCancelAction(event);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Cancel without an event: runs one static reflective step with a field value of this and the
     * three parts of a derived key, in applyOwnerSettings' parameter order, then the base
     * doCancelAction. If the step throws, the base cancel does not run.
     */
    @Override // com.intellij.openapi.ui.DialogWrapper
    public void doCancelAction() {
        try {
            long key = 14726963023984L;
            long ownerKey = key ^ 0x7210d4b7c69eL;
            // The field value comes first and the split key parts follow, which is the reverse of
            // the order show uses.
            Object[] args = ReflectionHelper.args(ReflectionHelper.field(6022259128090662794L, key)
                    .get(this), (char) (ownerKey >>> 48), (int) (ownerKey << 16 >>> 32), (char) (ownerKey << 48 >>> 48));
            Method method = ReflectionHelper.method(6022433094039473226L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            super.doCancelAction();
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Returns the RemoteKey produced by a method of an object held in a field of this. The three
     * split parts of key XOR a constant are its arguments, and key itself selects both the field
     * and the method.
     */
    public RemoteKey findState(long key) {
        try {
            long argsKey = key ^ 0x6ccc68f58d40L;
            int argsHigh = (int) (argsKey >>> 48);
            int argsMid = (int) (argsKey << 16 >>> 32);
            int argsLow = (int) (argsKey << 48 >>> 48);
            Object model = ReflectionHelper.field(2791883909360302023L, key).get(this);
            Object[] args = ReflectionHelper.args((char) argsHigh, argsMid, (char) argsLow);
            Method method = ReflectionHelper.method(2792070658262075978L, key);
            try {
                // The cast assumes the reflected method returns a RemoteKey or null; any exception
                // it throws is rethrown unwrapped.
                return (RemoteKey) method.invoke(model, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Shows a Yes/No question over component and returns a boolean derived from the answer.
     * Message, title, No label and Yes label each come from the same static text method, called
     * with a decoded table string, a derived key and an empty argument array.
     */
    private static boolean askConfirmation(char keyHigh, int keyMid, char keyLow, Component component) {
        try {
            // Same 16/32/16-bit reassembly as in the constructor.
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long textKey = key ^ 0x62151a486ce9L;
            Marker[] markers = FlowGuard.markers();
            String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
            // Each text lookup passes decodeString's result first, then textKey, then an empty
            // Object array.
            Object[] messageArgs = ReflectionHelper.args(decodeString(-669767700 + -(char) -13364, 669767700 + (char) -430,
                    (int) key), textKey, new Object[]{});
            // The same method selector and key are used for all four texts; only the decoded
            // string differs between the lookups.
            Method messageMethod = ReflectionHelper.method(-5344895620120101673L, key);
            String message;
            Marker[] guard;
            try {
                message = (String) messageMethod.invoke(null, messageArgs);
                guard = markers;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] titleArgs = ReflectionHelper.args(decodeString(-669767700 + -(char) -13365,
                        -669898770 - -(char) -387, (int) key), textKey, new Object[0]);
                Method titleMethod = ReflectionHelper.method(-5344895620120101673L, key);
                String title;
                try {
                    title = (String) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // yesNo takes the title first and the message second.
                MessageDialogBuilder.YesNo dialogBuilder = MessageDialogBuilder.yesNo(title, message);
                Object[] noArgs = ReflectionHelper.args(decodeString(-669767700 + -(char) -13366,
                        669767700 + (char) -834, (int) key), textKey, new Object[0]);
                Method noMethod = ReflectionHelper.method(-5344895620120101673L, key);
                String noText;
                try {
                    noText = (String) noMethod.invoke(null, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Button labels are set on the builder before ask, so the question shows the
                // decoded texts rather than the default labels.
                MessageDialogBuilder.YesNo withNoText = dialogBuilder.noText(noText);
                Object[] yesArgs = ReflectionHelper.args(decodeString(-669767700 + -(char) -13367,
                        669767700 + (char) -20275, (int) key), textKey, new Object[0]);
                Method yesMethod = ReflectionHelper.method(-5344895620120101673L, key);
                String yesText;
                try {
                    yesText = (String) yesMethod.invoke(null, yesArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // ask blocks until the user answers and returns true for the Yes button.
                boolean ask = withNoText.yesText(yesText).ask(component);
                if (guard != null) {
                    ask = !ask;
                }
                return ask;
            } catch (DescriptorException exception) {
                throw unwrap(exception);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Replaces whatever banner the overlay shows with a single error banner carrying message and
     * an action button. Its parameter list matches the reflective call made by the message handler
     * in createCenterPanel.
     */
    private void showBanner(NotificationsOverlay overlay, @NlsSafe long key, @NlsSafe String message) {
        try {
            long actionKey = key ^ 0x93b1fc84cddL;
            Marker[] markers = FlowGuard.markers();
            // Cleared first, so each call leaves only its own banner on the overlay.
            overlay.clearNotifications();
            Marker[] guard = markers;
            InlineBanner banner;
            // Three outcomes: with a background image and key < 0, a plain banner with no close
            // action; with a background image and non-null markers, a plain closable banner; in
            // every other case a regular closable InlineBanner.
            configured: {
                closable: {
                    if (DialogBackgroundImageProvider.getInstance().hasBackgroundImage(this)) {
                        banner = new PlainInlineBanner(message, EditorNotificationPanel.Status.Error);
                        // A plain banner takes the welcome-screen main background colour instead
                        // of its own.
                        banner.setBackground(WelcomeScreenUIManager.getMainAssociatedComponentBackground());
                        if (key < 0L) {
                            break configured;
                        }
                        if (guard != null) {
                            break closable;
                        }
                    }
                    // Also reached when the dialog has a background image but markers is null,
                    // which replaces the plain banner just built.
                    banner = new InlineBanner(message, EditorNotificationPanel.Status.Error);
                }
                // A final copy is needed because banner is assigned in several places and so is
                // not effectively final, which a lambda capture requires.
                final InlineBanner closableBanner = banner;
                // Closing removes just this banner from the overlay.
                banner.setCloseAction(() -> overlay.removeNotification(closableBanner));
            }
            InlineBanner actionBanner = banner;
            // Action label text: a decoded table entry passed with actionKey to a static text
            // method.
            Object[] args = ReflectionHelper.args(decodeString(-577494420 + -(char) -22948, 577625490 - (char) -4823,
                    (int) key), actionKey, new Object[0]);
            Method method = ReflectionHelper.method(-7645011075637502749L, key);
            String actionText;
            try {
                actionText = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The action calls a no-argument method of this by reflection, using a fixed key of
            // its own.
            actionBanner.addAction(actionText, () -> {
                try {
                    long callbackKey = 75740080330981L;
                    Object[] callbackArgs = ReflectionHelper.noArgs();
                    Method callback = ReflectionHelper.method(6557305303635241640L, callbackKey);
                    try {
                        callback.invoke(this, callbackArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            });
            // Added only after the action is attached, so the banner is complete when it appears.
            overlay.addNotification(banner);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * null means DialogWrapper builds no bottom button row; closing and cancelling then rely on
     * the window and the overrides above.
     */
    @Override // com.intellij.openapi.ui.DialogWrapper
    protected JComponent createSouthPanel() {
        return null;
    }

    /**
     * null gives the content pane no border.
     */
    @Override // com.intellij.openapi.ui.DialogWrapper
    @Nullable
    protected Border createContentPaneBorder() {
        return null;
    }

    /**
     * Reads a boolean from a state object of lock and forwards it to a service. A method of lock
     * yields the state, a method of the state yields the flag, a static call with serviceKey
     * yields the service, and the service's update method receives the flag and updateKey. The
     * flag lookup needs the state, and the update needs both flag and service.
     */
    private static void configureOwner(char keyHigh, int keyMid, char keyLow, ConnectionLock lock) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long stateKey = key ^ 0x2131cf66e03L;
            int stateHigh = (int) (stateKey >>> 48);
            int stateMid = (int) (stateKey << 16 >>> 32);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long flagKey = key ^ 0xc0d2fdb1747L;
            int flagHigh = (int) (flagKey >>> 48);
            int flagMid = (int) (flagKey << 16 >>> 32);
            int flagLow = (int) (flagKey << 48 >>> 48);
            long serviceKey = key ^ 0x7d9e0ce27d6L;
            long updateKey = key ^ 0x75255c107acL;
            Object[] stateArgs = ReflectionHelper.args((char) stateHigh, stateMid, (char) stateLow);
            Method stateMethod = ReflectionHelper.method(-7740892143626481613L, key);
            Object state;
            try {
                // Instance call on lock; the returned state is the receiver of the flag lookup.
                state = stateMethod.invoke(lock, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = ReflectionHelper.args((char) flagHigh, flagMid, (char) flagLow);
            Method flagMethod = ReflectionHelper.method(-7564369153299939101L, key);
            boolean flag;
            try {
                // Unboxed directly from the Boolean returned by the reflected method.
                flag = (Boolean) flagMethod.invoke(state, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean enabled = flag;
            Object[] serviceArgs = ReflectionHelper.args(serviceKey);
            Method serviceMethod = ReflectionHelper.method(-7554343863624229679L, key);
            Object service;
            try {
                // Static call with a null receiver; serviceArgs carries only serviceKey.
                service = serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] updateArgs = ReflectionHelper.args(enabled, updateKey);
            Method updateMethod = ReflectionHelper.method(-7679244035670599398L, key);
            try {
                // The update call's return value, if any, is ignored.
                updateMethod.invoke(service, updateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Like configureOwner, reads a boolean flag from a state of lock and gets a service through a
     * static call. It also derives an owner value from lock with another static call and passes
     * it, together with the flag, to the service's update method.
     */
    private static void applyOwnerSettings(ConnectionLock lock, char keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long stateKey = key ^ 0x5b265bf46e62L;
            int stateHigh = (int) (stateKey >>> 48);
            int stateMid = (int) (stateKey << 16 >>> 32);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long flagKey = key ^ 0x553868d91726L;
            int flagHigh = (int) (flagKey >>> 48);
            int flagMid = (int) (flagKey << 16 >>> 32);
            int flagLow = (int) (flagKey << 48 >>> 48);
            long serviceKey = key ^ 0x5eeca7cc27b7L;
            // ownerKey is passed whole to the owner lookup, while updateKey is split into parts
            // for the update call.
            long ownerKey = key ^ 0x4986bd4489dL;
            long updateKey = key ^ 0x5f7eced4ff67L;
            int updateHigh = (int) (updateKey >>> 48);
            int updateMid = (int) (updateKey << 16 >>> 32);
            int updateLow = (int) (updateKey << 48 >>> 48);
            Object[] stateArgs = ReflectionHelper.args((char) stateHigh, stateMid, (char) stateLow);
            Method stateMethod = ReflectionHelper.method(-7713669252640010158L, key);
            Object state;
            try {
                state = stateMethod.invoke(lock, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] flagArgs = ReflectionHelper.args((char) flagHigh, flagMid, (char) flagLow);
            Method flagMethod = ReflectionHelper.method(-7537707047502970750L, key);
            boolean flag;
            try {
                flag = (Boolean) flagMethod.invoke(state, flagArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean enabled = flag;
            Object[] serviceArgs = ReflectionHelper.args(serviceKey);
            Method serviceMethod = ReflectionHelper.method(-7545555283489809232L, key);
            Object service;
            try {
                service = serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            char updateHighChar = (char) updateHigh;
            // The lock itself is the argument here, unlike the state and flag calls, which use it
            // or its state as receiver.
            Object[] ownerArgs = ReflectionHelper.args(lock, ownerKey);
            Method ownerMethod = ReflectionHelper.method(-7706421703552145155L, key);
            Object ownerValue;
            try {
                ownerValue = ownerMethod.invoke(null, ownerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order: high key part, middle part, flag, owner value, low part, then null.
            Object[] updateArgs = ReflectionHelper.args(updateHighChar, updateMid, enabled, ownerValue, (char) updateLow, null);
            Method updateMethod = ReflectionHelper.method(-7687089240142653997L, key);
            try {
                updateMethod.invoke(service, updateArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Identity: returns the same exception, so throw unwrap(e) rethrows e unchanged.
     */
    private static DescriptorException unwrap(DescriptorException exception) {
        return exception;
    }

    /**
     * Returns the decoded, interned string for one table entry, decoding it on the first request
     * and serving it from decodedStrings afterwards. entryIdx and seedLow choose the entry;
     * seedHigh and seedLow, together with a byte looked up from the entry's first char, set the
     * XOR keys.
     */
    private static String decodeString(int entryIdx, int seedHigh, int seedLow) {
        // Low 16 bits of entryIdx ^ seedLow ^ a fixed mask. The result must fall in 0..4, the size
        // of both tables, or the array access throws.
        int combinedSeed = (entryIdx ^ seedLow ^ 0xffffe897) & 0xffff;
        if (decodedStrings[combinedSeed] == null) {
            char[] raw = encodedStrings[combinedSeed].toCharArray();
            int in;
            // Lookup keyed by the low byte of the entry's first char; cases 0 to 254 and the
            // default cover every byte value, and the chosen value is subtracted when both rolling
            // keys are set up.
            switch (raw[0] & 0xff) {
                case 0:
                    in = 242;
                    break;
                case 1:
                    in = 240;
                    break;
                case 2:
                    in = 33;
                    break;
                case 3:
                    in = 243;
                    break;
                case 4:
                    in = 22;
                    break;
                case 5:
                    in = 159;
                    break;
                case 6:
                    in = 154;
                    break;
                case 7:
                    in = 134;
                    break;
                case 8:
                    in = 120;
                    break;
                case 9:
                    in = 60;
                    break;
                case 10:
                    in = 75;
                    break;
                case 11:
                    in = 90;
                    break;
                case 12:
                    in = 170;
                    break;
                case 13:
                    in = 160;
                    break;
                case 14:
                    in = 191;
                    break;
                case 15:
                    in = 96;
                    break;
                case 16:
                    in = 122;
                    break;
                case 17:
                    in = 81;
                    break;
                case 18:
                    in = 140;
                    break;
                case 19:
                    in = 103;
                    break;
                case 20:
                    in = 200;
                    break;
                case 21:
                    in = 70;
                    break;
                case 22:
                    in = 155;
                    break;
                case 23:
                    in = 126;
                    break;
                case 24:
                    in = 25;
                    break;
                case 25:
                    in = 9;
                    break;
                case 26:
                    in = 95;
                    break;
                case 27:
                    in = 39;
                    break;
                case 28:
                    in = 135;
                    break;
                case 29:
                    in = 109;
                    break;
                case 30:
                    in = 172;
                    break;
                case 31:
                    in = 28;
                    break;
                case 32:
                    in = 12;
                    break;
                case 33:
                    in = 116;
                    break;
                case 34:
                    in = 234;
                    break;
                case 35:
                    in = 190;
                    break;
                case 36:
                    in = 2;
                    break;
                case 37:
                    in = 213;
                    break;
                case 38:
                    in = 85;
                    break;
                case 39:
                    in = 165;
                    break;
                case 40:
                    in = 150;
                    break;
                case 41:
                    in = 52;
                    break;
                case 42:
                    in = 132;
                    break;
                case 43:
                    in = 186;
                    break;
                case 44:
                    in = 48;
                    break;
                case 45:
                    in = 14;
                    break;
                case 46:
                    in = 211;
                    break;
                case 47:
                    in = 41;
                    break;
                case 48:
                    in = 97;
                    break;
                case 49:
                    in = 249;
                    break;
                case 50:
                    in = 173;
                    break;
                case 51:
                    in = 171;
                    break;
                case 52:
                    in = 31;
                    break;
                case 53:
                    in = 201;
                    break;
                case 54:
                    in = 196;
                    break;
                case 55:
                    in = 168;
                    break;
                case 56:
                    in = 55;
                    break;
                case 57:
                    in = 202;
                    break;
                case 58:
                    in = 4;
                    break;
                case 59:
                    in = 130;
                    break;
                case 60:
                    in = 111;
                    break;
                case 61:
                    in = 88;
                    break;
                case 62:
                    in = 40;
                    break;
                case 63:
                    in = 72;
                    break;
                case 64:
                    in = 198;
                    break;
                case 65:
                    in = 67;
                    break;
                case 66:
                    in = 15;
                    break;
                case 67:
                    in = 174;
                    break;
                case 68:
                    in = 147;
                    break;
                case 69:
                    in = 38;
                    break;
                case 70:
                    in = 182;
                    break;
                case 71:
                    in = 161;
                    break;
                case 72:
                    in = 235;
                    break;
                case 73:
                    in = 11;
                    break;
                case 74:
                    in = 229;
                    break;
                case 75:
                    in = 89;
                    break;
                case 76:
                    in = 252;
                    break;
                case 77:
                    in = 133;
                    break;
                case 78:
                    in = 156;
                    break;
                case 79:
                    in = 105;
                    break;
                case 80:
                    in = 29;
                    break;
                case 81:
                    in = 178;
                    break;
                case 82:
                    in = 223;
                    break;
                case 83:
                    in = 113;
                    break;
                case 84:
                    in = 175;
                    break;
                case 85:
                    in = 248;
                    break;
                case 86:
                    in = 3;
                    break;
                case 87:
                    in = 107;
                    break;
                case 88:
                    in = 192;
                    break;
                case 89:
                    in = 86;
                    break;
                case 90:
                    in = 153;
                    break;
                case 91:
                    in = 62;
                    break;
                case 92:
                    in = 83;
                    break;
                case 93:
                    in = 144;
                    break;
                case 94:
                    in = 36;
                    break;
                case 95:
                    in = 218;
                    break;
                case 96:
                    in = 127;
                    break;
                case 97:
                    in = 194;
                    break;
                case 98:
                    in = 232;
                    break;
                case 99:
                    in = 233;
                    break;
                case 100:
                    in = 100;
                    break;
                case 101:
                    in = 179;
                    break;
                case 102:
                    in = 250;
                    break;
                case 103:
                    in = 187;
                    break;
                case 104:
                    in = 183;
                    break;
                case 105:
                    in = 176;
                    break;
                case 106:
                    in = 43;
                    break;
                case 107:
                    in = 71;
                    break;
                case 108:
                    in = 146;
                    break;
                case 109:
                    in = 16;
                    break;
                case 110:
                    in = 91;
                    break;
                case 111:
                    in = 94;
                    break;
                case 112:
                    in = 244;
                    break;
                case 113:
                    in = 204;
                    break;
                case 114:
                    in = 157;
                    break;
                case 115:
                    in = 219;
                    break;
                case 116:
                    in = 99;
                    break;
                case 117:
                    in = 117;
                    break;
                case 118:
                    in = 58;
                    break;
                case 119:
                    in = 238;
                    break;
                case 120:
                    in = 180;
                    break;
                case 121:
                    in = 236;
                    break;
                case 122:
                    in = 193;
                    break;
                case 123:
                    in = 112;
                    break;
                case 124:
                    in = 104;
                    break;
                case 125:
                    in = 54;
                    break;
                case 126:
                    in = 73;
                    break;
                case 127:
                    in = 20;
                    break;
                case 128:
                    in = 59;
                    break;
                case 129:
                    in = 241;
                    break;
                case 130:
                    in = 214;
                    break;
                case 131:
                    in = 124;
                    break;
                case 132:
                    in = 110;
                    break;
                case 133:
                    in = 92;
                    break;
                case 134:
                    in = 163;
                    break;
                case 135:
                    in = 228;
                    break;
                case 136:
                    in = 129;
                    break;
                case 137:
                    in = 119;
                    break;
                case 138:
                    in = 87;
                    break;
                case 139:
                    in = 137;
                    break;
                case 140:
                    in = 158;
                    break;
                case 141:
                    in = 152;
                    break;
                case 142:
                    in = 167;
                    break;
                case 143:
                    in = 145;
                    break;
                case 144:
                    in = 68;
                    break;
                case 145:
                    in = 138;
                    break;
                case 146:
                    in = 123;
                    break;
                case 147:
                    in = 0;
                    break;
                case 148:
                    in = 44;
                    break;
                case 149:
                    in = 184;
                    break;
                case 150:
                    in = 164;
                    break;
                case 151:
                    in = 188;
                    break;
                case 152:
                    in = 78;
                    break;
                case 153:
                    in = 35;
                    break;
                case 154:
                    in = 50;
                    break;
                case 155:
                    in = 49;
                    break;
                case 156:
                    in = 203;
                    break;
                case 157:
                    in = 8;
                    break;
                case 158:
                    in = 237;
                    break;
                case 159:
                    in = 195;
                    break;
                case 160:
                    in = 207;
                    break;
                case 161:
                    in = 131;
                    break;
                case 162:
                    in = 23;
                    break;
                case 163:
                    in = 82;
                    break;
                case 164:
                    in = 125;
                    break;
                case 165:
                    in = 227;
                    break;
                case 166:
                    in = 5;
                    break;
                case 167:
                    in = 209;
                    break;
                case 168:
                    in = 115;
                    break;
                case 169:
                    in = 26;
                    break;
                case 170:
                    in = 239;
                    break;
                case 171:
                    in = 141;
                    break;
                case 172:
                    in = 220;
                    break;
                case 173:
                    in = 185;
                    break;
                case 174:
                    in = 84;
                    break;
                case 175:
                    in = 76;
                    break;
                case 176:
                    in = 224;
                    break;
                case 177:
                    in = 255;
                    break;
                case 178:
                    in = 114;
                    break;
                case 179:
                    in = 212;
                    break;
                case 180:
                    in = 47;
                    break;
                case 181:
                    in = 181;
                    break;
                case 182:
                    in = 162;
                    break;
                case 183:
                    in = 21;
                    break;
                case 184:
                    in = 101;
                    break;
                case 185:
                    in = 80;
                    break;
                case 186:
                    in = 217;
                    break;
                case 187:
                    in = 221;
                    break;
                case 188:
                    in = 143;
                    break;
                case 189:
                    in = 66;
                    break;
                case 190:
                    in = 189;
                    break;
                case 191:
                    in = 64;
                    break;
                case 192:
                    in = 142;
                    break;
                case 193:
                    in = 32;
                    break;
                case 194:
                    in = 230;
                    break;
                case 195:
                    in = 136;
                    break;
                case 196:
                    in = 206;
                    break;
                case 197:
                    in = 106;
                    break;
                case 198:
                    in = 121;
                    break;
                case 199:
                    in = 69;
                    break;
                case 200:
                    in = 18;
                    break;
                case 201:
                    in = 34;
                    break;
                case 202:
                    in = 17;
                    break;
                case 203:
                    in = 56;
                    break;
                case 204:
                    in = 24;
                    break;
                case 205:
                    in = 254;
                    break;
                case 206:
                    in = 45;
                    break;
                case 207:
                    in = 63;
                    break;
                case 208:
                    in = 46;
                    break;
                case 209:
                    in = 225;
                    break;
                case 210:
                    in = 74;
                    break;
                case 211:
                    in = 79;
                    break;
                case 212:
                    in = 169;
                    break;
                case 213:
                    in = 208;
                    break;
                case 214:
                    in = 10;
                    break;
                case 215:
                    in = 247;
                    break;
                case 216:
                    in = 118;
                    break;
                case 217:
                    in = 65;
                    break;
                case 218:
                    in = 216;
                    break;
                case 219:
                    in = 210;
                    break;
                case 220:
                    in = 251;
                    break;
                case 221:
                    in = 139;
                    break;
                case 222:
                    in = 102;
                    break;
                case 223:
                    in = 7;
                    break;
                case 224:
                    in = 253;
                    break;
                case 225:
                    in = 166;
                    break;
                case 226:
                    in = 57;
                    break;
                case 227:
                    in = 149;
                    break;
                case 228:
                    in = 51;
                    break;
                case 229:
                    in = 205;
                    break;
                case 230:
                    in = 245;
                    break;
                case 231:
                    in = 19;
                    break;
                case 232:
                    in = 148;
                    break;
                case 233:
                    in = 1;
                    break;
                case 234:
                    in = 222;
                    break;
                case 235:
                    in = 246;
                    break;
                case 236:
                    in = 42;
                    break;
                case 237:
                    in = 13;
                    break;
                case 238:
                    in = 6;
                    break;
                case 239:
                    in = 177;
                    break;
                case 240:
                    in = 37;
                    break;
                case 241:
                    in = 128;
                    break;
                case 242:
                    in = 197;
                    break;
                case 243:
                    in = 30;
                    break;
                case 244:
                    in = 27;
                    break;
                case 245:
                    in = 108;
                    break;
                case 246:
                    in = 93;
                    break;
                case 247:
                    in = 231;
                    break;
                case 248:
                    in = 151;
                    break;
                case 249:
                    in = 226;
                    break;
                case 250:
                    in = 215;
                    break;
                case 251:
                    in = 61;
                    break;
                case 252:
                    in = 199;
                    break;
                case 253:
                    in = 77;
                    break;
                case 254:
                    in = 98;
                    break;
                default:
                    in = 53;
                    break;
            }
            // hs is the same offset for both keys of this entry.
            int hs = in;
            int seed;
            // ls starts as the low byte of seedHigh ^ seedLow minus hs, wrapped into 0..255; for
            // example 10 - 20 = -10 becomes 246.
            int ls = ((seed = seedHigh ^ seedLow) & 0xff) - hs;
            if (ls < 0) {
                ls += 256;
            }
            // shs does the same with bits 8 to 15 of the seed.
            int shs = ((seed & 0xffff) >>> 8) - hs;
            if (shs < 0) {
                shs += 256;
            }
            // Even and odd positions use separate rolling keys
            for (int d = 0; d < raw.length; d++) {
                int parity = d % 2;
                int idx = d;
                char ch = raw[idx];
                if (parity == 0) {
                    // XOR with the current even key, then roll the key: rotate its 8 bits right by
                    // 3 and XOR in the char just decoded, so each key depends on all earlier
                    // output at its parity. Example: ls 246 rotates to 222 before that XOR.
                    raw[idx] = (char) (ch ^ ls);
                    ls = ((ls >>> 3 | ls << 5) ^ raw[d]) & 0xff;
                } else {
                    // Odd positions use shs with the same rotate-and-mix step, independently of
                    // ls.
                    raw[idx] = (char) (ch ^ shs);
                    shs = ((shs >>> 3 | shs << 5) ^ raw[d]) & 0xff;
                }
            }
            // Interned and cached, so later calls that reach the same index skip decoding.
            decodedStrings[combinedSeed] = new String(raw).intern();
        }
        return decodedStrings[combinedSeed];
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is unchecked and erased, so checked
     * exceptions pass through as they are. It never returns; the RuntimeException return type only
     * lets callers write throw sneakyThrow(...) so the compiler sees the statement end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

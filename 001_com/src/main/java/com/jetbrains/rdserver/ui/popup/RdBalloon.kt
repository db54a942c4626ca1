/*
 * Implements the platform Balloon for one client session without painting a local window: it
 * publishes a BeBalloon model into the session's shared popup model map and reacts to what happens
 * to that model. show checks its guards, converts the content component into a behavior model and
 * attaches a position context derived from the tracker. It then subscribes to the model's hide
 * signal and to removals from the map, and inserts the model under a per-instance integer key. All
 * subscriptions live on a lifetime nested under the popup model host, and every close path (hide,
 * dispose, remote hide, map removal) funnels into hideAndDispose, which does its work only while
 * that lifetime is alive. Log messages come from a string table in the companion, decoded on first
 * use and cached.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindow
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil.Companion.toBePosition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {
    /**
     * Map shared by every balloon of this session, keyed by balloonRdMapId; show adds this
     * balloon's entry and hideAndDispose removes it.
     */
    private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons;
    /**
     * Everything advised in show hangs on this lifetime. hideAndDispose terminates it, which also
     * marks the balloon as disposed for wasFadedOut and isDisposed.
     */
    private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime();
    private val lifetime = lifetimeDefinition.lifetime
    /**
     * The counter is shared by all instances and starts at 0, so the first balloon gets key 1, the
     * next 2, and so on; keys are not reused.
     */
    private val balloonRdMapId = idCounter.incrementAndGet()
    /**
     * Stays null until show gets past its guards, so revalidate before that does nothing.
     */
    private var balloonBeModel: BeBalloon? = null

    /**
     * A set, so adding the same listener twice notifies it once. The copy-on-write iteration in
     * the fire methods is not disturbed if a listener adds another during the callback.
     */
    private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet<JBPopupListener>()
    private var myOnClickListener: ActionListener? = null

    /**
     * Set in show after the guards and cleared in hideAndDispose; a second show while this is true
     * only logs and returns.
     */
    private var isShown: Boolean = false
    private var showingContainer: ShowingContainer? = null

    /**
     * Wraps the fixed point in a static tracker so all show variants share the tracker-based path.
     */
    override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
        show(PositionTracker.Static(target), preferredPosition)
    }

    override fun show(pane: JLayeredPane?) {
        // A null pane throws here. The balloon is anchored at the pane's top-left corner.
        show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
    }

    override fun showInCenterOf(component: JComponent?) {
        val size = component!!.size
        // Integer halves of the size, e.g. a 201x100 component anchors at (100, 50).
        show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
    }

    override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
        // Local key that, combined with the first argument of each decryptString call below,
        // selects the log message slot.
        val cipherKey = 114992303801139L.toInt()
        logger.trace(decryptString(-1150532460 - 38010, -1150532460 - 18221, cipherKey))
        // Content flagged as a fake balloon is never published; the method returns before any
        // state changes.
        if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
            logger.trace(decryptString(-1150532460 - 38009, 1150532460 + 22003, cipherKey))
            return
        }

        if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
            logger.trace(decryptString(-1150532460 - 38008, 1150532460 + 42679, cipherKey))
            return
        }

        if (isShown) {
            logger.trace(decryptString(-1150532460 - 38007, -1150532460 - 32109, cipherKey))
            return
        }

        // A null tracker or a tracker without a component passes this check, because the safe-call
        // chain yields null rather than false.
        if (tracker?.component?.isVisible == false) {
            logger.trace(decryptString(-1150532460 - 38006, -1150532460 - 30919, cipherKey))
            return
        }

        // Listeners get beforeShown while isShown is still false, and only once all guards have
        // passed.
        fireBeforeShown()
        isShown = true

        // Without a tracker component the project is null and the container is looked up with
        // null. The content added here is removed again in hideAndDispose.
        val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).getProject() }
        showingContainer = ShowingContainer.getInstance(project)
        showingContainer?.add(settings.content)

        // The conversion is bound to this balloon's lifetime, so the content model's tracking ends
        // when the balloon closes.
        val beBehavior = BeBehaviorControl(
            settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
        )

        val balloon = BeBalloon(beBehavior, settings.toBeModel())

        // The position context is set before the model enters the shared map, so the entry already
        // carries its placement when it is published.
        enrichContext(balloon, tracker, preferredPosition)

        balloonBeModel = balloon
        // A hide requested through the model closes this balloon and passes its result on as the
        // isOk flag.
        balloon.hideWithResult.advise(lifetime) { result ->
            logger.trace { decryptString(1438886460 + 54308, -1438886460 - 41865, 14724586818908L.toInt()) + result }
            hideAndDispose(result)
        }

        // The callback fires for every add and remove in the shared map, including other balloons'
        // keys. Only removal of this balloon's own key closes it; everything else is just logged.
        beBalloons.adviseAddRemove(lifetime) { addRemove, key, _ ->
            val mapCipherKey = 114560961313150L.toInt()
            logger.trace {
                "${decryptString(1298641560 - 26697, 1298641560 - 13026, mapCipherKey)}$addRemove" +
                "${decryptString(1298641560 - 26698, -1298641560 + 22894, mapCipherKey)}$key"
            }
            if (key == balloonRdMapId && addRemove == AddRemove.Remove) {
                logger.trace { decryptString(1298641560 - 26703, 1298641560 - 32673, mapCipherKey) + key }
                hideAndDispose(false)
            } else {
                logger.trace(decryptString(1298641560 - 26704, -1298641560 + 24708, mapCipherKey))
            }
        }

        logger.trace {
            "${decryptString(-1150532460 - 38020, -1150532460 - 44491, cipherKey)}$balloonRdMapId" +
                decryptString(-1150532460 - 38019, 1150532460 + 31114, cipherKey)
        }
        // Publishing happens only after both subscriptions exist, so a removal of this key right
        // after insertion is still observed.
        beBalloons[balloonRdMapId] = balloon
        balloon.updateLayout.fire(Unit)
        // Sent last, after the model is published and a layout update requested.
        balloonListener.balloonShown(this)
    }

    /**
     * Resolved on every access, so each call fetches the publisher from the application message
     * bus afresh.
     */
    private val balloonListener: BalloonListener
        get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

    /**
     * Chooses one of three context kinds from the component under the anchor point. It leaves
     * balloon.context unset when there is no tracker, the location can't be computed, or the
     * editor has no text control id for this session.
     */
    private fun enrichContext(
        balloon: BeBalloon,
        tracker: PositionTracker<Balloon>?,
        preferredPosition: Balloon.Position?
    ) {
        if (tracker == null) return

        val absPoint = tracker.recalculateLocation(this) ?: return
        val bePosition = preferredPosition.toBePosition()
        // A static tracker carries its component inside the computed point; other trackers report
        // it themselves.
        val originalComponent = if (tracker is PositionTracker.Static) {
            absPoint.originalComponent
        } else {
            tracker.component
        }
        // There are multiple types of text editor there. The simplest case is the editor content field. It's EditorComponentImpl.
        // There is also a gutter and a line-marker-area. They should have slightly different contexts and the logic should take them into account.

        when (originalComponent) {
            is EditorComponentImpl -> {
                // First asks for a generic point context without a preferred position. Only if
                // that already is an editor context is it used unchanged; otherwise one is built
                // below from the editor's id and the preferred position.
                val context = BeBackendContextProvider.getPointContext(session, absPoint, null)
                if (context is BePopupPositionEditorContext) {
                    balloon.context.set(context)
                } else {
                    val editor = originalComponent.editor
                    val id = BackendEditorHost.textControlIdForSession(editor, session) ?: return
                    // If editor is defined by ANCHOR_POPUP_POSITION, we should take the most appropriate logical position
                    val visualAnchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
                    val context = if (visualAnchor == null) {
                        BePopupPositionEditorContext(id, bePosition)
                    } else {
                        // The anchor is kept as a visual position and sent as logical line, column
                        // and leansForward.
                        val logicalPoint = editor.visualToLogicalPosition(visualAnchor)
                        BePopupPositionEditorAnchorContext(
                            BeEditorAnchor(
                                logicalPoint.line,
                                logicalPoint.column,
                                logicalPoint.leansForward
                            ), id, bePosition
                        )
                    }

                    balloon.context.set(context)
                }
            }

            is EditorGutterComponentEx -> {
                // Gutters of editors that are not EditorImpl produce no context.
                val editor = originalComponent.editor as? EditorImpl ?: return
                val id = BackendEditorHost.textControlIdForSession(editor, session) ?: return
                // Only the logical line under the point is kept; the column is dropped for gutter
                // placement.
                val line = editor.xyToLogicalPosition(absPoint.originalPoint).line
                val context = BePopupPositionEditorGutterContext(line = line, id = id, position = bePosition)

                balloon.context.set(context)
            }

            else -> {
                // Here the preferred position goes with the request. A null result leaves the
                // context unset.
                val context = BeBackendContextProvider.getPointContext(session, absPoint, position = bePosition)
                if (context != null)
                    balloon.context.set(context)
            }
        }
    }

    /**
     * Always reports an empty size, whatever the content.
     */
    override fun getPreferredSize(): Dimension {
        return Dimension(0, 0)
    }

    override fun setBounds(bounds: Rectangle?) {
    }

    override fun addListener(listener: JBPopupListener) {
        myPopupListeners.add(listener)
    }

    private fun fireBeforeShown() {
        for (listener in myPopupListeners) {
            // Each event wraps this balloon, so a listener can identify it.
            listener.beforeShown(LightweightWindowEvent(this as LightweightWindow))
        }
    }

    private fun fireOnClosed(isOk: Boolean) {
        for (listener in myPopupListeners) {
            listener.onClosed(LightweightWindowEvent(this as LightweightWindow, isOk))
        }
    }

    override fun hide() {
        // Closing through this overload always reports isOk false.
        logger.trace(decryptString(4325310 - 49416, -4325310 + 42579, 73100347641232L.toInt()))
        hideAndDispose(false)
    }

    override fun hide(ok: Boolean) {
        val cipherKey = 18501233372181L.toInt()
        logger.trace(
            "${decryptString(-1485678450 - 63838, 1485809520 - 61265, cipherKey)}$ok" +
                decryptString(-1485678450 - 63837, 1485809520 - 64757, cipherKey)
        )
        hideAndDispose(ok)
    }

    /**
     * Steps run in this order: lifetime guard, clear isShown, take the content out of the showing
     * container, terminate the lifetime, notify onClosed, drop the map entry, dispose.
     */
    private fun hideAndDispose(isOk: Boolean) {
        val cipherKey = 26517617021630L.toInt()
        logger.trace("${decryptString(488891100 + 48809, 488891100 + 63720, cipherKey)}$isOk")
        // Makes repeated calls harmless. A second hide, dispose after hide, or a remote removal
        // after a local hide stops here.
        if (lifetimeDefinition.isNotAlive) {
            logger.trace(decryptString(488891100 + 48808, -488891100 - 48780, cipherKey))
            return
        }
        logger.trace(decryptString(488891100 + 48811, 488891100 + 59326, cipherKey))
        isShown = false
        showingContainer?.remove(settings.content)

        logger.trace(decryptString(488891100 + 48810, -489022170 + 62268, cipherKey))
        // Terminating before the map removal below ends the map subscription from show, so
        // removing this balloon's own key does not call back into this method.
        lifetimeDefinition.terminate()
        fireOnClosed(isOk)

        logger.trace(
            "${decryptString(488891100 + 48805, 489022170 - 59942, cipherKey)}$balloonRdMapId" +
                decryptString(488891100 + 48804, -488891100 - 44518, cipherKey)
        )
        beBalloons.remove(balloonRdMapId)
        // Disposing calls dispose(), which enters this method again and stops at the lifetime
        // guard.
        Disposer.dispose(this)
    }

    override fun setAnimationEnabled(enabled: Boolean) {
    }

    /**
     * True only between a successful show and the start of hideAndDispose.
     */
    override fun wasFadedIn(): Boolean {
        return isShown
    }

    override fun wasFadedOut(): Boolean {
        // Also true if the parent lifetime from the popup model host ends without a hide, not only
        // after hideAndDispose.
        return !lifetime.isAlive
    }

    override fun isDisposed(): Boolean {
        return !lifetime.isAlive
    }

    override fun setTitle(title: String?) {
        settings.setTitle(title)
    }

    override fun dispose() {
        hideAndDispose(false)
    }

    override fun revalidate() {
        // Before show, or whenever no model is stored, this is a no-op.
        balloonBeModel?.updateLayout?.fire(Unit)
    }

    override fun revalidate(tracker: PositionTracker<Balloon>) {
        // The tracker is not used.
        balloonBeModel?.updateLayout?.fire(Unit)
    }

    fun setOnClickListener(onClickListener: ActionListener?) {
        myOnClickListener = onClickListener
    }

    companion object {
        /**
         * Filled once in the static initializer with 31 slots. decryptedStrings, of the same size,
         * caches each decoded message by slot.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(31)
            // The second call starts at the index returned by the first, so both blobs' chunks
            // fill consecutive slots.
            val count = unmaskChunks("", 7, 115, strings, 0)
            unmaskChunks("", 28, 65, strings, count)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(31)
        }

        private val logger = logger<RdBalloon>()
        /**
         * Shared across all sessions, so keys are unique within the process and not just within
         * one session's map.
         */
        private val idCounter = AtomicInteger()

        // Splits a blob of length-prefixed chunks and unmasks every chunk with the given key.
        private fun unmaskChunks(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // count is the next free slot in target and is returned at the end; position walks the
            // blob.
            var count = start
            var length = firstLength
            var position = 0
            while (true) {
                // The first chunk's length is the firstLength argument. Each later chunk is
                // preceded by one character whose code is its length, read after the loop body
                // below.
                val chars = blob.substring(position, position + length).toCharArray()
                var i = 0
                do {
                    // Mask cycle of period 7 by character index, so index 7 uses the same mask as
                    // index 0.
                    val mask = when (i % 7) {
                        0 -> 46
                        1 -> 13
                        2 -> 90
                        3 -> 17
                        4 -> 40
                        5 -> 126
                        else -> 46
                    }
                    // Each character is XORed with the chunk key combined with the cycle mask; XOR
                    // is its own inverse, so the same formula masks and unmasks.
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                    i++
                } while (i < chars.size)
                target[count++] = String(chars).intern()
                position += length
                // Stops once the position reaches the blob end, returning how many slots are now
                // filled.
                if (position >= blob.length) return count
                length = blob[position].code
                position++
            }
        }

        // Decrypts the string selected by the arguments once and caches the result.
        private fun decryptString(id: Int, mask: Int, cipherKey: Int): String {
            // Only the low 16 bits of the mixed values pick the slot; the result must fall inside
            // the 31-slot table or the lookups below throw.
            val slot = (id xor cipherKey xor 0x332b) and 0xffff
            // After the first decode, a slot's message comes from the cache without further work.
            decryptedStrings[slot]?.let { return it }
            // The slot must have been filled by the static initializer.
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the first character picks a per-string offset from a fixed 256-entry
            // table; a low byte of 255 takes the else branch.
            val offset = when (chars[0].code and 0xff) {
                0 -> 149; 1 -> 37; 2 -> 21; 3 -> 69; 4 -> 71; 5 -> 233; 6 -> 85; 7 -> 134
                8 -> 78; 9 -> 75; 10 -> 181; 11 -> 101; 12 -> 54; 13 -> 135; 14 -> 91; 15 -> 73
                16 -> 146; 17 -> 243; 18 -> 38; 19 -> 95; 20 -> 45; 21 -> 4; 22 -> 144; 23 -> 12
                24 -> 141; 25 -> 247; 26 -> 35; 27 -> 7; 28 -> 33; 29 -> 156; 30 -> 204; 31 -> 94
                32 -> 244; 33 -> 255; 34 -> 145; 35 -> 208; 36 -> 103; 37 -> 200; 38 -> 20; 39 -> 55
                40 -> 124; 41 -> 170; 42 -> 117; 43 -> 251; 44 -> 40; 45 -> 167; 46 -> 197; 47 -> 36
                48 -> 177; 49 -> 242; 50 -> 164; 51 -> 230; 52 -> 163; 53 -> 224; 54 -> 66; 55 -> 86
                56 -> 157; 57 -> 63; 58 -> 182; 59 -> 193; 60 -> 128; 61 -> 195; 62 -> 30; 63 -> 14
                64 -> 223; 65 -> 211; 66 -> 139; 67 -> 174; 68 -> 121; 69 -> 175; 70 -> 132; 71 -> 97
                72 -> 250; 73 -> 56; 74 -> 11; 75 -> 235; 76 -> 229; 77 -> 44; 78 -> 17; 79 -> 179
                80 -> 111; 81 -> 209; 82 -> 172; 83 -> 64; 84 -> 213; 85 -> 19; 86 -> 96; 87 -> 129
                88 -> 218; 89 -> 58; 90 -> 198; 91 -> 62; 92 -> 165; 93 -> 133; 94 -> 168; 95 -> 155
                96 -> 31; 97 -> 52; 98 -> 219; 99 -> 187; 100 -> 215; 101 -> 13; 102 -> 186; 103 -> 61
                104 -> 120; 105 -> 226; 106 -> 238; 107 -> 2; 108 -> 190; 109 -> 83; 110 -> 102; 111 -> 60
                112 -> 122; 113 -> 93; 114 -> 114; 115 -> 104; 116 -> 180; 117 -> 140; 118 -> 107; 119 -> 184
                120 -> 176; 121 -> 18; 122 -> 192; 123 -> 212; 124 -> 252; 125 -> 67; 126 -> 246; 127 -> 118
                128 -> 153; 129 -> 249; 130 -> 130; 131 -> 162; 132 -> 201; 133 -> 39; 134 -> 227; 135 -> 53
                136 -> 171; 137 -> 76; 138 -> 72; 139 -> 48; 140 -> 23; 141 -> 232; 142 -> 43; 143 -> 74
                144 -> 188; 145 -> 148; 146 -> 65; 147 -> 5; 148 -> 237; 149 -> 88; 150 -> 231; 151 -> 29
                152 -> 59; 153 -> 8; 154 -> 9; 155 -> 1; 156 -> 26; 157 -> 22; 158 -> 42; 159 -> 82
                160 -> 161; 161 -> 77; 162 -> 203; 163 -> 158; 164 -> 3; 165 -> 234; 166 -> 27; 167 -> 34
                168 -> 50; 169 -> 210; 170 -> 51; 171 -> 99; 172 -> 205; 173 -> 248; 174 -> 220; 175 -> 0
                176 -> 116; 177 -> 217; 178 -> 6; 179 -> 138; 180 -> 225; 181 -> 123; 182 -> 202; 183 -> 236
                184 -> 207; 185 -> 150; 186 -> 228; 187 -> 89; 188 -> 41; 189 -> 214; 190 -> 253; 191 -> 241
                192 -> 216; 193 -> 112; 194 -> 109; 195 -> 119; 196 -> 173; 197 -> 32; 198 -> 245; 199 -> 254
                200 -> 81; 201 -> 87; 202 -> 108; 203 -> 68; 204 -> 110; 205 -> 196; 206 -> 222; 207 -> 169
                208 -> 115; 209 -> 221; 210 -> 142; 211 -> 189; 212 -> 80; 213 -> 159; 214 -> 92; 215 -> 194
                216 -> 151; 217 -> 100; 218 -> 46; 219 -> 137; 220 -> 49; 221 -> 10; 222 -> 131; 223 -> 183
                224 -> 152; 225 -> 113; 226 -> 79; 227 -> 98; 228 -> 206; 229 -> 15; 230 -> 240; 231 -> 57
                232 -> 239; 233 -> 25; 234 -> 47; 235 -> 199; 236 -> 24; 237 -> 166; 238 -> 185; 239 -> 178
                240 -> 136; 241 -> 160; 242 -> 84; 243 -> 147; 244 -> 154; 245 -> 106; 246 -> 28; 247 -> 126
                248 -> 127; 249 -> 16; 250 -> 191; 251 -> 105; 252 -> 90; 253 -> 70; 254 -> 143
                else -> 125
            }
            // Two 8-bit starting keys come from the low byte and the second byte of mask xor
            // cipherKey, each minus the offset and wrapped into 0..255. For instance, a low byte
            // of 10 with offset 37 gives -27, then 229.
            val mixed = mask xor cipherKey
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within 8 bits and XORed with the just-decoded character. Key 1
            // rotates to 32, and a decoded 'A' (65) then gives 97. Each character therefore
            // depends on all earlier characters of the same parity, so a string is only readable
            // when decoded from its start.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The interned result is stored in the slot so later calls with the same arguments
            // reuse it.
            val result = String(chars).intern()
            decryptedStrings[slot] = result
            return result
        }
    }
}

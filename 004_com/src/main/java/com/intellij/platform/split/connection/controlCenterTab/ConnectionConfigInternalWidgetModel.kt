/*
 * Holds the state behind a connection-settings widget, joining persisted settings, the widget
 * service's enabled flag, ping readings and the current client's transport. Construction reads the
 * saved state into editable duration properties, then subscribes them so that edits are written
 * back. Ping-delay edits go on to the transport: half of the direct delay becomes the ping
 * interval of the current client's segmentation, and the UI delay goes to a UI-thread delay
 * processor. Ping and connection-state readings are mapped into string properties for display. A
 * text table decoded once on first use supplies some labels and log messages.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeoutSettings
import com.intellij.platform.split.connection.property.ConnectionStates
import com.intellij.platform.split.connection.registry.ClientEntryRegistry
import com.intellij.platform.split.connection.registry.WireEntry
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus

/**
 * Subclasses supply componentState, wireStorage and the two ping sources; the base init block
 * reads them before any subclass initializer runs, so they must not depend on the subclass's own
 * constructor state.
 */
@ApiStatus.Internal
internal abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project,
) {
  companion object {
    /**
     * Filled once when the companion is initialised; decryptString decodes entries from it lazily
     * and caches them in decodedStrings, which has the same 27 slots.
     */
    private val encodedStrings: Array<String?> = readEncodedStrings()
    private val decodedStrings = arrayOfNulls<String>(27)

    private val logger: Logger = Logger.getInstance(Companion::class.java)

    /**
     * Keeps every DurationUnit except nanoseconds and microseconds, so milliseconds through days
     * in enum order.
     */
    val durationUnitValues = DurationUnit.entries.filterNot { it == DurationUnit.NANOSECONDS || it == DurationUnit.MICROSECONDS }

    /**
     * Runs readChunks twice with different first lengths and keys; the second run starts writing
     * at the count returned by the first, so the two runs fill consecutive slots.
     */
    private fun readEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      val count = readChunks("", 8, 82, strings, 0)
      readChunks("", 13, 56, strings, count)
      return strings
    }

    // Every chunk after the first is preceded by a char holding its length.
    private fun readChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // count is the next slot to write in target, and the final count is returned so that a later
      // run can continue after it.
      var count = start
      var index = -1
      var length = firstLength
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        for (position in chars.indices) {
          // Each char is xored with the run's key combined with a per-position value that repeats
          // every 7 chars.
          chars[position] = (chars[position].code xor (key xor chunkKey(position % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        index += length
        // Stops once the read position reaches the end of data; otherwise the char at that
        // position gives the next chunk's length.
        if (index >= data.length) {
          return count
        }
        length = data[index].code
      }
    }

    /**
     * Returns one of seven fixed values for a position taken modulo 7; any value from 6 up falls
     * to the else branch.
     */
    private fun chunkKey(position: Int): Int = when (position) {
      0 -> 104
      1 -> 84
      2 -> 71
      3 -> 29
      4 -> 55
      5 -> 108
      else -> 20
    }

    // Decodes an entry of the string table once and caches the result.
    private fun decryptString(id: Int, mix: Int, seed: Int): String {
      // Only the low 16 bits of the combined values are used as the table index.
      val index = (id xor seed xor 0xffffc5c9.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char picks a base from stringTableKey, which is
        // subtracted from both running keys.
        val base = stringTableKey(chars[0].code and 0xff)
        val mixed = mix xor seed
        // The even-position key comes from the low byte of mix xor seed and the odd-position key
        // from the next byte; a negative difference is wrapped into 0..255, for example 10 minus
        // 30 gives 236.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each char the key is rotated right by 3 within 8 bits and xored with the
            // decoded char, so every char's key depends on the chars before it at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning and caching mean later calls for the same index skip the decoding and return
        // the same instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps a byte value 0..254 to another byte value; any other input, including 255, gives the
     * else value.
     */
    private fun stringTableKey(index: Int): Int = when (index) {
      0 -> 242; 1 -> 222; 2 -> 189; 3 -> 20; 4 -> 4; 5 -> 68; 6 -> 75; 7 -> 89
      8 -> 162; 9 -> 197; 10 -> 170; 11 -> 147; 12 -> 109; 13 -> 126; 14 -> 155; 15 -> 96
      16 -> 93; 17 -> 128; 18 -> 249; 19 -> 37; 20 -> 149; 21 -> 21; 22 -> 166; 23 -> 60
      24 -> 188; 25 -> 247; 26 -> 9; 27 -> 15; 28 -> 154; 29 -> 160; 30 -> 182; 31 -> 119
      32 -> 130; 33 -> 79; 34 -> 77; 35 -> 148; 36 -> 65; 37 -> 190; 38 -> 199; 39 -> 202
      40 -> 252; 41 -> 115; 42 -> 226; 43 -> 23; 44 -> 50; 45 -> 27; 46 -> 112; 47 -> 187
      48 -> 58; 49 -> 11; 50 -> 106; 51 -> 90; 52 -> 186; 53 -> 244; 54 -> 201; 55 -> 120
      56 -> 73; 57 -> 165; 58 -> 132; 59 -> 118; 60 -> 102; 61 -> 159; 62 -> 254; 63 -> 34
      64 -> 183; 65 -> 100; 66 -> 223; 67 -> 135; 68 -> 193; 69 -> 63; 70 -> 129; 71 -> 238
      72 -> 230; 73 -> 32; 74 -> 5; 75 -> 78; 76 -> 200; 77 -> 91; 78 -> 167; 79 -> 33
      80 -> 122; 81 -> 174; 82 -> 237; 83 -> 178; 84 -> 164; 85 -> 97; 86 -> 243; 87 -> 180
      88 -> 6; 89 -> 8; 90 -> 18; 91 -> 144; 92 -> 12; 93 -> 239; 94 -> 80; 95 -> 82
      96 -> 127; 97 -> 207; 98 -> 210; 99 -> 56; 100 -> 168; 101 -> 229; 102 -> 22; 103 -> 240
      104 -> 198; 105 -> 38; 106 -> 113; 107 -> 59; 108 -> 133; 109 -> 84; 110 -> 31; 111 -> 104
      112 -> 1; 113 -> 14; 114 -> 203; 115 -> 246; 116 -> 231; 117 -> 208; 118 -> 35; 119 -> 43
      120 -> 157; 121 -> 138; 122 -> 85; 123 -> 143; 124 -> 235; 125 -> 0; 126 -> 124; 127 -> 114
      128 -> 227; 129 -> 184; 130 -> 42; 131 -> 48; 132 -> 250; 133 -> 10; 134 -> 55; 135 -> 108
      136 -> 191; 137 -> 248; 138 -> 194; 139 -> 192; 140 -> 71; 141 -> 121; 142 -> 161; 143 -> 46
      144 -> 49; 145 -> 72; 146 -> 150; 147 -> 86; 148 -> 52; 149 -> 17; 150 -> 41; 151 -> 163
      152 -> 103; 153 -> 105; 154 -> 220; 155 -> 117; 156 -> 224; 157 -> 7; 158 -> 172; 159 -> 30
      160 -> 99; 161 -> 211; 162 -> 76; 163 -> 217; 164 -> 185; 165 -> 152; 166 -> 2; 167 -> 214
      168 -> 29; 169 -> 196; 170 -> 221; 171 -> 64; 172 -> 206; 173 -> 234; 174 -> 74; 175 -> 251
      176 -> 3; 177 -> 171; 178 -> 255; 179 -> 142; 180 -> 177; 181 -> 233; 182 -> 116; 183 -> 137
      184 -> 61; 185 -> 67; 186 -> 213; 187 -> 54; 188 -> 205; 189 -> 95; 190 -> 140; 191 -> 228
      192 -> 225; 193 -> 92; 194 -> 62; 195 -> 123; 196 -> 83; 197 -> 175; 198 -> 216; 199 -> 36
      200 -> 16; 201 -> 70; 202 -> 245; 203 -> 47; 204 -> 136; 205 -> 26; 206 -> 146; 207 -> 107
      208 -> 181; 209 -> 218; 210 -> 87; 211 -> 13; 212 -> 156; 213 -> 253; 214 -> 212; 215 -> 141
      216 -> 66; 217 -> 241; 218 -> 153; 219 -> 145; 220 -> 232; 221 -> 139; 222 -> 176; 223 -> 209
      224 -> 45; 225 -> 57; 226 -> 101; 227 -> 110; 228 -> 69; 229 -> 51; 230 -> 151; 231 -> 98
      232 -> 195; 233 -> 40; 234 -> 94; 235 -> 134; 236 -> 39; 237 -> 28; 238 -> 236; 239 -> 25
      240 -> 158; 241 -> 53; 242 -> 169; 243 -> 88; 244 -> 125; 245 -> 204; 246 -> 81; 247 -> 131
      248 -> 24; 249 -> 19; 250 -> 215; 251 -> 219; 252 -> 179; 253 -> 111; 254 -> 173
      else -> 44
    }
  }

  abstract val componentState: ConnectionConfigurationWidgetState

  abstract fun getUiPings(project: Project): IPropertyView<Int>

  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract val wireStorage: ClientEntryRegistry

  /**
   * Mirrors the widget service's isEnabled flag; the advise in init writes every change back to
   * the service.
   */
  val enabledProperty: IProperty<Boolean>

  val pingsDirectProperty: IPropertyView<String>
  val pingUiProperty: IPropertyView<String>
  /**
   * Holds half of the direct ping delay; this is the value pushed into the transport's ping
   * interval.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration>

  val delayPingDirectProperty: ConnectionConfigDurationProperty
  val delayPingUiProperty: ConnectionConfigDurationProperty

  /**
   * The two ping-delay properties, kept apart from the connection settings so that reset covers
   * both groups.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>>

  val transportSpeedStateProperty: IProperty<String>

  val wireConnectionStateProperty: IPropertyView<String>

  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>>

  private val uiThreadDelayProcessor: ConnectionWidgetDelayableUiProcessor

  /// `init` depends on the `connectionConfigProperties`
  private val connectionIdleTimeoutProperty by lazy {
    // The change handler ignores text that does not parse as a duration, so the setting keeps its
    // previous value.
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConnectionTimeoutSettings.connectionIdleTimeoutSetting(),
    ) { ConnectionTimeoutSettings.updateConnectionIdleTimeout(it.toKotlinDurationOrNull() ?: return@createDurationProperty) }
  }

  /// `init` depends on the `connectionConfigProperties`
  private val pingsIntervalProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConnectionTimeoutSettings.pingsIntervalSetting(),
    ) { ConnectionTimeoutSettings.updatePingsInterval(it.toKotlinDurationOrNull() ?: return@createDurationProperty) }
  }

  /// `init` depends on the `connectionConfigProperties`
  private val transportLifetimeTerminationDelayProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      ConnectionTimeoutSettings.transportLifetimeTerminationDelaySetting(),
    ) { ConnectionTimeoutSettings.updateTransportLifetimeTerminationDelay(it.toKotlinDurationOrNull() ?: return@createDurationProperty) }
  }

  init {
    val wireWidgetService = service<ConnectionConfigurationWidgetService>()
    enabledProperty = Property(wireWidgetService.isEnabled)

    // Both ping readings are integer milliseconds, turned into padded display strings by
    // delayPresentation.
    pingsDirectProperty = getDirectPings(project).mapIntoUiProperty(lifetime) { value: Int -> delayPresentation(value) }

    pingUiProperty = getUiPings(project).mapIntoUiProperty(lifetime) { value: Int -> delayPresentation(value) }

    delayPingDirectOneSideProperty = Property(Duration.ZERO)

    // The direct delay is edited in milliseconds; each parsed change is halved and stored in
    // delayPingDirectOneSideProperty.
    delayPingDirectProperty = ConnectionPropertyFactory.createDurationProperty(lifetime,
                                                                               decryptString(-400378198, -400373635, 124687595959142L.toInt()),
                                                                               unit = DurationUnit.MILLISECONDS) { onDirectPingDelayChanged(it.toKotlinDurationOrNull() ?: return@createDurationProperty) }

    delayPingUiProperty = ConnectionPropertyFactory.createDurationProperty(lifetime,
                                                                           decryptString(-400378199, 400373856, 124687595959142L.toInt()),
                                                                           unit = DurationUnit.MILLISECONDS) { onUiPingDelayChanged(it.toKotlinDurationOrNull() ?: return@createDurationProperty) }

    _pingDelayProperties = arrayOf(delayPingDirectProperty, delayPingUiProperty)

    transportSpeedStateProperty = Property("")

    val registry = wireStorage
    // The current session's client id is looked up in the registry; only when it is found are
    // connection listeners attached and a live state view built.
    val currentSession = registry.find(ClientSessionsUtil.getCurrentSession(application).clientId)
    wireConnectionStateProperty = if (currentSession != null) {
      // Listens to the connected flag of every registry entry, not only the current one, so the
      // one-sided ping interval is applied again on any entry that connects.
      registry.values().forEach { wireEntry ->
        wireEntry.transport.info.connected.advise(lifetime) { connected ->
          onWireConnectedChanged(
            wireEntry = wireEntry,
            model = this,
            connected = connected
          )
        }
      }
      currentSession.transport.info.connectionState.mapIntoUiProperty(lifetime) { it.toString() }
    }
    else {
      // Without a current entry, an error is logged and the state view stays fixed at INITIAL for
      // the model's lifetime.
      logger.error(decryptString(-400378200, -400388652, 124687595959142L.toInt()))
      Property(ConnectionStates.INITIAL.toString())
    }

    // First access of the three lazy properties creates them here.
    _connectionConfigProperties = arrayOf(connectionIdleTimeoutProperty, pingsIntervalProperty, transportLifetimeTerminationDelayProperty)

    uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

    // Saved values are copied into the properties before change subscriptions are attached; later
    // edits then flow back into componentState.
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    uiThreadDelayProcessor.launchUiDelaysProcessor()

    enabledProperty.adviseNotNull(lifetime) {
      service<ConnectionConfigurationWidgetService>().isEnabled = it
    }

    // Each new one-sided delay is written to the current client's segmentation only while the
    // widget is enabled; if the client has no handle, the change is logged and dropped.
    delayPingDirectOneSideProperty.advise(lifetime) { timeout ->
      val wireEntry = wireStorage.getHandle(ClientSessionsUtil.getCurrentSession(application).clientId)
      if (wireEntry == null) {
        logger.info(decryptString(741315745, -741311525, 139585695797616L.toInt()))
        return@advise
      }
      with(service<ConnectionConfigurationWidgetService>()) {
        if (isEnabled) {
          wireEntry.segmentationConfiguration.pingInterval = timeout
        }
      }
    }
  }

  /**
   * Every state broadcast on the application message bus sets enabledProperty, which in turn
   * updates the service through the advise in init; the subscription ends with the given lifetime.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus
      .subscribe(
        topic = ConnectionConfigurationWidgetInternalListener.TOPIC,
        lifetime = lifetime,
        listener = object : ConnectionConfigurationWidgetInternalListener {
          private val prefix = ""

          override fun onStateChanged(state: Boolean) {
            // The trace message is built only when trace logging is on.
            if (logger.isTraceEnabled) {
              logger.trace(prefix + "${state}")
            }
            enabledProperty.set(state)
          }
        }
      )
  }

  /**
   * Each 500 ms tick schedules the closure as a child UI task and does not wait for it; the loop
   * ends when the coroutine is no longer active.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi(action = ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(this@ConnectionConfigInternalWidgetModel))

        // 0.5s tick
        delay(500)
      }
    }
  }


  /**
   * Only properties not already at their default are reset; each reset fires the property's change
   * handler, which writes to the settings or the transport.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach {
      if (!it.isDefault()) {
        it.reset()
      }
    }
  }


  /**
   * Builds a new array on every access, so an override of connectionConfigProperties is included
   * by reset.
   */
  private val _allConfigProperties get() = _pingDelayProperties + connectionConfigProperties

  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _connectionConfigProperties

  private fun subscribeStateOnPropertiesChange() {
    // Each subscription copies the numeric value and the unit into the matching componentState
    // field.
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime = lifetime, stateProperty = componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime = lifetime, stateProperty = componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime = lifetime, stateProperty = componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime = lifetime, stateProperty = componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime = lifetime,
                                                                          stateProperty = componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  private fun onDirectPingDelayChanged(delay: Duration) {
    // For example, 300 ms entered gives 150 ms as the one-sided interval.
    delayPingDirectOneSideProperty.set(toTransportDelay(delay))
  }

  // a ping's delay is split over both directions of the transport
  private fun toTransportDelay(delay: Duration): Duration = delay / 2

  /** Shows the bytes still pending for the current client. */
  internal fun updateWireStats() {
    // Returns without change when the current client has no registry entry; otherwise publishes
    // the text of that session's lastSeen value.
    val entry = wireStorage.find(ClientSessionsUtil.getCurrentSession(application).clientId) ?: return
    transportSpeedStateProperty.set(entry.session.session.lastSeen.toString())
  }

  private fun onUiPingDelayChanged(delay: Duration) {
    // The UI delay is handed to the processor started in init, not to the transport.
    uiThreadDelayProcessor.setDelay(delay)
  }

  private fun delayPresentation(valueMs: Int): String {
    // From 1000 ms up the value is shown in seconds, so 1500 gives 1.5 to the format string,
    // padded to width 5 before the suffix.
    if (valueMs >= 1000) {
      return decryptString(-924302390, 924296730, 86269637395976L.toInt()).format(valueMs / 1000.0).padStart(5) +
             decryptString(-924302388, 924287504, 86269637395976L.toInt())
    }
    else {
      // Below a second the raw milliseconds are left-padded to width 4, so 42 becomes two spaces
      // then 42, before the suffix.
      return valueMs.toString().padStart(4) + decryptString(-924302389, 924298071, 86269637395976L.toInt())
    }
  }

  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    // The stored long is shown as its decimal text, and the unit is copied as is.
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    subscribeOnChange(
      lifetime = lifetime,
    ) { newValue ->
      stateProperty.value = newValue.value.toLongOrNull() ?: 0
      stateProperty.unit = newValue.unit
    }
  }

  private fun onWireConnectedChanged(
    wireEntry: WireEntry,
    model: ConnectionConfigInternalWidgetModel,
    connected: Boolean
  ) {
    // Acts only on a change to connected while the widget is enabled and the transport has info; a
    // missing segmentation configuration skips the write.
    if (!connected) return

    val wireWidgetService = service<ConnectionConfigurationWidgetService>()
    if (!wireWidgetService.isEnabled) return

    val session = wireEntry.transport.info.transportInfo ?: return
    session.segmentationConfiguration?.pingInterval = model.delayPingDirectOneSideProperty.value
  }
}

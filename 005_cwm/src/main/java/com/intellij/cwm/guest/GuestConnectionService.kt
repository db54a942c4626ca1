/*
 * Tracks one guest client's connection to a shared project session and reports its connect and
 * disconnect events to usage statistics and to an invite metrics reporter. startSession captures
 * the session id, the client's current connection, its transport and a metrics reporter, then
 * launches a background coroutine that runs connectClient and then reportConnectedStats.
 * reportDisconnect later reads those captured fields and the start timestamp taken at
 * construction, computes a duration, and launches disconnectClient and then reportDisconnected. A
 * companion marker decides whether the transport and reporter are captured and whether either
 * notification path runs. Logged messages come from a table the companion decodes lazily.
 * startSession must run before reportDisconnect, which dereferences the captured connection state.
 */
package com.intellij.cwm.guest

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.host.invite.GuestMetricsReporter
import com.intellij.cwm.host.invite.getClientMoniker
import com.intellij.cwm.host.session.HostSessionManager
import com.intellij.cwm.host.session.join.InviteJoinLinkData
import com.intellij.cwm.host.session.join.JoinLinkSupport
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.impl.ClientConnection
import com.intellij.platform.split.connection.impl.LostConnectionStatus
import com.intellij.platform.split.connection.impl.peer.PeerConnection
import com.intellij.platform.split.connection.impl.transport.endpoint.TransportEndpoint
import com.jetbrains.codeWithMe.identity.ClientIdentity
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ClientConnectionManager
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds per-guest state that startSession writes on the caller's thread and the coroutines
 * launched on scope read later.
 */
class GuestConnectionService(
  private val sessionManager: ClientProjectSession,
  private val scope: CoroutineScope,
) : LifetimedService() {
  /**
   * The client's connection as it was when startSession ran. reportDisconnect reads its state to
   * pick the disconnect reason, and disconnectClient takes the peer identity from it.
   */
  private var connectionState: ClientConnection? = null
  /**
   * Transport of that connection, captured only when the marker is non-null. setConnection can
   * replace it, and reportConnectedStats and disconnectClient use whatever value is set when they
   * run.
   */
  private var connection: TransportEndpoint? = null
  /**
   * Copied from BackendJoinLinkManager in startSession; reportDisconnect logs an error and reports
   * nothing while it is null.
   */
  private var sessionId: String? = null
  /**
   * Created only when the marker is non-null and the join link data is an InviteJoinLinkData. When
   * it is null, both notify methods skip reporting and log an error outside source runs and
   * integration tests.
   */
  private var metricsReporter: GuestMetricsReporter? = null
  /**
   * Set once in init; reportDisconnect subtracts it from a second timestamp obtained the same way
   * to get the connection duration.
   */
  private var startTimeMillis: Long

  init {
    // the start timestamp comes from a reflectively resolved call
    val arguments = ReflectiveCalls.arguments()
    val method = ReflectiveCalls.resolve(1632182317888311046L, 110017206556461L)
    // The resolved method is invoked with no receiver. An exception it throws is unwrapped from
    // InvocationTargetException, so callers see the original exception rather than the reflection
    // wrapper.
    startTimeMillis = try {
      method.invoke(null, *arguments) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  fun getConnection(): TransportEndpoint? = connection

  /**
   * Changes only the transport. connectionState stays as captured, so identity lookups in
   * disconnectClient still use the original connection.
   */
  fun setConnection(value: TransportEndpoint?) {
    connection = value
  }

  /**
   * Snapshots the join-link and connection state, starts the connect reporting in the background,
   * and may then reset the marker. The capture must come first because the launched coroutine and
   * reportDisconnect rely on these fields.
   */
  fun startSession() {
    val key = 127825762754369L
    val connectionManager = HostSessionManager.getInstance(sessionManager.project).connectionHost() as ClientConnectionManager
    val connectionContext = connectionManager.clientRegistry().entryFor(sessionManager.clientId)
    val launcherService = getStringSource()

    val backendJoinLinkData = BackendJoinLinkManager.getInstance(sessionManager.project)
    sessionId = backendJoinLinkData.currentSessionId
    // Read once here, so later changes to the client's registry entry are not reflected in
    // connectionState.
    connectionState = connectionContext.connectionSource().current()
    connection = if (launcherService != null) connectionState?.transport() else null
    metricsReporter = if (launcherService != null) (backendJoinLinkData.joinLinkData as? InviteJoinLinkData)?.inviteSession()?.createMetricsReporter() else null
    // If the marker is set but no reporter could be built, the session continues without invite
    // metrics. The error is logged only outside source runs and integration tests.
    if (launcherService != null && metricsReporter == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        logger.error(decrypt(1053933870 - 30633, -1053933870 - -(-23204).toChar().code, key.toInt()))
      }
    }

    // Runs on the IO dispatcher without blocking startSession. connectClient, including its
    // retried reporter call, finishes before reportConnectedStats starts.
    scope.launch(Dispatchers.IO) {
      connectClient(connectionManager)
      reportConnectedStats()
    }

    // Stores a new value in this class's marker when JoinLinkSupport's getter is non-null.
    // connectClient reads the marker again when it runs, so it sees whatever this step stores.
    if (JoinLinkSupport.getStringSource() != null) {
      setStringSource("")
    }
  }

  /**
   * Computes the reason, duration, guest count and user synchronously on the caller's thread, so
   * they reflect the moment of the call. Only the transport notification and the statistics event
   * run in the background.
   */
  fun reportDisconnect() {
    val key = 49361320702399L
    val connectionHost = HostSessionManager.getInstance(sessionManager.project).connectionHost()
    // Chooses between two logged reason strings depending on whether the connection's current
    // state value is a LostConnectionStatus.
    val disconnectReason = if (connectionState!!.state().value is LostConnectionStatus) {
      decrypt(738448380 - 11394, -738448380 - 4162, key.toInt())
    }
    else {
      decrypt(738448380 - 11391, 738448380 + 3966, key.toInt())
    }
    val arguments = ReflectiveCalls.arguments()
    val method = ReflectiveCalls.resolve(8085339844119652756L, key)
    val currentTimeMillis = try {
      method.invoke(null, *arguments) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // For example, a start of 1_000_000 and a current time of 1_150_000 give 150_000 ms, which
    // reportDisconnected turns into 2 minutes.
    val connectionDurationInMillis = currentTimeMillis - startTimeMillis
    val guestCompanion = sessionManager.project.service<GuestCompanion>()
    val currentGuests = guestCompanion.guestCount()

    val connectedUser = FollowMeManager.getInstance(sessionManager.project).getUser(sessionManager.clientId)
    // The local copy lets the lambda below capture a non-null String after the check, even if the
    // field changes later.
    val sessionId = sessionId
    if (sessionId == null) {
      logger.error(decrypt(738448380 - 11392, 738448380 - 15276, key.toInt()))
      return
    }

    // disconnectClient and reportDisconnected run one after the other in the same child coroutine.
    scope.launchChildBackground {
      disconnectClient(connectionHost as ClientConnectionManager, connectionDurationInMillis, disconnectReason)
      reportDisconnected(connectionDurationInMillis, currentGuests, connectedUser, sessionId)
    }
  }

  /**
   * Re-reads the client's connection from the registry instead of using the captured field. It
   * returns quietly when the marker is null and logs an error when there is no transport. Any
   * Throwable is caught and logged as a warning, so failures never leave this method.
   */
  private suspend fun connectClient(connectionManager: ClientConnectionManager) {
    val key = 63217116566145L
    val launcherService = getStringSource()
    try {
      val connectionContext = connectionManager.clientRegistry().entryFor(sessionManager.clientId)
      val clientConnection = connectionContext.connectionSource().current()
      val transport = clientConnection.transport()
      if (launcherService == null) {
        return
      }
      if (transport == null) {
        logger.error(decrypt(507109830 - (-8840).toChar().code, -507109830 - -(-16881).toChar().code, key.toInt()))
        return
      }
      // Identity is found only when the connection is a PeerConnection whose session identity is a
      // ClientIdentity. Otherwise the moniker and subject are passed on as null.
      val identity = (clientConnection as? PeerConnection)?.session()?.identity() as? ClientIdentity
      val connectedClientMoniker = if (identity != null) getClientMoniker(identity) else null
      val connectedUserSubject = identity?.userSubject()
      val clientDescriptor = connectionManager.describeClient(transport)
      notifyConnected(transport.transportType(), clientDescriptor.anonymizedInstallId(), connectedClientMoniker, connectedUserSubject)
    }
    catch (e: Throwable) {
      logger.warn(decrypt(507109830 - (-8839).toChar().code, -507109830 - -(-10069).toChar().code, key.toInt()) + e.message, e)
    }
  }

  /**
   * Unlike connectClient, this works from the captured connection and connectionState rather than
   * the registry. It follows the same rules: a null marker returns quietly, a missing transport
   * logs an error, and any Throwable becomes a warning.
   */
  private suspend fun disconnectClient(connectionManager: ClientConnectionManager, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    val key = 75561495507910L
    val launcherService = getStringSource()
    try {
      val transport = connection
      if (launcherService == null) {
        return
      }
      if (transport == null) {
        logger.error(decrypt(-135919590 - -(-8980).toChar().code, 135919590 - (-10616).toChar().code, key.toInt()))
        return
      }
      val identity = (connectionState as? PeerConnection)?.session()?.identity() as? ClientIdentity
      val disconnectedClientMoniker = if (identity != null) getClientMoniker(identity) else null
      val disconnectedUserSubject = identity?.userSubject()
      val clientDescriptor = connectionManager.describeClient(transport)
      notifyDisconnected(transport.transportType(), clientDescriptor.anonymizedInstallId(), clientConnectionDurationInMillis,
                         disconnectedClientMoniker, disconnectReason, disconnectedUserSubject)
    }
    catch (e: Throwable) {
      logger.warn(decrypt(-135919590 - -(-8979).toChar().code, -135919590 - -(-31780).toChar().code, key.toInt()) + e.message, e)
    }
  }

  /**
   * Counts the project's GUEST sessions at the time it runs. It needs both the current session id
   * and connection to be non-null; otherwise the non-null assertion throws and the catch turns
   * that into a warning.
   */
  private fun reportConnectedStats() {
    val key = 31193700130604L
    try {
      val connectedGuests = ClientSessionsManager.getProjectSessions(sessionManager.project, ClientKind.GUEST).size
      val permissionModel = CwmSharedPermissionManager.getInstance(sessionManager.project).getClientPermissionModel(sessionManager)
      val currentSessionId = BackendJoinLinkManager.getInstance(sessionManager.project).currentSessionId!!
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        currentSessionId,
        sessionManager.clientId,
        connectedGuests,
        permissionModel.toStatisticsData(),
        connection!!.transportType(),
        AppMode.isRemoteDevHost())
    }
    catch (e: Throwable) {
      logger.warn(decrypt(647354730 - 20356, 647354730 - 9271, key.toInt()) + e.message, e)
    }
  }

  private fun reportDisconnected(clientConnectionDurationInMillis: Long, currentGuests: Int, connectedUser: RdUserModel, sessionId: String) {
    val key = 74214253110732L
    try {
      // Integer division truncates. For example, 119_999 ms becomes 119 s, then 1 minute.
      val clientConnectionDurationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      // The client id is rebuilt from the user model's id value rather than taken from
      // sessionManager.clientId.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId, ClientId(connectedUser.userId.clientIdValue), currentGuests, clientConnectionDurationInMinutes)
    }
    catch (e: Throwable) {
      logger.warn(decrypt(-1513203150 - -6357, -1513203150 - -9032, key.toInt()) + e.message, e)
    }
  }

  /**
   * Does nothing without a reporter. Otherwise it wraps the reporter call in withExponentialRetry
   * with arguments 2.0 and 3, and passes the transport type as its string form.
   */
  private suspend fun notifyConnected(transportType: TransportType, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    val key = 73060722662468L
    if (metricsReporter == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        logger.error(decrypt(965985900 + 17440, -965985900 - 27871, key.toInt()))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      metricsReporter!!.reportConnected(toMetricsTransport(transportType), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }

  /**
   * Mirrors notifyConnected for disconnects, forwarding the duration in milliseconds and the
   * reason unchanged.
   */
  private suspend fun notifyDisconnected(transportType: TransportType, clientAnonymizedInstallId: String, clientConnectionDurationInMillis: Long,
                                         disconnectedClientMoniker: String?, disconnectReason: String, disconnectedUserSubject: String?) {
    val key = 89226449676534L
    if (metricsReporter == null) {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        logger.error(decrypt(1495901910 + 5993, -1495901910 - -2040, key.toInt()))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      metricsReporter!!.reportDisconnected(toMetricsTransport(transportType), clientConnectionDurationInMillis, disconnectReason,
                                           clientAnonymizedInstallId, disconnectedClientMoniker, disconnectedUserSubject)
    }
  }

  companion object {
    // marker checked before most operations; set to an empty string when the class is initialized
    private var stringSource: String? = null
    /**
     * Seventeen slots, all filled by the init loop, and read by decrypt.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings; decrypt fills each slot on first use.
     */
    private val decryptedStrings: Array<String?>
    private val logger: Logger

    init {
      setStringSource("")
      // decodes the string table: two segments of length-prefixed chunks, each XOR-ed with its own key
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '\u000e'.code
      var offset = -1
      var segmentKey = 86
      var secondSegment = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven values by character position. It is combined with the
          // current segment key, and because XOR is its own inverse the same step both encodes and
          // decodes.
          val mask = when (index % 7) {
            0 -> 70
            1 -> 75
            2 -> 2
            3 -> 36
            4 -> 118
            5 -> 126
            else -> 62
          }
          chars[index] = (chars[index].code xor (segmentKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        // Each decoded chunk goes into the next slot, and count advances once per chunk across
        // both segments.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // The character right after a chunk gives the next chunk's length.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // When the first segment runs out, the loop switches to the second with its own data,
        // first length and key. It stops after the second segment.
        if (secondSegment) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = 'G'.code
        offset = -1
        segmentKey = 34
        secondSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
      logger = Logger.getInstance(GuestConnectionService::class.java)
    }

    /**
     * Exposed as a static method so that Java callers and the instance code share one marker.
     */
    @JvmStatic
    fun setStringSource(value: String?) {
      stringSource = value
    }

    @JvmStatic
    fun getStringSource(): String? = stringSource

    /**
     * The metrics transport is just the TransportType's string form.
     */
    private fun toMetricsTransport(type: TransportType): String = type.toString()

    /**
     * Maps id, key and a fixed constant to a table index in the low 16 bits. The first call for an
     * index decodes and caches the string, and later calls return the cached instance. The shift
     * comes from a lookup on the low byte of the first character. The even and odd running keys
     * come from seed XOR key minus that shift.
     */
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0xffffd6c6.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 35; 1 -> 175; 2 -> 236; 3 -> 132; 4 -> 185; 5 -> 105; 6 -> 12; 7 -> 191; 8 -> 206; 9 -> 62
          10 -> 170; 11 -> 144; 12 -> 37; 13 -> 41; 14 -> 183; 15 -> 165; 16 -> 118; 17 -> 204; 18 -> 104; 19 -> 169
          20 -> 197; 21 -> 129; 22 -> 100; 23 -> 245; 24 -> 50; 25 -> 103; 26 -> 83; 27 -> 20; 28 -> 152; 29 -> 243
          30 -> 73; 31 -> 92; 32 -> 68; 33 -> 203; 34 -> 52; 35 -> 66; 36 -> 81; 37 -> 237; 38 -> 217; 39 -> 71
          40 -> 48; 41 -> 4; 42 -> 180; 43 -> 97; 44 -> 184; 45 -> 208; 46 -> 213; 47 -> 119; 48 -> 218; 49 -> 82
          50 -> 14; 51 -> 160; 52 -> 113; 53 -> 0; 54 -> 139; 55 -> 137; 56 -> 86; 57 -> 138; 58 -> 13; 59 -> 158
          60 -> 15; 61 -> 55; 62 -> 10; 63 -> 235; 64 -> 6; 65 -> 207; 66 -> 96; 67 -> 27; 68 -> 17; 69 -> 70
          70 -> 205; 71 -> 65; 72 -> 157; 73 -> 99; 74 -> 181; 75 -> 116; 76 -> 85; 77 -> 49; 78 -> 11; 79 -> 46
          80 -> 220; 81 -> 167; 82 -> 192; 83 -> 76; 84 -> 248; 85 -> 222; 86 -> 200; 87 -> 39; 88 -> 36; 89 -> 249
          90 -> 25; 91 -> 29; 92 -> 26; 93 -> 145; 94 -> 153; 95 -> 238; 96 -> 230; 97 -> 19; 98 -> 251; 99 -> 141
          100 -> 98; 101 -> 110; 102 -> 150; 103 -> 128; 104 -> 63; 105 -> 67; 106 -> 107; 107 -> 164; 108 -> 3; 109 -> 75
          110 -> 215; 111 -> 79; 112 -> 146; 113 -> 228; 114 -> 193; 115 -> 89; 116 -> 32; 117 -> 130; 118 -> 90; 119 -> 194
          120 -> 211; 121 -> 1; 122 -> 172; 123 -> 122; 124 -> 87; 125 -> 225; 126 -> 126; 127 -> 135; 128 -> 196; 129 -> 182
          130 -> 254; 131 -> 31; 132 -> 125; 133 -> 114; 134 -> 224; 135 -> 242; 136 -> 112; 137 -> 151; 138 -> 91; 139 -> 84
          140 -> 40; 141 -> 8; 142 -> 127; 143 -> 140; 144 -> 142; 145 -> 190; 146 -> 154; 147 -> 163; 148 -> 58; 149 -> 117
          150 -> 174; 151 -> 69; 152 -> 80; 153 -> 232; 154 -> 239; 155 -> 178; 156 -> 33; 157 -> 159; 158 -> 23; 159 -> 241
          160 -> 88; 161 -> 136; 162 -> 240; 163 -> 156; 164 -> 121; 165 -> 7; 166 -> 189; 167 -> 124; 168 -> 78; 169 -> 168
          170 -> 16; 171 -> 24; 172 -> 54; 173 -> 214; 174 -> 42; 175 -> 233; 176 -> 44; 177 -> 101; 178 -> 18; 179 -> 162
          180 -> 226; 181 -> 21; 182 -> 244; 183 -> 2; 184 -> 5; 185 -> 148; 186 -> 57; 187 -> 9; 188 -> 212; 189 -> 201
          190 -> 123; 191 -> 108; 192 -> 47; 193 -> 149; 194 -> 234; 195 -> 51; 196 -> 199; 197 -> 250; 198 -> 216; 199 -> 202
          200 -> 177; 201 -> 155; 202 -> 223; 203 -> 161; 204 -> 173; 205 -> 45; 206 -> 60; 207 -> 77; 208 -> 53; 209 -> 187
          210 -> 34; 211 -> 195; 212 -> 102; 213 -> 64; 214 -> 247; 215 -> 186; 216 -> 74; 217 -> 134; 218 -> 93; 219 -> 179
          220 -> 22; 221 -> 38; 222 -> 94; 223 -> 253; 224 -> 252; 225 -> 166; 226 -> 176; 227 -> 120; 228 -> 229; 229 -> 246
          230 -> 227; 231 -> 171; 232 -> 231; 233 -> 115; 234 -> 72; 235 -> 131; 236 -> 106; 237 -> 109; 238 -> 133; 239 -> 56
          240 -> 111; 241 -> 95; 242 -> 43; 243 -> 147; 244 -> 188; 245 -> 143; 246 -> 209; 247 -> 210; 248 -> 221; 249 -> 198
          250 -> 30; 251 -> 28; 252 -> 219; 253 -> 59; 254 -> 255
          else -> 61
        }
        val mixed = seed xor key
        // The subtraction wraps into 0..255. For example, a low byte of 10 with a shift of 35
        // gives -25, which becomes 231.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Each key is rotated right by three bits within a byte and mixed with the decoded
            // character. Every output character therefore depends on all earlier characters at the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so repeated calls with the same index return the same String
        // instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}

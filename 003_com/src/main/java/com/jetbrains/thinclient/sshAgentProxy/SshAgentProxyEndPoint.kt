/*
 * Answers SSH agent requests arriving from the remote side over the client protocol model: listing
 * identities and signing data, by forwarding them to the local agent or to an isolated agent
 * loaded with one key file. When a client app session starts, both request handlers are installed
 * on a background scheduler, and the model's enabled flag is set from the forwarding setting, with
 * a settings listener attached. Every request passes through
 * configureConnectionWithUserNotification, which returns null when forwarding is off, reuses
 * stored parameters when they still check out, and otherwise blocks on a modal dialog on the UI
 * thread. Failures become user notifications plus empty or failure results rather than propagated
 * exceptions. All log and message keys are decoded on demand from a string table built in the
 * companion object.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.link.LinkController
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists
import kotlinx.coroutines.CoroutineScope

/**
 * Session listener whose coroutineScope is handed only to the auth dialog; the instance itself
 * keeps no per-session state apart from the lazily built isolated connector.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built on the first SpecifiedKey request and then reused for every later one, which is why
   * createConnectionFromParams clears its keys before adding a new one.
   */
  private val isolatedAgentConnector by lazy {
    IsolatedSshAgentConnector.createConnector(
      IsolatedSshAgentConnector.createIdeaAskPassSupport(),
      { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() }
    )
  }

  /**
   * Asks SshConnectionService for an agent connector pair: first is the connector that gets
   * wrapped in AgentProxy, and second is only written to the trace log. When no factory is
   * available, the user gets an informational notification and the caller receives null, which the
   * request handlers turn into an empty or failure result.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    // Each method passes its own salt to decryptString; toInt keeps only the low 32 bits of the
    // Long literal.
    val stringKey = 1623152360517L.toInt()

    val agentProxyFactory = SshConnectionService.getInstance().agentProxyConnectorFactory.get()

    if (agentProxyFactory == null) {
      logger.debug { decryptString(345307518, 345286195, stringKey) }
      notify(PlatformFrontendSplitBundle.message(decryptString(345307519, 345307290, stringKey)),
             NotificationType.INFORMATION)
      return null
    }

    logger.trace { decryptString(345307517, -345298423, stringKey) + agentProxyFactory.second }

    val connector = agentProxyFactory.first
    val agentProxy = AgentProxy(connector)
    return SshAgentConnectionOverProxy(agentProxy)
  }

  /**
   * The scheduler is bound to the session lifetime, so the handlers installed below stop receiving
   * work once the session ends.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val triggerScheduler = lifetime.createBackgroundScheduler(this::class.java.name)

    val model = session.getProtocol().sshAgentProxyModel
    //is done on the background thread

    model.initCallbacks(triggerScheduler)
    // The forwarding setting is read once here; later changes reach the model only through the
    // listener subscribed below.
    val enabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    model.enabled.set(enabled)

    // The connection is disposed with a nested disposable of the session lifetime, so the settings
    // subscription ends together with the session; the closure receives this session's model.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, SshAgentProxyEndPointAppSessionInitializedClosure(model))
  }

  /**
   * Both handlers run on triggerScheduler rather than the UI thread, which lets
   * configureConnectionWithUserNotification block in invokeAndWait while the dialog is open.
   */
  private fun SshAgentProxyModel.initCallbacks(triggerScheduler: IScheduler) {
    requestIdentities.set(null, triggerScheduler) { _, arg ->
      val stringKey = 69719940982015L.toInt()
      logger.trace { decryptString(263152091, -263136428, stringKey) }
      val agentConnection = configureConnectionWithUserNotification(decryptString(263152088, 263148169, stringKey),
                                                                    arg.requesterProcess)
      // A declined or unavailable connection yields an empty identity list instead of an error, so
      // the remote side simply sees no keys.
      if (agentConnection == null) {
        RdTask.fromResult(emptyList())
      }
      else {
        // Throwable is caught, not only Exception, so even errors from the agent end in a warning
        // notification, a logged warning and an empty list; a missing exception message is
        // replaced by a fallback text.
        try {
          RdTask.fromResult(agentConnection.requestIdentities(arg))
        }
        catch (e: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decryptString(263152089, -263127737, stringKey),
                                                     e.message ?: decryptString(263152084, 263142214, stringKey)),
                 NotificationType.WARNING)
          logger.warn(decryptString(263152102, 263136538, stringKey), e)
          RdTask.fromResult(emptyList())
        }
      }
    }

    // Mirrors the identity handler, but every non-success path returns FailureSignRequestResult
    // instead of an empty list.
    signRequest.set(null, triggerScheduler) { _, arg ->
      val stringKey = 86397614912737L.toInt()
      logger.trace { decryptString(-52760069, -52788007, stringKey) + arg }
      val agentConnection = configureConnectionWithUserNotification(decryptString(-52760068, -52780347, stringKey),
                                                                    arg.requesterProcess)
      if (agentConnection == null) {
        RdTask.fromResult(FailureSignRequestResult())
      }
      else {
        try {
          val signRequestResult: SignRequestResult = agentConnection.sign(arg)
          logger.trace { decryptString(-52760067, 52785540, stringKey) }
          RdTask.fromResult(signRequestResult)
        }
        catch (e: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decryptString(-52760066, -52772962, stringKey),
                                                     e.message ?: decryptString(-52760118, -52778152, stringKey)),
                 NotificationType.WARNING)
          logger.warn(decryptString(-52760065, -52777472, stringKey), e)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
    }
  }

  /**
   * Decides whether a request may use an agent and with which parameters. The checks run in a
   * fixed order: forwarding disabled returns null at once, then valid stored connectionParams skip
   * the dialog, and only otherwise is the user asked. operationComment appears only in the debug
   * line logged when the dialog is declined, and requesterProcess is shown in the dialog.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    val stringKey = 14084126713669L.toInt()

    val settings = SshAgentForwardingSettings.getInstance()
    if (!settings.forwardingEnabled) {
      logger.trace { decryptString(-928963973, 928960450, stringKey) }
      return null
    }

    // Written inside the invokeAndWait lambda and read after it returns, hence a var outside the
    // block.
    var result: Boolean = false

    // Only traced when missing; its value does not influence the outcome.
    val remoteAgentApi = LinkController.getInstance().remoteAgentApi

    if (remoteAgentApi == null) {
      logger.trace { decryptString(-928963980, 928951103, stringKey) }
    }

    // This object is edited by the dialog through applyChangesToState and is stored back into
    // settings only after confirmation.
    val lastDialogAuthState = settings.lastDialogAuthState ?: AuthDialogState()

    val connectionParams = settings.connectionParams
    // Stored parameters are reused only while they still check out; for example, a SpecifiedKey
    // whose file has been deleted fails validation and the user is asked again.
    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      logger.trace { decryptString(-928963979, -928949010, stringKey) + connectionParams }
      return createConnectionFromParams(connectionParams)
    }

    logger.trace { decryptString(-928963978, 928968701, stringKey) }

    // invokeAndWait blocks the background request thread until the modal dialog closes, so the
    // request's reply waits for the user's answer.
    application.invokeAndWait {
      val authRequestDialog = SshAuthRequestDialog(coroutineScope, lastDialogAuthState, requesterProcess)

      // exit code 0 means the dialog was confirmed
      result = authRequestDialog.show() == 0
      if (result) {
        authRequestDialog.applyChangesToState()
      }
    }

    if (!result) {
      logger.debug { operationComment + decryptString(-928963977, 928959372, stringKey) }
      return null
    }

    // For AllowForSession the chosen parameters are also copied into currentSessionParams;
    // AllowForThisRequest stores nothing beyond lastDialogAuthState. In both cases the connection
    // is built from the dialog's parameters.
    settings.lastDialogAuthState = lastDialogAuthState
    when (lastDialogAuthState.accessType) {
      ProvideAccessType.AllowForSession -> {
        settings.currentSessionParams = lastDialogAuthState.connectionParams
      }
      ProvideAccessType.AllowForThisRequest -> {
        logger.trace { decryptString(-928963984, -928952549, stringKey) }
      }
    }
    return createConnectionFromParams(lastDialogAuthState.connectionParams)
  }

  /**
   * Dispatches on forwardingType; in both branches any Throwable is logged as a warning, shown as
   * an informational notification, and turned into null so the caller answers with an empty or
   * failure result.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 27610968333648L.toInt()
    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (e: Throwable) {
          logger.warn(decryptString(1376393316, 1376393762, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(decryptString(1376393319, 1376414104, stringKey),
                                                     e.message ?: decryptString(1376393318, 1376390826, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          // The shared connector is cleared first so that keys added by earlier requests are
          // dropped before this request's key is added.
          isolatedAgentConnector.clearKeys()
          isolatedAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(isolatedAgentConnector))
        }
        catch (e: Throwable) {
          logger.warn(decryptString(1376393337, -1376399776, stringKey), e)
          notify(PlatformFrontendSplitBundle.message(decryptString(1376393336, -1376415977, stringKey),
                                                     e.message ?: decryptString(1376393339, 1376404201, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * Posts a notification under the decoded group id and title; passing null to notify means it is
   * not tied to any project.
   */
  private fun notify(message: @NlsContexts.NotificationContent String,
                     notificationType: NotificationType) {
    val stringKey = 30527145638669L.toInt()
    Notification(decryptString(1481932327, 1481919116, stringKey),
                 PlatformFrontendSplitBundle.message(decryptString(1481932320, 1481911962, stringKey)),
                 message,
                 notificationType).notify(null)
  }

  /**
   * Only SpecifiedKey parameters are checked; LocalAgent parameters are always accepted here, and
   * their real availability is found out later in getSshAgentConnection.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 27399355905678L.toInt()
    logger.trace { decryptString(-1759530078, -1759531824, stringKey) + connectionParams }
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) treats a blank filePath as absent, so it falls back to autodetectedKeyPath;
      // for example, filePath "  " with a null autodetected path fails the blank check below.
      val sshKeyPath = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (sshKeyPath.isNullOrBlank()) {
        logger.trace { decryptString(-1759530079, 1759531188, stringKey) + connectionParams }
        return false
      }
      val sshKeyPathValue = Path.of(sshKeyPath)
      // An existing path is enough to pass; the key file's contents are not read at this point.
      if (sshKeyPathValue.notExists()) {
        logger.trace { decryptString(-1759530065, 1759520617, stringKey) + sshKeyPath }
        return false
      }
    }
    logger.trace { decryptString(-1759530066, 1759525934, stringKey) }
    return true
  }

  companion object {
    /**
     * Both arrays have 43 slots: the first holds entries unpacked by init, and the second caches
     * their decoded text, filled on first use by decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Walks each blob as segments: a segment is read, each of its chars is XORed with the blob key
     * combined with a mask that cycles through seven values by char index, and the char right
     * after the segment gives the next segment's length. When a blob is used up the loop switches
     * to the second blob with its own key and stops after that one.
     */
    init {
      // The string table is packed into blobs of length-prefixed segments, each blob masked with its own key;
      // the first segment of a blob is 14 chars long.
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var blob = ""
      var key = 75
      var segmentLength = 14
      var position = -1
      var lastBlob = false
      while (true) {
        // position points at the length char after the previous segment, so this increment skips
        // it; starting from -1, the first segment occupies indexes 0..13, its length char sits at
        // 14, and the next segment starts at 15.
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 68
            1 -> 32
            2 -> 34
            3 -> 73
            4 -> 53
            5 -> 73
            else -> 91
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < blob.length) {
          segmentLength = blob[position].code
          continue
        }
        // lastBlob limits the loop to exactly two blobs.
        if (lastBlob) break
        blob = ""
        key = 58
        segmentLength = 14
        position = -1
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(43)
    }

    /**
     * These are decoded during companion initialization, so they must stay below the init block:
     * Kotlin runs companion initializers in textual order, and placed above it they would read a
     * table not yet filled.
     */
    private val notificationGroupId = decryptString(-1504028474, 1504021473, 59345067171286L.toInt())
    private val unknownError = decryptString(-1504028475, 1504049959, 59345067171286L.toInt())
    private val logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Decodes a table entry lazily and caches the result.
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of id xor salt xor the constant select the entry, and the result must
      // land in 0..42 or the array access throws.
      val index = (id xor salt xor 0xffff8539.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char picks a per-entry key from this 256-way
        // substitution.
        val key = when (chars[0].code and 0xff) {
          0 -> 220
          1 -> 216
          2 -> 208
          3 -> 202
          4 -> 158
          5 -> 38
          6 -> 88
          7 -> 85
          8 -> 207
          9 -> 123
          10 -> 97
          11 -> 174
          12 -> 22
          13 -> 255
          14 -> 180
          15 -> 65
          16 -> 41
          17 -> 159
          18 -> 194
          19 -> 107
          20 -> 21
          21 -> 111
          22 -> 102
          23 -> 100
          24 -> 56
          25 -> 137
          26 -> 160
          27 -> 42
          28 -> 70
          29 -> 175
          30 -> 90
          31 -> 145
          32 -> 205
          33 -> 108
          34 -> 52
          35 -> 86
          36 -> 91
          37 -> 144
          38 -> 149
          39 -> 50
          40 -> 9
          41 -> 43
          42 -> 209
          43 -> 115
          44 -> 76
          45 -> 230
          46 -> 165
          47 -> 237
          48 -> 113
          49 -> 239
          50 -> 58
          51 -> 221
          52 -> 170
          53 -> 75
          54 -> 17
          55 -> 25
          56 -> 177
          57 -> 248
          58 -> 30
          59 -> 162
          60 -> 121
          61 -> 83
          62 -> 186
          63 -> 249
          64 -> 247
          65 -> 214
          66 -> 210
          67 -> 176
          68 -> 150
          69 -> 72
          70 -> 37
          71 -> 109
          72 -> 182
          73 -> 84
          74 -> 55
          75 -> 191
          76 -> 190
          77 -> 225
          78 -> 212
          79 -> 33
          80 -> 82
          81 -> 251
          82 -> 135
          83 -> 156
          84 -> 192
          85 -> 89
          86 -> 131
          87 -> 103
          88 -> 147
          89 -> 204
          90 -> 178
          91 -> 154
          92 -> 63
          93 -> 44
          94 -> 139
          95 -> 77
          96 -> 36
          97 -> 15
          98 -> 87
          99 -> 35
          100 -> 189
          101 -> 164
          102 -> 228
          103 -> 32
          104 -> 166
          105 -> 173
          106 -> 138
          107 -> 163
          108 -> 13
          109 -> 80
          110 -> 110
          111 -> 181
          112 -> 48
          113 -> 206
          114 -> 46
          115 -> 28
          116 -> 16
          117 -> 146
          118 -> 69
          119 -> 60
          120 -> 172
          121 -> 229
          122 -> 118
          123 -> 120
          124 -> 238
          125 -> 19
          126 -> 183
          127 -> 184
          128 -> 64
          129 -> 0
          130 -> 157
          131 -> 124
          132 -> 74
          133 -> 101
          134 -> 7
          135 -> 143
          136 -> 10
          137 -> 62
          138 -> 151
          139 -> 193
          140 -> 1
          141 -> 153
          142 -> 129
          143 -> 217
          144 -> 96
          145 -> 171
          146 -> 18
          147 -> 6
          148 -> 155
          149 -> 4
          150 -> 246
          151 -> 23
          152 -> 236
          153 -> 222
          154 -> 5
          155 -> 196
          156 -> 253
          157 -> 59
          158 -> 29
          159 -> 54
          160 -> 169
          161 -> 3
          162 -> 231
          163 -> 106
          164 -> 130
          165 -> 201
          166 -> 250
          167 -> 81
          168 -> 218
          169 -> 40
          170 -> 252
          171 -> 66
          172 -> 20
          173 -> 133
          174 -> 242
          175 -> 114
          176 -> 197
          177 -> 142
          178 -> 167
          179 -> 243
          180 -> 24
          181 -> 127
          182 -> 67
          183 -> 187
          184 -> 11
          185 -> 240
          186 -> 78
          187 -> 94
          188 -> 95
          189 -> 128
          190 -> 223
          191 -> 179
          192 -> 215
          193 -> 148
          194 -> 34
          195 -> 136
          196 -> 232
          197 -> 2
          198 -> 227
          199 -> 99
          200 -> 140
          201 -> 199
          202 -> 244
          203 -> 31
          204 -> 79
          205 -> 8
          206 -> 57
          207 -> 254
          208 -> 161
          209 -> 226
          210 -> 132
          211 -> 125
          212 -> 53
          213 -> 241
          214 -> 213
          215 -> 117
          216 -> 92
          217 -> 98
          218 -> 47
          219 -> 141
          220 -> 211
          221 -> 39
          222 -> 26
          223 -> 27
          224 -> 198
          225 -> 105
          226 -> 152
          227 -> 203
          228 -> 224
          229 -> 234
          230 -> 71
          231 -> 51
          232 -> 112
          233 -> 185
          234 -> 116
          235 -> 235
          236 -> 93
          237 -> 61
          238 -> 68
          239 -> 45
          240 -> 122
          241 -> 104
          242 -> 126
          243 -> 134
          244 -> 233
          245 -> 49
          246 -> 73
          247 -> 200
          248 -> 168
          249 -> 245
          250 -> 195
          251 -> 14
          252 -> 12
          253 -> 188
          254 -> 119
          else -> 219
        }
        // The low byte and the second byte of seed xor salt each become a starting key after
        // subtracting the substitution value modulo 256; for example, a low byte of 10 with a
        // substitution value of 20 gives -10, corrected to 246.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own rolling key: after a char is decoded, that
        // key is rotated right by 3 within eight bits and XORed with the decoded char, so every
        // char depends on the decoded chars before it at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached after the first decode, so later calls with the same index return the stored
        // string without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

}

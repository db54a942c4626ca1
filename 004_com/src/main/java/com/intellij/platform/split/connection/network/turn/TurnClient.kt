package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequest
import com.intellij.platform.split.connection.network.turn.message.request.TurnResponse
import kotlinx.coroutines.withTimeoutOrNull
import org.ice4j.TransportAddress
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.security.LongTermCredential
import org.ice4j.security.LongTermCredentialSession
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.io.Closeable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap

private val LOG = Logger.getInstance(TurnClient::class.java)

/**
 * TURN client (RFC 5766) over UDP with long-term credentials: allocates a relayed address on [serverAddress],
 * installs peer permissions, binds channels and refreshes the allocation. Messages are ice4j's.
 */
class TurnClient(serverAddress: TransportAddress, private val username: String, private val password: String) : Closeable {
  private val socket = TurnDatagramSocketWrapper(serverAddress, ::onDatagram)

  // ice4j encodes MESSAGE-INTEGRITY with the key of the credentials registered on its stack
  private val stunStack = StunStack()

  @Volatile
  private var credentials: LongTermCredentialSession? = null
  private val pendingResponses = ConcurrentHashMap<String, CompletableFuture<Message>>()
  private val peerPermissions = ConcurrentHashMap<TransportAddress, Long>()
  private val channels = ConcurrentHashMap<Char, ChannelInfo>()

  @Volatile
  var relayedAddress: TransportAddress? = null
    private set

  @Volatile
  var mappedAddress: TransportAddress? = null
    private set

  @Volatile
  var allocationExpiresAtMillis = 0L
    private set

  val localAddress: TransportAddress get() = socket.localAddress

  suspend fun allocate(): TurnResponse {
    val response = sendRequest(TurnRequest(allocateRequest(), TurnClientAllocateTurnRequestClosure1x1(this)))
    return if (response.retryRequest) allocateWithAuth() else response
  }

  /** Allocate again once the server has told its realm and nonce. */
  suspend fun allocateWithAuth(): TurnResponse =
    sendRequest(TurnRequest(allocateRequest(), TurnClientAllocateWithAuthTurnRequestClosure1x1(this)))

  suspend fun createPermission(peerAddress: TransportAddress): TurnResponse {
    val transactionId = newTransactionId()
    val request = withId(MessageFactory.createCreatePermissionRequest(peerAddress, transactionId), transactionId)
    return sendRequest(TurnRequest(request, TurnClientCreatePermissionRequestClosure1x1(this, peerAddress)))
  }

  suspend fun channelBind(channelNumber: Char, peerAddress: TransportAddress): TurnResponse {
    getOrPutChannelInfo(channelNumber, peerAddress)
    val response = sendRequest(TurnRequest(channelBindRequest(channelNumber, peerAddress),
                                           TurnClientChannelBindRequestClosure1x1(this, channelNumber, peerAddress)))
    return if (response.retryRequest) channelBindWithNonce(channelNumber, peerAddress) else response
  }

  /** Channel bind again after a stale nonce. */
  suspend fun channelBindWithNonce(channelNumber: Char, peerAddress: TransportAddress): TurnResponse =
    sendRequest(TurnRequest(channelBindRequest(channelNumber, peerAddress),
                            TurnClientChannelBindWithNonceRequestClosure1x1(this, channelNumber, peerAddress)))

  /** Refreshes the allocation for [lifetimeSeconds]; 0 deletes it. */
  suspend fun refreshAllocation(lifetimeSeconds: Int): TurnResponse {
    val response = sendRequest(TurnRequest(refreshRequest(lifetimeSeconds), TurnClientRefreshAllocationRequestClosure1x1(this)))
    return if (response.retryRequest) refreshWithNonce(lifetimeSeconds) else response
  }

  /** Refresh again after a stale nonce. */
  suspend fun refreshWithNonce(lifetimeSeconds: Int): TurnResponse =
    sendRequest(TurnRequest(refreshRequest(lifetimeSeconds), TurnClientRefreshWithNonceRequestClosure1x1(this)))

  /**
   * Sends [turnRequest] (authenticated once the server has challenged us), retransmitting it while no response
   * comes, and runs its success or error handler on the response. An error response that gave us a new realm or
   * nonce (401 Unauthorized, 438 Stale Nonce) asks the caller to retry.
   */
  suspend fun sendRequest(turnRequest: TurnRequest): TurnResponse {
    val request = turnRequest.request
    credentials?.addAttributes(request)
    val key = TransactionID.toString(request.transactionID)
    val responseFuture = CompletableFuture<Message>()
    pendingResponses[key] = responseFuture
    try {
      val bytes = request.encode(stunStack)
      var response: Message? = null
      var timeoutMillis = INITIAL_RETRANSMISSION_TIMEOUT_MILLIS
      for (attempt in 1..MAX_TRANSMISSIONS) {
        socket.send(bytes)
        response = withTimeoutOrNull(timeoutMillis, TurnClientSendRequestResponseClosure(responseFuture))
        if (response != null) break
        timeoutMillis *= 2
      }
      if (response == null) throw TurnError("No response from the TURN server to ${request.name}")
      if (Message.isSuccessResponseType(response.messageType)) {
        return TurnResponse(turnRequest.onSuccessResponse(response), isSucceeded = true)
      }
      val retry = acceptChallenge(response)
      LOG.debug { "${request.name} failed: ${TurnAttributeCollector.getErrorCode(response)}, retry: $retry" }
      return TurnResponse(turnRequest.onErrorResponse(response), isSucceeded = false, retryRequest = retry)
    }
    finally {
      pendingResponses.remove(key)
    }
  }

  fun activateAllocationFromSuccessResponse(message: Message) {
    relayedAddress = TurnAttributeCollector.getRelayedAddress(message)
    mappedAddress = TurnAttributeCollector.getMappedAddress(message)
    updateAllocationLifetime(TurnAttributeCollector.getLifetime(message))
  }

  fun updateAllocationLifetime(lifetimeSeconds: Int) {
    if (lifetimeSeconds > 0) {
      allocationExpiresAtMillis = System.currentTimeMillis() + lifetimeSeconds * 1000L
      return
    }
    // a zero lifetime deletes the allocation with its permissions and channels
    relayedAddress = null
    allocationExpiresAtMillis = 0L
    peerPermissions.clear()
    channels.clear()
  }

  fun updatePeerPermissions(peerAddress: TransportAddress) {
    peerPermissions[peerAddress] = System.currentTimeMillis() + PERMISSION_LIFETIME_MILLIS
  }

  fun hasPermission(peerAddress: TransportAddress): Boolean =
    (peerPermissions[peerAddress] ?: 0L) > System.currentTimeMillis()

  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    channels.getOrPut(channelNumber) { ChannelInfo(channelNumber, peerAddress) }

  override fun close() {
    socket.close()
    stunStack.shutDown()
  }

  private fun onDatagram(bytes: ByteArray) {
    // STUN messages start with two zero bits; anything else (ChannelData) is not for the client itself
    if (bytes.isEmpty() || bytes[0].toInt() and 0xC0 != 0) return
    val message = Message.decode(bytes, 0, bytes.size)
    pendingResponses[TransactionID.toString(message.transactionID)]?.complete(message)
  }

  private fun acceptChallenge(response: Message): Boolean {
    val nonce = TurnAttributeCollector.getNonce(response) ?: return false
    return when (TurnAttributeCollector.getErrorCode(response)) {
      ErrorCodeAttribute.UNAUTHORIZED.code -> {
        val realm = TurnAttributeCollector.getRealm(response) ?: return false
        if (credentials != null) return false // our credentials were refused
        credentials = LongTermCredentialSession(LongTermCredential(username, password), realm).also {
          it.setNonce(nonce)
          stunStack.credentialsManager.registerAuthority(it)
        }
        true
      }
      ErrorCodeAttribute.STALE_NONCE.code -> credentials?.setNonce(nonce) != null
      else -> false
    }
  }

  private fun allocateRequest(): Request = withId(MessageFactory.createAllocateRequest(UDP, false), newTransactionId())

  private fun channelBindRequest(channelNumber: Char, peerAddress: TransportAddress): Request {
    val transactionId = newTransactionId()
    return withId(MessageFactory.createChannelBindRequest(channelNumber, peerAddress, transactionId), transactionId)
  }

  private fun refreshRequest(lifetimeSeconds: Int): Request =
    withId(MessageFactory.createRefreshRequest(lifetimeSeconds), newTransactionId())

  private fun newTransactionId(): ByteArray = TransactionID.createNewTransactionID().bytes

  private fun withId(request: Request, transactionId: ByteArray): Request = request.apply { setTransactionID(transactionId) }

  private companion object {
    const val UDP: Byte = 17
    const val INITIAL_RETRANSMISSION_TIMEOUT_MILLIS = 500L
    const val MAX_TRANSMISSIONS = 5
    const val PERMISSION_LIFETIME_MILLIS = 300_000L
  }
}

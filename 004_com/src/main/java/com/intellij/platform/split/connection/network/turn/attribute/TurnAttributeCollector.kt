package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.RealmAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the TURN attributes of server responses. */
object TurnAttributeCollector {
  /** Allocation lifetime in seconds; every Allocate and Refresh success response carries it. */
  fun getLifetime(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: throw TurnError("TURN response without LIFETIME")

  fun getRelayedAddress(message: Message): TransportAddress = getXorAddress(message, Attribute.XOR_RELAYED_ADDRESS)

  fun getMappedAddress(message: Message): TransportAddress = getXorAddress(message, Attribute.XOR_MAPPED_ADDRESS)

  fun getErrorCode(message: Message): Int = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code ?: 0

  fun getRealm(message: Message): ByteArray? = (message.getAttribute(Attribute.REALM) as? RealmAttribute)?.realm

  fun getNonce(message: Message): ByteArray? = (message.getAttribute(Attribute.NONCE) as? NonceAttribute)?.nonce

  private fun getXorAddress(message: Message, type: Char): TransportAddress =
    (message.getAttribute(type) as? XorMappedAddressAttribute)?.getAddress(message.transactionID)
    ?: throw TurnError("TURN response without ${type.code}")
}

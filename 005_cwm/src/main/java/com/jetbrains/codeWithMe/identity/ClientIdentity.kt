package com.jetbrains.codeWithMe.identity

/** Who a connected client is: its display moniker and, when signed in, the account's subject. */
data class ClientIdentity(val moniker: String, private val subject: String?) {
  fun userSubject(): String? = subject
}

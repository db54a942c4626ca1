package com.jetbrains.thinclient.unattendedHost.settings

import java.util.concurrent.ConcurrentHashMap

/** Domains whose links the client opens without asking. */
class TrustedDomainsSettings {
  val trustedDomains: MutableSet<String> = ConcurrentHashMap.newKeySet()

  fun makeTrusted(domain: String) {
    trustedDomains.add(domain)
  }

  fun isTrusted(domain: String): Boolean = domain in trustedDomains
}

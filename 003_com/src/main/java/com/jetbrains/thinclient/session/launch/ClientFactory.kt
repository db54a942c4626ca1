package com.jetbrains.thinclient.session.launch

import com.intellij.openapi.components.service

/** The thin client the link connection launched. */
class ThinClientInstance {
  @Volatile
  var description: String = "not connected"

  fun K(): String = description
}

class ClientFactory {
  private val client = ThinClientInstance()

  fun getClient(): ThinClientInstance = client

  companion object {
    @JvmStatic
    fun getInstance(): ClientFactory = service()
  }
}

// Stand-in for the IntelliJ Platform's sign-in service of a client session: it holds no credentials, so no provider has data.
package com.intellij.auth

import com.intellij.openapi.client.ClientAppSession

class GenericAuthService private constructor() {
  @Suppress("UNUSED_PARAMETER")
  fun getAuthData(providerId: String, request: String): String? = null

  companion object {
    private val instance = GenericAuthService()

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getInstance(session: ClientAppSession): GenericAuthService = instance
  }
}

/*
 * Answers an auth model request by fetching the requested provider's data from the session's
 * GenericAuthService and returning it as an AuthModelResponse.
 */
package com.jetbrains.thinclient.auth

import com.intellij.auth.GenericAuthService
import com.intellij.ide.K.I
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.AuthModelResponse
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Implements the suspending function type, so an instance can be passed directly as the handler;
 * the service is looked up from the session on every call.
 */
internal class FrontendGenericAuthListenerExtensionCreatedClosure(private val session: ClientAppSession) :
  suspend (Lifetime, AuthModelRequest) -> AuthModelResponse {

  override suspend fun invoke(lifetime: Lifetime, request: AuthModelRequest): AuthModelResponse {
    // Ask the session's auth service for the provider's data and wrap it into the model response
    val authService = GenericAuthService.getInstance(session)
    val result = authService.getAuthData(request.providerId, request.request)
    val response : AuthModelResponse = AuthModelResponse(
      result
    )
    // The listener state is reset only when this check is non-null, and only after the response
    // has been built.
    if (I.K_10() != null) {
      FrontendGenericAuthListener.setState("")
    }
    return response
  }
}

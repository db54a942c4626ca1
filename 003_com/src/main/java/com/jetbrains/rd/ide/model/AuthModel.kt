package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.getOrCreateExtension
import com.jetbrains.rd.framework.impl.RdCall

/** The backend asks the frontend's auth provider [providerId] for its data for [request]. */
data class AuthModelRequest(val providerId: String, val request: String)

/** The provider's data; null when it has none. */
data class AuthModelResponse(val data: String?)

class AuthModel {
  val getAuthData: RdCall<AuthModelRequest, AuthModelResponse> = RdCall()
}

val IProtocol.authModel: AuthModel get() = getOrCreateExtension(AuthModel::class) { AuthModel() }

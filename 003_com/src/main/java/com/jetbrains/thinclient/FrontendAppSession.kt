package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import java.util.concurrent.atomic.AtomicReference

/** The frontend's application session with the backend, set while the client is connected. */
class FrontendAppSession(override val clientId: ClientId) : ClientAppSession

private val currentFrontendAppSession = AtomicReference<FrontendAppSession?>()

fun getFrontendAppSessionOrNull(): FrontendAppSession? = currentFrontendAppSession.get()

fun setFrontendAppSession(session: FrontendAppSession?) = currentFrontendAppSession.set(session)

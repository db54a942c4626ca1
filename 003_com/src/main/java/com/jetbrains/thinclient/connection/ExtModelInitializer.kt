package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.model.CodeWithMeConnectionExtModel

/**
 * Hands [model] and [session] over to the extension model setup.
 */
internal class ExtModelInitializer(
    private val model: CodeWithMeConnectionExtModel,
    private val session: ClientSession2,
) {

    suspend fun initialize() {
        ExtModelSetup.install(ExtModelContext.DEFAULT, model, session)
    }
}

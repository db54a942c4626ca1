package com.jetbrains.thinclient.session.launch

internal class LaunchCoroutine(
    private val clientSession: ClientSession2,
    private val index: Int,
    private val label: String
) {
    suspend fun invokeSuspend() {
        val code = clientSession.launch(index)
        // Hand the result over together with a callback that launches the same index again
        clientSession.handleLaunchResult(code, label) { clientSession.relaunch(index) }
    }
}

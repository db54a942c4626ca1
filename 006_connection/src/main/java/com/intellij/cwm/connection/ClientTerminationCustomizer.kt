/*
 * Supplies the client's termination action by suspending until the status service's
 * terminateClient signal yields a value that mapToTerminationData forwards as a
 * GuestTerminationHandler.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.plugin.common.connection.CwmConnectionStatusService
import com.jetbrains.rd.util.reactive.asFlow
import com.jetbrains.thinclient.session.termination.TerminationAction
import com.jetbrains.thinclient.session.termination.TerminationActionCustomizer
import kotlinx.coroutines.flow.first

class ClientTerminationCustomizer : TerminationActionCustomizer {

    /**
     * first() takes the first forwarded handler and then cancels collection, so later signals are
     * ignored.
     */
    override suspend fun getTerminationActionSuspending(): TerminationAction =
        CwmConnectionStatusService.getInstance().terminateClient.asFlow().mapToTerminationData().first()

}

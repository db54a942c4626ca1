package com.intellij.platform.split.connection.session

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.reactive.IScheduler

// Delegates dispatching to the wrapped helper; EDT-bound traffic is moved to the owner's scheduler
// and every action runs under the owner's client id.
class EdtDispatchHelper(
    private val helper: IRdWireableDispatchHelper,
    private val owner: ConnectionSession, // the owner instance to actually execute the task
) : IRdWireableDispatchHelper by helper {
    override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
        // EDT-bound: the call targets the EDT, or it has no scheduler and the connection's protocol runs on the EDT
        val isEdtSessionTraffic = scheduler == EdtScheduler
                || (scheduler == null && owner.connection.protocol?.scheduler == EdtScheduler)
        // Prefer the owner's scheduler for EDT-bound traffic, falling back to the incoming one
        val taskScheduler = if (isEdtSessionTraffic) {
            val s = owner.scheduler
            s ?: scheduler
        } else scheduler
        helper.dispatch(taskScheduler) {
            // run the action under the owner's client id
            ClientId.withExplicitClientId(owner.clientId) {
                action()
            }
        }
    }

}

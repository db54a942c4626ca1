// Stand-in for the rd framework's wire entities: an entity receives its messages through a dispatch helper that runs them on a scheduler.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

interface IRdWireable {
  val rdid: RdId
  val protocol: IProtocol?
  fun onWireReceived(dispatchHelper: IRdWireableDispatchHelper)
}

interface IRdWireableDispatchHelper {
  val rdId: RdId
  val lifetime: Lifetime

  /** Runs [action] on [scheduler] (the protocol's scheduler when null). */
  fun dispatch(scheduler: IScheduler? = null, action: () -> Unit)
}

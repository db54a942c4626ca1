package com.intellij.platform.split.connection.session

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class EdtDispatchHelperTest {
  private class Scheduler : IScheduler {
    override fun queue(action: () -> Unit) = action()
    override val isActive: Boolean get() = true
  }

  private class RecordingHelper : IRdWireableDispatchHelper {
    val schedulers = ArrayList<IScheduler?>()
    override val rdId = RdId(1)
    override val lifetime: Lifetime = Lifetime.Eternal
    override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
      schedulers.add(scheduler)
      action()
    }
  }

  private class Entity(private val scheduler: IScheduler?) : IRdWireable {
    val clientIds = ArrayList<ClientId?>()
    override val rdid = RdId(1)
    override val protocol: IProtocol? = null
    override fun onWireReceived(dispatchHelper: IRdWireableDispatchHelper) =
      dispatchHelper.dispatch(scheduler) { clientIds.add(ClientId.currentOrNull) }
  }

  @Test
  fun `EDT traffic goes to the session's scheduler, other traffic keeps its own, all under the session's client id`() {
    val own = Scheduler()
    val background = Scheduler()
    val session = ConnectionSession(ClientId("guest-1"), SessionConnection(Protocol("p", EdtScheduler, Lifetime.Eternal)), own)
    val helper = RecordingHelper()
    val edtEntity = Entity(EdtScheduler)
    val defaultEntity = Entity(null)  // no scheduler: the protocol's, which is the EDT
    val backgroundEntity = Entity(background)

    session.onWireReceived(edtEntity, helper)
    session.onWireReceived(defaultEntity, helper)
    session.onWireReceived(backgroundEntity, helper)

    assertEquals(listOf<IScheduler?>(own, own, background), helper.schedulers)
    for (entity in listOf(edtEntity, defaultEntity, backgroundEntity)) assertEquals(listOf(ClientId("guest-1")), entity.clientIds)
    assertSame(null, ClientId.currentOrNull)
  }
}

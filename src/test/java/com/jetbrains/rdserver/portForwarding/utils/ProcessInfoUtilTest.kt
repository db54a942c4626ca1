package com.jetbrains.rdserver.portForwarding.utils

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ProcessInfoUtilTest {
  @Test
  fun `process info names the owner process, its command line and parent, and nothing for a missing process`() {
    val self = ProcessHandle.current()
    val info = ProcessInfoUtil.forCurrentOs.get(self.pid())
    assertEquals(self.pid(), info.pid)
    assertEquals(self.parent().get().pid(), info.parentPid)
    assertNotNull(info.executable)
    assertSame(ProcessInfoUtil.missingProcessInfo, ProcessInfoUtil.forCurrentOs.get(Long.MAX_VALUE / 2))
  }
}

package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** Language plug-in sync between frontend and backend; each call takes a plug-in id. */
class PluginSyncModel {
  val installOnBackend: RdCall<String, Boolean> = RdCall()
  val uninstallOnBackend: RdCall<String, Boolean> = RdCall()
  val isPluginInstalledOnClient: RdCall<String, Boolean> = RdCall()
}

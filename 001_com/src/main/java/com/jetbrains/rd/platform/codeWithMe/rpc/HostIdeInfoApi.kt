package com.jetbrains.rd.platform.codeWithMe.rpc

/** Remote API a client asks about the host IDE. */
interface HostIdeInfoApi {
  suspend fun getHostProductCode(): String
}

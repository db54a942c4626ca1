package com.intellij.platform.split.connection

/** Why a host declined a guest's connection. */
enum class ConnectionDeclineReason { UserDeclined, GuestLimitReached, OtherControllerLaunched, HostExit }

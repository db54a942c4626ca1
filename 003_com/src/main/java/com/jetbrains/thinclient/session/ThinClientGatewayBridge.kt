package com.jetbrains.thinclient.session

/** Outcome of launching a thin client session, as reported back to Gateway. */
enum class ThinClientGatewayBridge {
  OK, LAUNCHED_IN_OTHER_PROCESS, USER_CANCELED, OTHER_CONTROLLER_LAUNCHED, HOST_EXIT, CONNECTION_DECLINED, UNEXPECTED_ERROR, CONNECTION_PROBLEM
}

package com.intellij.ssh.impl.sshj

import com.intellij.openapi.diagnostic.Logger

internal val SSHJ_LOG: Logger = Logger.getInstance("#com.intellij.ssh.impl.sshj")

/** The object's identity hash in hex, to tell connections apart in logs. */
internal fun hexId(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

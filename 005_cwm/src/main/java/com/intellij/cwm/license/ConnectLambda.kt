package com.intellij.cwm.license

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

// Handler that ignores both the lifetime and the address.
internal val connectLambda: suspend (Lifetime, InetSocketAddress) -> Unit = { _, _ -> }

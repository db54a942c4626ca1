/*
 * Callback for connection responses and for peer updates; every argument may be null.
 */
package com.intellij.cwm.connection

import com.jetbrains.codeWithMe.model.ConnectionResponse
import com.jetbrains.codeWithMe.model.PeerInfo

interface ConnectionResponseListener {
  fun onResponse(response: ConnectionResponse?)
  fun onPeersUpdated(local: PeerInfo?, remote: PeerInfo?)
}

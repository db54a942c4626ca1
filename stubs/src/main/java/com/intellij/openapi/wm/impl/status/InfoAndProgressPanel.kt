// Stand-in for the status bar's progress panel: the client property marking its stand-in balloons.
package com.intellij.openapi.wm.impl.status

class InfoAndProgressPanel {
  companion object {
    const val FAKE_BALLOON: String = "InfoAndProgressPanel.FakeBalloon"
  }
}

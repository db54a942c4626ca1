// Stand-in for the platform's JCEF browser component: the panel it shows its page in (the browser process is not run here).
package com.intellij.ui.jcef

import java.awt.BorderLayout
import javax.swing.JPanel

open class JBCefBrowser(val url: String?) {
  val component: MyPanel = MyPanel()

  class MyPanel : JPanel(BorderLayout())
}

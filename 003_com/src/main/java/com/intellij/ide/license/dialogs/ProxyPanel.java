package com.intellij.ide.license.dialogs;

import javax.swing.JPanel;

/** The body of the proxy-aware dialog for one configuration. */
class ProxyPanel extends JPanel {
}

package com.intellij.ide.codewithme.ui;

import javax.swing.JPanel;

/** One titled group of rows in the collaboration settings. */
class SettingsSection extends JPanel {
}

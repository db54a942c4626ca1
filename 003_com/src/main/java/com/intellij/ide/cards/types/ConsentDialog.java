package com.intellij.ide.cards.types;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Asks for one consent of a consent group. */
final class ConsentDialog extends DialogWrapper {
  private final String groupId;
  private final Consent consent;

  ConsentDialog(String groupId, long key, Consent consent) {
    super(true);
    this.groupId = groupId;
    this.consent = consent;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(consent.getName() + " [" + groupId + "]");
  }
}

package com.intellij.ide.cards.types;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Dialog about one sharing item of a product. */
final class SharingItemDialog extends DialogWrapper {
  private final SharingItem item;
  private final ProductInfo product;
  private final String target;

  SharingItemDialog(SharingItem item, ProductInfo product, String target, long key) {
    super(true);
    this.item = item;
    this.product = product;
    this.target = target;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(item.title() + " (" + product.name() + ") → " + target);
  }
}

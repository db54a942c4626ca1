package com.intellij.ide.K.f.W;

import com.intellij.ide.K.f.K.v;

import javax.swing.JPanel;

/** Base of the view-model panels: holds the model; subclasses build the panel from it. */
abstract class h<M extends v> {
  protected final M model;

  h(long key, M model) {
    this.model = model;
  }

  /** Whether the panel fills its parent. */
  protected boolean y() {
    return false;
  }

  abstract JPanel K_7(long key);

  abstract int K_5(long key);
}

package com.intellij.ide.dialogs;

import com.intellij.ide.license.ConfirmationView;
import com.intellij.ide.licensing.plugins.Descriptor;

/** Shows the licensing errors of a project session. */
public record ErrorDialogs(Descriptor descriptor, long key) implements ConfirmationView {
}

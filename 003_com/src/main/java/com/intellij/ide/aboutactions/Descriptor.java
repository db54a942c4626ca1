package com.intellij.ide.aboutactions;

import javax.swing.Icon;

/** A published external link. */
public record Descriptor(String text, Icon icon, String url, long key) {
}

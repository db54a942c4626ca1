package com.intellij.ide.aboutactions;

import javax.swing.Icon;

/** A link of the about cards. */
public record LinkItem(String label, Icon icon, String url, long key) {
}

package com.intellij.ide.aboutactions;

/** Aggregates the banners of the about cards. */
public interface Controller {
}

package com.intellij.ide.aboutactions;

/** A banner of the about cards. */
public interface BannerModel {
}

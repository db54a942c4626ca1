package com.intellij.ide.aboutactions;

/** One banner of the trial lifecycle. */
public class FinishBanner implements BannerModel {
}

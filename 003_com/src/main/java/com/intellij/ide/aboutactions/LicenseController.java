package com.intellij.ide.aboutactions;

/** One banner of the trial lifecycle. */
public class LicenseController implements BannerModel {
}

// Stand-in for the IntelliJ Platform's ApplicationInfoEx: the product's subscription settings (none unless configured).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.BuildNumber;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  protected ApplicationInfoEx(BuildNumber build) {
    super(build);
  }

  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.subscription.tips.available");
  }
}

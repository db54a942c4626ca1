// Stand-in for the IntelliJ Platform's ApplicationInfoImpl: the product's version name from the system properties.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ex.ApplicationInfoEx;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  private ApplicationInfoImpl() {
    super(ApplicationInfo.getInstance().getBuild());
  }

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  public String getVersionName() {
    return System.getProperty("idea.version.name", "IntelliJ IDEA");
  }
}

// Stand-in for the IntelliJ Platform's ApplicationInfoImpl: the product's version name from the system properties.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  public String getVersionName() {
    return System.getProperty("idea.version.name", "IntelliJ IDEA");
  }
}

// Stand-in for the IntelliJ Platform's ApplicationNamesInfo: the product's names from the system properties.
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return System.getProperty("idea.product.full.name", "IntelliJ IDEA");
  }
}

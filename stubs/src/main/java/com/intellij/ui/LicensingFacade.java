// Stand-in for the IntelliJ Platform's LicensingFacade: the licensing state handed to licensed plug-ins.
package com.intellij.ui;

public class LicensingFacade {
}

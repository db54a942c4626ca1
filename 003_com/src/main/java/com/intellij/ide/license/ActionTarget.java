package com.intellij.ide.license;

/** What licensing acts for (a project session, an application). */
public interface ActionTarget {
}

package com.intellij.ide.aboutactions;

/** A notice the survey callbacks hand to their listener. */
public interface Notice {
}

package com.intellij.ide.aboutactions;

/** Where the trial survey is shown. */
public interface SurveyHost {
}

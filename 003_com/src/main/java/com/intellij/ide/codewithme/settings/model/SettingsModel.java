package com.intellij.ide.codewithme.settings.model;

/** The model behind the Code With Me permission settings. */
public interface SettingsModel {
}

package com.intellij.ide.license.status;

/** Licence status a survey completion maps to (constants read reflectively). */
public enum State {
}

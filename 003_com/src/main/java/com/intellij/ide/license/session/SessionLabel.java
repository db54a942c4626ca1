package com.intellij.ide.license.session;

/** Marker asking for a session's label text. */
public final class SessionLabel {
}

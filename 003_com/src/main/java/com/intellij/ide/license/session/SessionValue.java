package com.intellij.ide.license.session;

/** Marker asking for a session's value text. */
public final class SessionValue {
}

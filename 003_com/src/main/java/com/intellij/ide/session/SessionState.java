package com.intellij.ide.session;

import com.intellij.ide.license.ActionTarget;
import com.intellij.ide.license.SessionConfig;

/** The licensing target of a project session: its config, path and type. */
public record SessionState(char high, SessionConfig config, int middle, String path, int type, char low) implements ActionTarget {
}

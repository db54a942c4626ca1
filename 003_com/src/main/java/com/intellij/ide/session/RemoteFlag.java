package com.intellij.ide.session;

import com.intellij.ide.license.Lease;

/** A lease of a licensed session. */
public interface RemoteFlag extends Lease {
}

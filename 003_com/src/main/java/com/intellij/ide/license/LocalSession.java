package com.intellij.ide.license;

/** A lease held by this machine (not from a licence server). */
public interface LocalSession extends Lease {
}

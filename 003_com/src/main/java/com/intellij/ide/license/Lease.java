package com.intellij.ide.license;

/** Something a licensed session holds while it is open (server entry, ticket client, flags…). */
public interface Lease {
}

package com.intellij.ide.session;

/** The signed bytes of a licence key and the licence they belong to. */
public record SignatureData(ProductLicense license, byte[] bytes, long key) {
}

package com.intellij.ide.session;

/** Query: the date a licence key holds for a product code. */
public record DateRequest(String code, char high, int middle, char low) {
}

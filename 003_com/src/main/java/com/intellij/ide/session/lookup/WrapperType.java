package com.intellij.ide.session.lookup;

/** The name of a licensing item and the bundle its text comes from. */
public record WrapperType(String name, String bundle) {
}

package com.intellij.ide.sharing.session;

/** What a shared session is: its id and the product it runs. */
public record SessionInfo(String id, String product) {
}

package com.intellij.ide.codewithme.ui;

/** A request to follow a link, handed to the listeners of a settings row. */
class LinkRequest {
}

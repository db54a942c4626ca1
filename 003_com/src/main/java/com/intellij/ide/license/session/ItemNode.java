package com.intellij.ide.license.session;

import com.intellij.request.model.LinkRequest;

/** A link request for one licence item. */
public class ItemNode implements LinkRequest {
}

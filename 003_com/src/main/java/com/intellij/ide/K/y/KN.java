package com.intellij.ide.K.y;

/** Callback node of the registry's refresh. */
class KN implements com.intellij.K.h.K {
}

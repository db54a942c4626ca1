package com.intellij.ide.K.y;

/** Handle of an opened session. */
interface Wv {
}

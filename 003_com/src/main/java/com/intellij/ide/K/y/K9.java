package com.intellij.ide.K.y;

/** Build record of a registry entry. */
class K9 {
}

package com.intellij.ide.K.y;

/** Cached registry entry. */
class Kf {
}

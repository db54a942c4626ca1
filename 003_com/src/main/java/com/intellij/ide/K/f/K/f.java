package com.intellij.ide.K.f.K;

/** One kind of view-model. */
public interface f extends v {
}

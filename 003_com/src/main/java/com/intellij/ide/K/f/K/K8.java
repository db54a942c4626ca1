package com.intellij.ide.K.f.K;

/** One kind of view-model. */
public interface K8 extends v {
}

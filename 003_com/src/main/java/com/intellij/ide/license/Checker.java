package com.intellij.ide.license;

/** Checks a presented licence element (true: accepted; failures and expiry dates are thrown). */
@FunctionalInterface
public interface Checker {
  boolean check(Object element);
}

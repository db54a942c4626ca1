/*
 * Forwards each hierarchy change notification to a handler located by reflection at call time.
 * Every event reads a field of this listener, builds an argument array and invokes a looked-up
 * method on that field's value. Any failure, including one thrown by the handler itself, reaches
 * the AWT caller unchecked.
 */
package com.intellij.ide.codewithme.ui;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class HierarchyChangeDispatcher implements HierarchyListener {

  final LinkRequest linkRequest;

  HierarchyChangeDispatcher(LinkRequest linkRequest) {
    this.linkRequest = linkRequest;
  }

  @Override
  public void hierarchyChanged(HierarchyEvent e) {
    try {
      long seed = 392154839113L;
      long packed = seed ^ 0x1f6c62246a64L;
      // Splits the 64-bit value into its top 16 bits, middle 32 bits and low 16 bits; the char
      // casts below keep the 16-bit parts unsigned.
      int argsHigh = (int) (packed >>> 48);
      int argsMiddle = (int) (packed << 16 >>> 32);
      int argsLow = (int) (packed << 48 >>> 48);
      // The handler is resolved reflectively: a field read from this listener and a method invoked on it.
      Object target = com.jetbrains.codeWithMe.model.MemberResolver.resolveField(-186019839564415825L, seed).get(this);
      Object[] arguments = com.jetbrains.codeWithMe.model.MemberResolver.resolveArguments((char) argsHigh, argsMiddle, (char) argsLow);
      Method method = com.jetbrains.codeWithMe.model.MemberResolver.resolveMethod(-309684232806225038L, seed);
      try {
        method.invoke(target, arguments);
        return;
      } catch (InvocationTargetException invocationException) {
        // Unwraps the reflection wrapper so callers see the handler's own exception.
        throw invocationException.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Because T is inferred as an unchecked type at the call site, checked throwables escape without
   * being declared; the RuntimeException return type only lets callers write throw, since this
   * never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

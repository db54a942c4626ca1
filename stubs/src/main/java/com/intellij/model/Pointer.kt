// Stand-in for the IntelliJ Platform's model pointers: a handle that gives its target back while the target is valid.
package com.intellij.model

interface Pointer<T> {
  fun dereference(): T?
}

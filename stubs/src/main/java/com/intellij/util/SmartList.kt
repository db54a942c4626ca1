// Stand-in for the IntelliJ Platform's SmartList (a list optimised for 0-1 elements): a plain ArrayList.
package com.intellij.util

class SmartList<E> : ArrayList<E>()

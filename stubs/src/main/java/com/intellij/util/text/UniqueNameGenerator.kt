// Stand-in for the IntelliJ Platform's unique name generator: appends a number to names already given out.
package com.intellij.util.text

class UniqueNameGenerator {
  private val used = HashSet<String>()

  fun generateUniqueName(name: String): String = synchronized(used) {
    var candidate = name
    var index = 1
    while (!used.add(candidate)) candidate = name + index++
    candidate
  }
}

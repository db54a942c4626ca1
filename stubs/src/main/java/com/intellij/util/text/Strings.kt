// Stand-in for the IntelliJ Platform's string helpers: nullize.
package com.intellij.util.text

/** null for an empty string (or, with [nullizeSpaces], a blank one), else the string itself. */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this

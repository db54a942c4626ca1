// Stand-in for the IntelliJ Platform's CompoundRuntimeException: several failures thrown as one.
package com.intellij.util.lang

class CompoundRuntimeException(val exceptions: List<Throwable>) :
  RuntimeException(exceptions.joinToString("; ") { it.toString() }, exceptions.firstOrNull()) {

  companion object {
    /** Throws nothing for no errors, a lone unchecked error as it is, anything else wrapped. */
    @JvmStatic
    fun throwIfNotEmpty(errors: List<Throwable>?) {
      if (errors.isNullOrEmpty()) return
      val single = errors.singleOrNull()
      if (single is RuntimeException) throw single
      if (single is Error) throw single
      throw CompoundRuntimeException(errors)
    }
  }
}

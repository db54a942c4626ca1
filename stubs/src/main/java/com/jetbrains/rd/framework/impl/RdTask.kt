// Stand-in for the rd framework's tasks: a task holds its result in a property that is set once.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.reactive.Property

class RdTask<T> {
  val result: Property<RdTaskResult<T>?> = Property(null)

  fun set(value: T) {
    result.value = RdTaskResult.Success(value)
  }

  companion object {
    @JvmStatic
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

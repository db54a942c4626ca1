// Stand-in for the platform's dumb mode (indexing): while dumb, only dumb-aware actions may run.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.DumbAware
import java.util.concurrent.ConcurrentHashMap

class DumbService private constructor() {
  @Volatile
  var isDumb: Boolean = false

  fun isUsableInCurrentContext(action: Any): Boolean = !isDumb || action is DumbAware

  companion object {
    private val instances = ConcurrentHashMap<Project, DumbService>()

    @JvmStatic
    fun getInstance(project: Project): DumbService = instances.computeIfAbsent(project) { DumbService() }
  }
}

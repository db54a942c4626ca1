// Stand-in for the IntelliJ Platform's restarter: keeps the arguments the application restarts with.
package com.intellij.util

object Restarter {
  @Volatile
  var appArgs: List<String> = emptyList()
    private set

  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
    appArgs = args.toList()
  }
}

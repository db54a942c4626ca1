// Stand-in for the IntelliJ Platform's logger: prints to standard error; debug and trace when idea.log.debug/idea.log.trace are set.
package com.intellij.openapi.diagnostic

open class Logger(private val category: String) {
  open val isDebugEnabled: Boolean get() = traceEnabled || System.getProperty("idea.log.debug") != null
  open val isTraceEnabled: Boolean get() = traceEnabled

  fun debug(message: String?) { if (isDebugEnabled) log("DEBUG", message, null) }
  fun debug(message: String?, t: Throwable?) { if (isDebugEnabled) log("DEBUG", message, t) }
  fun debug(t: Throwable?) { if (isDebugEnabled) log("DEBUG", null, t) }
  fun trace(message: String?) { if (isTraceEnabled) log("TRACE", message, null) }
  fun trace(t: Throwable?) { if (isTraceEnabled) log("TRACE", null, t) }
  fun info(message: String?) = log("INFO", message, null)
  fun info(message: String?, t: Throwable?) = log("INFO", message, t)
  fun warn(message: String?) = log("WARN", message, null)
  fun warn(message: String?, t: Throwable?) = log("WARN", message, t)
  fun warn(t: Throwable?) = log("WARN", null, t)
  fun error(message: String?) = log("ERROR", message, null)
  fun error(message: String?, t: Throwable?) = log("ERROR", message, t)
  fun error(t: Throwable?) = log("ERROR", null, t)

  private fun log(level: String, message: String?, t: Throwable?) {
    System.err.println("$level [$category] ${message ?: t?.toString() ?: ""}")
    t?.printStackTrace()
  }

  companion object {
    private val traceEnabled = System.getProperty("idea.log.trace") != null

    @JvmStatic
    fun getInstance(category: String): Logger = Logger(category)

    @JvmStatic
    fun getInstance(cl: Class<*>): Logger = Logger("#" + cl.name)
  }
}

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

fun logger(category: String): Logger = Logger.getInstance(category)

inline fun <reified T : Any> T.thisLogger(): Logger = Logger.getInstance(T::class.java)

inline fun Logger.debug(e: Throwable? = null, lazyMessage: () -> String) {
  if (isDebugEnabled) debug(lazyMessage(), e)
}

inline fun Logger.trace(lazyMessage: () -> String) {
  if (isTraceEnabled) trace(lazyMessage())
}

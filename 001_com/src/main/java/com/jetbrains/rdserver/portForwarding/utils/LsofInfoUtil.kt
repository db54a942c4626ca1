package com.jetbrains.rdserver.portForwarding.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/** Finds the processes listening on a port with `lsof`. */
object LsofInfoUtil {
  suspend fun getPidsUsingPort(port: Int): List<Long> {
    val output = withContext(Dispatchers.IO, LsofInfoUtilGetPidsUsingPortOutputClosure("lsof -t -i :$port -sTCP:LISTEN"))
    return output.lines().mapNotNull { it.trim().toLongOrNull() }.distinct()
  }

  /** Runs [command] and returns its standard output, or what it printed within one minute. */
  fun getOutputInOneMinute(command: String): String {
    val process = ProcessBuilder(command.split(' ')).redirectErrorStream(false).start()
    val output = StringBuilder()
    val reader = Thread { output.append(process.inputStream.bufferedReader().readText()) }.apply { isDaemon = true; start() }
    if (!process.waitFor(1, TimeUnit.MINUTES)) process.destroyForcibly()
    reader.join(1000)
    return synchronized(output) { output.toString() }
  }
}

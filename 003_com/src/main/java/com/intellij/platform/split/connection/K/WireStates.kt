package com.intellij.platform.split.connection.K

/** State of a client's wire. */
sealed class r

/** The wire is up: its initial state. */
object h : r() {
  override fun toString() = "Alive"
}

/** The wire was closed normally. */
object G : r() {
  override fun toString() = "Closed"
}

/** The wire was lost. */
class I(val reason: String) : r() {
  override fun toString() = "Lost($reason)"
}

/** The wire timed out. */
object f : r() {
  override fun toString() = "TimedOut"
}

/** The wire failed with an error. */
class v(private val error: Throwable) : r() {
  fun K(): Throwable = error
  override fun toString() = "Failed($error)"
}

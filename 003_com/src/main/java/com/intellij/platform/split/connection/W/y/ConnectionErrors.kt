package com.intellij.platform.split.connection.W.y

/** Base of the connection's own exceptions. */
open class W : Exception {
  constructor() : super()
  constructor(cause: Throwable?) : super(cause)
}

/** Base of a connection's state as shown to the user, thrown when it ends the connection: each state carries its message. */
abstract class y : Exception() {
  abstract override val message: String
}

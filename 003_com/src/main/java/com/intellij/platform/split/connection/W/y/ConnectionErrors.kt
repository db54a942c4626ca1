package com.intellij.platform.split.connection.W.y

/** Base of the connection's own exceptions. */
open class W : Exception {
  constructor() : super()
  constructor(cause: Throwable?) : super(cause)
}

/** Base of a connection's state as shown to the user: each state carries its message. */
abstract class y {
  abstract val message: String
}

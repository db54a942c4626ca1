package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** The Code With Me connection's extension model: whether the host has set it up. */
class CodeWithMeConnectionExtModel {
  val ready: Property<Boolean> = Property(false)
}

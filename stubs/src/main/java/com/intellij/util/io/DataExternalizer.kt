// Stand-in for the IntelliJ Platform's data externalizers: write a value to a data stream and read it back.
package com.intellij.util.io

import java.io.DataInput
import java.io.DataOutput

interface DataExternalizer<T> {
  fun save(out: DataOutput, value: T)
  fun read(input: DataInput): T
}

// Stand-in for the rd framework's pretty printer: a model's printed form.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()

package com.jetbrains.rdserver.clipboard

import java.io.File

/** The address under which the backend reaches a file of the client's file system: its file URI. */
fun toRemoteFileAddress(localPath: String): String = File(localPath).toURI().toString()

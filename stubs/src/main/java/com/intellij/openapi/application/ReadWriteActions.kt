// Stand-in for the IntelliJ Platform's read/write actions: with no read-write lock here, the action runs under the application's lock object.
package com.intellij.openapi.application

private val writeIntentLock = Any()

fun <T> writeIntentReadAction(action: () -> T): T = synchronized(writeIntentLock) { action() }

/*
 * Declares a class that cannot be instantiated and has no members.
 */
package com.intellij.platform.split.connection.coroutines

class SessionConstants private constructor()

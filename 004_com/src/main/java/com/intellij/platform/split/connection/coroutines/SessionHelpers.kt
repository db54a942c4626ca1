/*
 * Declares a class that has only a private constructor and no members.
 */
package com.intellij.platform.split.connection.coroutines

class SessionHelpers private constructor()

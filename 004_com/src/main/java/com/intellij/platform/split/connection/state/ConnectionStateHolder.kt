/*
 * Declares a class with no members whose private constructor blocks outside instantiation.
 */
package com.intellij.platform.split.connection.state

class ConnectionStateHolder private constructor()

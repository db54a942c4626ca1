/*
 * Declares a class that has only a private constructor and no members.
 */
package com.intellij.platform.split.connection.connect

class TransportHelpers private constructor()

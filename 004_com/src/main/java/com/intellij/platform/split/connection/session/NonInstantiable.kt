/*
 * Declares a class with only a private constructor, so no outside code can create an instance.
 */
package com.intellij.platform.split.connection.session

class NonInstantiable private constructor()

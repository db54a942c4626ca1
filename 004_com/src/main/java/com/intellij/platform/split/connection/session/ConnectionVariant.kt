/*
 * Declares a sealed marker type, so its implementations must be in this module and package.
 */
package com.intellij.platform.split.connection.session

sealed interface ConnectionVariant

/*
 * Declares an empty singleton object with no members in this package.
 */
package com.intellij.platform.split.connection.channel

object TimeUtils {
}

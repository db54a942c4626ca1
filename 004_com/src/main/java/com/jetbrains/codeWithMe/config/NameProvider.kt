/*
 * Contract for objects that expose a required name and an optional display name.
 */
package com.jetbrains.codeWithMe.config

interface NameProvider {
    val name: String

    /**
     * Implementations may return null here, unlike name.
     */
    val displayName: String?
}

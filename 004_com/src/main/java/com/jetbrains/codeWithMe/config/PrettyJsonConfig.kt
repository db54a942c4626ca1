/*
 * Sets up indented Json output that skips default values, tolerates unknown input keys and uses
 * JsonModules' serializers.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.json.JsonBuilder

object PrettyJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) = builder.run {
        prettyPrint = true
        encodeDefaults = false
        ignoreUnknownKeys = true
        serializersModule = JsonModules.module
    }
}

/*
 * Sets up single-line Json output that skips default values and uses JsonModules' contextual
 * serializers.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.json.JsonBuilder

object CompactJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) = builder.run {
        prettyPrint = false
        encodeDefaults = false
        serializersModule = JsonModules.module
    }
}

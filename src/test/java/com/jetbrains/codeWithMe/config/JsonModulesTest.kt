package com.jetbrains.codeWithMe.config

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class JsonModulesTest {
  @Test
  fun `launch config is written compact and pretty and read back, unknown enum values fall back`() {
    val config = JsonModules.prettyJson.decodeFromString(LaunchConfig.serializer(), """
      {"productName": "IU", "productVersion": "261.1", "compatibleClientUrl": "https://example.test/client.tar.gz",
       "clientUrl": null, "compatibleJreUrl": null, "plugins": ["org.rust", "com.intellij.cwm"], "futureField": 1,
       "artifacts": [{"name": "jbr", "url": {"url": "https://example.test/jbr.tar.gz"}, "location": "Mars"}]}
    """)
    assertEquals(setOf(Capability("org.rust"), Capability("com.intellij.cwm")), config.plugins)
    assertEquals(SourceLocation.Unknown, config.artifacts!!.single().location)

    val compact = JsonModules.compactJson.encodeToString(LaunchConfig.serializer(), config)
    assertFalse(compact.contains('\n'))
    assertFalse(compact.contains("jreVersion")) // defaults are not written
    assertEquals(config, JsonModules.compactJson.decodeFromString(LaunchConfig.serializer(), compact))

    val pretty = JsonModules.prettyJson.encodeToString(LaunchConfig.serializer(), config)
    assertTrue(pretty.contains("\n    \"productName\": \"IU\""))
    assertEquals(config, JsonModules.prettyJson.decodeFromString(LaunchConfig.serializer(), pretty))
  }
}

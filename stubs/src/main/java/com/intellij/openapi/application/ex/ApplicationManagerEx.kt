// Stand-in for the IntelliJ Platform's extended application manager: whether the IDE runs an integration test (system property "idea.is.integration.test").
package com.intellij.openapi.application.ex

object ApplicationManagerEx {
  @JvmStatic
  fun isInIntegrationTest(): Boolean = System.getProperty("idea.is.integration.test").toBoolean()
}

// Stand-in for the platform's application info: the running product's build number, with its product code.
package com.intellij.openapi.application

data class BuildNumber(val productCode: String, val components: List<Int>)

open class ApplicationInfo protected constructor(val build: BuildNumber) {
  companion object {
    private val shared by lazy {
      ApplicationInfo(BuildNumber(System.getProperty("idea.product.code", "IU"), System.getProperty("idea.build", "0").split('.').mapNotNull { it.toIntOrNull() }))
    }

    @JvmStatic
    fun getInstance(): ApplicationInfo = shared
  }
}

// Stand-in for the platform's data context and data providers: values looked up by data id.
package com.intellij.openapi.actionSystem

fun interface DataContext {
  fun getData(dataId: String): Any?
}

fun interface DataProvider {
  fun getData(dataId: String): Any?
}

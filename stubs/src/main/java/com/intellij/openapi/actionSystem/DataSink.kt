// Stand-in for the platform's UI data snapshot: values put (or computed on first read) under data keys, and the snapshot they are read from.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement

interface DataSnapshot {
  operator fun <T> get(key: DataKey<T>): T?
}

/** Collects data by key; the first value given for a key wins, a lazy one is computed when first read, an explicit null stands until a value comes. */
class DataSink : DataSnapshot, DataContext {
  private object ExplicitNull
  private val values = LinkedHashMap<String, Any>()

  operator fun <T> set(key: DataKey<T>, value: T?) {
    if (value != null) put(key.name, value)
  }

  fun <T> lazy(key: DataKey<T>, compute: () -> T?) {
    put(key.name, lazy(compute))
  }

  private fun put(name: String, value: Any) {
    values.merge(name, value) { old, new -> if (old === ExplicitNull) new else old }
  }

  fun <T> lazyNull(key: DataKey<T>) {
    values.putIfAbsent(key.name, ExplicitNull)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> get(key: DataKey<T>): T? = getData(key.name) as T?

  override fun getData(dataId: String): Any? = when (val value = values[dataId]) {
    ExplicitNull -> null
    is Lazy<*> -> value.value
    else -> value
  }
}

object CommonDataKeys {
  @JvmField val NAVIGATABLE_ARRAY: DataKey<Array<Navigatable>> = DataKey.create("NavigatableArray")
  @JvmField val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")
  @JvmField val PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.Element")
}

object PlatformCoreDataKeys {
  @JvmField val SELECTED_ITEM: DataKey<Any> = DataKey.create("selectedItem")
  @JvmField val SELECTED_ITEMS: DataKey<Array<Any>> = DataKey.create("selectedItems")
  @JvmField val MODULE: DataKey<Module> = DataKey.create("module")
}

object LangDataKeys {
  @JvmField val IDE_VIEW: DataKey<com.intellij.ide.IdeView> = DataKey.create("IDEView")
  @JvmField val PSI_ELEMENT: DataKey<PsiElement> = CommonDataKeys.PSI_ELEMENT
  @JvmField val PSI_ELEMENT_ARRAY: DataKey<Array<PsiElement>> = DataKey.create("psi.Element.array")
  @JvmField val PASTE_TARGET_PSI_ELEMENT: DataKey<PsiElement> = DataKey.create("psi.pasteTargetElement")
  @JvmField val MODULE_CONTEXT: DataKey<Module> = DataKey.create("context.Module")
  @JvmField val MODULE_CONTEXT_ARRAY: DataKey<Array<Module>> = DataKey.create("context.Module.Array")
}

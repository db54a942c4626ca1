// Stand-in for the rd platform's user-data helpers: a property stored in a holder's user data, and a project's lifetime.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private var key: Key<T>? = null
  private fun key(property: KProperty<*>): Key<T> = key ?: Key.create<T>(property.name).also { key = it }
  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))
  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}

private val projectLifetimes = WeakHashMap<Project, LifetimeDefinition>()

/** Ends when the project is disposed. */
val Project.lifetime: Lifetime
  get() = synchronized(projectLifetimes) {
    projectLifetimes.getOrPut(this) { LifetimeDefinition().also { def -> Disposer.register(this) { def.terminate() } } }
  }

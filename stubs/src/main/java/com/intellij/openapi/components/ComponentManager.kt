// Stand-in for the IntelliJ Platform's component managers: the application and each project hand out the services their descriptors register.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.messages.MessageBus

interface ComponentManager : Disposable {
  val messageBus: MessageBus
  val isDisposed: Boolean

  /** The registered instance of [serviceClass], created on first request; null when none is registered. */
  fun <T : Any> getService(serviceClass: Class<T>): T?
}

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(serviceClass: Class<T>): T =
    getService(serviceClass) ?: throw IllegalStateException("No service ${serviceClass.name}")
}

inline fun <reified T : Any> service(): T {
  val serviceClass = T::class.java
  return ApplicationManager.getApplication().getService(serviceClass)
         ?: throw IllegalStateException("Cannot find service ${serviceClass.name}")
}

inline fun <reified T : Any> serviceOrNull(): T? = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T =
  getService(T::class.java) ?: throw IllegalStateException("Cannot find service ${T::class.java.name}")

suspend inline fun <reified T : Any> serviceAsync(): T = service<T>()

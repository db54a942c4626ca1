// Stand-in for the IDE's application and projects: creates registered services, listeners, extensions and actions on first need.
package com.intellij.idea

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.extensions.ExtensionsArea
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.awt.EventQueue
import java.util.concurrent.ConcurrentHashMap

/** Creates [className] with the first constructor the host can fill; logs the class by name and returns null when it can't. */
internal fun instantiate(className: String, vararg available: Any): Any? = try {
  val type = Class.forName(className)
  val constructors = type.declaredConstructors.sortedByDescending { it.parameterCount }
  val constructor = constructors.firstOrNull { c -> c.parameterTypes.all { p -> available.any { p.isInstance(it) } } }
                    ?: throw NoSuchMethodException("no constructor the host can call")
  constructor.isAccessible = true
  constructor.newInstance(*constructor.parameterTypes.map { p -> available.first { p.isInstance(it) } }.toTypedArray())
}
catch (e: Throwable) {
  val cause = if (e is java.lang.reflect.InvocationTargetException) e.targetException else e
  System.err.println("ERROR [host] cannot create $className: $cause" + (cause.cause?.let { " (caused by $it)" } ?: ""))
  null
}

abstract class ComponentManagerImpl(
  val descriptors: Descriptors,
  private val registeredServices: Map<String, Registration>,
  listeners: Map<String, List<String>>,
) : ComponentManagerEx {
  private val services = ConcurrentHashMap<String, Any>()
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  override val messageBus: MessageBus = MessageBus { topic -> listeners[topic].orEmpty().mapNotNull { instantiate(it, *constructorArguments()) } }
  override var isDisposed: Boolean = false

  protected abstract fun constructorArguments(): Array<Any>

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T? {
    services[serviceClass.name]?.let { return it as T }
    val registration = registeredServices[serviceClass.name] ?: return null
    synchronized(this) {
      services[serviceClass.name]?.let { return it as T }
      val instance = instantiate(registration.className, *constructorArguments()) ?: return null
      services[serviceClass.name] = instance
      return instance as T
    }
  }

  /** Creates the services whose descriptors ask for it at start. */
  fun preloadServices() {
    registeredServices.filter { it.value.attributes["preload"] == "true" }.keys.forEach { getService(Class.forName(it)) }
  }

  override fun dispose() {
    isDisposed = true
    coroutineScope.cancel()
  }
}

class ApplicationImpl(descriptors: Descriptors) :
  ComponentManagerImpl(descriptors, descriptors.appServices, descriptors.appListeners), Application, ExtensionsArea {
  private val extensionInstances = ConcurrentHashMap<String, List<Any>>()
  val projectManager = ProjectManagerImpl(descriptors)
  private val actionManager = ActionManagerImpl(descriptors)

  /** Set when a starter or action asked the application to exit. */
  @Volatile
  var exitRequested: Boolean = false

  override val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
  override val isUnitTestMode: Boolean get() = System.getProperty("idea.is.unit.test") == "true"

  override fun constructorArguments(): Array<Any> = arrayOf(coroutineScope, this)

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getService(serviceClass: Class<T>): T? = when (serviceClass) {
    ProjectManager::class.java -> projectManager as T
    ActionManager::class.java -> actionManager as T
    else -> super.getService(serviceClass)
  }

  override fun getExtensions(extensionPointName: String): List<Any> = extensionInstances.computeIfAbsent(extensionPointName) {
    descriptors.extensions[it].orEmpty().mapNotNull { registration -> instantiate(registration.className, *constructorArguments()) }
  }

  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    exitRequested = true
  }

  override fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)
}

class ProjectImpl(
  descriptors: Descriptors,
  override val name: String,
  override val basePath: String?,
  override val isDefault: Boolean,
) : ComponentManagerImpl(descriptors, descriptors.projectServices, descriptors.projectListeners), Project {
  override fun constructorArguments(): Array<Any> = arrayOf(this, coroutineScope)

  override fun toString(): String = "Project '$name' ($basePath)"
}

class ProjectManagerImpl(private val descriptors: Descriptors) : ProjectManager() {
  private val projects = ArrayList<Project>()

  override val defaultProject: Project by lazy { ProjectImpl(descriptors, "Default", null, true) }
  override val openProjects: Array<Project> get() = synchronized(projects) { projects.toTypedArray() }

  fun add(project: Project) = synchronized(projects) { projects.add(project) }
}

class ActionManagerImpl(private val descriptors: Descriptors) : com.intellij.openapi.actionSystem.ex.ActionManagerEx() {
  private val actions = ConcurrentHashMap<String, AnAction>()

  override fun getAction(id: String): AnAction? {
    actions[id]?.let { return it }
    val className = descriptors.actions[id] ?: return null
    val action = instantiate(className) as? AnAction ?: return null
    return actions.putIfAbsent(id, action) ?: action
  }

  override fun getActionIdList(): List<String> = descriptors.actions.keys.toList()

  override fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key
}

// Stand-in for the IDE's launcher: starts the application from the plug-in descriptors, then runs a starter by id, opens a project or performs an action.
package com.intellij.idea

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.startup.StartupActivity
import com.intellij.openapi.wm.WindowManager
import kotlinx.coroutines.runBlocking
import java.nio.file.Path
import kotlin.system.exitProcess

object Main {
  private var application: ApplicationImpl? = null

  @JvmStatic
  fun main(args: Array<String>) {
    exitProcess(run(args.toList()))
  }

  /** Starts the application once: reads the descriptors and creates the services registered to preload. */
  @JvmStatic
  @Synchronized
  fun startApplication(): ApplicationImpl {
    application?.let { return it }
    if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true")
    val app = ApplicationImpl(Descriptors.load(Main::class.java.classLoader))
    application = app
    ApplicationManager.setApplication(app)
    app.preloadServices()
    return app
  }

  /** `<starter-id> [args]`, `open <dir>` or `action <id> [<dir>]`; returns the process exit code. */
  @JvmStatic
  fun run(args: List<String>): Int {
    if (args.isEmpty()) {
      System.err.println("Usage: Main <starter-id> [args] | open <dir> | action <id> [<project dir>]")
      return 2
    }
    val app = startApplication()
    return when (args[0]) {
      "open" -> if (openProject(Path.of(args[1])) != null) 0 else 1
      "action" -> performAction(args[1], args.getOrNull(2)?.let { openProject(Path.of(it)) })
      else -> runStarter(app, args)
    }
  }

  private fun runStarter(app: ApplicationImpl, args: List<String>): Int {
    val id = args[0]
    val registration = app.descriptors.starters[id]
    if (registration == null) {
      System.err.println("ERROR [host] no starter with id '$id'; registered: ${app.descriptors.starters.keys}")
      return 2
    }
    val starter = instantiate(registration.className) as? ApplicationStarter ?: return 1
    return try {
      starter.premain(args)
      if (starter is ModernApplicationStarter) runBlocking { starter.start(args) } else starter.main(args)
      0
    }
    catch (e: Throwable) {
      report("starter '$id' (${registration.className})", e)
      1
    }
  }

  /** Opens the project in [dir]: creates it, its preloaded services, and runs the post-startup activities. */
  @JvmStatic
  fun openProject(dir: Path): Project? {
    val app = startApplication()
    val path = dir.toAbsolutePath().normalize()
    if (!path.toFile().isDirectory) {
      System.err.println("ERROR [host] not a directory: $path")
      return null
    }
    val project = ProjectImpl(app.descriptors, path.fileName.toString(), path.toString(), false)
    app.projectManager.add(project)
    project.preloadServices()
    WindowManager.getInstance().openFrame(project)
    for (activity in app.descriptors.postStartupActivities) {
      val instance = instantiate(activity.className, project) ?: continue
      try {
        when (instance) {
          is ProjectActivity -> runBlocking { instance.execute(project) }
          is StartupActivity -> instance.runActivity(project)
        }
      }
      catch (e: Throwable) {
        report("post-startup activity ${activity.className}", e)
      }
    }
    System.err.println("INFO [host] opened $project")
    return project
  }

  private fun performAction(id: String, project: Project?): Int {
    val action = startApplication().getService(com.intellij.openapi.actionSystem.ActionManager::class.java)!!.getAction(id)
    if (action == null) {
      System.err.println("ERROR [host] no action with id '$id'")
      return 2
    }
    val event = AnActionEvent(project, "CommandLine")
    return try {
      action.update(event)
      if (event.presentation.isEnabled) action.actionPerformed(event) else System.err.println("INFO [host] action '$id' is disabled")
      0
    }
    catch (e: Throwable) {
      report("action '$id' (${action.javaClass.name})", e)
      1
    }
  }

  private fun report(what: String, e: Throwable) {
    val chain = generateSequence(e) { it.cause }.toList()
    val failedInit = chain.firstOrNull { it is ExceptionInInitializerError }?.cause?.stackTrace?.firstOrNull { it.methodName == "<clinit>" }
    val initNote = failedInit?.let { "; class ${it.className} failed to initialise" } ?: ""
    System.err.println("ERROR [host] $what failed: ${chain.joinToString(" <- ")}$initNote")
  }
}

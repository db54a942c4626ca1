package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.swing.Action

private var Editor.crumbLifetime: Lifetime? by userData()

/** Breadcrumbs of backend-bound editors: asks the backend for the crumbs at the caret and offers their context actions. */
class ThinClientBreadcrumbsCollector(private val project: Project) {
  /** Starts a crumbs session at [offset]; the editor's previous one ends. */
  fun computeCrumbs(editor: Editor, offset: Int): Job {
    (editor.crumbLifetime as? LifetimeDefinition)?.terminate()
    val lifetime = LifetimeDefinition(project.lifetime)
    editor.crumbLifetime = lifetime
    return lifetime.coroutineScope.launch(block = ThinClientBreadcrumbsCollectorComputeCrumbsClosure1x1(editor, offset))
  }

  class RdCrumb(val project: Project, val text: String, private val actions: List<CrumbAction>) {
    fun getContextActions(): List<Action> = actions.map { ThinClientBreadcrumbsCollectorRdCrumbGetContextActionsClosure1x1(it, this, it.name) }
  }
}

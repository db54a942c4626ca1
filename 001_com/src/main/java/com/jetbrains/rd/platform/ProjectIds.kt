package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

/** The id a project goes by in the protocol: its location, or its name when it has none. */
val Project.rdProjectId: RdProjectId get() = RdProjectId(basePath ?: name)

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.rdProjectId == this }

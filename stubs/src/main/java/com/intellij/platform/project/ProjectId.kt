// Stand-in for the IntelliJ Platform's project ids: a stable id of an open project, shared by frontend and backend.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(basePath ?: name)

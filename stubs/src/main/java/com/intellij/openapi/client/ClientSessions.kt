// Stand-in for the IntelliJ Platform's session look-ups by kind on the application and on a project.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.project.Project

fun Application.sessions(kind: ClientKind): List<ClientAppSession> = ClientSessionsManager.getAppSessions(kind)

fun Project.sessions(kind: ClientKind): List<ClientProjectSession> = ClientSessionsManager.getProjectSessions(this, kind)

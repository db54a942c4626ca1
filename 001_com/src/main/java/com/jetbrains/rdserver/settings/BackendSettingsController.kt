package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BackendSettingsController::class.java)

/** The backend's settings controller; its body is not in the first commit, only its logger. */
internal class BackendSettingsController

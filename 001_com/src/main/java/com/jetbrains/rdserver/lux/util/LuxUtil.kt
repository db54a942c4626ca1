package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.ide.model.LxGraphicsConfigurationModel
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.GraphicsConfiguration

fun LxGraphicsConfigurationModel.fromModel(): GraphicsConfiguration = LuxGraphicsConfiguration(this)

/** Whether a flush-aware alarm waits for its first inspection to be requested instead of scheduling it. */
internal fun skipInitialSchedule(): Boolean = Registry.`is`("rdserver.lux.flushAware.skipInitialSchedule")

/** Whether the flush-aware alarm inspects a bound window's rendering (on unless switched off). */
internal fun inspectionChecksEnabled(): Boolean = !Registry.`is`("rdserver.lux.flushAware.checksDisabled")

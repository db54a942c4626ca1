package com.intellij.platform.split.connection.core

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/** A lifetime that ends when this (service) scope ends. */
fun CoroutineScope.toLifetime(): LifetimeDefinition =
  LifetimeDefinition().also { definition -> coroutineContext.job.invokeOnCompletion { definition.terminate() } }

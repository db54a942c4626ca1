// Stand-in for the IntelliJ Platform's rd bridge from disposables to lifetimes.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A lifetime that ends when this disposable is disposed. */
fun Disposable.defineNestedLifetime(): LifetimeDefinition = LifetimeDefinition().also { definition -> Disposer.register(this) { definition.terminate() } }

/** A disposable disposed when this lifetime ends. */
fun com.jetbrains.rd.util.lifetime.Lifetime.createNestedDisposable(): Disposable =
  Disposer.newDisposable().also { disposable -> onTermination { Disposer.dispose(disposable) } }

package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

enum class AcceptBehavior { ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

/** What a client shows natively ([clientBeControl]) in place of [hostComponent]. */
data class BindingInfo(val clientBeControl: LxLocalComponent, val hostComponent: JComponent)

/** Decides which components of a Lux window a client shows natively, and binds them. */
interface LuxBackendLocalBinder {
  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<LuxBackendLocalBinder> = ExtensionPointName("com.jetbrains.rdserver.luxBackendLocalBinder")
  }
}

/** Binds the components of a window that a registered binder accepts, once per window binding. */
object LuxBackendLocalBindingManager {
  @JvmStatic
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    fun visit(component: java.awt.Component) {
      if (component is JComponent) {
        val binder = binders.firstOrNull { it.accept(component, adapter) == AcceptBehavior.ACCEPT_SKIP_SUBTREE }
        if (binder != null) {
          binder.bind(lifetime, component, adapter)?.let { adapter.addLocalComponent(lifetime, it.clientBeControl) }
          return
        }
      }
      (component as? java.awt.Container)?.components?.forEach { visit(it) }
    }
    visit(adapter.window)
  }
}

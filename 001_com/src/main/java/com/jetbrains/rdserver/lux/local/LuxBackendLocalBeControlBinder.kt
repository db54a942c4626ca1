/*
 * Decides which Swing components in a Lux-adapted window are handed to the client as local Be
 * controls, and binds them. accept filters components: flagged, console, JCEF and qualifying
 * editor components are accepted with their subtrees skipped. bind converts an accepted component
 * to a Be model under the adapter's session, suppresses backend painting of its editors for the
 * binding lifetime, and reports the component to host it. bind needs a non-null session; without
 * one it logs an error and returns null.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

internal class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    private val logger: Logger = logger<LuxBackendLocalBeControlBinder>()
  }

  /**
   * Rejects an editor if controlization is forbidden for it, if it is a diff editor, if its window
   * is a settings host, if its window or any owner is a modal dialog, or if the editor's component
   * has a JScrollPane among its ancestors.
   */
  private fun shouldAcceptEditor(
    component: EditorComponentImpl,
    adapter: LuxComponentAdapter
  ): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(component.editor)) return false
    if (component.editor.editorKind == EditorKind.DIFF) return false

    val rootPane = (adapter.window as? RootPaneContainer)?.rootPane
    // Comparing with true makes a non-RootPaneContainer window, a missing property or a
    // non-Boolean value all count as not a settings host.
    val isFromSettingsHost = rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    if (isFromSettingsHost) return false

    if (isWindowOrItsAncestorModal(adapter.window)) return false

    // inside scroll pane
    val componentToAttachTo: Component = component.editor.component
    if (componentToAttachTo.isInsideScrollPane()) return false


    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)) return false
    return true
  }

  /**
   * Walks the parent chain toward the root and reports whether any element on it is a JScrollPane.
   */
  private fun Component.isInsideScrollPane() =
    TreeTraverse.pathToRoot(this) { it.parent }
      .any { it is JScrollPane }

  /**
   * The first matching branch wins, so a component marked well controlizable is accepted before
   * any type-specific check runs.
   */
  override fun accept(
    component: JComponent,
    adapter: LuxComponentAdapter
  ): AcceptBehavior = when {
    RemoteTransferUIManager.isWellBeControlizable(component) -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
    component is ConsoleViewImpl && shouldAcceptComponent(component) -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
    component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
    component is JBCefBrowser.MyPanel -> AcceptBehavior.ACCEPT_SKIP_SUBTREE

    else -> AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo? {
    val session = adapter.session
    if (session == null) {
      logger.error("session is null, while requested for $adapter")
      return null
    }

    val options = TrackOptions(session, conversionContext = BeConversionContext.LUX)
    val beModel = component.toBeModel(options, lifetime)
    // Painting stays suppressed only while the lifetime is alive, so the backend does not draw
    // over what the client control renders.
    component.suppressPainting(lifetime)
    val hostComponent = component.getHostComponent()

    return BindingInfo(
      clientBeControl = LxLocalBeControl(beModel),
      hostComponent = hostComponent
    )
  }

  private fun JComponent.suppressPainting(lifetime: Lifetime) {
    when {
      this is EditorComponentImpl -> suppressEditorPainting(editor, lifetime)
      this is LanguageConsoleImpl -> {
        // Both editors of a language console are suppressed, not just one.
        suppressEditorPainting(this.editor as EditorImpl, lifetime)
        suppressEditorPainting(this.consoleEditor as EditorImpl, lifetime)
      }
      this is ConsoleViewImpl -> suppressEditorPainting(editor as EditorImpl, lifetime)
      this is JBCefBrowser.MyPanel -> { /* no editor to be suppressed */
      }
      // Components reported as quickly painted need no suppression, so they are not warned about.
      RemoteTransferUIManager.isPaintedQuickly(this) -> {}
      else -> logger.warn("Has no editors to suppress painting for + $this")
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // bracketIfAlive runs the first action only if the lifetime is still alive and registers the
    // second to run when it terminates, restoring painting.
    lifetime.bracketIfAlive(
      { editor.suppressPainting(true) },
      { editor.suppressPainting(false) }
    )
  }

  /**
   * For an editor the host is its scroll pane, so the client control stands in for the whole
   * scrolled area rather than the bare content component.
   */
  private fun JComponent.getHostComponent(): JComponent = when (this) {
    is EditorComponentImpl -> editor.scrollPane
    else -> this
  }

  /**
   * Recurses through owner windows: a non-modal window owned by a modal dialog counts as modal,
   * and reaching a window with no owner yields false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    return window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
  }
}

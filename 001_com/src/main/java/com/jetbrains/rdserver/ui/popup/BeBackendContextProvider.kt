package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupContext
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionPointContext
import com.jetbrains.rdserver.editors.BackendEditorHost
import javax.swing.SwingUtilities

/** Where on a client a popup at a host point goes: in the editor under the point, else at the point in its window. */
object BeBackendContextProvider {
  @JvmStatic
  fun getPointContext(session: ClientAppSession, point: RelativePoint, position: BePopupPosition?): BePopupContext? {
    val component = point.component
    if (component is EditorComponentImpl) {
      return BackendEditorHost.textControlIdForSession(component.editor, session)?.let { BePopupPositionEditorContext(it, position) }
    }
    val root = SwingUtilities.getRoot(component) ?: component
    val inRoot = SwingUtilities.convertPoint(component, point.point, root)
    return BePopupPositionPointContext(inRoot.x, inRoot.y, position)
  }
}

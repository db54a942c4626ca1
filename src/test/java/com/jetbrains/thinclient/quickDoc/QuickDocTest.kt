package com.jetbrains.thinclient.quickDoc

import com.intellij.idea.Main
import com.intellij.openapi.components.service
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ide.model.RdTextPart
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

/** Quick documentation of a backend-bound editor, served by the backend's quick doc session. */
class QuickDocTest {
  @Test
  fun `documentation comes from the backend session, highlighted`() {
    Main.startApplication()
    val project = Main.openProject(Files.createTempDirectory("quickdoc"))!!
    val editorId = TextControlId("doc", 1)
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.setSuspend { _, request ->
      QuickDocSession(QuickDocElementInfo(RdRichText(listOf(RdTextPart("fun "), RdTextPart("a<b>", 0xff0000, bold = true))),
                                          "at ${request.offset}", null))
    }

    val target = project.service<ThinClientEditorDocumentationTargetProvider>().documentationTargets(editorId, 7).single()
    val doc = runBlocking { (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier() }

    assertEquals("fun <span style=\"color:#ff0000\"><b>a&lt;b&gt;</b></span>", doc!!.html)
    assertEquals("at 7", target.computePresentation().getLocationText())
  }
}

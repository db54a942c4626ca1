package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

@JvmField
val TEXT_CONTROL_MODEL_KEY: Key<TextControlModel> = Key.create("rdclient.textControlModel")

/** The backend text control this editor is bound to, if any. */
fun Editor.getTextControlModel(): TextControlModel? = getUserData(TEXT_CONTROL_MODEL_KEY)

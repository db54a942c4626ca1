// Stand-in for the platform's declarative inlay hints: the action an inlay part runs on click.
package com.intellij.codeInsight.hints.declarative

data class InlayActionData(val payload: Any, val handlerId: String)

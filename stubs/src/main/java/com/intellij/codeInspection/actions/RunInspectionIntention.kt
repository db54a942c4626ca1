// Stand-in for the platform's "run inspection on…" intention.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction

abstract class RunInspectionIntention(private val inspectionName: String) : IntentionAction {
  override val text: String get() = "Run inspection '$inspectionName'"
}

// Stand-in for the IntelliJ Platform's remote action behaviour: where an action is updated and performed in remote development.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, FrontendThenBackend, BackendOnly, Duplicated }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

/** An action that the client merges with others under one id. */
interface ActionWithMergeId {
  val mergeId: String
}

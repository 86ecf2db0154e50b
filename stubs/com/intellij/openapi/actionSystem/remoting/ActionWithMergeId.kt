// Stand-in for the host platform's interface of actions merged with a client action under one id.
package com.intellij.openapi.actionSystem.remoting

interface ActionWithMergeId {
  val mergeId: String
}

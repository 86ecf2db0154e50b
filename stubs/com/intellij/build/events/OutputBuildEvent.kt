// Stand-in for the host platform's build output text event.
package com.intellij.build.events

interface OutputBuildEvent : BuildEvent {
  val isStdOut: Boolean
}

// Stand-in for the host platform's event that finishes a build step with a result.
package com.intellij.build.events

interface FinishEvent : BuildEvent {
  val result: EventResult
}

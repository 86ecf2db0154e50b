// Stand-in for the host platform's build event: its id, parent, time and message.
package com.intellij.build.events

interface BuildEvent {
  val id: Any
  val parentId: Any?
  val eventTime: Long
  val message: String
}

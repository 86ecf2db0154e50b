// Stand-in for the host platform's build descriptor: one build's id, title, folder and start time.
package com.intellij.build

interface BuildDescriptor {
  val id: Any
  val title: String
  val workingDir: String
  val startTime: Long
}

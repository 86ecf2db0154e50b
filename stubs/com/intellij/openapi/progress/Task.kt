// Stand-in for the host platform's background task.
package com.intellij.openapi.progress

abstract class Task(val title: String) {
  abstract fun run()
}

// Stand-in for the host platform's ProgressManager: runs a task.
package com.intellij.openapi.progress

class ProgressManager private constructor() {
  fun run(task: Task) = task.run()

  companion object {
    private val instance = ProgressManager()

    @JvmStatic
    fun getInstance(): ProgressManager = instance
  }
}

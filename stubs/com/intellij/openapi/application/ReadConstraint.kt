// Stand-in for the host platform's read-action constraints; documents here are always committed.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint private constructor(val description: String) {
  companion object {
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint("documents committed")
  }
}

/** Runs [action] under read access once the constraints hold (here at once: they always hold). */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = action()

// Stand-in for the host platform's DefaultProjectListener: told when the default (template) project is created.
package com.intellij.openapi.project.impl

import com.intellij.openapi.project.Project

interface DefaultProjectListener {
  fun defaultProjectImplCreated(defaultProject: Project)
}

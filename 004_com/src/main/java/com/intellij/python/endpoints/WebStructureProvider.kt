package com.intellij.python.endpoints

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * A web framework's reading of a project's web applications, registered as
 * <com.intellij.python.endpoints.webStructureProvider implementation=".."/>.
 */
interface WebStructureProvider {
  fun getWebApplications(project: Project): List<WebApplicationStructure>

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<WebStructureProvider>("com.intellij.python.endpoints.webStructureProvider")
  }
}

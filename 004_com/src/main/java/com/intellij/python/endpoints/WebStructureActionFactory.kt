package com.intellij.python.endpoints

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

/**
 * Makes gutter actions for endpoints, registered as
 * <com.intellij.python.endpoints.webStructureActionFactory implementation=".."/>.
 */
interface WebStructureActionFactory {
  fun isAvailable(project: Project): Boolean = true

  fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction>

  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<WebStructureActionFactory>("com.intellij.python.endpoints.webStructureActionFactory")

    /** The actions of every available factory, in registration order. */
    fun getAvailableActions(project: Project, webApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): List<WebStructureAction> =
      EP_NAME.extensionList.filter { it.isAvailable(project) }.flatMap { it.createActions(webApplicationContexts) }
  }
}

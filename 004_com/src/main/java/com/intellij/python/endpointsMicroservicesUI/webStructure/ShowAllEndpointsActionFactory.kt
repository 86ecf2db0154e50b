/*
 * Builds gutter actions that open the Endpoints tool window filtered to one web application's
 * endpoints, one action per module web application. The same filter string is the title argument
 * and the query handed to the active endpoints view on click. The filter joins a context tag,
 * chosen by the first registered endpoints project model, with the common suffix of the
 * application's URL paths.
 */
package com.intellij.python.endpointsMicroservicesUI.webStructure

import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.ui.flat.getActiveEndpointsView
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebApplicationEndpointsProjectModel
import com.intellij.python.endpoints.WebStructureAction
import com.intellij.python.endpoints.WebStructureActionFactory
import com.intellij.python.endpoints.WebStructureUsagesCollector
import com.intellij.python.endpoints.getCommonSuffixPath
import com.intellij.python.endpointsMicroservicesUI.PyEndpointsMicroservicesUIBundle

internal class ShowAllEndpointsActionFactory : WebStructureActionFactory {
  override fun isAvailable(project: Project): Boolean {
    // unavailable if the tool window doesn't exist
    return ToolWindowManager.getInstance(project).getToolWindow("Endpoints") != null
  }

  override fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction> {
    // Only the first registered model is consulted; with none, buildFilter uses the module-name
    // tag.
    val endpointsProjectModel = EndpointsProjectModel.EP_NAME.extensionList.firstOrNull()

    return originalWebApplicationContexts.asSequence().map { (moduleWebApplication, urlPathsMethods) ->
      val filter = buildFilter(urlPathsMethods, endpointsProjectModel, moduleWebApplication)
      WebStructureAction(SHOW_ALL_ENDPOINTS_ACTION_ICON, PyEndpointsMicroservicesUIBundle.message("web.structure.line.marker.show.all.endpoints", filter),
                         PyEndpointsMicroservicesUIBundle.message("web.structure.line.marker.show.all.endpoints.accessible.name"),
                         buildNavHandler(filter),
                         WebStructureUsagesCollector::logShowAllEndpoints)
    }
  }

  private fun buildNavHandler(filter: String): GutterIconNavigationHandler<PsiElement> {
    return GutterIconNavigationHandler { _, element ->
      val project = element.project
      val toolWindow = ToolWindowManager.getInstance(project).getToolWindow("Endpoints")
      // The filter is applied in the show callback, after the window is shown; if the window or
      // the active view is missing, nothing happens.
      toolWindow?.show { project.getActiveEndpointsView()?.showEndpoints(filter) }
    }
  }

  private fun buildFilter(urlPathsMethods: UrlPathsMethods,
                          endpointsProjectModel: EndpointsProjectModel?,
                          moduleWebApplication: ModuleWebApplication?): @NlsSafe String {
    val pathFilter = getCommonSuffixPath(urlPathsMethods.urlPaths)
    val contextFilter = moduleWebApplication?.let {
      if (endpointsProjectModel is WebApplicationEndpointsProjectModel) {
        "${endpointsProjectModel.moduleQueryTag}: ${it.webApplication.title}"
      }
      else {
        "module: ${it.module.name}"
      }
    }.orEmpty()
    // trim drops the leading space when contextFilter is empty: module app with suffix users gives
    // "module: app /users", and no application gives "/users".
    return "$contextFilter /$pathFilter".trim()
  }
}

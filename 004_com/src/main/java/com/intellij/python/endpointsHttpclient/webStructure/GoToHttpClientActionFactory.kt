/*
 * Turns the endpoints of Python web applications into gutter actions that open a request in the
 * HTTP Client, one action per unique URL path. createActions collects the authorities of all
 * applications and the unique path-to-methods pairs once. For each path it then trims the methods,
 * builds a title and attaches a navigation handler. The handler captures those values and builds
 * the URL context only when the icon is clicked.
 */
package com.intellij.python.endpointsHttpclient.webStructure

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.httpClient.http.request.microservices.OpenInHttpClientLineMarkerBuilder
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.util.NlsSafe
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebStructureAction
import com.intellij.python.endpoints.WebStructureActionFactory
import com.intellij.python.endpoints.WebStructureUsagesCollector
import com.intellij.python.endpoints.authorities
import com.intellij.python.endpoints.toStringWithLeadingSlash
import com.intellij.python.endpoints.uniquePathHttpMethods
import com.intellij.python.endpointsHttpclient.PyEndpointsHttpclientBundle
import org.jetbrains.annotations.Nls

internal class GoToHttpClientActionFactory : WebStructureActionFactory {
  override fun createActions(originalWebApplicationContexts: Map<ModuleWebApplication, UrlPathsMethods>): Sequence<WebStructureAction> {
    val authorities = originalWebApplicationContexts.authorities()
    val uniqueUrlPathMethods = originalWebApplicationContexts.uniquePathHttpMethods()
    // The returned sequence is lazy, so titles and handlers are built as the caller iterates, all
    // sharing the authorities set computed above.
    return uniqueUrlPathMethods.asSequence().map { (urlPath, httpMethods) ->
      val filteredHttpMethods = httpMethods.filterHttpMethods()
      @NlsSafe val title = buildTitle(urlPath, filteredHttpMethods)
      WebStructureAction(GO_TO_HTTP_CLIENT_ACTION_ICON,
                         title,
                         PyEndpointsHttpclientBundle.message("web.structure.line.marker.go.to.http.client.accessible.name"),
                         buildNavHandler(authorities, urlPath, filteredHttpMethods),
                         WebStructureUsagesCollector::logGoToHttpClient)
    }
  }

  private fun buildNavHandler(authorities: Set<String>, urlPath: UrlPath,
                              httpMethods: Collection<String>): GutterIconNavigationHandler<PsiElement> {
    return GutterIconNavigationHandler { event, psiElement ->
      val urlPathContext = UrlPathContext
        .supportingSchemes(UrlConstants.HTTP_SCHEMES)
        .withAuthorities(authorities)
        .withMethods(httpMethods)
        .subContexts(listOf(urlPath))

      // This may return null, in which case the click does nothing.
      val builder = OpenInHttpClientLineMarkerBuilder.fromUrlPathContext(psiElement.project, urlPathContext, false)
      builder?.navigationHandler()?.navigate(event, psiElement)
    }
  }

  private fun buildTitle(urlPath: UrlPath, httpMethods: Collection<String>): @Nls String {
    // With limit 3, extra methods are cut and marked by the default ellipsis: GET, POST, PUT and
    // DELETE on /users give "GET|POST|PUT|... /users".
    val httpMethodsPresentation = httpMethods.joinToString("|", limit = 3) { it }
    val urlPathPresentation = urlPath.toStringWithLeadingSlash()
    val httpRequestPresentation = "$httpMethodsPresentation $urlPathPresentation"
    return PyEndpointsHttpclientBundle.message("web.structure.line.marker.go.to.http.client", httpRequestPresentation)
  }

  private fun Collection<String>.filterHttpMethods(): Collection<String> {
    val httpMethods = this
    // A single method is kept even if it is not in HTTP_METHODS_FOR_TEMPLATE; with two or more,
    // only listed ones stay, so the result can be empty.
    return when (size) {
      0, 1 -> httpMethods
      else -> httpMethods.filter { it in HTTP_METHODS_FOR_TEMPLATE }
    }
  }
}

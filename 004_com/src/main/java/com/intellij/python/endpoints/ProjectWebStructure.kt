package com.intellij.python.endpoints

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/**
 * The web applications of a project, as the registered frameworks read them.
 */
class ProjectWebStructure(val applications: List<WebApplicationStructure>) {
  /**
   * For each element of [file] that handles requests: the paths (all prefixes along the way from the
   * application's root joined) and methods it serves, per web application.
   */
  fun resolveWebApplicationContexts(file: PsiFile): List<Pair<PsiElement, Map<ModuleWebApplication, UrlPathsMethods>>> {
    val found = LinkedHashMap<PsiElement, MutableMap<ModuleWebApplication, UrlPathsMethods>>()
    for (application in applications) {
      walk(application, application.rootId, "", mutableSetOf()) { id, path, handler ->
        val handlerFile = application.files[id] ?: return@walk
        if (handlerFile.getVirtualFile() != file.getVirtualFile()) return@walk
        val anchor = handler.toAnchor.takeIf { it.offset >= 0 } ?: application.routers[id]?.anchor ?: return@walk
        val element = file.findElementAt(anchor.offset) ?: return@walk
        val contexts = found.getOrPut(element) { LinkedHashMap() }
        val old = contexts[application.application]
        val urlPath = UrlPath.fromExactString(path)
        contexts[application.application] = UrlPathsMethods((old?.urlPaths.orEmpty() + urlPath).distinct(),
                                                            old?.httpMethods.orEmpty() + handler.methods)
      }
    }
    return found.map { (element, contexts) -> element to contexts }
  }

  private fun walk(application: WebApplicationStructure, id: ObjectUID, prefix: String, visited: MutableSet<ObjectUID>,
                   onHandler: (ObjectUID, String, HttpHandler) -> Unit) {
    if (!visited.add(id)) return
    application.httpHandlers[id].orEmpty().forEach { onHandler(id, prefix, it) }
    for (attachment in application.mappings[id].orEmpty()) {
      walk(application, attachment.targetId, prefix + attachment.prefix, visited, onHandler)
    }
    visited.remove(id)
  }
}

/**
 * The project's web structure, or null when no framework finds a web application in it.
 */
fun getProjectWebStructure(project: Project): ProjectWebStructure? =
  WebStructureProvider.EP_NAME.extensionList.flatMap { it.getWebApplications(project) }.takeIf { it.isNotEmpty() }?.let(::ProjectWebStructure)

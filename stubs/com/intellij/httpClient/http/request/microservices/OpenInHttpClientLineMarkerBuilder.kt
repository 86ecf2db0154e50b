// Stand-in for the HTTP client plug-in's "open in HTTP client": writes the requests of a URL context
// (for each authority and method) into a scratch request file (<project>/.idea/httpRequests/generated-requests.http) and opens it.
package com.intellij.httpClient.http.request.microservices

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import java.nio.file.Files
import java.nio.file.Path

class OpenInHttpClientLineMarkerBuilder private constructor(private val project: Project, private val context: UrlPathContext) {
  fun requests(): String = buildString {
    val scheme = context.schemes.firstOrNull() ?: "http://"
    for (authority in context.authorities.ifEmpty { setOf("localhost") }) {
      for (path in context.paths) {
        for (method in context.methods.ifEmpty { setOf("GET") }) {
          append("###\n$method $scheme$authority/${path.getPresentation()}\n\n")
        }
      }
    }
  }

  fun navigationHandler(): GutterIconNavigationHandler<PsiElement> = GutterIconNavigationHandler { _, _ ->
    val file = Path.of(project.getBasePath() ?: ".", ".idea", "httpRequests", "generated-requests.http")
    Files.createDirectories(file.parent)
    Files.writeString(file, requests())
    FileEditorManager.getInstance(project).openFile(LocalFileSystem.getInstance().findFileByNioFile(file)!!)
  }

  companion object {
    @JvmStatic
    fun fromUrlPathContext(project: Project, context: UrlPathContext, @Suppress("UNUSED_PARAMETER") withAuthorities: Boolean): OpenInHttpClientLineMarkerBuilder? =
      if (context.paths.isEmpty()) null else OpenInHttpClientLineMarkerBuilder(project, context)
  }
}

package com.intellij.python.django.endpoints

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.PsiFileAnchor
import com.intellij.python.endpoints.WebApplication
import com.intellij.python.endpoints.WebApplicationStructure
import com.intellij.python.endpoints.WebStructureProvider
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyReferenceExpression
import java.nio.file.Files
import java.nio.file.Path

/**
 * Django's web applications: one per urls module (urls.py) of the project, rooted at the module, as
 * [DjangoEndpointsIndex] reads it; the urls modules of installed packages (site-packages) are left out.
 * A view reference stub's handler is anchored at the view function or class the reference resolves to,
 * where there is one.
 */
class DjangoWebStructureProvider : WebStructureProvider {
  override fun getWebApplications(project: Project): List<WebApplicationStructure> {
    val base = Path.of(project.getBasePath() ?: return emptyList())
    val urlsFiles = Files.walk(base).use { paths -> paths.filter { it.fileName.toString() == "urls.py" && base.relativize(it).none { part -> part.toString() == "site-packages" } }.sorted().toList() }
    return urlsFiles.mapNotNull { path ->
      val file = LocalFileSystem.getInstance().findFileByNioFile(path)?.let { PsiManager.getInstance(project).findFile(it) } as? PyFile
                 ?: return@mapNotNull null
      val module = ModuleUtilCore.findModuleForPsiElement(file) ?: return@mapNotNull null
      val collected = DjangoEndpointsIndex().collect(file)
      val files = (collected.routers.keys + collected.mappings.keys + collected.httpHandlers.keys).associateWithTo(mutableMapOf<ObjectUID, PsiFile>()) { file }
      val handlers = collected.httpHandlers.mapValues { (id, handlers) ->
        if (collected.routers[id]?.attributes?.get("ROUTER_TYPE_KEY")?.endsWith("_REFERENCE_STUB") != true) return@mapValues handlers
        handlers.map { handler ->
          val view = generateSequence(PsiTreeUtil.findElementAt(file, handler.toAnchor.offset)) { it.parent }
            .takeWhile { it.textOffset == handler.toAnchor.offset || it is PyReferenceExpression }.filterIsInstance<PyReferenceExpression>()
            .mapNotNull { it.reference.resolve() }.lastOrNull { it is PyFunction || it is PyClass } ?: return@map handler
          files[id] = view.containingFile
          handler.copy(toAnchor = PsiFileAnchor(view.textOffset))
        }
      }
      val name = base.relativize(path).joinToString(".").removeSuffix(".py")
      WebApplicationStructure(ModuleWebApplication(module, WebApplication(name, emptySet())), ObjectUID(file.name), files,
                              collected.routers, collected.mappings, handlers)
    }
  }
}

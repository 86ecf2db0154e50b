package com.jetbrains.django.codeInsight

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyDictLiteralExpression
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PySequenceExpression
import com.jetbrains.python.psi.impl.PyEvaluator
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.name

/**
 * The Django settings module of a module: the settings.py under its folder that assigns
 * INSTALLED_APPS (the one nearest the root when there are several).
 */
object DjangoSettingsPy {
  @JvmStatic
  fun findSettingsFile(module: Module): PyFile? {
    val base = module.project.getBasePath() ?: return null
    val psiManager = PsiManager.getInstance(module.project)
    val candidates = Files.walk(Path.of(base)).use { paths ->
      paths.filter { it.name == "settings.py" && it.none { part -> part.name.startsWith(".") } }.toList()
    }.sortedBy { it.nameCount }
    return candidates.asSequence()
      .mapNotNull { LocalFileSystem.getInstance().findFileByNioFile(it) }
      .mapNotNull { psiManager.findFile(it) as? PyFile }
      .firstOrNull { findTopLevelValue(it, "INSTALLED_APPS") != null }
  }

  /** The value last assigned to the name at the top level of the file. */
  @JvmStatic
  fun findTopLevelValue(file: PyFile, name: String): PyExpression? =
    file.statements.filterIsInstance<PyAssignmentStatement>().lastOrNull { it.isAssignmentTo(name) }?.assignedValue

  /** The names listed in INSTALLED_APPS. */
  @JvmStatic
  fun getInstalledApps(settings: PyFile): List<String> =
    (findTopLevelValue(settings, "INSTALLED_APPS") as? PySequenceExpression)?.elements
      ?.mapNotNull { PyEvaluator.evaluate(it, String::class.java) } ?: emptyList()

  /** The dict literals of the TEMPLATES list. */
  @JvmStatic
  fun getTemplateDicts(module: Module): List<PyDictLiteralExpression> {
    val settings = findSettingsFile(module) ?: return emptyList()
    return (findTopLevelValue(settings, "TEMPLATES") as? PySequenceExpression)?.elements
      ?.filterIsInstance<PyDictLiteralExpression>() ?: emptyList()
  }
}

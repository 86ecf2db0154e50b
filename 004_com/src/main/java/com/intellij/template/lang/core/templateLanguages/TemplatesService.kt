package com.intellij.template.lang.core.templateLanguages

import com.intellij.ide.util.PropertiesComponent
import com.intellij.jinja.Jinja2Language
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A module's template settings: its template folders and its template language, kept in the
 * project's settings; listeners hear when the language changes.
 */
class TemplatesService private constructor(private val module: Module) {
  private val listeners = CopyOnWriteArrayList<Runnable>()
  private val properties get() = PropertiesComponent.getInstance(module.project)

  fun getTemplateFolders(): List<VirtualFile> =
    properties.getList(FOLDERS_KEY + module.name).orEmpty().filter { it.isNotEmpty() }
      .mapNotNull { LocalFileSystem.getInstance().findFileByNioFile(Path.of(it)) }

  fun setTemplateFolders(vararg folders: VirtualFile) {
    properties.setList(FOLDERS_KEY + module.name, folders.map { it.path })
  }

  fun getTemplateLanguage(): PythonTemplateLanguage? =
    properties.getValue(LANGUAGE_KEY + module.name)?.let { name -> LANGUAGES.firstOrNull { it.getTemplateLanguageName() == name } }

  fun setTemplateLanguage(language: PythonTemplateLanguage?) {
    properties.setValue(LANGUAGE_KEY + module.name, language?.getTemplateLanguageName())
    listeners.forEach { it.run() }
  }

  fun addLanguageSelectedListener(listener: Runnable) {
    listeners.add(listener)
  }

  fun removeLanguageSelectedListener(listener: Runnable) {
    listeners.remove(listener)
  }

  companion object {
    private const val FOLDERS_KEY = "templates.folders."
    private const val LANGUAGE_KEY = "templates.language."
    private val services = ConcurrentHashMap<Module, TemplatesService>()

    /** The template languages known here. */
    @JvmField
    val LANGUAGES: List<PythonTemplateLanguage> = listOf(Jinja2Language)

    /** Packages that bind a template language to a framework, named "<framework prefix><language>". */
    @JvmField
    val ALL_TEMPLATE_BINDINGS: Set<String> = setOf("django-mako", "django-jinja", "flask-mako", "flask-genshi")

    @JvmStatic
    fun getInstance(module: Module): TemplatesService = services.computeIfAbsent(module) { TemplatesService(it) }
  }
}

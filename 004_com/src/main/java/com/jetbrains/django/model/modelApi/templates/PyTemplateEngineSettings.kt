/*
 * Reads the template engine entries from a module's Django settings and turns each into a typed
 * settings object. getSettings caches the list per module and rebuilds it through createFromDict
 * after any PSI change. createFromDict evaluates the dictionary's literal keys and values, then
 * picks the Django, Jinja2 or third-party subclass from the backend string. Only the Django branch
 * reads OPTIONS, to collect builtins.
 */
package com.jetbrains.django.model.modelApi.templates

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.jetbrains.django.codeInsight.DjangoSettingsPy
import com.jetbrains.python.psi.PyDictLiteralExpression
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PySequenceExpression
import com.jetbrains.python.psi.impl.PyEvaluator

open class PyTemplateEngineSettings(
  val backend: String,
  val dirs: List<VirtualFile>,
  val isAppDirs: Boolean,
  val name: String?,
  nameExpression: PyExpression?,
) {

  /**
   * A smart pointer lets the name expression outlive PSI edits; the getter resolves it again on
   * each call and yields null once the element is gone.
   */
  private val smartNameExpression = nameExpression?.let { SmartPointerManager.createPointer(it) }

  val nameExpression: PyExpression?
    get() = smartNameExpression?.element

  override fun toString(): String {
    return "$backend: (name :$name, apps:$isAppDirs), dirs: $dirs"
  }

  companion object {
    const val DJANGO_ENGINE: String = "django.template.backends.django.DjangoTemplates"
    const val JINJA2_ENGINE: String = "django.template.backends.jinja2.Jinja2"

    @JvmField
    val OPTIONS_KEYS = setOf(AUTOESCAPE, CONTEXT_PROCESSORS, DEBUG, LOADERS, STRING_IF_INVALID, FILE_CHARSET, LIBRARIES, BUILTINS)
    private const val AUTOESCAPE = "autoescape"

    const val CONTEXT_PROCESSORS = "context_processors"
    const val DEBUG = "debug"
    private const val LOADERS = "loaders"
    private const val STRING_IF_INVALID = "string_if_invalid"
    const val FILE_CHARSET = "file_charset"

    private const val LIBRARIES = "libraries"
    const val BUILTINS = "builtins"

    @JvmStatic
    fun getSettings(module: Module): List<PyTemplateEngineSettings> {
      val manager = CachedValuesManager.getManager(module.project)
      // The list is cached on the module and recomputed whenever the PSI modification count
      // changes, so all callers share one list until the next edit.
      return manager.getCachedValue(module) {
        val templateDicts = DjangoSettingsPy.getTemplateDicts(module)
        val result = templateDicts.mapNotNull { createFromDict(it) }
        CachedValueProvider.Result(result, PsiModificationTracker.MODIFICATION_COUNT)
      }
    }

    /**
     * Returns null when BACKEND is missing or is not a string literal, and getSettings then drops
     * that dictionary.
     */
    private fun createFromDict(settingsDict: PyDictLiteralExpression): PyTemplateEngineSettings? {
      val settingsMap = settingsDict.elements
        .mapNotNull { entry ->
          val key = PyEvaluator.evaluate(entry.key, String::class.java) ?: return@mapNotNull null
          // Keys that DjangoTemplateEngineKey does not recognise are dropped; if a key repeats,
          // toMap keeps the last entry.
          DjangoTemplateEngineKey.fromString(key)?.to(entry.value)
        }
        .toMap()

      val backend = PyEvaluator.evaluate(settingsMap[DjangoTemplateEngineKey.BACKEND], String::class.java) ?: return null
      // A missing or non-boolean APP_DIRS counts as false.
      val appDirs = PyEvaluator.evaluateAsBoolean(settingsMap[DjangoTemplateEngineKey.APP_DIRS]) ?: false
      val name = PyEvaluator.evaluate(settingsMap[DjangoTemplateEngineKey.NAME], String::class.java)
      // Directory entries are resolved against the file system of the settings file
      val dirs = (settingsMap[DjangoTemplateEngineKey.DIRS] as? PySequenceExpression)
        ?.elements
        ?.asSequence()
        ?.mapNotNull { PyEvaluator.evaluate(it, String::class.java) }
        ?.mapNotNull(settingsDict.containingFile.virtualFile.fileSystem::findFileByPath)
        ?.toList()
        ?: emptyList()

      // For example, backend "django.template.backends.jinja2.Jinja2" gives Jinja2 settings, and
      // any unknown backend string is kept as a third-party engine.
      return when (backend) {
        DJANGO_ENGINE -> {
          // A missing OPTIONS value, or one that is not a dict literal, gives an empty map and so
          // no builtins.
          val options = (settingsMap[DjangoTemplateEngineKey.OPTIONS] as? PyDictLiteralExpression)
            ?.elements
            ?.mapNotNull { PyEvaluator.evaluate(it.key, String::class.java)?.to(it.value) }
            ?.toMap()
            ?: emptyMap()

          // Only elements that evaluate to strings are kept, so ['a.tags', some_var] yields just
          // ["a.tags"].
          val builtins = (options[BUILTINS] as? PySequenceExpression)
            ?.elements
            ?.mapNotNull { PyEvaluator.evaluate(it, String::class.java) }
                         ?: emptyList()

          DjangoTemplateEngineSettings(dirs, appDirs, name, settingsMap[DjangoTemplateEngineKey.NAME], builtins)
        }
        JINJA2_ENGINE -> Jinja2TemplateEngineSettings(dirs, appDirs, name, settingsMap[DjangoTemplateEngineKey.NAME])
        else -> PyThirdPartyTemplateEngineSettings(backend, dirs, appDirs, name, settingsMap[DjangoTemplateEngineKey.NAME])
      }
    }
  }
}

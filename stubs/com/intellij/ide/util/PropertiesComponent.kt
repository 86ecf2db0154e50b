// Stand-in for the host platform's PropertiesComponent: a project's plain key-value settings,
// kept in <project>/.idea/properties.properties; a list is stored one value a line.
package com.intellij.ide.util

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path
import java.util.Properties

@Service(Service.Level.PROJECT)
class PropertiesComponent(project: Project?) {
  // The application's settings (no project) go to options/ under idea.config.path, or stay in memory without it.
  private val file: Path? = if (project != null) Path.of(project.getBasePath() ?: ".", ".idea", "properties.properties")
                            else System.getProperty("idea.config.path")?.let { Path.of(it, "options", "properties.properties") }
  private val properties = Properties().apply {
    if (file != null && Files.exists(file)) Files.newBufferedReader(file).use { load(it) }
  }

  fun getValue(name: String): String? = synchronized(properties) { properties.getProperty(name) }

  fun setValue(name: String, value: String?) {
    synchronized(properties) {
      if (value == null) properties.remove(name) else properties.setProperty(name, value)
      if (file == null) return
      Files.createDirectories(file.parent)
      Files.newBufferedWriter(file).use { properties.store(it, null) }
    }
  }

  fun getBoolean(name: String, defaultValue: Boolean): Boolean = getValue(name)?.toBoolean() ?: defaultValue

  /** Stores [value]; the default value is stored as no value. */
  fun setValue(name: String, value: Boolean, defaultValue: Boolean) = setValue(name, if (value == defaultValue) null else value.toString())

  fun getList(name: String): List<String>? = getValue(name)?.lines()

  fun setList(name: String, values: Collection<String>?) = setValue(name, values?.joinToString("\n"))

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PropertiesComponent = project.service()

    private val application by lazy { PropertiesComponent(null) }

    /** The application's settings. */
    @JvmStatic
    fun getInstance(): PropertiesComponent = application
  }
}

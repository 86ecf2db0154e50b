// Stand-in for the host platform's DynamicBundle: a plug-in's message bundle, found as
// plugins/<part>/<path>.properties on the class path (where each part's resources go).
package com.intellij

import java.nio.file.Files
import java.nio.file.Path
import java.text.MessageFormat
import java.util.PropertyResourceBundle
import java.util.ResourceBundle

open class DynamicBundle(private val path: String) {
  private val bundle: ResourceBundle by lazy {
    val relative = path.replace('.', '/') + ".properties"
    val roots = DynamicBundle::class.java.classLoader.getResources("plugins").toList().map { Path.of(it.toURI()) }
    val file = roots.flatMap { root -> Files.list(root).use { it.toList() } }.sorted()
                 .map { it.resolve(relative) }.firstOrNull { Files.exists(it) }
               ?: throw java.util.MissingResourceException("no bundle $path", path, "")
    Files.newBufferedReader(file).use { PropertyResourceBundle(it) }
  }

  fun getMessage(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)
}

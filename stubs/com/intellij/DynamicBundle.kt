// Stand-in for the host platform's DynamicBundle: texts from a .properties bundle, which the build puts
// under plugins/<part>/ on the class path.
package com.intellij

import java.text.MessageFormat
import java.util.Properties

open class DynamicBundle(private val pathToBundle: String) {
  private val texts: Properties by lazy {
    val props = Properties()
    val resource = pathToBundle.replace('.', '/') + ".properties"
    val loader = DynamicBundle::class.java.classLoader
    for (root in loader.getResources("plugins").toList()) {
      val dir = java.nio.file.Path.of(root.toURI())
      java.nio.file.Files.list(dir).use { parts ->
        parts.toList().map { it.resolve(resource) }.filter { java.nio.file.Files.exists(it) }
          .forEach { file -> java.nio.file.Files.newBufferedReader(file).use { props.load(it) } }
      }
    }
    props
  }

  fun getMessage(key: String, vararg params: Any?): String {
    val text = texts.getProperty(key) ?: return "!$key!"
    return if (params.isEmpty()) text.replace("''", "'") else MessageFormat(text).format(params)
  }
}

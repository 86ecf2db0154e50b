// Stand-in for the host's extension area: the instances of the extensions the descriptors register
// for a point (made on first request, the application's constructor injection; a Kotlin object as it is), after those of the
// host's own bundled plug-ins (the Python plug-in's parser here).
package launcher

import com.intellij.openapi.extensions.ExtensionPointName
import java.util.concurrent.ConcurrentHashMap

object Extensions {
  private val bundled = mapOf("com.intellij.lang.parserDefinition" to listOf("com.jetbrains.python.PythonParserDefinition"))
  private val instances = ConcurrentHashMap<String, List<Any>>()

  fun install(application: HostApplication) {
    instances.clear()
    ExtensionPointName.setArea { point ->
      instances.computeIfAbsent(point) {
        (bundled[point].orEmpty() + Descriptors.extensions(point).mapNotNull { it.implementation }).mapNotNull { name ->
          try {
            val cl = Class.forName(name)
            cl.declaredFields.firstOrNull { it.name == "INSTANCE" && java.lang.reflect.Modifier.isStatic(it.modifiers) }?.get(null)
            ?: application.create(cl)
          }
          catch (e: IllegalStateException) {
            null // a project-level extension: made by the job that needs it
          }
        }
      }
    }
  }
}

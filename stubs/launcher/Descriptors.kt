// Stand-in for the host's plug-in loading: reads each part's descriptor, which the build puts at
// plugins/<part>/META-INF/plugin.xml on the class path, and keeps the services, extensions and
// registry keys they declare.
package launcher

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.registry.Registry
import org.w3c.dom.Element
import java.nio.file.Files
import java.nio.file.Path
import javax.xml.parsers.DocumentBuilderFactory

/** One extension a descriptor declares: its qualified point name and its attributes. */
class ExtensionDescriptor(val point: String, val attributes: Map<String, String>, val pluginId: String) {
  val implementation: String? get() = attributes["implementation"] ?: attributes["implementationClass"]
}

object Descriptors {
  val plugins = mutableListOf<String>()
  val extensions = mutableListOf<ExtensionDescriptor>()
  private val appServices = mutableMapOf<String, String>()
  private val projectServices = mutableMapOf<String, String>()

  init {
    val roots = Descriptors::class.java.classLoader.getResources("plugins").toList().map { Path.of(it.toURI()) }
    val files = roots.flatMap { root -> Files.list(root).use { parts -> parts.toList() } }.sorted()
      .map { it.resolve("META-INF/plugin.xml") }.filter { Files.exists(it) }
    for (url in files.map { it.toUri().toURL() }) {
      val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
      val id = root.children("id").firstOrNull()?.textContent?.trim() ?: url.toString()
      plugins.add(id)
      for (extensionsTag in root.children("extensions")) {
        val ns = extensionsTag.getAttribute("defaultExtensionNs").ifEmpty { "com.intellij" }
        for (tag in extensionsTag.children(null)) {
          val attributes = (0 until tag.attributes.length).associate { tag.attributes.item(it).nodeName to tag.attributes.item(it).nodeValue }
          val extension = ExtensionDescriptor("$ns.${tag.tagName}", attributes, id)
          extensions.add(extension)
          when (extension.point) {
            "com.intellij.applicationService" -> register(appServices, attributes)
            "com.intellij.projectService" -> register(projectServices, attributes)
            "com.intellij.registryKey" -> Registry.declare(attributes.getValue("key"), attributes["defaultValue"] ?: "")
          }
        }
      }
      for (actionsTag in root.children("actions")) registerActions(actionsTag)
    }
  }

  /** Hands the actions and groups of an `<actions>` tag (groups with nested actions and references) to the ActionManager. */
  private fun registerActions(parent: Element): List<String> = parent.children(null).mapNotNull { tag ->
    val id = tag.getAttribute("id").ifEmpty { tag.getAttribute("ref") }.ifEmpty { null } ?: return@mapNotNull null
    val children = if (tag.tagName == "group") registerActions(tag) else emptyList()
    if (tag.tagName == "action" || tag.tagName == "group") {
      ActionManager.register(ActionManager.Registration(id, tag.getAttribute("class").ifEmpty { null }, tag.getAttribute("text").ifEmpty { null }, children))
    }
    id
  }

  private fun register(map: MutableMap<String, String>, attributes: Map<String, String>) {
    val implementation = attributes.getValue("serviceImplementation")
    map[attributes["serviceInterface"] ?: implementation] = implementation
  }

  fun services(level: Service.Level): Map<String, String> = if (level == Service.Level.APP) appServices else projectServices

  /** The extensions registered for [point], a qualified name such as `com.intellij.postStartupActivity`. */
  fun extensions(point: String): List<ExtensionDescriptor> = extensions.filter { it.point == point }

  private fun Element.children(name: String?): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>().filter { name == null || it.tagName == name }
}

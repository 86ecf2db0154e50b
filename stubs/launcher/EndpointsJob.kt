// Stand-in for the host's endpoints view of a urls module: runs the registered endpoints index
// over the file and prints its routers, their attachments and the HTTP handlers, with positions.
//   endpoints <urls file>
package launcher

import com.intellij.python.django.endpoints.DjangoEndpointsIndex
import com.intellij.python.endpoints.PsiFileAnchor
import com.jetbrains.python.psi.PyFile

object EndpointsJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 1) { "endpoints <urls file>" }
    val file = JobSupport.psiFile(project, args[0]) as? PyFile ?: throw IllegalArgumentException("${args[0]} is not a Python file")
    fun at(anchor: PsiFileAnchor) = JobSupport.position(file, anchor.offset)
    val out = mutableListOf<String>()
    for (implementation in Descriptors.extensions("com.intellij.python.django.endpointsIndex").mapNotNull { it.implementation }) {
      val collected = (Class.forName(implementation).getDeclaredConstructor().newInstance() as DjangoEndpointsIndex).collect(file)
      collected.routers.forEach { (id, router) -> out.add("router ${id.variableName} at ${at(router.anchor)} ${router.attributes}") }
      collected.mappings.forEach { (id, attachments) ->
        attachments.forEach { a ->
          out.add("attach ${id.variableName} -> ${a.targetId.variableName} prefix '${a.prefix}' name '${a.name}' at ${at(a.from)} ${a.attributes}")
        }
      }
      collected.httpHandlers.forEach { (id, handlers) ->
        handlers.forEach { out.add("handler ${id.variableName}: '${it.name}' methods ${it.methods} at ${at(it.toAnchor)}") }
      }
    }
    return out.ifEmpty { listOf("no endpoints") }
  }
}

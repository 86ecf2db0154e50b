// Stand-in for what the host does when a user asks for something: each job returns the lines it prints.
package launcher

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import kotlinx.coroutines.runBlocking
import java.nio.file.Path
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.full.callSuspendBy
import kotlin.reflect.full.functions
import kotlin.reflect.jvm.isAccessible

object Jobs {
  private val jobs: Map<String, (HostProject, List<String>) -> List<String>> = mapOf(
    "startup" to { _, _ -> listOf("project opened") },
    "service" to ::callService,
    "terminal" to TerminalJob::run,
    "carets" to CaretsJob::run,
    "script" to ScriptJob::run,
    "interpreter" to InterpreterJob::run,
    "gutter" to GutterJob::run,
    "table" to TablesJob::run,
    "profile" to ProfileJob::run,
    "toolwindow" to ToolWindowJob::run,
    "settings" to SettingsJob::run,
    "python-env" to PythonRunEnvJob::run,
    "plot-message" to PlotMessageJob::run,
    "dataview" to DataViewJob::run,
    "table-header" to TableHeaderJob::run,
    "run" to RunJob::run,
    "coverage" to CoverageJob::run,
    "inspect" to InspectJob::run,
    "call" to CallJob::run,
    "index" to IndexJob::run,
    "django-structure" to DjangoStructureJob::run,
    "complete" to CompleteJob::run,
    "endpoints" to EndpointsJob::run,
    "new-project" to NewProjectJob::run,
    "roots" to RootsJob::run,
    "rename" to RenameJob::run,
    "backend" to BackendJob::run,
    "licence" to LicenceJob::run,
    "client" to ClientJob::run,
    "draw" to DrawJob::run,
    "collab" to CollabJob::run,
  )
  val names: Set<String> get() = jobs.keys

  fun run(project: HostProject, name: String, args: List<String>): List<String> =
    (jobs[name] ?: throw IllegalArgumentException("no job $name; jobs: ${names.joinToString()}"))(project, args)

  /**
   * `service <class> <method> [arguments]`: calls a method of a project or application service. The
   * project, a search scope over it and a file given by its path are handed in where the method asks.
   */
  private fun callService(project: HostProject, args: List<String>): List<String> {
    require(args.size >= 2) { "service <class> <method> [arguments]" }
    val cl = Class.forName(args[0])
    val service: Any = try {
      project.getService(cl)
    }
    catch (e: IllegalArgumentException) {
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(cl)
    }
    val values = ArrayDeque(args.drop(2))
    val function = service::class.functions.firstOrNull { f ->
      f.name == args[1] && f.parameters.count { it.kind == KParameter.Kind.VALUE && !injectable(it) } == values.size
    } ?: throw IllegalArgumentException("${cl.simpleName} has no ${args[1]} taking ${values.size} arguments")
    function.isAccessible = true
    val arguments = mutableMapOf<KParameter, Any?>()
    for (parameter in function.parameters) {
      arguments[parameter] = when {
        parameter.kind == KParameter.Kind.INSTANCE -> service
        injectable(parameter) -> inject(project, parameter)
        else -> convert(project, parameter, values.removeFirst())
      }
    }
    val result = call(function, arguments)
    return when (result) {
      is Iterable<*> -> result.map { it.toString() }.ifEmpty { listOf("(empty)") }
      Unit -> listOf("done")
      else -> listOf(result.toString())
    }
  }

  private fun call(function: KFunction<*>, arguments: Map<KParameter, Any?>): Any? =
    if (function.isSuspend) runBlocking { function.callSuspendBy(arguments) } else function.callBy(arguments)

  private fun injectable(parameter: KParameter): Boolean =
    parameter.type.classifier == Project::class || parameter.type.classifier == GlobalSearchScope::class

  private fun inject(project: Project, parameter: KParameter): Any =
    if (parameter.type.classifier == Project::class) project else GlobalSearchScope.allScope(project)

  private fun convert(project: HostProject, parameter: KParameter, value: String): Any = when (parameter.type.classifier) {
    Int::class -> value.toInt()
    Boolean::class -> value.toBooleanStrict()
    PsiFile::class -> {
      val file = LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve(Path.of(value)))
      file?.let { PsiManager.getInstance(project).findFile(it) } ?: throw IllegalArgumentException("no file $value")
    }
    else -> value
  }
}

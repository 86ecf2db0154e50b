// Stand-in for the host's Run action on a new run configuration: makes a configuration of the
// registered type, opens its settings page and types the given values into its labelled fields
// (OK applies them), then prints the command line the configuration's state builds, locally and
// on a (local) target, or why it cannot run.
// A link in the error (<a href="x">) is followed with --follow-link=x, as a click on it would.
//   run <configuration type id> [<field label>=<value> ...] [--follow-link=<href>]
package launcher

import com.intellij.execution.ExecutionException
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.target.HelpersAwareLocalTargetEnvironmentRequest
import com.intellij.execution.impl.RunDialog
import javax.swing.event.HyperlinkEvent

object RunJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "run <configuration type id> [<field label>=<value> ...]" }
    val types = Descriptors.extensions("com.intellij.configurationType").mapNotNull { it.implementation }
      .map { Class.forName(it).getDeclaredConstructor().newInstance() as ConfigurationType }
    val type = types.firstOrNull { it.id == args[0] } ?: throw IllegalArgumentException("no configuration type ${args[0]}; types: ${types.joinToString { it.id }}")
    val configuration = type.configurationFactories.first().createTemplateConfiguration(project)
    (configuration as? AbstractPythonRunConfiguration<*>)?.name = type.displayName
    RunManager.getInstance(project).addConfiguration(configuration)
    @Suppress("UNCHECKED_CAST")
    val editor = configuration.configurationEditor as SettingsEditor<RunConfiguration>
    editor.resetFrom(configuration)
    val link = args.firstOrNull { it.startsWith("--follow-link=") }?.substringAfter('=')
    for (edit in args.drop(1).filter { !it.startsWith("--follow-link=") }) FormSupport.setField(editor.component, edit.substringBefore('='), edit.substringAfter('='))
    editor.applyTo(configuration)
    val out = mutableListOf("configuration: ${type.displayName}")
    FormSupport.fields(editor.component).forEach { (label, value) -> out.add("  $label $value") }
    val state = configuration.getState(ExecutionEnvironment(project)) as PythonCommandLineState
    try {
      val commandLine = state.generateCommandLine()
      out.add("command line: ${commandLine.commandLineString}")
      out.add("working directory: ${commandLine.workDirectory}")
      out.add("on target: " + state.buildTargetedCommand(HelpersAwareLocalTargetEnvironmentRequest()).joinToString(" "))
    }
    catch (e: ExecutionException) {
      out.add("cannot run: ${e.message}")
      val listener = e.javaClass.methods.firstOrNull { it.name == "getHyperlinkListener" }?.invoke(e)
      if (link != null && listener is Function1<*, *>) {
        @Suppress("UNCHECKED_CAST")
        (listener as (HyperlinkEvent) -> Unit)(HyperlinkEvent(configuration, HyperlinkEvent.EventType.ACTIVATED, null, link))
        out.add("followed '$link': ${RunDialog.lastEdited ?: "nothing opened"}")
      }
    }
    return out
  }
}

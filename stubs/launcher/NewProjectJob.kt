// Stand-in for the host's New Project wizard: picks the registered project generator by name,
// shows its advanced settings and types the given values into their labelled fields, then
// generates the project into the project folder with the project's interpreter and prints the
// result, the files made and the package installs asked for.
//   new-project <generator name> [<field label>=<value> ...]
package launcher

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import com.jetbrains.python.newProjectWizard.projectPath.ProjectPathProvider
import com.jetbrains.python.packaging.PyPackageManager
import com.jetbrains.python.sdk.PythonSdkUtil
import kotlinx.coroutines.runBlocking
import java.nio.file.Files

object NewProjectJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "new-project <generator name> [<field label>=<value> ...]" }
    val generators = Descriptors.extensions("com.intellij.directoryProjectGenerator").mapNotNull { it.implementation }
      .map { Class.forName(it).getDeclaredConstructor().apply { isAccessible = true }.newInstance() as PyV3ProjectBaseGenerator<*> }
    val generator = generators.firstOrNull { it.name == args[0] }
                    ?: throw IllegalArgumentException("no generator ${args[0]}; generators: ${generators.joinToString { it.name }}")
    val out = mutableListOf("generator: ${generator.name} (statistics as ${generator.projectTypeForStatistics})")
    generator.createSettingsPanel(ProjectPathProvider { project.dir })?.let { form ->
      for (edit in args.drop(1)) FormSupport.setField(form, edit.substringBefore('='), edit.substringAfter('='))
      val invalid = form.validateAll()
      if (invalid.isNotEmpty()) return out + invalid.map { "invalid: $it" } + "not created"
      form.apply()
      FormSupport.fields(form).forEach { (label, value) -> out.add("  $label $value") }
    }
    val module = ModuleManager.getInstance(project).modules.first()
    val sdk = PythonSdkUtil.findPythonSdk(module) ?: return out + "no Python interpreter"
    val before = PyPackageManager.getInstance(sdk).installLog.size
    val baseDir = LocalFileSystem.getInstance().findFileByNioFile(project.dir)!!
    out.add("result: " + runBlocking { generator.generateProject(module, baseDir, sdk) })
    out.add("installs: ${PyPackageManager.getInstance(sdk).installLog.drop(before)}")
    Files.walk(project.dir).use { paths ->
      paths.filter { it != project.dir && !project.dir.relativize(it).startsWith(".idea") }.sorted()
        .forEach { out.add("  ${project.dir.relativize(it)}${if (Files.isDirectory(it)) "/" else ""}") }
    }
    return out
  }
}

// Stand-in for the host's start: starts the application, opens a project on a folder, runs the
// plug-ins' startup activities and carries out the job named on the command line.
//   launcher.MainKt [--headless] <project folder> <job> [job arguments]
package launcher

import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.runBlocking
import java.lang.reflect.InvocationTargetException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.system.exitProcess

object Launcher {
  fun startApplication(headless: Boolean, unitTestMode: Boolean = false): HostApplication =
    HostApplication(unitTestMode, headless).also {
      Descriptors.plugins
      Extensions.install(it)
    }

  /** Opens a project on [dir] and runs the startup activities; returns the project and what they did. */
  fun openProject(dir: Path, log: (String) -> Unit = ::println): HostProject {
    Files.createDirectories(dir)
    val project = HostProject(dir.toAbsolutePath().normalize())
    for (extension in Descriptors.extensions("com.intellij.postStartupActivity")) {
      val name = extension.implementation ?: continue
      val activity = try {
        project.create(Class.forName(name)) as ProjectActivity
      }
      catch (e: InvocationTargetException) {
        if (e.cause !is ExtensionNotApplicableException) throw e.cause ?: e
        log("startup activity $name: not applicable here")
        continue
      }
      runBlocking { activity.execute(project) }
      log("startup activity $name: done")
    }
    return project
  }

  fun closeProject(project: HostProject) = Disposer.dispose(project)
}

fun main(args: Array<String>) {
  val headless = args.firstOrNull() == "--headless"
  val rest = if (headless) args.drop(1) else args.toList()
  if (rest.size < 2) {
    System.err.println("usage: [--headless] <project folder> <job> [arguments]\njobs: ${Jobs.names.joinToString(", ")}")
    exitProcess(2)
  }
  Launcher.startApplication(headless)
  println("plug-ins: ${Descriptors.plugins.joinToString(", ")}")
  val project = Launcher.openProject(Path.of(rest[0]))
  val status = try {
    Jobs.run(project, rest[1], rest.drop(2)).forEach(::println)
    0
  }
  catch (e: Exception) {
    System.err.println("job ${rest[1]} failed: $e")
    if (System.getProperty("launcher.trace") != null) e.printStackTrace()
    1
  }
  Launcher.closeProject(project)
  exitProcess(status)
}

package launcher

import java.nio.file.Files
import java.nio.file.Path

/** Starts the host stand-in once, as the launcher does, and opens projects on new folders. */
object TestHost {
  val application: HostApplication by lazy { Launcher.startApplication(headless = false) }

  fun project(setUp: (Path) -> Unit = {}): HostProject {
    application
    val dir = Files.createTempDirectory("project")
    setUp(dir)
    return Launcher.openProject(dir) {}
  }
}

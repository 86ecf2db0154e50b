package launcher

import com.intellij.execution.ExecutionException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files
import java.nio.file.Path

class DockerInterpreterTest {
  private fun setUp(dir: Path) {
    Files.createDirectories(dir.resolve("helpers"))
    Files.writeString(dir.resolve("helpers/packaging_tool.py"), "import sys\nprint('demo-pkg 1.0', sys.argv[1])\n")
    Files.writeString(dir.resolve("docker-compose.yml"), "services:\n  web:\n    image: python:3.11\n")
    Files.writeString(dir.resolve("main.py"), "import os\nprint('in', os.getcwd())\n")
  }

  @Test
  fun `docker and compose interpreters list packages through the helper run in their container`() {
    val project = TestHost.project(::setUp)
    val helpers = "helpers=${project.dir}/helpers"
    assertEquals(listOf("package manager PyDockerPackageManager from PyDockerPackageManagerProvider", "  demo-pkg 1.0 list"),
                 Jobs.run(project, "interpreter", listOf("packages", "type=docker", "image=python:3.11", helpers)))
    assertEquals(listOf("package manager PyDockerComposePackageManager from PyDockerComposePackageManagerProvider", "  demo-pkg 1.0 list"),
                 Jobs.run(project, "interpreter", listOf("packages", "type=compose", "files=docker-compose.yml", "service=web", helpers)))
    assertEquals(listOf("no package manager for ssh interpreter"),
                 Jobs.run(project, "interpreter", listOf("packages", "type=ssh", "host=localhost", "user=u")))
  }

  @Test
  fun `package listing fails without helpers or with an unknown Docker server`() {
    val project = TestHost.project(::setUp)
    assertThrows<ExecutionException> { Jobs.run(project, "interpreter", listOf("packages", "type=docker", "image=python:3.11")) }
    val e = assertThrows<ExecutionException> {
      Jobs.run(project, "interpreter", listOf("packages", "type=docker", "image=i", "server=remote", "helpers=${project.dir}/helpers"))
    }
    assertEquals("Cannot find Docker server 'remote'", e.message)
  }

  @Test
  fun `the compose console runs the command unbuffered in the service with the project bound`() {
    val project = TestHost.project(::setUp)
    val out = Jobs.run(project, "interpreter", listOf("console", "type=compose", "files=docker-compose.yml", "service=web", "map=.:/opt/project",
                                                      "--", "python3", "${project.dir}/main.py"))
    assertTrue(out[0].endsWith("-w /opt/project -v python_helpers:/opt/.python_helpers -v ${project.dir}:/opt/project web python3 -u /opt/project/main.py"), out[0])
    assertEquals(listOf("exit code 0", "  in ${project.dir}"), out.drop(1))
  }

  @Test
  fun `the compose panel creates an SDK only when its form is complete`() {
    val project = TestHost.project(::setUp)
    val incomplete = Jobs.run(project, "interpreter", listOf("add"))
    assertTrue("  problems: Select a service" in incomplete && "no SDK created" in incomplete, incomplete.toString())
    val created = Jobs.run(project, "interpreter", listOf("add", "service=web")).last()
    assertTrue(created.startsWith("created SDK 'Remote Python (compose service 'web' of [${project.dir}/docker-compose.yml] on Docker)'"), created)
  }

  @Test
  fun `the docker target factory makes the request and names the SDK after the image`() {
    val project = TestHost.project(::setUp)
    val out = Jobs.run(project, "interpreter", listOf("target", "type=docker-target", "image=python:3.12", "version=3.12"))
    assertEquals("PyDockerTargetEnvironmentFactory: target type Docker target type (docker): Docker request (server Docker, image python:3.12), helpers at /opt/.python_helpers", out[0])
    assertEquals("  for docker: isFor true, mutable false, package management false, panel null, SDK name Remote 3.12 Docker (python:3.12)", out[1])
  }
}

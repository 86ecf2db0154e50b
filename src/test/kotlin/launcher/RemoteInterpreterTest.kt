package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class RemoteInterpreterTest {
  private lateinit var sshRoot: Path

  @BeforeEach
  fun sshStandIn() {
    sshRoot = Files.createTempDirectory("ssh-root")
    System.setProperty("ssh.standin.root", sshRoot.toString())
  }

  private fun run(project: HostProject, vararg args: String) = Jobs.run(project, "interpreter", args.toList())

  @Test
  fun `target factories make SSH and Vagrant requests, name the SDKs and refuse what they cannot reach`() {
    val project = TestHost.project()
    val deployment = run(project, "target", "type=deployment-target", "host=localhost", "port=2022", "user=dev", "version=3.12", "python=/usr/bin/python3")
    assertEquals("PySshTargetEnvironmentFactory: target type SSH target type (ssh/web-deployment): SSH request (ssh/web-deployment, sudo: false)" +
                 " as dev@localhost:2022, helpers at /home/dev/.python_helpers", deployment[2])
    assertEquals("  for ssh/web-deployment: isFor true, mutable true, package management true, panel PySshTargetPanelExtension," +
                 " SDK name Remote 3.12 (sftp://dev@localhost:2022/usr/bin/python3)", deployment[3])
    val vagrant = run(project, "target", "type=vagrant-target", "folder=${System.getProperty("user.home")}/vm", "machine=web", "version=3.10", "python=/usr/bin/python3")
    assertEquals("  for vagrant: isFor true, mutable true, package management false, panel null, SDK name Remote 3.10 Vagrant VM web at ~/vm (/usr/bin/python3)", vagrant[5])
    assertEquals("PyVagrantTargetEnvironmentFactory: target type Vagrant target type (vagrant): fails: java.lang.IllegalStateException: Vagrant folder must be specified",
                 run(project, "target", "type=vagrant-target")[4])
    assertTrue(run(project, "target", "type=ssh", "host=localhost", "user=dev")[1].endsWith("fails: kotlin.NotImplementedError: An operation is not implemented: " +
                                                                                      "[targets-api.py] `SshCredentialsType` seems to be deprecated! check it!"))
    val sudo = run(project, "target", "type=deployment", "host=localhost", "user=dev", "sudo=true")[1]
    assertTrue(sudo.contains("SSH request (ssh/web-deployment, sudo: true) as dev@localhost:22"), sudo)
  }

  @Test
  fun `a new SSH server gets a helpers folder and an SDK tied to the module, and project files sync to it`() {
    val project = TestHost.project { Files.writeString(it.resolve("main.py"), "print(1)\n") }
    val out = run(project, "create-ssh", "host=localhost", "port=2022", "user=dev", "python=/usr/bin/python3")
    assertTrue(Regex("SDK 'Remote Python \\(deployment server dev@localhost:2022 \\(server-\\d+\\)\\)': interpreter /usr/bin/python3," +
                     " helpers /home/dev/.python_helpers, sudo false, module ${project.dir}").matches(out[1]), out[1])
    assertTrue(Files.isDirectory(sshRoot.resolve("home/dev/.python_helpers")))
    assertEquals(listOf("synchronizer PyVagrantProjectSynchronizer for Vagrant", "sync LOCAL_TO_REMOTE: done"), run(project, "sync", "type=vagrant", "folder=/vm"))
    assertEquals("print(1)\n", Files.readString(sshRoot.resolve("vagrant/main.py")))
    assertEquals("sync LOCAL_TO_REMOTE: failed", run(project, "sync", "type=ssh", "user=dev")[1])
  }

  @Test
  fun `the SSH panel shows the default mappings and stores the sudo choice in the interpreter data`() {
    val project = TestHost.project()
    assertEquals(listOf("panel extension PySshTargetPanelExtension",
                        "  row : [ ] Execute code with root privileges via sudo",
                        "  row Sync folders:: <Project root>→/tmp/${project.getName()} (editable: false)",
                        "  row : [x] Automatically upload project files to the server",
                        "after ticking every box: run as root via sudo true, automatic upload true"),
                 run(project, "panel", "type=deployment-target", "host=localhost", "user=dev"))
  }

  @Test
  fun `remote folders are chosen on the server, credentials are checked and usages are counted without a project`() {
    val project = TestHost.project()
    Files.createDirectories(sshRoot.resolve("srv/app"))
    assertEquals(listOf("PySshFilesChooser: (nothing chosen)"), run(project, "choose", "type=ssh", "host=localhost", "user=dev"))
    System.setProperty("server.browser.choice", "/srv/app")
    try {
      assertEquals(listOf("PySshFilesChooser: /srv/app"), run(project, "choose", "type=ssh", "host=localhost", "user=dev"))
    }
    finally {
      System.clearProperty("server.browser.choice")
    }
    assertTrue(run(project, "credentials", "type=vagrant", "folder= ")[0].contains("valid false"))
    assertEquals(listOf("PyRemoteSdkUsagesProvider (Language: Python), SDK vagrant-target interpreter:", "  project ${project.getName()}: []"),
                 run(project, "usages", "type=vagrant-target", "folder=/x").filter { !it.startsWith("  application") })
    assertTrue(run(project, "usages", "type=docker-target", "image=i")[1].contains("DockerTargetEnvironmentConfiguration"))
  }
}

// Stand-in for the Python plug-in's interpreter settings and runs, as the host does them when a user
// adds an interpreter, lists its packages, starts a console, picks a run target, syncs project files
// or chooses a remote folder. An interpreter is described by key=value arguments:
//   type=docker|compose|ssh|deployment|vagrant|docker-target|deployment-target|vagrant-target
//   python=<interpreter path> version=<version> image=<docker image> server=<Docker server, "Docker">
//   files=<compose files, ';'-separated, project-relative> service=<compose service> helpers=<helpers folder>
//   host=<ssh host> port=<ssh port> user=<ssh user> folder=<vagrant folder> machine=<vagrant machine>
//   map=<local folder>:<remote folder> sudo=true|false
// Actions:
//   interpreter add [<field>=<text> ...]      the Add Interpreter panels; fills the named fields, creates the SDK
//   interpreter packages <spec>               the package manager a provider gives, and the packages it lists
//   interpreter console <spec> -- <command>   the Compose console process for the command
//   interpreter target <spec>                 what each target factory answers for the interpreter
//   interpreter panel <spec>                  the target's extra panel rows, applied to the interpreter data
//   interpreter sync <spec> [from-remote]     the project synchronizer for the interpreter's credentials, run
//   interpreter choose <spec>                 the remote path chooser (setting server.browser.choice answers it)
//   interpreter usages <spec>                 the remote interpreter kinds the usage statistics report
//   interpreter credentials <spec>            what the languages contribute to the interpreter's kind of credentials
//   interpreter create-ssh <spec>             a new SSH server configuration and an SDK on it
package launcher

import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerComposeCredentialsType
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.docker.remote.run.target.configuration.DockerTargetEnvironmentConfiguration
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.python.docker.compose.console.startDockerComposeProcess
import com.intellij.python.remoteInterpreter.add.createSdkFromNewServerConfiguration
import com.intellij.python.remoteInterpreter.add.createSftpWebServerConfig
import com.intellij.python.remoteInterpreter.add.createSshUiData
import com.intellij.remote.RemoteCredentialsHolder
import com.intellij.remote.RemoteSdkAdditionalData
import com.intellij.remote.VagrantBasedCredentialsHolder
import com.intellij.remote.WebDeploymentCredentialsHolder
import com.intellij.remote.ext.CredentialsLanguageContribution
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.ui.unified.SshUiData
import com.intellij.ui.dsl.builder.Panel
import com.jetbrains.plugins.remotesdk.RemoteSdkUsagesProvider
import com.jetbrains.plugins.remotesdk.SshCredentialsType
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType
import com.jetbrains.plugins.remotesdk.WebDeploymentCredentialsType
import com.jetbrains.plugins.remotesdk.target.vagrant.VagrantEnvironmentConfiguration
import com.jetbrains.plugins.remotesdk.target.webDeployment.WebDeploymentTargetEnvironmentConfiguration
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.RemoteCredentialsVerifiableHolder
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import com.jetbrains.python.packaging.PyPackageManagerProvider
import com.jetbrains.python.remote.PyCredentialsContribution
import com.jetbrains.python.remote.PyProjectSynchronizerProvider
import com.jetbrains.python.remote.PyRemoteFilesChooser
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PySyncDirection
import com.jetbrains.python.remote.PythonRemoteInterpreterManager
import com.jetbrains.python.run.PythonCommandLineState
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.jetbrains.python.sdk.add.PyAddSdkProvider
import com.jetbrains.python.target.PyTargetAwareAdditionalData
import java.awt.Container
import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JTextField
import javax.swing.SwingUtilities
import javax.swing.text.JTextComponent

object InterpreterJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "interpreter add|packages|console|target|panel|sync|choose|usages|create-ssh [key=value ...]" }
    val rest = args.drop(1)
    val specArgs = rest.takeWhile { it != "--" }
    val spec = specArgs.filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
    return when (args[0]) {
      "add" -> add(project, spec)
      "packages" -> packages(sdk(project, spec))
      "console" -> console(project, sdk(project, spec), rest.dropWhile { it != "--" }.drop(1))
      "target" -> target(project, sdk(project, spec))
      "panel" -> panel(project, sdk(project, spec))
      "sync" -> sync(project, sdk(project, spec), if ("from-remote" in specArgs) PySyncDirection.REMOTE_TO_LOCAL else PySyncDirection.LOCAL_TO_REMOTE)
      "choose" -> choose(project, sdk(project, spec))
      "usages" -> usages(project, sdk(project, spec))
      "credentials" -> credentials(sdk(project, spec))
      "create-ssh" -> createSsh(project, spec)
      else -> throw IllegalArgumentException("no interpreter action ${args[0]}")
    }
  }

  /** An SDK as the spec describes it (kept in the SDK table for this run). */
  fun sdk(project: HostProject, spec: Map<String, String>): Sdk {
    val python = spec["python"] ?: "python3"
    val type = spec["type"] ?: throw IllegalArgumentException("type=... is needed")
    fun remote() = PyRemoteSdkAdditionalData(python, spec["sudo"].toBoolean()).apply {
      helpersPath = spec["helpers"]
      spec["map"]?.let { addPathMapping(project.dir.resolve(it.substringBefore(':')).normalize().toString(), it.substringAfter(':')) }
    }
    fun server(): WebServerConfig = WebServerConfig(WebServerConfig.getNextId()).apply {
      name = spec["server"] ?: "${spec["user"]}@${spec["host"]}"
      fileTransferConfig.setSshConfig(SshConfig(true).apply {
        host = spec["host"]; port = spec["port"]?.toInt() ?: 22; username = spec["user"]
      })
      GroupedServersConfigManager.getInstance(project).addServer(this)
    }
    val data: SdkAdditionalData = when (type) {
      "docker" -> remote().apply {
        setCredentials(DockerCredentialsType.getInstance().credentialsKey, DockerCredentialsHolder(spec["server"] ?: "Docker", spec.getValue("image")))
      }
      "compose" -> remote().apply {
        val files = spec.getValue("files").split(';').map { project.dir.resolve(it).toString() }
        setCredentials(DockerComposeCredentialsType.getInstance().credentialsKey,
                       DockerComposeCredentialsHolder(spec["server"] ?: "Docker", files, spec.getValue("service")))
      }
      "ssh" -> remote().apply {
        setCredentials(SshCredentialsType.getInstance().credentialsKey, RemoteCredentialsHolder(spec["host"], spec["port"]?.toInt() ?: 22, spec["user"]))
      }
      "deployment" -> remote().apply {
        val server = server()
        setCredentials(WebDeploymentCredentialsType.getInstance().credentialsKey, WebDeploymentCredentialsHolder(server.id, server.name, null))
      }
      "vagrant" -> remote().apply {
        setCredentials(VagrantCredentialsType.getInstance().credentialsKey, VagrantBasedCredentialsHolder(spec["folder"], spec["machine"]))
      }
      "docker-target" -> PyTargetAwareAdditionalData(DockerTargetEnvironmentConfiguration().apply {
        values.dockerServerName = spec["server"] ?: "Docker"
        values.buildNotPull = false
        values.pullImageConfig.tagToPull = spec.getValue("image")
      })
      "deployment-target" -> PyTargetAwareAdditionalData(WebDeploymentTargetEnvironmentConfiguration().apply {
        loadState(WebDeploymentTargetEnvironmentConfiguration.MyState().apply { webServerConfigId = server().id })
      })
      "vagrant-target" -> PyTargetAwareAdditionalData(VagrantEnvironmentConfiguration().apply {
        vagrantFolder = spec["folder"]; machineName = spec["machine"]
      })
      else -> throw IllegalArgumentException("no interpreter type $type")
    }
    if (data is PyTargetAwareAdditionalData) data.interpreterPath = python
    return ProjectJdkImpl(spec["name"] ?: "$type interpreter", python, spec["version"], data).also { ProjectJdkTable.getInstance().addJdk(it) }
  }

  private fun add(project: HostProject, fields: Map<String, String>): List<String> {
    val out = mutableListOf<String>()
    val module = ModuleManager.getInstance(project).modules.first()
    for (provider in PyAddSdkProvider.EP_NAME.extensionList) {
      var result: List<String> = emptyList()
      SwingUtilities.invokeAndWait {
        val view = provider.createView(project, module, null, ProjectJdkTable.getInstance().allJdks, UserDataHolderBase()) ?: return@invokeAndWait
        val lines = mutableListOf("panel '${view.panelName}' (icon ${view.icon}) from ${provider.javaClass.simpleName}")
        val components = components(view.component as Container)
        components.filterIsInstance<JTextField>().forEach { field -> fields[field.name]?.let { field.text = it } }
        for (c in components) {
          when (c) {
            is JLabel -> if (c.text.isNotEmpty()) lines.add("  label: ${c.text}")
            is JTextComponent -> lines.add("  field ${c.name}: ${c.text}")
            is JCheckBox -> lines.add("  check box '${c.text}': ${c.isSelected}")
          }
        }
        val problems = view.validateAll()
        if (problems.isNotEmpty()) lines.add("  problems: ${problems.joinToString("; ")}")
        val sdk = view.getOrCreateSdk()
        if (sdk != null) {
          ProjectJdkTable.getInstance().addJdk(sdk)
          lines.add("created SDK '${sdk.name}': interpreter ${sdk.homePath}, ${(sdk.sdkAdditionalData as RemoteSdkAdditionalData<*>).remoteConnectionType}" +
                    " credentials: ${(sdk.sdkAdditionalData as PyRemoteSdkAdditionalDataBase).connectionCredentials().credentials}")
        }
        else lines.add("no SDK created")
        result = lines
      }
      out.addAll(result)
    }
    return out.ifEmpty { listOf("no Add Interpreter panels registered") }
  }

  private fun components(c: Container): List<java.awt.Component> = c.components.flatMap { listOf(it) + ((it as? Container)?.let(::components) ?: emptyList()) }

  private fun packages(sdk: Sdk): List<String> {
    val (provider, manager) = PyPackageManagerProvider.EP_NAME.extensionList.firstNotNullOfOrNull { p -> p.tryCreateForSdk(sdk)?.let { p to it } }
                              ?: return listOf("no package manager for ${sdk.name}")
    return listOf("package manager ${manager.javaClass.simpleName} from ${provider.javaClass.simpleName}") +
           manager.refreshAndGetPackages(true).map { "  $it" }
  }

  private fun console(project: HostProject, sdk: Sdk, command: List<String>): List<String> {
    require(command.isNotEmpty()) { "interpreter console <spec> -- <command>" }
    val data = sdk.sdkAdditionalData as PyRemoteSdkAdditionalDataBase
    val commandLine = GeneralCommandLine(*command.toTypedArray())
    commandLine.parametersList.addParamsGroup(PythonCommandLineState.GROUP_EXE_OPTIONS)
    commandLine.setWorkDirectory(project.dir.toString())
    val handler = startDockerComposeProcess(project, commandLine, data, PythonRemoteInterpreterManager.appendBasicMappings(project, null, data), mutableListOf())
    val output = handler.readOutput()
    return listOf("console process: ${handler.commandLine}", "exit code ${output.exitCode}") +
           output.stdout.lines().filter { it.isNotEmpty() }.map { "  $it" } + output.stderr.lines().filter { it.isNotEmpty() }.map { "  (stderr) $it" }
  }

  private fun target(project: HostProject, sdk: Sdk): List<String> {
    val out = mutableListOf<String>()
    val configuration = (sdk.sdkAdditionalData as? PyTargetAwareAdditionalData)?.targetEnvironmentConfiguration
    for (factory in PythonInterpreterTargetEnvironmentFactory.EP_NAME.extensionList) {
      val name = factory.javaClass.simpleName
      val request = try {
        factory.getPythonTargetInterpreter(sdk, project)?.toString() ?: "no request"
      }
      catch (e: Exception) {
        "fails: $e"
      }
      catch (e: NotImplementedError) {
        "fails: $e"
      }
      out.add("$name: target type ${factory.getTargetType()}: $request")
      if (configuration != null) {
        out.add("  for ${configuration.typeId}: isFor ${factory.isFor(configuration)}, mutable ${factory.isMutable(configuration)}," +
                " package management ${factory.packageManagementSupported(configuration)}," +
                " panel ${factory.getPanelExtension(project, configuration)?.javaClass?.simpleName}," +
                " SDK name ${factory.getDefaultSdkName(project, sdk.sdkAdditionalData as PyTargetAwareAdditionalData, sdk.versionString)}")
      }
    }
    SwingUtilities.invokeAndWait {}
    return out
  }

  private fun panel(project: HostProject, sdk: Sdk): List<String> {
    val data = sdk.sdkAdditionalData as PyTargetAwareAdditionalData
    val configuration = data.targetEnvironmentConfiguration!!
    val extension = PythonInterpreterTargetEnvironmentFactory.EP_NAME.extensionList.firstNotNullOfOrNull { it.getPanelExtension(project, configuration) }
                    ?: return listOf("no panel extension for ${configuration.typeId}")
    val out = mutableListOf("panel extension ${extension.javaClass.simpleName}")
    SwingUtilities.invokeAndWait {
      val panel = Panel()
      extension.extendDialogPanelWithOptionalFields(panel)
      panel.reset()
      for (row in panel.rows) {
        out.add("  row ${row.label ?: ""}: " + row.cells.joinToString(" | ") { cell ->
          when (val c = cell.component) {
            is JCheckBox -> "[${if (c.isSelected) "x" else " "}] ${c.text}"
            is com.intellij.openapi.ui.TextFieldWithBrowseButton -> "${c.text} (editable: ${c.isEditable})"
            else -> c.javaClass.simpleName
          }
        })
      }
      panel.rows.flatMap { it.cells }.map { it.component }.filterIsInstance<JCheckBox>().forEach { it.isSelected = true }
      panel.apply()
      extension.applyToTargetConfiguration()
      extension.applyToAdditionalData(data)
    }
    out.add("after ticking every box: run as root via sudo ${data.isRunAsRootViaSudo}, automatic upload " +
            "${(configuration as? WebDeploymentTargetEnvironmentConfiguration)?.automaticUpload}")
    return out
  }

  private fun sync(project: HostProject, sdk: Sdk, direction: PySyncDirection): List<String> {
    val type = (sdk.sdkAdditionalData as PyRemoteSdkAdditionalDataBase).remoteConnectionType
    val synchronizer = PyProjectSynchronizerProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.getSynchronizer(type, sdk) }
                       ?: return listOf("no synchronizer for $type")
    val ok = synchronizer.syncProject(ModuleManager.getInstance(project).modules.first(), direction, null)
    return listOf("synchronizer ${synchronizer.javaClass.simpleName} for $type", "sync $direction: ${if (ok) "done" else "failed"}")
  }

  private fun choose(project: HostProject, sdk: Sdk): List<String> =
    PyRemoteFilesChooser.EP_NAME.extensionList.map { chooser ->
      "${chooser.javaClass.simpleName}: " + chooser.chooseRemoteFiles(project, sdk.sdkAdditionalData as PyRemoteSdkAdditionalDataBase, true)
        .toList().ifEmpty { listOf("(nothing chosen)") }.joinToString()
    }

  private fun usages(project: HostProject, sdk: Sdk): List<String> =
    RemoteSdkUsagesProvider.EP_NAME.extensionList.flatMap { provider ->
      listOf("${provider.javaClass.simpleName} (${provider.getLanguage()}), SDK ${sdk.name}:",
             "  application: ${provider.getRemoteSdkTypes(null).map { it.simpleName }}",
             "  project ${project.getName()}: ${provider.getRemoteSdkTypes(project).map { it.simpleName }}")
    }

  private fun credentials(sdk: Sdk): List<String> {
    val data = sdk.sdkAdditionalData as PyRemoteSdkAdditionalDataBase
    return CredentialsLanguageContribution.EP_NAME.extensionList.filter { it.getType() == data.remoteConnectionType }.map { contribution ->
      @Suppress("UNCHECKED_CAST")
      val python = contribution.getLanguageContribution() as PyCredentialsContribution<Any?>
      "${contribution.javaClass.simpleName} for ${contribution.getType()} (${contribution.getLanguageContributionClass().simpleName}): " +
      "valid ${python.isValid(data.connectionCredentials().credentials)}, package management ${python.isPackageManagementEnabled()}, " +
      "coverage attach ${python.isSpecificCoverageAttach()}, coverage patch ${python.isSpecificCoveragePatch()}, " +
      "remote process start ${python.isRemoteProcessStartSupported()}"
    }.ifEmpty { listOf("no language contributes to ${data.remoteConnectionType}") }
  }

  private fun createSsh(project: HostProject, spec: Map<String, String>): List<String> {
    val module = ModuleManager.getInstance(project).modules.first()
    val uiData: SshUiData = createSshUiData(RemoteCredentialsVerifiableHolder(spec.getValue("host"), spec["port"]?.toInt() ?: 22, spec.getValue("user")),
                                            true, null, false)
    val server = createSftpWebServerConfig(project, uiData)
    val sdk = createSdkFromNewServerConfiguration(project, module, uiData, server, ProjectJdkTable.getInstance().allJdks,
                                                  spec["python"] ?: "/usr/bin/python3", spec["sudo"].toBoolean())
    val data = sdk.sdkAdditionalData as PyRemoteSdkAdditionalData
    return listOf("server '${server.name}' (${server.url}) over ${server.fileTransferConfig.sshConfig}",
                  "SDK '${sdk.name}': interpreter ${sdk.homePath}, helpers ${data.helpersPath}, sudo ${data.isRunAsRootViaSudo}," +
                  " module ${data.associatedModulePath}")
  }
}

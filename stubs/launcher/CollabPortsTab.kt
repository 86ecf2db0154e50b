// Stand-in for what the host does when a user opens the unattended host's port forwarding tab: the controlling
// client's forwarded ports are read from its per-client manager, a line is made for each in the tab's state.
//   collab ports-tab <direct|reverse|exposed>:<port or url> ...
package launcher

import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

object CollabPortsTab {
  fun run(args: List<String>): List<String> {
    val out = ArrayList<String>()
    val session = application.controllerSession
    val manager = PerClientPortForwardingManager.getInstance(session)
    for (arg in args) {
      val port = parse(arg, session.clientId.value)
      if (port == null) {
        out += "skipped: $arg"
        continue
      }
      manager.addPort(port)
    }
    val state = PortForwardingTabState()
    val lifetime = LifetimeDefinition()
    for (port in manager.ports) {
      val line = try {
        val data = when (port.configuration) {
          is PortConfiguration.PerClientReversedForwarding -> ForwardedReversePortUiData(lifetime, port)
          is PortConfiguration.UrlExposure -> ForwardedExposedPortUiData(lifetime, port)
          else -> ForwardedDirectPortUiData(lifetime, port)
        }
        state.addForwardedPort(data)
        "line: ${data.targetPortPrefix} ${port.targetPortNumber}"
      }
      catch (e: Throwable) {
        "port ${port.targetPortNumber} (${port.configuration.javaClass.simpleName}): no line, ForwardedPortUiData unavailable: " +
        "${e.javaClass.simpleName} (its hidden string table is empty in this tree)"
      }
      out += line
    }
    lifetime.terminate()
    out += "forwarded ports: ${manager.ports.size}"
    out += "tab lines: reverse ${state.reverseForwardPorts.size}, direct ${state.directForwardPorts.size}, " +
           "exposed ${state.exposedPorts.size}, all ${state.allForwardedPorts.size}"
    out += "remove line 0: ${state.removeForwardedPortAt(0)?.let { "removed" } ?: "none"}"
    for (port in manager.ports) manager.removePort(port)
    return out
  }

  private fun parse(arg: String, clientId: String): ForwardedPort? {
    val kind = arg.substringBefore(':', "")
    val value = arg.substringAfter(':', "")
    return when (kind) {
      "direct" -> value.toIntOrNull()?.let { ForwardedPort(PortConfiguration.PerClientDirectForwarding(clientId), it, null) }
      "reverse" -> value.toIntOrNull()?.let { ForwardedPort(PortConfiguration.PerClientReversedForwarding(clientId), it, null) }
      "exposed" -> if (value.isEmpty()) null else ForwardedPort(PortConfiguration.UrlExposure(value), 80, null)
      else -> null
    }
  }
}

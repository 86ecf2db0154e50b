// Stand-in for what the host does when the remote-development client (002/005) is asked for something: the
// connection state shown to the user, painting a remote area, a browser resource served by the host, the client's
// logs collected. Each part prints what came out; a part whose class cannot load (its hidden string table is empty
// in this tree) prints why.
//   client state terminated <exit code> [message] | declined <UserDeclined|GuestLimitReached|OtherControllerLaunched>
//   client paint                          paints the areas of a panel holding a backend and a lux control
//   client cef-resource <file>            the client's browser asks the host for a project file
//   client logs                           the log folders collected for an upload
//   client causality <service> <method>   a remote call passed through the client's causality interceptor
//   client host-label <host name> [<CONNECTED|CONNECTING|WARNING|ERROR> <message>]
//                                         the control center's host label in the main toolbar, then a click on it
//   client connect                        the client's connect-and-retry loop (ThinClientConnector) joins the
//                                         backend's loopback connection server
//   client link <url>                     the client's link loop follows a link (a new connection, then the end)
//   client wire [<name> [<password> [<host password>]]]
//                                         the client's transport, handshake and wire join a host's loopback connection
//                                         server (the backend's), send a line and print the host's answer
//   client font-metrics <font size> ...  the font metrics reporter on a session, then text drawn at those sizes
//   client agent [allow|allow-session|deny]  the host asks the client's agent (SSH_AUTH_SOCK) for its identities;
//                                         the answer given to the consent dialog (default deny)
package launcher

import com.intellij.cwm.frontend.connection.ConnectionStateHandler
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.connection.RejectReason
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.cef.FrontendCefResourceHandler
import com.jetbrains.thinclient.diagnostics.ThinClientLogProvider
import com.jetbrains.thinclient.lux.service.AreaPainter
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporter
import com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporterBase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cef.callback.CefCallback
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.awt.image.BufferedImage
import java.nio.file.Files
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import javax.swing.JPanel
import javax.swing.SwingUtilities

object ClientJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "client <state|paint|cef-resource|logs|causality|host-label|agent|connect|wire|link|font-metrics> ..." }
    val rest = args.drop(1)
    return try {
      when (args[0]) {
        "state" -> state(rest)
        "paint" -> paint()
        "cef-resource" -> cefResource(project, rest)
        "logs" -> logs(project)
        "causality" -> causality(rest)
        "host-label" -> hostLabel(rest)
        "agent" -> agent(rest)
        "connect" -> connect()
        "wire" -> wire(rest)
        "link" -> link(rest)
        "font-metrics" -> fontMetrics(rest)
        else -> throw IllegalArgumentException("no client part ${args[0]}")
      }
    }
    catch (e: ExceptionInInitializerError) {
      listOf(unavailable(e))
    }
    catch (e: NoClassDefFoundError) {
      listOf(unavailable(e))
    }
  }

  /** The client's connect-and-retry loop joins the backend's loopback connection server; prints what came of it. */
  private fun connect(): List<String> {
    val out = ArrayList<String>()
    com.jetbrains.rdserver.session.ConnectionServer().use { server ->
      server.start()
      val settings = com.jetbrains.thinclient.session.ConnectionSettings(java.net.URI("tcp://127.0.0.1:${server.port}/"))
      val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
      try {
        runBlocking {
          kotlinx.coroutines.withTimeout(30000) {
            com.jetbrains.thinclient.session.ConnectRetryLambda(settings, com.jetbrains.thinclient.comms.ConnectionProgressWindow(),
                                                                com.jetbrains.thinclient.comms.SecureWirePinHandler()) { result ->
              out += "connected: ${result.connectionInfo.host}"
              throw kotlinx.coroutines.CancellationException("connected")
            }.invoke(this, lifetime)
          }
        }
      }
      catch (e: com.jetbrains.thinclient.session.exceptions.ThinClientException) {
        out += "failed: ${e.message}"
      }
      finally {
        lifetime.terminate()
      }
    }
    return out
  }

  /** The client's link loop is handed a link and then told to stop; prints how the link ended. */
  private fun link(args: List<String>): List<String> {
    val url = java.net.URI(args.firstOrNull() ?: throw IllegalArgumentException("client link <url>"))
    val loop = com.jetbrains.thinclient.link.LinkConnectionLoop("user")
    loop.connect(url)
    loop.disconnect()
    runBlocking {
      kotlinx.coroutines.withTimeout(30000) {
        kotlinx.coroutines.coroutineScope {
          launch { loop.run(this) }
          launch { kotlinx.coroutines.delay(500); loop.terminate() }
        }
      }
    }
    return listOf("link loop terminated: ${loop.terminated}")
  }

  /** The client's wire joins the backend's loopback connection server and exchanges one line with it. */
  private fun wire(args: List<String>): List<String> {
    val name = args.getOrElse(0) { "client" }
    val clientPassword = args.getOrNull(1)?.takeIf { it != "-" }
    val hostPassword = args.getOrNull(2)
    val out = ArrayList<String>()
    com.jetbrains.rdserver.session.ConnectionServer(password = hostPassword).use { server ->
      server.answer = { session, line -> "${session.clientId.value}: $line" }
      server.start()
      val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
      val sessionId = "session-$name"
      val property = "thinclient.password.$sessionId"
      if (clientPassword != null) System.setProperty(property, clientPassword)
      try {
        val settings = com.jetbrains.thinclient.session.ConnectionSettings(java.net.URI("tcp://127.0.0.1:${server.port}/?session=$sessionId"))
        val connector = com.jetbrains.rd.platform.codeWithMe.connection.transport.channel.TransportConnector(lifetime)
        connector.configure(settings)
        val transport = runBlocking { connector.connect(lifetime) }
        out += "transport: ${settings.description().substringBefore(':')}"
        val clientId = com.intellij.codeWithMe.ClientId(name.lowercase())
        val registry = com.jetbrains.rd.platform.codeWithMe.connection.wire.registry.WireRegistry()
        val handshake = com.jetbrains.rd.platform.codeWithMe.connection.wire.SecureHandshake.perform(clientId, registry, transport)
        out += "handshake: ${handshake?.javaClass?.simpleName}"
        val wire = com.jetbrains.rd.platform.codeWithMe.connection.wire.SecureClientWire(
          lifetime, com.jetbrains.rdclient.protocol.RdDispatcher(lifetime), name, clientId, transport, false,
          { _, _, pin -> com.jetbrains.thinclient.comms.SecureWirePinHandler().handlePin(pin) },
          com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler(sessionId), settings.joinLink())
        val state = runBlocking {
          kotlinx.coroutines.withTimeout(15000) {
            wire.state().asFlow().first { it != com.jetbrains.rd.platform.codeWithMe.connection.WireNotStarted }
          }
        }
        out += "wire: $state"
        if (state == com.jetbrains.rd.platform.codeWithMe.connection.WireConnected) {
          val registration = com.jetbrains.rd.platform.codeWithMe.connection.wire.registry.WireRegistration(
            com.jetbrains.rd.platform.codeWithMe.connection.wire.LifetimedWire(wire, lifetime))
          registry.register(clientId, registration)
          registry.activate(registration)
          out += "answer: ${wire.request("ping")}"
          out += "host sessions: ${server.sessions().keys.joinToString()}"
          val again = com.jetbrains.rd.platform.codeWithMe.connection.wire.SecureHandshake.perform(clientId, registry, transport)
          out += "second wire of the same client: ${(again as? com.jetbrains.rd.platform.codeWithMe.connection.wire.HandshakeFailed)?.reason ?: again}"
        }
      }
      finally {
        System.clearProperty(property)
        lifetime.terminate()
      }
    }
    return out
  }

  private fun unavailable(e: Throwable): String {
    val frame = (e.cause ?: e).stackTrace.firstOrNull { it.className.startsWith("com.jetbrains.thinclient") || it.className.startsWith("com.intellij.cwm") ||
      it.className.startsWith("com.intellij.platform.kernel") }
    return "unavailable: ${frame?.className ?: e.message} cannot load (${(e.cause ?: e).javaClass.simpleName}: its hidden string table is empty)"
  }

  /** The state the host reports is handed to the handler on the event thread; prints the dialogs shown and codes dispatched. */
  private fun state(args: List<String>): List<String> {
    val state = when (args.getOrNull(0)) {
      "terminated" -> ConnectionStateKind.Terminated(args[1].toInt(), args.getOrNull(2))
      "declined" -> ConnectionStateKind.Declined(RejectReason.valueOf(args[1]))
      else -> throw IllegalArgumentException("client state terminated <exit code> [message] | declined <reason>")
    }
    Messages.shown.clear()
    return runBlocking {
      val handler = ConnectionStateHandler(this)
      handler.handleConnectionState(state)
      Messages.shown.map { "dialog: $it" } + handler.dispatchedCodes.map { "exit code: $it" } +
      "state: ${handler.connectionState.value}"
    }
  }

  /** The reporter starts on a session and reports the text rendering properties; text then drawn in the UI font at
   *  the given sizes, which the reported metrics did not foresee, adds their metrics. A size that is not a number is
   *  skipped. */
  private fun fontMetrics(args: List<String>): List<String> {
    val out = mutableListOf<String>()
    val sizes = args.mapNotNull { arg -> arg.toFloatOrNull().also { if (it == null) out += "$arg: not a font size (skipped)" } }
    val session = RemoteControlSession()
    val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
    session.additionalFontMetrics.advise(lifetime) { metrics -> metrics.forEach { out += "added: ${it.key}" } }
    try {
      val reporter: ThinClientFontMetricsReporterBase = ThinClientFontMetricsReporter()
      reporter.initialize(lifetime, session)
      session.textRenderingProperties.value?.let {
        out += "reported: ui ${it.uiAntialiasing}, editor ${it.editorAntialiasing}, ${it.fontMetrics.size} font metrics"
      }
      val g = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
      sizes.forEach { size ->
        g.font = javax.swing.UIManager.getFont("Label.font").deriveFont(size)
        reporter.onMisSizedTextRendering(session, g)
      }
      SwingUtilities.invokeAndWait {}
    }
    catch (e: LinkageError) {
      out += unavailable(e)
    }
    finally {
      lifetime.terminate()
    }
    return out
  }

  /** A panel with a backend control on the left and a lux panel on the right, painted into an image. */
  private fun paint(): List<String> {
    val image = BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB)
    var lines = emptyList<String>()
    try {
      SwingUtilities.invokeAndWait {
        val root = JPanel(null).apply { setSize(200, 100) }
        val be = BeControlsAccessibleJPanel().apply { setBounds(0, 0, 100, 100) }
        val lux = LuxFrontendPanel().apply { setBounds(100, 0, 100, 100) }
        root.add(be)
        root.add(lux)
        val g = image.createGraphics()
        val painter = AreaPainter(root, g)
        painter.handleComponent(be, com.intellij.util.ui.UIUtil.uiTraverser(root).preOrderDfsTraversal())
        painter.handleComponent(lux, com.intellij.util.ui.UIUtil.uiTraverser(root).preOrderDfsTraversal())
        painter.paint()
        g.dispose()
        lines = listOf(50 to 50, 150 to 50).map { (x, y) -> "pixel $x,$y: #%08x".format(image.getRGB(x, y)) }
      }
    }
    catch (e: java.lang.reflect.InvocationTargetException) {
      throw e.cause ?: e
    }
    return lines
  }

  /** The host side answers with the project file; the client's handler reads it in chunks as the browser would. */
  private fun cefResource(project: HostProject, args: List<String>): List<String> {
    val file = project.dir.resolve(args.getOrElse(0) { "index.html" })
    val browser = RdCefBrowser()
    browser.resourceRequest.set { request ->
      val bytes = if (Files.exists(file)) Files.readAllBytes(file) else ByteArray(0)
      RdCefResponse(if (bytes.isEmpty()) 404 else 200, 0, if (bytes.isEmpty()) "Not Found" else "OK", "text/html",
                    listOf(RdCefHeader("Content-Length", bytes.size.toString())), bytes.size, null).also { response ->
        var offset = 0
        response.nextDataChunk.set { max -> bytes.copyOfRange(offset, minOf(bytes.size, offset + max)).also { offset += it.size } }
      }
    }
    val handler = FrontendCefResourceHandler(1, browser, null, 1L) { it() }
    val answered = Semaphore(0)
    val callback = object : CefCallback {
      override fun Continue() = answered.release()
      override fun cancel() = answered.release()
    }
    handler.processRequest(CefRequest("http://client/${file.fileName}"), callback)
    answered.tryAcquire(10, TimeUnit.SECONDS)
    val response = CefResponse()
    val length = IntRef()
    handler.getResponseHeaders(response, length, StringRef())
    val body = StringBuilder()
    val chunk = ByteArray(4096)
    while (true) {
      val read = IntRef()
      if (handler.readResponse(chunk, chunk.size, read, callback)) {
        if (read.get() > 0) body.append(String(chunk, 0, read.get()))
        else if (!answered.tryAcquire(10, TimeUnit.SECONDS)) break
      }
      else break
    }
    return listOf("status: ${response.status} ${response.statusText}", "length: ${length.get()}", "body: $body")
  }

  private fun logs(project: HostProject): List<String> =
    ThinClientLogProvider().getAdditionalLogFiles(project).map { entry -> "${entry.entryName}: ${entry.files.map { it.fileName }}" }

  /** The request as it leaves the client (its meta entries) and the result as the interceptor lets it through. */
  private fun causality(args: List<String>): List<String> = runBlocking {
    val interceptor = com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor
    val request = fleet.rpc.core.RpcMessage.CallRequest("1", args.getOrElse(0) { "service" }, args.getOrElse(1) { "method" }, null)
    val sent = interceptor.interceptCallRequest(request)
    interceptor.interceptCallResult("${request.service}.${request.method}", fleet.rpc.core.RpcMessage.CallResult("1", null))
    listOf("request ${sent.service}.${sent.method} meta: ${sent.meta.keys.sorted()}", "result accepted")
  }

  /** The label shows the presentation's text and status; a click (press and release) opens the host menu. */
  private fun hostLabel(args: List<String>): List<String> {
    val action = com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction()
    val presentation = action.templatePresentation.copy()
    presentation.text = args.getOrElse(0) { "host" }
    if (args.size >= 3) {
      presentation.putClientProperty(com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction.STATUS_KEY,
        com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate(
          com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate.Kind.valueOf(args[1]), args[2]))
    }
    var lines = emptyList<String>()
    try {
      SwingUtilities.invokeAndWait {
        val label = action.createCustomComponent(presentation, "MainToolbar") as JPanel
        label.setSize(200, 24)
        val texts = label.components.filterIsInstance<javax.swing.JLabel>().map { it.text }.filter { it.isNotEmpty() }
        for (id in listOf(java.awt.event.MouseEvent.MOUSE_ENTERED, java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED)) {
          label.dispatchEvent(java.awt.event.MouseEvent(label, id, 0L, 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1))
        }
        lines = listOf("label: ${texts.joinToString(" | ")}", "menu opened from: ${action.openedFrom}")
      }
    }
    catch (e: java.lang.reflect.InvocationTargetException) {
      throw e.cause ?: e
    }
    return lines
  }

  /** The client's end point joins a session; the host's identities request is answered through the session's model. */
  private fun agent(args: List<String>): List<String> {
    System.setProperty("ssh.agent.dialog.answer", args.getOrElse(0) { "deny" })
    val protocol = com.jetbrains.rd.framework.Protocol("client")
    val session = object : com.intellij.openapi.client.ClientAppSession {
      override val clientId = com.intellij.codeWithMe.ClientId("client")
      override fun <T : Any> getService(serviceClass: Class<T>): T =
        if (serviceClass == com.jetbrains.rd.framework.IProtocol::class.java) serviceClass.cast(protocol)
        else com.intellij.openapi.application.ApplicationManager.getApplication().getService(serviceClass)
      override fun dispose() {}
    }
    val lifetime = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
    Messages.shown.clear()
    return try {
      runBlocking {
        com.jetbrains.thinclient.sshAgentProxy.SshAgentProxyEndPoint(this).appSessionInitialized(lifetime, session)
        val model = protocol.sshAgentProxyModel
        val identities = model.requestIdentities.startSuspending(
          com.jetbrains.codeWithMe.model.RequestIdentitiesArg(com.jetbrains.codeWithMe.model.RequesterProcessInfo(1L, "git fetch")))
        listOf("forwarding enabled: ${model.enabled.value}") + Messages.shown.map { "dialog: $it" } +
        "identities: ${identities.size}" + identities.map { "  ${String(it.comment)}" }
      }
    }
    finally {
      lifetime.terminate()
    }
  }
}

// Stand-in for what the host does when a remote client asks the backend (003) for something: a client connecting
// over loopback, the client's action, settings, browser and account requests, build events, highlighting
// updates, port forwarding and agent forwarding. Each part prints what the backend answered; a part whose class
// cannot load (its hidden string table is empty in this tree) prints why.
//   backend connect <client name> [password]
//   backend actions <update|children|expand|rearrange> <action or group id> [child ids in order]
//   backend settings <component> <key> <backend value> <client value> [language tag]
//   backend build <title> <output line>
//   backend highlight-diff <old ranges> <new ranges>      ranges as start-end:key,...
//   backend port <direct|reversed|global|exposed> <port> [forwarded ports as kind:target:counterpart,...]
//   backend agent                                         forwards an identities request over a local agent socket
//   backend cef-resource <file> | cef-query <request>
//   backend notification-expiry [sends in flight] | account
//   backend ui-convert <label text>                       a label's text and state as the control model the client gets
//   backend combo <item>... | new-item <name>             a combo box / the new-item popup as the client's control model
//   backend alt-enter <file> <intention text>...          the Alt+Enter menu a client gets, expanded, previewed and run
//   backend local-binder                                  an editor of a transferred window bound as a client control
//   backend balloon <text>                                a balloon shown to a client, then hidden by the client
//   backend remote-settings                               a client opens the settings dialog
//   backend project-view <path>... [--readonly]           the data the backend gives a client's action on its selection
//   backend toolwindow <id> [show|activate|hide|remove ...] a client's tool window, its state after each request of the client
//   backend toolwindow-mode <id>                          the mode a tool window is shown to a client in
package launcher

import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.NewNotificationModel
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentIdentity
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.JbaAuthDataModel
import com.jetbrains.rd.ide.model.JbaLicenseListResultModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.codeWithMe.core.fetch.source.FetcherHolder
import com.jetbrains.rd.platform.codeWithMe.core.model.results.FetchResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.build.BuildHost
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.daemon.syntax.ListHighlighterIterator
import com.jetbrains.rdserver.daemon.syntax.calculateDiff
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.session.ConnectionServer
import com.jetbrains.rdserver.session.DocumentSaver
import com.jetbrains.rdserver.session.IdleTimer
import com.jetbrains.rdserver.session.PidsUsingPortLambda
import com.jetbrains.rdserver.session.ProjectSessionInitializer
import com.jetbrains.rdserver.session.SessionFetcher
import com.jetbrains.rdserver.session.SessionProjectListener
import com.jetbrains.rdserver.settings.BackendBroadcastSettingsStorageService
import com.jetbrains.rdserver.settings.BackendLanguageAndRegionSettingsListener
import com.jetbrains.rdserver.settings.BackendPerClientSettingsStorageService
import com.jetbrains.rdserver.settings.BackendPerClientSettingsStorageServiceProjectReady
import com.jetbrains.rdserver.settings.BackendSettingsController
import com.jetbrains.rdserver.settings.forceReloadComponentStateFor
import com.jetbrains.rdserver.sshAgentProxy.SshAgentForwarder
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefCallback
import org.cef.callback.CefQueryCallback
import org.cef.handler.CefMessageRouterHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.DataInputStream
import java.io.DataOutputStream
import java.lang.reflect.InvocationTargetException
import java.net.Socket
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object BackendJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "backend <connect|actions|settings|build|highlight-diff|port|agent|cef-resource|cef-query|notification-expiry|account|toolwindow|toolwindow-mode> ..." }
    val rest = args.drop(1)
    return try {
      when (args[0]) {
        "connect" -> connect(project, rest)
        "actions" -> actions(rest)
        "settings" -> settings(project, rest)
        "build" -> build(project, rest)
        "highlight-diff" -> highlightDiff(rest)
        "port" -> port(rest)
        "agent" -> agent()
        "cef-resource" -> cefResource(project, rest)
        "cef-query" -> cefQuery(rest)
        "notification-expiry" -> notificationExpiry(rest)
        "account" -> account()
        "project-view" -> projectView(project, rest)
        "remote-settings" -> remoteSettings(project)
        "ui-convert" -> uiConvert(rest)
        "combo" -> BackendUiParts.combo(rest)
        "new-item" -> BackendUiParts.newItem(rest.joinToString(" "))
        "alt-enter" -> BackendUiParts.altEnter(project, rest)
        "local-binder" -> BackendUiParts.localBinder(project)
        "balloon" -> BackendUiParts.balloon(rest.joinToString(" "))
        "toolwindow" -> toolWindow(project, rest)
        "toolwindow-mode" -> toolWindowMode(project, rest)
        else -> throw IllegalArgumentException("no backend part ${args[0]}")
      }
    }
    catch (e: ExceptionInInitializerError) {
      listOf(unavailable(e))
    }
    catch (e: NoClassDefFoundError) {
      listOf(unavailable(e))
    }
  }

  private fun unavailable(e: Throwable): String {
    val frame = (e.cause ?: e).stackTrace.firstOrNull { it.className.startsWith("com.jetbrains.rdserver") }
    return "unavailable: ${frame?.className ?: e.message} cannot load (${(e.cause ?: e).javaClass.simpleName}: its hidden string table is empty)"
  }

  private fun connect(project: HostProject, args: List<String>): List<String> {
    val name = args.getOrElse(0) { "client" }
    val out = java.util.Collections.synchronizedList(ArrayList<String>())
    ConnectionServer().use { server ->
      server.onSessionStarted = { session, _ -> out += startSession(project, session) }
      server.answer = { session, line -> "${session.clientId.value}: $line (${session.openProjects.size} project(s))" }
      server.start()
      Socket(java.net.InetAddress.getLoopbackAddress(), server.port).use { socket ->
        socket.soTimeout = 15000
        val writer = socket.getOutputStream().bufferedWriter()
        val reader = socket.getInputStream().bufferedReader()
        writer.write("HELLO ${name.lowercase()} $name${args.getOrNull(1)?.let { " $it" } ?: ""}\n"); writer.flush()
        val decision = reader.readLine() ?: "no answer"
        out += "decision: $decision"
        if (decision == "ACCEPTED") {
          writer.write("ping\n"); writer.flush()
          out += "answer: ${reader.readLine()}"
          out += "sessions: ${server.sessions().keys.joinToString()}"
        }
      }
    }
    return out.toList()
  }

  /** What the backend does when a client's session starts: the project session, fetch, idle timer, saving. */
  private fun startSession(project: HostProject, session: RemoteAppSessionImpl): List<String> {
    val lines = ArrayList<String>()
    val lifetime = session.lifetime as LifetimeDefinition
    SessionProjectListener(session, lifetime).defaultProjectImplCreated(project)
    val listener = object : RemoteClientSessionListener {
      override fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {
        session.isInitialized = true
        lines += "project session: ${session.project.getName()}"
      }
    }
    ProjectSessionInitializer(listener, lifetime, RemoteProjectSessionImpl(session, project)).initialize()
    runBlocking {
      lines += "fetched: ${SessionFetcher(FetcherHolder { FetchResult.Success(mapOf("project" to project.getName())) }).fetch()}"
      DocumentSaver().saveAllDocuments2()
      lines += "processes on the server port: ${PidsUsingPortLambda(0).invoke().size}"
    }
    lines += "idle: ${IdleTimer(lifetime).isIdle()}"
    return lines
  }

  private fun clientSession(name: String = "client") = RemoteAppSessionImpl(ClientId(name), LifetimeDefinition())

  private fun actions(args: List<String>): List<String> {
    require(args.size >= 2) { "backend actions <update|children|expand|rearrange> <id> [child ids]" }
    val host = clientSession().service<BackendAsyncActionHost>()
    val update = AsyncActionUpdateRequest(args[1], "RemoteClient")
    val (piece, request) = when (args[0]) {
      "update" -> "UpdateAction" to update
      "children" -> "Children" to update
      "expand" -> "ExpandGroup" to update
      "rearrange" -> "RearrangeActions" to AsyncActionRearrangeRequest(args[1], "RemoteClient", args.drop(2))
      else -> throw IllegalArgumentException("no action request ${args[0]}")
    }
    val result = invokePiece("com.jetbrains.rdserver.actions.BackendAsyncActionHostBindWithModel$piece", host, request)
    return when (result) {
      is List<*> -> result.map { it.toString() }.ifEmpty { listOf("(no children)") }
      is com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse ->
        result.groups.flatMap { g -> listOf("group ${g.id}:") + g.children.map { "  ${it.id}: ${it.presentation.text}" } }
      else -> listOf(result.toString())
    }
  }

  /** Runs one of the host's private suspend call wrappers (`Piece(host, request)()`). */
  private fun invokePiece(className: String, vararg constructorArgs: Any): Any? {
    val cl = Class.forName(className)
    val constructor = cl.declaredConstructors.single().apply { isAccessible = true }
    val instance = constructor.newInstance(*constructorArgs)
    val invoke = cl.declaredMethods.single { it.name == "invoke" }.apply { isAccessible = true }
    return try {
      runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { c: Continuation<Any?> -> invoke.invoke(instance, c) } }
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private fun settings(project: HostProject, args: List<String>): List<String> {
    require(args.size >= 4) { "backend settings <component> <key> <backend value> <client value> [language tag]" }
    val (component, key, backendValue, clientValue) = args
    val broadcast = BackendBroadcastSettingsStorageService()
    val clients = listOf("ann", "ben").map { name ->
      val session = clientSession(name)
      BackendPerClientSettingsStorageService(session, session.lifetime).also { broadcast.register(it) }
    }
    val lines = ArrayList<String>()
    broadcast.broadcast(component, key, backendValue)
    clients.forEach { lines += "${it.appSession.clientId.value} sees $component.$key = ${it.getValue(component, key)}" }
    val ann = clients[0]
    ann.onReload { name, values, reason -> lines += "backend reloads $name for ann ($reason): $values" }
    BackendPerClientSettingsStorageServiceProjectReady(project, ann).invoke()
    ann.appSession.protocol().settingsModel.projectIsReady[project.rdProjectId] = true
    BackendSettingsController(ann).setSetting(component, key, clientValue)
    runBlocking {
      withTimeout(5000) { ann.forceReloadComponentStateFor(component, listOf(key), RdSettingsStorageService.ReloadReason.CLIENT_CHANGED) }
    }
    lines += "ben still sees $component.$key = ${BackendSettingsController(clients[1]).getSetting(component, key)}"
    args.getOrNull(4)?.let { tag ->
      val listener = BackendLanguageAndRegionSettingsListener()
      listener.languageAndRegionChanged(tag)
      lines += "language and region: ${listener.locale.displayName}"
    }
    return lines
  }

  private fun RemoteAppSessionImpl.protocol() = sessionProtocol

  private fun build(project: HostProject, args: List<String>): List<String> {
    val title = args.getOrElse(0) { "build" }
    val descriptor = DefaultBuildDescriptor("build-1", title, project.getBasePath(), 1000L)
    val start = object : StartBuildEvent {
      override val buildDescriptor = descriptor
      override val id: Any = "start"
      override val parentId: Any? = null
      override val eventTime = 1000L
      override val message = "$title started"
    }
    val output = object : OutputBuildEvent {
      override val isStdOut = true
      override val id: Any = "out"
      override val parentId: Any? = "start"
      override val eventTime = 1001L
      override val message = args.getOrElse(1) { "" }
    }
    val host = BuildHost(project)
    return listOf(start, output).map { host.onEvent(descriptor.id, it).toString() }
  }

  private class Highlighter(val start: Int, val end: Int, val key: String) {
    override fun toString() = "$start-$end:$key"
  }

  private fun highlighters(text: String) = text.split(',').filter { it.isNotBlank() }.map {
    val (range, key) = it.split(':')
    Highlighter(range.substringBefore('-').toInt(), range.substringAfter('-').toInt(), key)
  }

  private fun highlightDiff(args: List<String>): List<String> {
    require(args.size == 2) { "backend highlight-diff <old> <new>" }
    fun iterator(list: List<Highlighter>) =
      ListHighlighterIterator(list, { it.start }, { it.end }, { arrayOf(TextAttributesKey.createTextAttributesKey(it.key)) })
    val (removed, added) = calculateDiff(iterator(highlighters(args[0])), iterator(highlighters(args[1])))
    return listOf("removed: ${removed.joinToString()}", "added: ${added.joinToString()}")
  }

  private fun portOf(kind: String, target: Int, counterpart: Int?) = ForwardedPort(
    when (kind) {
      "direct" -> PortConfiguration.PerClientDirectForwarding("client")
      "reversed" -> PortConfiguration.PerClientReversedForwarding("client")
      "global" -> PortConfiguration.GlobalForwarding
      "exposed" -> PortConfiguration.UrlExposure("http://localhost:$target")
      else -> throw IllegalArgumentException("no port kind $kind")
    }, target, counterpart)

  private fun port(args: List<String>): List<String> {
    require(args.size >= 2) { "backend port <kind> <port> [kind:target:counterpart,...]" }
    val existing = args.getOrNull(2)?.split(',')?.filter { it.isNotBlank() }?.map {
      val p = it.split(':')
      portOf(p[0], p[1].toInt(), p.getOrNull(2)?.toIntOrNull())
    } ?: emptyList()
    val lines = ArrayList<String>()
    with(ForwardedPortsFilter) {
      lines += "direct: ${existing.filterPortsByDirection(PortDirectionType.DIRECT).map { it.targetPortNumber }}"
      lines += "reversed: ${existing.filterPortsByDirection(PortDirectionType.REVERSED).map { it.targetPortNumber }}"
    }
    lines += try {
      ForwardedPortValidator.validatePort(existing, portOf(args[0], args[1].toInt(), null))?.let { "refused: ${it.message}" } ?: "accepted"
    }
    catch (e: ExceptionInInitializerError) {
      unavailable(e)
    }
    return lines
  }

  /** A client-side agent with one identity that refuses to sign. */
  private class ClientAgent : SshAgentConnection {
    override fun requestIdentities(arg: RequestIdentitiesArg) =
      listOf(SshAgentIdentity("ssh-ed25519 key".toByteArray(), "client@laptop".toByteArray()))

    override fun sign(arg: SignRequestArg): SignRequestResult = FailureSignRequestResult("refused")
  }

  private fun agent(): List<String> {
    val lifetime = LifetimeDefinition()
    try {
      val forwarder = SshAgentForwarder(lifetime, ClientAgent(), null)
      runBlocking { forwarder.start() }
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(forwarder.ipcKey))
        val output = DataOutputStream(Channels.newOutputStream(channel))
        val input = DataInputStream(Channels.newInputStream(channel))
        output.writeInt(1); output.writeByte(11); output.flush()
        val length = input.readInt()
        val answer = DataInputStream(input.readNBytes(length).inputStream())
        val type = answer.readByte()
        val count = answer.readInt()
        val identities = (0 until count).map {
          answer.readNBytes(answer.readInt())
          String(answer.readNBytes(answer.readInt()))
        }
        return listOf("answer type $type, $count identities: ${identities.joinToString()}")
      }
    }
    finally {
      lifetime.terminate()
    }
  }

  private fun cefResource(project: HostProject, args: List<String>): List<String> {
    val file = project.dir.resolve(args.single())
    val handler = Class.forName("com.jetbrains.rdserver.cef.BackendDefaultCefResourceHandler").getDeclaredConstructor()
      .apply { isAccessible = true }.newInstance() as org.cef.handler.CefResourceHandler
    var continued = false
    val callback = object : CefCallback {
      override fun Continue() { continued = true }
      override fun cancel() {}
    }
    if (!handler.processRequest(CefRequest(file.toUri().toString()), callback)) return listOf("request refused")
    val response = CefResponse()
    val length = IntRef()
    handler.getResponseHeaders(response, length, StringRef())
    val body = java.io.ByteArrayOutputStream()
    val buffer = ByteArray(4096)
    val read = IntRef()
    while (handler.readResponse(buffer, buffer.size, read, callback)) body.write(buffer, 0, read.get())
    handler.cancel()
    return listOf("continued: $continued, status ${response.status}, ${response.mimeType}, ${length.get()} bytes", body.toString(Charsets.UTF_8).trim())
  }

  private fun cefQuery(args: List<String>): List<String> {
    val router = Class.forName("com.jetbrains.rdserver.cef.BackendCefMessageRouter").declaredConstructors.single()
      .apply { isAccessible = true }.newInstance(null) as org.cef.browser.CefMessageRouter
    router.addHandler(object : CefMessageRouterHandler {
      override fun onQuery(browser: CefBrowser, frame: CefFrame, queryId: Long, request: String, persistent: Boolean, callback: CefQueryCallback): Boolean {
        callback.success(request.uppercase())
        return true
      }
      override fun onQueryCanceled(browser: CefBrowser, frame: CefFrame, queryId: Long) {}
    }, false)
    val browser = object : CefBrowser { override val identifier = 1 }
    val handleQuery = router.javaClass.declaredMethods.single { it.name == "handleQuery" }
    val query = RdCefQuery(1, args.joinToString(" "), false, RdCefFrame("1", "main", "about:blank"))
    val response = try {
      runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { c: Continuation<Any?> -> handleQuery.invoke(router, browser, query, c) } }
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    return listOf(response.toString())
  }

  private fun notificationExpiry(args: List<String>): List<String> {
    val inFlight = args.getOrNull(0)?.toInt() ?: 0
    val state = Class.forName("com.jetbrains.rdserver.ui.notification.NotificationFlowState")
    val counter = state.getDeclaredField("INSTANCE").get(null).let { state.getDeclaredMethod("getSendsInFlight").invoke(it) } as java.util.concurrent.atomic.AtomicInteger
    counter.set(inFlight)
    try {
      val model = NewNotificationModel()
      val lifetime = LifetimeDefinition()
      invokePiece("com.jetbrains.rdserver.ui.notification.BackendNotificationsHostSendNotificationExpiry", model, lifetime)
      return listOf("sends in flight: $inFlight, expired: ${model.isExpired.value}, lifetime ${lifetime.status}")
    }
    finally {
      counter.set(0)
    }
  }

  private fun account(): List<String> {
    val session = clientSession("ann")
    val model = session.sessionProtocol.jbaInfoModel
    // the client side: its signed-in user and its answer to licence requests (no licences here)
    model.jbaAuthData.value = JbaAuthDataModel(JbaUserModel("42", "ann", "ann@example.org", "Ann"), "token")
    model.getAvailableLicenses.set { JbaLicenseListResultModel(emptyList(), "no licences for ${it.productCode}") }
    val host = session.service<BackendJbaInfoModelHost>()
    val lines = ArrayList<String>()
    lines += "user: ${host.userData.value}"
    lines += "licences: ${runBlocking { host.getAvailableLicenses("XX") }}"
    model.jbaAuthData.value = null
    lines += "after sign-out: ${host.userData.value}"
    return lines
  }

  private class FileNode(project: com.intellij.openapi.project.Project, item: com.intellij.psi.PsiFileSystemItem) :
    com.intellij.ide.projectView.ProjectViewNode<com.intellij.psi.PsiFileSystemItem>(project, item) {
    override val virtualFile get() = value.virtualFile
  }

  private fun projectView(project: HostProject, args: List<String>): List<String> {
    val paths = args.filter { it != "--readonly" }
    val nodes = paths.map { path ->
      val file = com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve(path))
                 ?: throw IllegalArgumentException("no file $path")
      FileNode(project, com.intellij.psi.util.PsiUtilCore.findFileSystemItem(project, file) ?: throw IllegalArgumentException("no PSI for $path"))
    }
    val session = com.jetbrains.rdserver.core.RemoteProjectSessionImpl(clientSession("ann"), project)
    com.jetbrains.rdserver.permissions.ClientPermissionManager.getInstance(session).fileWriteAccess = "--readonly" !in args
    val known = mapOf<com.intellij.openapi.actionSystem.DataKey<*>, Any>(
      com.jetbrains.rdserver.actions.BackendDataKeys.PROJECT_SESSION to session,
      com.jetbrains.rdserver.actions.BackendDataKeys.PROJECT_VIEW_SELECTION to com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection(nodes))
    val snapshot = object : com.intellij.openapi.actionSystem.DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: com.intellij.openapi.actionSystem.DataKey<T>): T? = known[key] as T?
    }
    val data = LinkedHashMap<String, () -> Any?>()
    val sink = object : com.intellij.openapi.actionSystem.DataSink {
      override fun <T : Any> set(key: com.intellij.openapi.actionSystem.DataKey<T>, data: T?) { lazy(key) { data } }
      override fun <T : Any> lazy(key: com.intellij.openapi.actionSystem.DataKey<T>, data: () -> T?) { put(key.name, data) }
      override fun <T : Any> lazyNull(key: com.intellij.openapi.actionSystem.DataKey<T>) { put(key.name) { null } }
      private fun put(name: String, value: () -> Any?) { data.putIfAbsent(name, value) }
    }
    com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider().dataSnapshot(sink, snapshot)
    val base = project.dir.toString()
    fun show(value: Any?): String = when (value) {
      null -> "none"
      is Array<*> -> value.joinToString(prefix = "[", postfix = "]") { show(it) }
      is com.intellij.ide.IdeView -> "folders " + show(value.getDirectories())
      is com.intellij.psi.PsiFileSystemItem -> value.virtualFile.path.removePrefix(base).ifEmpty { "/" }
      is com.intellij.openapi.vfs.VirtualFile -> value.path.removePrefix(base).ifEmpty { "/" }
      is com.intellij.openapi.module.Module -> "module ${value.name}"
      is com.intellij.ide.projectView.ProjectViewNode<*> -> show(value.value)
      is com.intellij.ide.projectView.impl.ModuleGroup -> value.groupPath.joinToString("/") { it.removePrefix(base) }
      is com.intellij.ide.CopyProvider, is com.intellij.ide.CutProvider, is com.intellij.ide.PasteProvider, is com.intellij.ide.DeleteProvider -> "available"
      else -> value.toString()
    }
    return data.map { (name, value) -> "$name: ${show(value())}" }
  }

  private fun remoteSettings(project: HostProject): List<String> {
    val session = clientSession("ann")
    val lifetime = LifetimeDefinition()
    try {
      val host = com.jetbrains.rdserver.options.BackendRemoteSettingsHost(lifetime, project, session)
      runBlocking { withTimeout(10000) { host.bind().join() } }
      return host.getModel().remoteSettingsSessions.map { (key, value) -> "session for ${key.projectId}: ${value.configurablesInfos.size} pages" }
    }
    finally {
      lifetime.terminate()
    }
  }

  private fun uiConvert(args: List<String>): List<String> {
    val label = javax.swing.JLabel(args.joinToString(" ")).apply { toolTipText = "tip"; border = javax.swing.BorderFactory.createEmptyBorder(1, 2, 3, 4) }
    with(com.jetbrains.rdserver.ui.converters.utils.ComponentConverterUtil) {
      val model = com.jetbrains.ide.model.uiautomation.BeLabel(false)
      model.setTextFrom(label.text)
      model.initDefaultProperties(label)
      val control = model.withBorder(label, com.jetbrains.rdserver.ui.converters.BeConversionContext.POPUP)
      return listOf("$control: text '${model.text.value}', mnemonic ${model.shortcutIndex.value}, visible ${model.visible.value}, tooltip ${model.tooltip.value}")
    }
  }

  private fun toolWindow(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "backend toolwindow <id> [show|activate|hide|remove ...]" }
    val id = args[0]
    val appSession = clientSession("ann")
    val session = RemoteProjectSessionImpl(appSession, project)
    val manager = session.getService(com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager::class.java)
    com.intellij.openapi.wm.ToolWindowManager.registerClientManager(project, appSession.clientId, manager)
    val lifetime = LifetimeDefinition()
    try {
      return ClientId.withClientId(appSession.clientId) {
        val factory = com.jetbrains.rdserver.toolWindow.findToolWindowFactory(id)
        val model = com.jetbrains.ide.model.uiautomation.BeToolWindow(
          com.jetbrains.ide.model.uiautomation.BeLabel(false).apply { text.set(id) },
          com.jetbrains.ide.model.uiautomation.BeToolWindowPosition.Bottom, sideTool = false, canCloseContents = true)
        val window = manager.registerToolWindow(id, model, factory, lifetime)
        fun state() = "state ${model.state.valueOrNull}, visible ${window.isVisible}, active ${window.isActive}, available ${window.isAvailable}, " +
                      "tabs ${window.contentManagerIfCreated?.contentCount ?: "not made"}"
        val lines = mutableListOf("tool window $id for ann: factory ${factory?.javaClass?.simpleName ?: "none"}, anchor ${window.anchor}, " +
                                  "stripe title ${window.stripeTitle}, stripe button ${window.isShowStripeButton}, icon ${window.iconModel}, ${state()}")
        for (request in args.drop(1)) {
          when (request) {
            "show" -> window.show(null)
            "activate" -> window.activate(null, true, true)
            "hide" -> window.hide(null)
            "remove" -> window.remove()
            else -> throw IllegalArgumentException("no tool window request $request")
          }
          lines.add("$request: ${state()}, registered ${manager.getToolWindow(id) != null}")
        }
        val tabs = window.contentManagerIfCreated?.contents
        if (!tabs.isNullOrEmpty()) lines.add("tabs: " + tabs.joinToString { "${it.displayName ?: "(unnamed)"} ${it.component.javaClass.simpleName}" })
        lines
      }
    }
    finally {
      com.intellij.openapi.wm.ToolWindowManager.unregisterClientManager(project, appSession.clientId)
      lifetime.terminate()
    }
  }

  private fun toolWindowMode(project: HostProject, args: List<String>): List<String> {
    require(args.size == 1) { "backend toolwindow-mode <id>" }
    val session = RemoteProjectSessionImpl(clientSession("ann"), project)
    return listOf("${args[0]}: ${com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider.getBackendToolWindowMode(args[0], session)}")
  }
}

package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

class ClientTest {
  private val project by lazy { TestHost.project { Files.writeString(it.resolve("index.html"), "<p>hi</p>") } }

  private fun client(vararg args: String) = Jobs.run(project, "client", args.toList())

  private fun unavailable(className: String) =
    listOf("unavailable: $className cannot load (StringIndexOutOfBoundsException: its hidden string table is empty)")

  @Test
  fun `the connection state handler needs its string table`() {
    assertEquals(unavailable("com.intellij.cwm.frontend.connection.ConnectionStateHandler"), client("state", "declined", "GuestLimitReached"))
  }

  @Test
  fun `the area painter needs its string table`() {
    assertEquals(unavailable("com.jetbrains.thinclient.lux.service.AreaPainter"), client("paint"))
  }

  @Test
  fun `the browser resource handler needs its string table`() {
    assertEquals(unavailable("com.jetbrains.thinclient.cef.FrontendCefResourceHandler"), client("cef-resource", "index.html"))
  }

  @Test
  fun `the log provider needs its string table`() {
    assertEquals(unavailable("com.jetbrains.thinclient.diagnostics.ThinClientLogProvider\$Companion"), client("logs"))
  }

  @Test
  fun `the font metrics reporter skips a size that is not a number and needs its string table`() {
    assertEquals(listOf("big: not a font size (skipped)") + unavailable("com.jetbrains.thinclient.unattendedHost.ThinClientFontMetricsReporter"),
                 client("font-metrics", "12", "big"))
  }

  @Test
  fun `the causality interceptor needs its string table`() {
    assertEquals(unavailable("com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor"), client("causality", "files", "list"))
  }

  @Test
  fun `the host label needs its string table`() {
    assertEquals(unavailable("com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown"), client("host-label", "build-box", "CONNECTED", "ok"))
  }

  @Test
  fun `the agent end point needs its string table`() {
    assertEquals(unavailable("com.jetbrains.thinclient.sshAgentProxy.SshAgentProxyEndPoint\$Companion"), client("agent", "deny"))
  }

  @Test
  fun `the client's wire reaches the backend's loopback server, which refuses it`() {
    // The backend's connection class cannot load (its hidden string table is empty), so the server refuses.
    assertEquals(listOf("transport: 127.0.0.1", "handshake: HandshakeSucceeded",
                        "wire: Rejected(REFUSED connection unavailable: ExceptionInInitializerError)"), client("wire", "Ann"))
  }

  @Test
  fun `the connector needs its string table`() {
    assertEquals(unavailable("com.jetbrains.thinclient.session.ConnectRetryLambda\$Companion"), client("connect"))
  }

  @Test
  fun `the link loop's tracker needs its string table`() {
    assertEquals(unavailable("com.jetbrains.thinclient.link.LinkConnectionLoopRunConnectionTrackerLoop2\$Companion"), client("link", "tcp://127.0.0.1:1/"))
  }
}

package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class CollabTest {
  private val project by lazy { TestHost.project { Files.writeString(it.resolve("notes.txt"), "notes") } }

  private fun collab(vararg args: String) = Jobs.run(project, "collab", args.toList())

  @Test
  fun `clipboard text and files become the protocol's clipboard content, a missing file is still addressed`() {
    assertEquals(listOf("text: shared", "internal: false", "file: notes.txt (Host)", "file: gone.txt (Host, missing on this side)"),
                 collab("clipboard", "shared", "notes.txt", "gone.txt"))
  }

  @Test
  fun `frames cross a loopback socket, an empty frame included, while the read loop cannot load`() {
    val lines = collab("frames", "hello", "")
    assertTrue(lines[1].startsWith("ReadLoop unavailable"))
    assertEquals(listOf("frame (5 bytes): hello", "frame (0 bytes): "), lines.subList(2, 4))
  }

  @Test
  fun `the wire waits time out, or end early when their lifetime ends`() {
    assertEquals("poll wait: TIMED_OUT (mode POLL)", collab("wait", "20")[1])
    assertEquals("timeout wait: TERMINATED (mode TIMEOUT)", collab("wait", "2000", "20")[2])
  }

  @Test
  fun `the unattended host asks for a forced exit after the delay`() {
    assertEquals(listOf("after >= 10 ms: exit(force=true, exitConfirmed=true, restart=true)"), collab("exit", "10", "forced"))
  }

  @Test
  fun `the host theme takes its editor scheme from the color scheme`() {
    assertEquals(listOf("theme: dark (Dark)", "editor scheme: Night"), collab("theme", "dark", "Dark", "Night"))
  }

  @Test
  fun `the monitor polls a loopback connection, sees it close, awaits states, runs delayed and report jobs and ends a lifetime`() {
    val lines = collab("monitor", "20", "30")
    assertTrue(lines[0].startsWith("polling: ") && lines[0].endsWith("main is Connecting, current Connecting"), lines[0])
    assertEquals(listOf("after the main socket closed: main is Disconnected", "next state awaited on main: Closing",
                        "next state awaited on alternate: NotConnected"), lines.subList(1, 4))
    assertTrue(lines[4].startsWith("protocol handler: run 20..40 ms, report 1"), lines[4])
    assertEquals("lifetime after 30 ms: terminated", lines[5])
  }

  @Test
  fun `a command line handed to the running host cannot be processed while its string table is empty`() {
    assertEquals(listOf("ProcessExternalCommandLine unavailable: ExceptionInInitializerError (its hidden string table is empty in this tree)"),
                 collab("command-line", "settings"))
  }

  @Test
  fun `a relay is allocated and a channel bound on the loopback TURN server, the keep-alive cannot run`() {
    val lines = collab("turn", "20", "5000", "x")
    assertTrue(lines[0].startsWith("allocated relay 127.0.0.1:"), lines[0])
    assertEquals(listOf("channel 0x4000 bound to 127.0.0.1:5000", "no peer port x (skipped)",
                        "TurnClientKeepAlive unavailable: ExceptionInInitializerError (its hidden string table is empty in this tree)"),
                 lines.drop(1))
  }

  @Test
  fun `transport creators of known kinds reach the registry, an unknown kind is skipped`() {
    assertEquals(listOf("no transport kind bogus (skipped)", "creators: direct creator (direct socket), relay creator (relay)"),
                 collab("transport", "direct", "relay", "bogus").take(2))
  }

  @Test
  fun `published states reach the tracker, an unknown state is skipped`() {
    val lines = collab("tracker", "Connecting", "Connected", "nonsense")
    assertEquals(listOf("no connection state nonsense (skipped)", "states: Connecting, Connected"), lines.take(2))
    assertTrue(lines[2].startsWith("ConnectionStateTracker unavailable"), lines[2])
  }

  @Test
  fun `the socket connection follows a loopback socket or says it cannot load`() {
    val lines = collab("socket", "hello", "world")
    assertTrue(lines[0].startsWith("sent 2 messages over "), lines[0])
    assertTrue(lines[1].startsWith("SocketConnection unavailable") || lines[1].startsWith("state after the disconnect job: Disconnected"), lines[1])
  }

  @Test
  fun `a forwarded port on loopback, with an empty message among the messages`() {
    val lines = collab("forward", "hello", "world", "")
    assertEquals("forwarding 3 messages (1 empty) from a loopback port", lines[0])
    assertTrue(lines[1].startsWith("ServerSocketWrapper unavailable"), lines[1])
  }

  @Test
  fun `the unattended host starts on the port given, a port out of range is refused`() {
    assertEquals("direct link: tcp://127.0.0.1:5990#unattended", collab("start", "-p", "5990", "project.txt")[1])
    assertEquals("refused: port out of range: 99999", collab("start", "-p", "99999")[1])
  }

  @Test
  fun `test certificate chains are made at run time, a wrong kind is skipped, and the validator cannot load`() {
    val lines = collab("certs", "expired", "bogus")
    assertTrue(lines[1].startsWith("chain expired: CN=leaf0 issued by CN=trusted-root"), lines[1])
    assertEquals(listOf("chain bogus: skipped (no such kind; good, expired or broken)",
                        "CertificateChainValidator unavailable: ExceptionInInitializerError (its packed string table is not in this tree)"),
                 lines.subList(2, 4))
  }

  @Test
  fun `an invite link is written from key=value pairs and cannot be read back while its string table is absent`() {
    val lines = collab("invite", "title=Pairing", "oops", "owner=ann")
    assertEquals(listOf("ignored: oops (no key=value)", "written: 2 fields, payload {\"title\":\"Pairing\",\"owner\":\"ann\"}"),
                 lines.subList(0, 2))
    assertEquals("InviteLink unavailable: ExceptionInInitializerError (its packed string table is not in this tree)", lines[3])
  }

  @Test
  fun `two folders are cut into blocks and their shared block found, a missing folder is skipped`() {
    val blockMapProject = TestHost.project { dir ->
      listOf("left", "right").forEach { Files.createDirectories(dir.resolve(it)); Files.writeString(dir.resolve("$it/shared.txt"), "same") }
      Files.writeString(dir.resolve("left/a.txt"), "only left")
    }
    val lines = Jobs.run(blockMapProject, "collab", listOf("blockmap", "left", "right", "gone"))
    assertEquals(listOf("left: 2 files, 2 blocks: a.txt (9 bytes), shared.txt (4 bytes)", "right: 1 files, 1 blocks: shared.txt (4 bytes)",
                        "gone: skipped (no such folder)", "blocks held in more than one place: 1 of 2"), lines.subList(0, 4))
    assertTrue(lines[4].startsWith("IndexManager unavailable"), lines[4])
  }

  @Test
  fun `descriptors are read through their serializers and written back, a bad link or a missing name is refused`() {
    val descriptorsProject = TestHost.project {
      Files.writeString(it.resolve("d.txt"), """InviteLink {"name":"P","primaryUri":"tcp://127.0.0.1:5990","secondaryUri":"https://r.test/s","roles":[{"name":"edit"}],"participants":[{"id":"1"}]}
        |InviteLink {"name":"B","primaryUri":"tcp://a b","secondaryUri":"https://r.test","roles":[],"participants":[]}
        |SessionInfo {"title":"no name"}""".trimMargin())
    }
    val lines = Jobs.run(descriptorsProject, "collab", listOf("descriptors", "d.txt"))
    assertTrue(lines[0].startsWith("line 1: InviteLink(name=P, description=null, primaryUri=tcp://127.0.0.1:5990,") &&
               lines[0].endsWith("(written and read back equal)"), lines[0])
    assertTrue(lines[1].startsWith("line 2: InviteLink refused: Illegal character in authority"), lines[1])
    assertTrue(lines[2].startsWith("line 3: SessionInfo refused:") && "name" in lines[2], lines[2])
  }

  @Test
  fun `the loopback STUN server tells each socket its mapped address, a malformed address is skipped`() {
    val lines = collab("stun", "server", "stun:", "server")
    assertTrue(lines[1].startsWith("server: mapped address 127.0.0.1:") && lines[1].endsWith("(this socket as the server saw it)"), lines[1])
    assertTrue(lines[2].startsWith("  StunConnector unavailable"), lines[2])
    assertEquals("stun:: skipped (not a stun:host[:port] address)", lines[3])
    assertEquals("server answered 2 binding requests", lines.last())
  }

  @Test
  fun `the settings tab model applies edited delays and timings, keeps a wrong entry out, and resets them`() {
    val lines = collab("tab", "direct=200", "pings-interval=2s", "connection-idle-timeout=abc")
    assertTrue(lines[0].startsWith("tab: cannot open"))
    assertTrue(lines[4].startsWith("connection-idle-timeout: 'abc' is not a number"))
    assertTrue(lines[5].startsWith("applied: wire ping delay 100ms, idle timeout 30s, pings interval 2s"))
    assertTrue(lines[7].startsWith("applied: wire ping delay 0s, idle timeout 30s, pings interval 1s"))
  }

  @Test
  fun `the port forwarding tab gets the controller's forwarded ports, a malformed one is skipped, no line while the port data cannot load`() {
    val out = collab("ports-tab", "direct:8080", "reverse:3000", "bogus")
    assertEquals("skipped: bogus", out[0])
    assertTrue(out[1].startsWith("port 8080 (PerClientDirectForwarding): no line, ForwardedPortUiData unavailable"), out[1])
    assertEquals(listOf("forwarded ports: 2", "tab lines: reverse 0, direct 0, exposed 0, all 0", "remove line 0: none"), out.takeLast(3))
  }
}

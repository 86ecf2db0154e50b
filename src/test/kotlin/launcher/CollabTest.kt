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
  fun `the relay keep-alive cannot run while its string table is empty`() {
    assertEquals(listOf("TurnClientKeepAlive unavailable: ExceptionInInitializerError (its hidden string table is empty in this tree)"),
                 collab("turn", "20", "5000", "5001"))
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
}

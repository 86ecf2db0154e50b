package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class LicenceTest {
  private val project by lazy {
    TestHost.project {
      Files.writeString(it.resolve("config.xml"), "<configuration><section name=\"n\" type=\"t\" value=\"v\" description=\"d\"/></configuration>")
      Files.writeString(it.resolve("response.xml"), "<PingResponse><responseCode>ERROR</responseCode></PingResponse>")
    }
  }

  private fun licence(vararg args: String) = Jobs.run(project, "licence", args.toList())

  private fun stopsInOwnInitializer(line: String, label: String, owner: String) {
    assertTrue(line.startsWith("$label stopped: ExceptionInInitializerError <- java.lang.StringIndexOutOfBoundsException"), line)
    assertTrue(line.contains("at $owner.<clinit>"), line)
  }

  @Test
  fun `the configuration section stops at its empty packed string table`() {
    stopsInOwnInitializer(licence("config", "config.xml").single(), "ConfigSection.parse", "com.jetbrains.config.xml.ConfigSection")
  }

  @Test
  fun `the response binder stops at its empty packed string table`() {
    stopsInOwnInitializer(licence("xml-response", "response.xml").first(), "XmlResponseBinder.findResponseCode", "com.jetbrains.config.xml.XmlResponseBinder")
  }

  @Test
  fun `the bean reflector stops at its empty packed string table`() {
    stopsInOwnInitializer(licence("bean", "com.jetbrains.ls.responses.PingResponse").first(), "BeanReflector.getProperties", "com.jetbrains.config.xml.BeanReflector")
  }

  @Test
  fun `the crypto factory stops at its empty packed string table`() {
    stopsInOwnInitializer(licence("crypto", "any").single(), "CryptoFactory.createByName", "com.jetbrains.config.xml.CryptoFactory")
  }

  @Test
  fun `the big-integer codec stops at its empty packed string table`() {
    stopsInOwnInitializer(licence("bigint", "255").single(), "BigIntegerCodec.toBytes", "com.jetbrains.rpc.reflect.BigIntegerCodec")
  }

  @Test
  fun `the ticket client gets no licence from the refusing server on loopback`() {
    val lines = licence("ticket")
    assertTrue(lines[0].startsWith("licence server stand-in (always refuses): http://127.0.0.1:"), lines[0])
    stopsInOwnInitializer(lines[1], "TicketClient.sendPing", "com.jetbrains.config.xml.TicketClient")
    assertEquals("requests the server saw: 0", lines[2])
  }
}

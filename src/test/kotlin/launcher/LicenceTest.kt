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

  private fun stopsInInitializer(line: String, label: String) {
    assertTrue(line.startsWith("$label stopped: ExceptionInInitializerError <- java.lang.StringIndexOutOfBoundsException"), line)
  }

  @Test
  fun `a product licence cannot be made while its string table is empty`() {
    stopsInInitializer(licence("license", "KEY", "TOKEN").single(), "ProductLicense")
  }

  @Test
  fun `a session token is not parsed while the session info table is empty`() {
    stopsInInitializer(licence("session", "a.b.c").single(), "SessionInfo.parse")
  }

  @Test
  fun `json streams stop at their empty string table`() {
    Files.writeString(project.dir.resolve("licence.json"), "{\"id\": \"trial\"}")
    stopsInInitializer(licence("json", "licence.json").single(), "JsonStreams.parseJson")
  }

  @Test
  fun `the file asset store stops at its empty string table`() {
    Files.writeString(project.dir.resolve("licence.key"), "id=trial")
    stopsInInitializer(licence("asset-store", "licence.key").single(), "FileAssetStore.exists")
  }

  @Test
  fun `the machine id helper stops at its empty string table`() {
    stopsInInitializer(licence("machine-id", "stats").single(), "MachineIdHelper.getMachineKey")
  }

  @Test
  fun `the plug-in state listener stops at its empty string table`() {
    stopsInInitializer(licence("plugin", "some.plugin").single(), "PluginStateListener.pluginLoaded")
  }

  @Test
  fun `no product notification is shown while its string table is empty`() {
    stopsInInitializer(licence("notify", "Hello", "World").single(), "ProductNotifications.showNotification")
  }

  @Test
  fun `the legacy licence dialog stops at its empty string table`() {
    stopsInInitializer(licence("legacy-dialog").single(), "LegacyDialogHelper.performAction")
  }

  @Test
  fun `the dialog presenter stops at its empty string table`() {
    stopsInInitializer(licence("presenter", "x").single(), "DialogPresenter.getDefaultHint")
  }

  @Test
  fun `the subscription panel stops at its empty string table`() {
    stopsInInitializer(licence("subscription").single(), "SubscriptionPanel")
  }

  @Test
  fun `the agreement updater stops at its empty string table`() {
    stopsInInitializer(licence("agreement", "XX").single(), "AgreementUpdater.updateAgreement")
  }

  @Test
  fun `the consent dialogs stop at their empty string table`() {
    stopsInInitializer(licence("consent", "1.0").single(), "ConsentDialogs.showConsentDialog")
  }

  @Test
  fun `the trial survey stops at its empty string table`() {
    stopsInInitializer(licence("survey").single(), "TrialSurveyPresenter")
  }

  @Test
  fun `the remote proxy base stops at its empty string table`() {
    stopsInInitializer(licence("proxy").single(), "BaseRemoteProxy")
  }

  @Test
  fun `the licence state at start stops at its empty string table`() {
    stopsInOwnInitializer(licence("lp").single(), "Lp.isInitialStartPending", "com.intellij.ide.P.E.Lp")
  }
}

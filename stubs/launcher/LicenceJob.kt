// Stand-in for the host starting the licence, configuration and crypto code of part 002 (obfuscated Java):
//   licence config <xml file>        ConfigSection.parse on the children of the file's root element
//   licence xml-response <xml file>  XmlResponseBinder.deserialize and findResponseCode on the file's text
//   licence bean <class>             BeanReflector.getProperties / describe on a new instance of the class
//   licence crypto <name>            CryptoFactory.createByName
//   licence bigint <number>          BigIntegerCodec.toBytes on the number
//   licence ticket                   TicketClient.sendPing against the refusing server on loopback
//   licence license <key> <token>    ProductLicense made from a key and token (a year to run), then isLicensed
//   licence session <token>          SessionInfo.parse
//   licence json <file>              JsonStreams.parseJson on the file
//   licence asset-store <file>       FileAssetStore on the file, then exists
//   licence machine-id <purpose>     MachineIdHelper.getMachineKey
//   licence plugin <id>              PluginStateListener.pluginLoaded for a plug-in of that id
//   licence notify <title> <content> ProductNotifications.showNotification
//   licence legacy-dialog            LegacyDialogHelper.performAction for an application context
//   licence presenter <value>        DialogPresenter.getDefaultHint
//   licence subscription             SubscriptionPanel for a trial context and a new subscription session
//   licence agreement <product>      AgreementUpdater.updateAgreement
//   licence consent <version>        ConsentDialogs.showConsentDialog
//   licence survey                   TrialSurveyPresenter for a trial session
//   licence proxy                    BaseRemoteProxy (abstract: its class is loaded and initialised)
//   licence lp                       Lp, the licence state at start: whether the initial start is still pending
// Each prints what came back, or where the code's own hidden-string or keyed-member machinery stopped it.
package launcher

import java.math.BigInteger
import javax.xml.parsers.DocumentBuilderFactory

object LicenceJob {
  private val ownPrefixes = listOf("com.jetbrains.config.", "com.jetbrains.rpc.", "com.jetbrains.ls.", "com.intellij.ide.")

  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "licence config|xml-response|bean|crypto|bigint|ticket [argument]" }
    val what = args[0]
    val arg = args.getOrNull(1)
    return when (what) {
      "config" -> attempt("ConfigSection.parse") {
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(project.dir.resolve(arg!!).toFile())
        com.jetbrains.config.xml.ConfigSection.parse(0L, doc.documentElement.childNodes)
      }
      "xml-response" -> {
        val text = project.dir.resolve(arg!!).toFile().readText()
        attempt("XmlResponseBinder.findResponseCode") { com.jetbrains.config.xml.XmlResponseBinder.findResponseCode(0, 0, text, 0.toChar()) } +
        attempt("XmlResponseBinder.deserialize") { com.jetbrains.config.xml.XmlResponseBinder.deserialize(0L, text) }
      }
      "bean" -> {
        val bean = Class.forName(arg!!).getDeclaredConstructor().newInstance()
        attempt("BeanReflector.getProperties") { com.jetbrains.config.xml.BeanReflector.getProperties(bean.javaClass, 0L) } +
        attempt("BeanReflector.describe") { com.jetbrains.config.xml.BeanReflector.describe(0, bean, 0, 0.toChar()) }
      }
      "crypto" -> attempt("CryptoFactory.createByName") { com.jetbrains.config.xml.CryptoFactory.createByName(arg, 0L) }
      "bigint" -> attempt("BigIntegerCodec.toBytes") {
        // the codec class is package-private: the host reaches it the way its own callers do, by reflection
        val codec = Class.forName("com.jetbrains.rpc.reflect.BigIntegerCodec")
        val instance = codec.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val toBytes = codec.getMethod("toBytes", Long::class.javaPrimitiveType, BigInteger::class.java).apply { isAccessible = true }
        try {
          (toBytes.invoke(instance, 0L, BigInteger(arg ?: "1")) as ByteArray).joinToString(" ") { "%02x".format(it) }
        }
        catch (e: java.lang.reflect.InvocationTargetException) {
          throw e.targetException
        }
      }
      "ticket" -> {
        val url = RefusingLicenceServer.start()
        listOf("licence server stand-in (always refuses): $url") +
        attempt("TicketClient.sendPing") { com.jetbrains.config.xml.TicketClient.sendPing(url, "", emptyMap<String, String>(), 0L) } +
        listOf("requests the server saw: ${RefusingLicenceServer.requests.get()}")
      }
      "license" -> attempt("ProductLicense") {
        val now = System.currentTimeMillis()
        val license = com.intellij.ide.session.ProductLicense(arg!!, args[2], java.util.Date(now + 365L * 24 * 3600 * 1000), 0L, java.util.Date(now))
        "isLicensed=" + license.isLicensed(0L)
      }
      "session" -> attempt("SessionInfo.parse") { com.intellij.ide.session.SessionInfo.parse(0L, arg) }
      "json" -> attempt("JsonStreams.parseJson") {
        val data = project.dir.resolve(arg!!).toFile().readBytes()
        com.intellij.ide.session.JsonStreams.parseJson(data, com.intellij.ide.session.SelectorReader(null, com.intellij.ide.session.Selector(), 0L), 0L)
      }
      "asset-store" -> attempt("FileAssetStore.exists") {
        val file = project.dir.resolve(arg!!)
        val context = object : com.intellij.ide.licensing.Session {}
        val now = java.util.Date()
        com.intellij.ide.session.FileAssetStore(context, now, now, 0, "licence", file.fileName.toString(), file.toString(), 0, 0.toChar()).exists(0L)
      }
      "machine-id" -> attempt("MachineIdHelper.getMachineKey") {
        hostCall("com.intellij.ide.session.MachineIdHelper", "getMachineKey", null, 0L, arg ?: "")
      }
      "plugin" -> attempt("PluginStateListener.pluginLoaded") {
        val type = Class.forName("com.intellij.ide.session.PluginStateListener")
        val constructor = type.getDeclaredConstructor(Long::class.javaPrimitiveType, com.intellij.ide.session.Host::class.java).apply { isAccessible = true }
        val listener = unwrap { constructor.newInstance(0L, com.intellij.ide.session.Host()) } as com.intellij.ide.plugins.DynamicPluginListener
        val id = com.intellij.openapi.extensions.PluginId.getId(arg!!)
        listener.pluginLoaded(object : com.intellij.ide.plugins.IdeaPluginDescriptor {
          override fun getPluginId() = id
        })
        "done"
      }
      "notify" -> attempt("ProductNotifications.showNotification") {
        com.intellij.ide.dialogs.ProductNotifications.showNotification(arg, args.getOrNull(2), com.intellij.notification.NotificationType.INFORMATION, 0L)
        com.intellij.notification.NotificationsManager.getNotificationsManager().shown.ifEmpty { "no notification shown" }
      }
      "legacy-dialog" -> attempt("LegacyDialogHelper.performAction") {
        com.intellij.ide.dialogs.LegacyDialogHelper().performAction(0, TrialContext, 0, 0.toChar())
        "done"
      }
      "presenter" -> attempt("DialogPresenter.getDefaultHint") {
        com.intellij.ide.dialogs.DialogPresenter(0L, null).getDefaultHint(arg, 0L)
      }
      "subscription" -> attempt("SubscriptionPanel") {
        // the panel is package-private: the host reaches it the way its own callers do, by reflection
        val type = Class.forName("com.intellij.ide.dialogs.SubscriptionPanel")
        val constructor = type.getDeclaredConstructor(com.intellij.ide.dialogs.ApplicationContext::class.java,
                                                      com.intellij.ide.subscription.Session2::class.java, Long::class.javaPrimitiveType)
        constructor.isAccessible = true
        unwrap { constructor.newInstance(TrialContext, object : com.intellij.ide.subscription.Session2 {}, 0L) }
      }
      "agreement" -> attempt("AgreementUpdater.updateAgreement") {
        com.intellij.ide.agreement.AgreementUpdater("client", arg!!).updateAgreement()
        "done"
      }
      "consent" -> attempt("ConsentDialogs.showConsentDialog") {
        com.intellij.ide.consent.ConsentDialogs.showConsentDialog(arg ?: "1.0", 0L)
        "done"
      }
      "survey" -> attempt("TrialSurveyPresenter") {
        com.intellij.ide.browse.remote.TrialSurveyPresenter(object : com.intellij.ide.browse.Session {}, 0L, TrialContext,
                                                            object : com.intellij.ide.consent.RequestContext {},
                                                            object : com.intellij.ide.browse.remote.Dialog {}, emptyList<Any>(),
                                                            java.util.concurrent.Executor { it.run() })
      }
      "proxy" -> attempt("BaseRemoteProxy") {
        Class.forName("com.intellij.ide.rpc.proxy.BaseRemoteProxy", true, javaClass.classLoader).name + " initialised"
      }
      "lp" -> attempt("Lp.isInitialStartPending") { com.intellij.ide.P.E.Lp.isInitialStartPending(0L) }
      else -> throw IllegalArgumentException("no licence job $what")
    }
  }

  /** An application context with no licensing sessions: nothing is restored, no web licence, no subscription. */
  private object TrialContext : com.intellij.ide.dialogs.ApplicationContext {
    override fun restoreSession2(key: Long): com.intellij.ide.subscription.Session2? = null
    override fun getWebLicense(session: com.intellij.ide.subscription.Session2?, key: Long): String? = null
    override fun canSubscribe(session: com.intellij.ide.subscription.Session2?, keyHigh: Int, keyMid: Int, keyLow: Char): Boolean = false
  }

  private fun <T> unwrap(action: () -> T): T = try {
    action()
  }
  catch (e: java.lang.reflect.InvocationTargetException) {
    throw e.targetException
  }

  /** Calls a static method of a class that is not public (the way the part's own callers reach it). */
  private fun hostCall(className: String, name: String, target: Any?, vararg values: Any?): Any? {
    val method = Class.forName(className).declaredMethods.first { it.name == name && it.parameterCount == values.size }
    method.isAccessible = true
    return unwrap { method.invoke(target, *values) }
  }

  /** Runs [action]; prints its result, or the exception and the first frame of the part's own code that it came from. */
  fun attempt(label: String, action: () -> Any?): List<String> = try {
    listOf("$label: ${action()}")
  }
  catch (e: Throwable) {
    listOf("$label stopped: ${describe(e)}")
  }

  fun describe(e: Throwable): String {
    var cause: Throwable = e
    while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
    val frame = (cause.stackTrace.asSequence() + e.stackTrace.asSequence())
      .firstOrNull { f -> ownPrefixes.any { f.className.startsWith(it) } }
    val where = frame?.let { " at ${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" } ?: ""
    val outer = if (cause !== e) "${e.javaClass.simpleName} <- " else ""
    return "$outer${cause.javaClass.name}: ${cause.message}$where"
  }
}

// Stand-in for the host starting the licence, configuration and crypto code of part 002 (obfuscated Java):
//   licence config <xml file>        ConfigSection.parse on the children of the file's root element
//   licence xml-response <xml file>  XmlResponseBinder.deserialize and findResponseCode on the file's text
//   licence bean <class>             BeanReflector.getProperties / describe on a new instance of the class
//   licence crypto <name>            CryptoFactory.createByName
//   licence bigint <number>          BigIntegerCodec.toBytes on the number
//   licence ticket                   TicketClient.sendPing against the refusing server on loopback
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
      else -> throw IllegalArgumentException("no licence job $what")
    }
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

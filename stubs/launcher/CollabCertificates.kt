// Stand-in for the host's side of invite links and certificate chains (009): test certificates are made at run time
// with the JDK's keytool (no fixed key), a link is written from them and handed to the part's own classes to read.
//   collab certs <kind> ...            kinds: good (leaf signed by the trusted root), expired, broken (foreign signer)
//   collab invite <key=value> ...      a signed link written from the pairs and read back
package launcher

import com.jetbrains.codeWithMe.certificate.CertificateChainValidator
import com.jetbrains.codeWithMe.certificate.InviteLink
import java.io.File
import java.nio.file.Files
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64

object CollabCertificates {
  private const val PASS = "collab-test"

  /** A throw-away keystore holding a trusted root and a foreign root, both made by keytool. */
  private class TestStore(val dir: File) {
    val store = File(dir, "test.p12")

    fun keytool(vararg args: String) {
      val keytool = File(System.getProperty("java.home"), "bin/keytool").path
      val process = ProcessBuilder(listOf(keytool) + args + listOf("-keystore", store.path, "-storepass", PASS, "-noprompt"))
        .redirectErrorStream(true).start()
      val output = process.inputStream.bufferedReader().readText()
      check(process.waitFor() == 0) { "keytool ${args.first()} failed: $output" }
    }

    fun root(alias: String) = keytool("-genkeypair", "-alias", alias, "-keyalg", "EC", "-dname", "CN=$alias",
                                       "-ext", "bc:c", "-validity", "30")

    /** A leaf whose certificate [signer] issues; [startDate] like "-400d" moves its validity into the past. */
    fun leaf(alias: String, signer: String, startDate: String? = null): X509Certificate {
      keytool("-genkeypair", "-alias", alias, "-keyalg", "EC", "-dname", "CN=$alias", "-validity", "30")
      val request = File(dir, "$alias.csr").path
      val cert = File(dir, "$alias.cer")
      keytool("-certreq", "-alias", alias, "-file", request)
      keytool(*(listOf("-gencert", "-alias", signer, "-infile", request, "-outfile", cert.path, "-validity", "30") +
                (startDate?.let { listOf("-startdate", it) } ?: emptyList())).toTypedArray())
      return cert.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate }
    }

    fun certificate(alias: String): X509Certificate = load().getCertificate(alias) as X509Certificate
    fun privateKey(alias: String): PrivateKey = load().getKey(alias, PASS.toCharArray()) as PrivateKey
    private fun load() = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, PASS.toCharArray()) } }
  }

  private fun <T> withStore(block: (TestStore) -> T): T {
    val dir = Files.createTempDirectory("collab-certs").toFile()
    try {
      return block(TestStore(dir))
    }
    finally {
      dir.deleteRecursively()
    }
  }

  private fun unavailable(name: String, e: Throwable) =
    "$name unavailable: ${e.javaClass.simpleName} (its packed string table is not in this tree)"

  fun certs(kinds: List<String>): List<String> {
    require(kinds.isNotEmpty()) { "collab certs <good|expired|broken> ..." }
    val out = mutableListOf<String>()
    withStore { store ->
      store.root("trusted-root")
      store.root("foreign-root")
      val root = store.certificate("trusted-root")
      out += "trusted root: ${root.subjectX500Principal.name}"
      kinds.forEachIndexed { i, kind ->
        val leaf = when (kind) {
          "good" -> store.leaf("leaf$i", "trusted-root")
          "expired" -> store.leaf("leaf$i", "trusted-root", "-400d")
          "broken" -> store.leaf("leaf$i", "foreign-root")
          else -> { out += "chain $kind: skipped (no such kind; good, expired or broken)"; return@forEachIndexed }
        }
        out += "chain $kind: ${leaf.subjectX500Principal.name} issued by ${leaf.issuerX500Principal.name}, " +
               "valid ${leaf.notBefore.toInstant().toString().take(10)} .. ${leaf.notAfter.toInstant().toString().take(10)}"
      }
    }
    out += try {
      CertificateChainValidator()
      "validator loaded"
    }
    catch (e: Throwable) {
      unavailable("CertificateChainValidator", e)
    }
    return out
  }

  fun invite(pairs: List<String>): List<String> {
    require(pairs.isNotEmpty()) { "collab invite <key=value> ..." }
    val out = mutableListOf<String>()
    val fields = pairs.mapNotNull { pair ->
      val at = pair.indexOf('=')
      if (at <= 0) { out += "ignored: $pair (no key=value)"; null } else pair.substring(0, at) to pair.substring(at + 1)
    }
    val payload = fields.joinToString(",", "{", "}") { (k, v) -> "\"$k\":\"${v.replace("\\", "\\\\").replace("\"", "\\\"")}\"" }
    val encoder = Base64.getUrlEncoder().withoutPadding()
    val link = withStore { store ->
      store.root("link-signer")
      val signature = Signature.getInstance("SHA256withECDSA").apply {
        initSign(store.privateKey("link-signer"))
        update(payload.toByteArray())
      }.sign()
      listOf("link", encoder.encodeToString(payload.toByteArray()), encoder.encodeToString(signature),
             encoder.encodeToString(store.certificate("link-signer").encoded)).joinToString(".")
    }
    out += "written: ${fields.size} fields, payload $payload"
    out += "link parts: ${link.split('.').joinToString(" + ") { "${it.length}" }} chars"
    out += try {
      val read = InviteLink(link)
      "read back: ${read.title ?: "(no title)"}"
    }
    catch (e: Throwable) {
      unavailable("InviteLink", e)
    }
    return out
  }
}

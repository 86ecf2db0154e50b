// Stand-in for the licence server that the ticket client talks to: an HTTP server on this machine's
// loopback that refuses every request (HTTP 403, no ticket, no licence). The system property
// `licence.server.url` points the client at it.
package launcher

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

object RefusingLicenceServer {
  const val PROPERTY = "licence.server.url"
  private var server: HttpServer? = null
  val requests = AtomicInteger()

  /** Starts the server once and sets the property to its address; returns that address. */
  @Synchronized
  fun start(): String {
    System.getProperty(PROPERTY)?.let { return it }
    val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    http.createContext("/") { exchange ->
      requests.incrementAndGet()
      exchange.requestBody.readAllBytes()
      val body = "refused".toByteArray()
      exchange.sendResponseHeaders(403, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    http.start()
    server = http
    val url = "http://127.0.0.1:${http.address.port}/"
    System.setProperty(PROPERTY, url)
    return url
  }
}

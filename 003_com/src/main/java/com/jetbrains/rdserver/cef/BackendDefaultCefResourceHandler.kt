/*
 * Serves CEF browser requests by forwarding them through a java.net URLConnection. processRequest
 * opens the connection and copies the headers, method and any post body. getResponseHeaders then
 * reports the headers, status, mime type and length, and readResponse copies the body into CEF's
 * buffer. The connection field is shared by these calls, so processRequest must succeed before the
 * others run.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

internal class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Assigned only in processRequest, which is why cancel checks isInitialized first.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()
      val headerMap = HashMap<String, String>()
      request.getHeaderMap(headerMap)
      for ((key, value) in headerMap) {
        connection.setRequestProperty(key, value)
      }
      (connection as? HttpURLConnection)?.let { httpUrlConnection ->
        httpUrlConnection.instanceFollowRedirects = false
        httpUrlConnection.requestMethod = request.method
        val postData = request.postData.asByteArray()
        // A null result means there is no body, so doOutput stays false and no output stream is
        // opened.
        if (postData != null) {
          httpUrlConnection.doOutput = true
          httpUrlConnection.outputStream.buffered().use {
            it.write(postData)
          }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug("Failed to process request to ${request.url}", e)
      // Returning false skips callback.Continue, so CEF gets no headers or data for this request.
      return false
    }
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    val conn = connection
    for ((key, value) in conn.headerFields) {
      if (key != null) {
        // A header with several values is sent as one value joined with ", ", replacing any
        // existing value.
        response.setHeaderByName(key, value!!.joinToString(), true)
      }
    }
    // Non-HTTP connections report 200, and an HTTP connection whose code cannot be read reports
    // -1.
    response.status = (conn as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug("Failed to get HTTP header with response code", e)
        -1
      }
    } ?: 200
    // take content mimetype up to first semicolon, e.g. text/html;charset=utf-8
    response.mimeType = conn.contentType?.let {
      val byteSemicolon = it.indexOf(';')
      if (byteSemicolon >= 0) it.substring(0, byteSemicolon) else it
    }
    // contentLength is -1 when the length is unknown.
    responseLength.set(conn.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val conn = connection
    val readCount = try {
      conn.inputStream.read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug("Failed to read data size to read", e)
      -1
    }
    // End of stream (-1), a zero-length read and an IO error all end the response by returning
    // false.
    if (readCount <= 0) return false
    bytesRead.set(readCount)
    return true
  }

  override fun cancel() {
    if (!::connection.isInitialized) return
    try {
      connection.inputStream.close()
    }
    catch (_: IOException) {
      // ignore
    }
  }
}

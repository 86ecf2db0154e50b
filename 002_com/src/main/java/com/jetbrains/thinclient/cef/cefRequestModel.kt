package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

/** The browser request as the protocol model sent to the host. */
internal fun CefRequest.toModel(): RdCefRequest {
  val headers = LinkedHashMap<String, String>()
  getHeaderMap(headers)
  return RdCefRequest(url, method, headers.map { RdCefHeader(it.key, it.value) })
}

package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData

/** The request body as one byte array, or null when there is none. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null || elements.isEmpty()) return null
  return elements.fold(ByteArray(0)) { all, element -> all + element.bytes }
}

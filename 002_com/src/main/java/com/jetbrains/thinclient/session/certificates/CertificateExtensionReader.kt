package com.jetbrains.thinclient.session.certificates

import java.security.cert.X509Certificate

/** Reads a text extension of the host's certificate by its object id; "" when there is no certificate or extension. */
object CertificateExtensionReader {
  fun read(certificate: X509Certificate?, oid: String): String {
    val value = certificate?.getExtensionValue(oid) ?: return ""
    // DER: OCTET STRING wrapping the extension's own encoded value; the text follows the inner tag and length.
    return if (value.size > 4) String(value, 4, value.size - 4, Charsets.UTF_8) else ""
  }
}

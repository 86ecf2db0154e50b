package com.jetbrains.config.xml.security.provider.asn1;

/** A value that has an ASN.1 encoding. */
public interface Encodable {
}

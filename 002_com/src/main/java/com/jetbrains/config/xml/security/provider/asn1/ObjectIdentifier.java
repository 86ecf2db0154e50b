package com.jetbrains.config.xml.security.provider.asn1;

/** An ASN.1 object identifier in dotted form. */
public final class ObjectIdentifier implements Encodable {
  private final String id;

  public ObjectIdentifier(String id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return id;
  }
}

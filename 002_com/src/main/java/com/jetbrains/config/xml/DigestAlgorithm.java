package com.jetbrains.config.xml;

/** A digest together with the object identifier of its algorithm. */
import com.jetbrains.config.xml.security.provider.asn1.ObjectIdentifier;
import com.jetbrains.config.xml.security.provider.crypto.Digest;

public final class DigestAlgorithm<D extends Digest> {
  private final D digest;
  private final ObjectIdentifier oid;

  public DigestAlgorithm(D digest, ObjectIdentifier oid) {
    this.digest = digest;
    this.oid = oid;
  }
}

package com.jetbrains.config.xml.security.provider.asn1.structures;

/** ASN.1 digest info: algorithm identifier and digest bytes. */
import com.jetbrains.config.xml.security.provider.asn1.Encodable;

public final class DigestInfo implements Encodable {
  private final AlgorithmId algorithm;
  private final byte[] digest;

  public DigestInfo(AlgorithmId algorithm, long key, byte[] digest) {
    this.algorithm = algorithm;
    this.digest = digest.clone();
  }
}

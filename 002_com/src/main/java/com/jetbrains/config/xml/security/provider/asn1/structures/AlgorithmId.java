package com.jetbrains.config.xml.security.provider.asn1.structures;

/** ASN.1 algorithm identifier: the algorithm and its parameters. */
import com.jetbrains.config.xml.security.provider.asn1.Encodable;
import com.jetbrains.config.xml.security.provider.asn1.ObjectIdentifier;

public final class AlgorithmId implements Encodable {
  private final ObjectIdentifier algorithm;
  private final Encodable parameters;

  public AlgorithmId(int keyHigh, ObjectIdentifier algorithm, Encodable parameters, int keyMid, char keyLow) {
    this.algorithm = algorithm;
    this.parameters = parameters;
  }
}

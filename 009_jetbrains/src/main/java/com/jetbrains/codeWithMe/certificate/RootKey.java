package com.jetbrains.codeWithMe.certificate;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

/** The trusted certificate a chain ends in, and the key it vouches for. */
public class RootKey {
  private final X509Certificate certificate;

  public RootKey(X509Certificate certificate) {
    this.certificate = certificate;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  public PublicKey getPublicKey() {
    return certificate.getPublicKey();
  }
}

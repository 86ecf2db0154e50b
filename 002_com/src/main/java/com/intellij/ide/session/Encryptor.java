package com.intellij.ide.session;

/** Signature data of a {@link ProductLicense}: the licence and the payload that was signed. */
public final class Encryptor {
  private final ProductLicense license;
  private final byte[] payload;

  public Encryptor(ProductLicense license, long key, byte[] payload) {
    this.license = license;
    this.payload = payload;
  }
}

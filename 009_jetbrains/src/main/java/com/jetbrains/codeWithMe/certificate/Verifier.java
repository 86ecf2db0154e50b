package com.jetbrains.codeWithMe.certificate;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

/** Checks a signature over bytes fed to it with a public key (SHA-256 with the key's algorithm). */
public class Verifier {
  private Signature signature;

  public void init(PublicKey key) throws GeneralSecurityException {
    signature = Signature.getInstance("SHA256with" + key.getAlgorithm());
    signature.initVerify(key);
  }

  public void update(byte[] bytes, int offset, int length) throws GeneralSecurityException {
    signature.update(bytes, offset, length);
  }

  public boolean verify(byte[] signatureBytes) throws GeneralSecurityException {
    return signature.verify(signatureBytes);
  }
}

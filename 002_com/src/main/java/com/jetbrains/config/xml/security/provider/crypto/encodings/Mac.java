package com.jetbrains.config.xml.security.provider.crypto.encodings;

/** Encoding that wraps a cipher engine for signature checks. */
import com.jetbrains.config.xml.security.provider.crypto.engines.CipherEngine;

public final class Mac {
  private final CipherEngine engine;

  public Mac(long key, CipherEngine engine) {
    this.engine = engine;
  }
}

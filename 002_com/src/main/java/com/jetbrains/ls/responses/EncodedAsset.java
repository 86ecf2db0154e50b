package com.jetbrains.ls.responses;

/** An asset as the licence server sends it: encoded text. */
public final class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }
}

package com.jetbrains.config.xml.security.provider.crypto;

/** A message digest of the crypto provider; its operations are reached by key. */
public interface Digest {
}

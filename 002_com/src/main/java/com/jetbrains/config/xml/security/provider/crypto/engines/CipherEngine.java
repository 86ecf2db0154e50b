package com.jetbrains.config.xml.security.provider.crypto.engines;

/** The asymmetric cipher engine used by {@link com.jetbrains.config.xml.security.provider.crypto.encodings.Mac}. */
public final class CipherEngine {
}

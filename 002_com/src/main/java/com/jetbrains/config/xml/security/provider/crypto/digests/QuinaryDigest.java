package com.jetbrains.config.xml.security.provider.crypto.digests;

/** One of the provider's digests; which algorithm it is is named only in the packed tables. */
import com.jetbrains.config.xml.security.provider.crypto.Digest;

public final class QuinaryDigest implements Digest {
}

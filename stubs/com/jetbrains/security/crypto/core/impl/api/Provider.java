// Stand-in for the crypto library's Provider (only what callers use).
package com.jetbrains.security.crypto.core.impl.api;

public interface Provider {
}

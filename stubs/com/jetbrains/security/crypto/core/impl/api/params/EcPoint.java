// Stand-in for the crypto library's EcPoint (only what callers use).
package com.jetbrains.security.crypto.core.impl.api.params;

public interface EcPoint extends Session {
}

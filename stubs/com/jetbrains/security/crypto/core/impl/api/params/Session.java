// Stand-in for the crypto library's Session (only what callers use).
package com.jetbrains.security.crypto.core.impl.api.params;

import com.jetbrains.security.crypto.core.impl.api.Provider;

public interface Session extends Provider {
}

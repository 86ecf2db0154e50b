// Stand-in for the crypto library's Holder (only what callers use).
package com.jetbrains.security.crypto.core.impl.api.params;

import com.jetbrains.security.crypto.core.impl.api.Provider;

public interface Holder extends Provider {
}

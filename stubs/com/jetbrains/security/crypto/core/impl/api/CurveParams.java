// Stand-in for the crypto library's CurveParams (only what callers use).
package com.jetbrains.security.crypto.core.impl.api;

public class CurveParams {
}

// Stand-in for the crypto library's CurveSpec (only what callers use).
package com.jetbrains.security.crypto.core.impl.api.spec;

import com.jetbrains.security.crypto.core.impl.api.CurveParams;
import com.jetbrains.security.crypto.core.impl.api.params.Session;

public class CurveSpec {
  private final String name;
  private final int size;

  public CurveSpec(String name, int size, Session session, CurveParams params, long key) {
    this.name = name;
    this.size = size;
  }
}

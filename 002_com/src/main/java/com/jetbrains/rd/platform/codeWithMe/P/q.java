package com.jetbrains.rd.platform.codeWithMe.P;

import java.util.List;

/** What the host says about its product: its code and the plug-ins it runs. */
public final class q {
  private final String productCode;
  private final List<String> pluginIds;

  public q(String productCode, List<String> pluginIds) {
    this.productCode = productCode;
    this.pluginIds = List.copyOf(pluginIds);
  }

  public String productCode() {
    return productCode;
  }

  public List<String> pluginIds() {
    return pluginIds;
  }
}

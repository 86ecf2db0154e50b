// Stand-in for the host platform's end-user agreement store: the accepted version of a product comes from the
// setting eua.accepted.<product code> (System property; none means not accepted); new content is kept in memory.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, String> CONTENT = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  public static Version getAcceptedVersion(String productCode) {
    return Version.fromString(System.getProperty("eua.accepted." + productCode));
  }

  public static void updateContent(String productCode, String content) {
    CONTENT.put(productCode, content);
  }

  public static String getContent(String productCode) {
    return CONTENT.get(productCode);
  }
}

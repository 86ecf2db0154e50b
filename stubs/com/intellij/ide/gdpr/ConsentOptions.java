// Stand-in for the host platform's consent store. Nothing has been asked here, so no consent is stored:
// every query gives an empty list and "needs review".
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> true;
  }

  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    return Pair.create(List.of(), true);
  }
}

package com.intellij.ide.consent;

/** Shows a stored consent in detail. */
import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

public class ConsentDetailDialog extends DialogWrapper {
  private final Consent consent;

  public ConsentDetailDialog(String version, long key, Consent consent) {
    super(null, "");
    this.consent = consent;
  }
}

// Stand-in for the host platform's FacetValidatorsManager: runs a form's checks; the first error is shown.
package com.intellij.facet.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class FacetValidatorsManager {
  private final List<FacetEditorValidator> myValidators = new ArrayList<>();
  private final Consumer<ValidationResult> myShow;

  public FacetValidatorsManager(Consumer<ValidationResult> show) { myShow = show; }

  public void registerValidator(FacetEditorValidator validator) { myValidators.add(validator); }

  public void validate() {
    ValidationResult shown = ValidationResult.OK;
    for (FacetEditorValidator v : myValidators) {
      ValidationResult r = v.check();
      if (!r.isOk()) {
        shown = r;
        break;
      }
    }
    myShow.accept(shown);
  }
}

// Stand-in for the host platform's FacetErrorPanel: shows the first failing check of a form.
package com.intellij.facet.impl.ui;

import com.intellij.facet.ui.FacetValidatorsManager;
import com.intellij.facet.ui.ValidationResult;

public final class FacetErrorPanel {
  private ValidationResult myShown = ValidationResult.OK;
  private final FacetValidatorsManager myManager = new FacetValidatorsManager(r -> myShown = r);

  public FacetValidatorsManager getValidatorsManager() { return myManager; }

  public ValidationResult getShown() { return myShown; }
}

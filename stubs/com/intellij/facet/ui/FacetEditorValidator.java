// Stand-in for the host platform's FacetEditorValidator: one check of a settings form.
package com.intellij.facet.ui;

public abstract class FacetEditorValidator {
  public abstract ValidationResult check();
}

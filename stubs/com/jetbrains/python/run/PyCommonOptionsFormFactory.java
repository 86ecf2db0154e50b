// Stand-in for the Python plug-in's PyCommonOptionsFormFactory.
package com.jetbrains.python.run;

public final class PyCommonOptionsFormFactory {
  private static final PyCommonOptionsFormFactory INSTANCE = new PyCommonOptionsFormFactory();

  public static PyCommonOptionsFormFactory getInstance() { return INSTANCE; }

  public PyCommonOptionsForm createForm(PyCommonOptionsFormData data) { return new PyCommonOptionsForm(); }
}

// Stand-in for the Python plug-in's PyResolveContext.
package com.jetbrains.python.psi.resolve;

import com.jetbrains.python.psi.types.TypeEvalContext;

public final class PyResolveContext {
  private final TypeEvalContext myContext;

  private PyResolveContext(TypeEvalContext context) { myContext = context; }

  public static PyResolveContext defaultContext(TypeEvalContext context) { return new PyResolveContext(context); }
}

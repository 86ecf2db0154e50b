// Stand-in for the Python plug-in's PyReferenceExpression: a name, maybe qualified (`a.b`), that
// resolves through the file's scopes and imports.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.impl.references.PyReferenceImpl;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import java.util.ArrayList;
import java.util.List;

public class PyReferenceExpression extends PyElementImpl implements PyExpression {
  private final String myName;

  public PyReferenceExpression(PyExpression qualifier, String name, int start, int end) {
    super(start, end);
    add(qualifier);
    myName = name;
  }

  @Override
  public String getName() { return myName; }

  public PyExpression getQualifier() { return childOf(PyExpression.class); }

  public boolean isQualified() { return getQualifier() != null; }

  @Override
  public PsiPolyVariantReference getReference() { return new PyReferenceImpl(this); }

  public PsiPolyVariantReference getReference(PyResolveContext context) { return getReference(); }

  /** `a.b.c` as a.b.c; null when a qualifier is not a plain name. */
  public QualifiedName asQualifiedName() {
    List<String> components = new ArrayList<>();
    PyExpression e = this;
    while (e instanceof PyReferenceExpression r) {
      components.add(0, r.getName());
      e = r.getQualifier();
    }
    return e == null ? QualifiedName.fromComponents(components) : null;
  }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyReferenceExpression(this); }
}

// Stand-in for the Python plug-in's PyAssignmentStatement: `targets = value` (chains and tuples too).
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.impl.PyElementImpl;
import java.util.ArrayList;
import java.util.List;

public class PyAssignmentStatement extends PyElementImpl implements PyStatement {
  public PyAssignmentStatement(int start, int end) { super(start, end); }

  /** Every target, tuples flattened. */
  public PyExpression[] getTargets() {
    List<PyExpression> targets = new ArrayList<>();
    PsiElement[] children = getChildren();
    for (int i = 0; i < children.length - 1; i++) collect(children[i], targets);
    return targets.toArray(new PyExpression[0]);
  }

  private static void collect(PsiElement e, List<PyExpression> into) {
    if (e instanceof PySequenceExpression || e instanceof PyParenthesizedExpression) {
      for (PsiElement child : e.getChildren()) collect(child, into);
    }
    else if (e instanceof PyExpression expression) into.add(expression);
  }

  public PyExpression getAssignedValue() {
    PsiElement[] children = getChildren();
    return children.length < 2 ? null : (PyExpression)children[children.length - 1];
  }

  public boolean isAssignmentTo(String name) {
    for (PyExpression target : getTargets()) if (name.equals(target.getName())) return true;
    return false;
  }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyAssignmentStatement(this); }
}

// Stand-in for the Python plug-in's PyElementVisitor: one visit method per kind of Python element.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElementVisitor;

public class PyElementVisitor extends PsiElementVisitor {
  public void visitPyElement(PyElement node) { visitElement(node); }

  public void visitPyStatement(PyStatement node) { visitPyElement(node); }

  public void visitPyExpression(PyExpression node) { visitPyElement(node); }

  public void visitPyFile(PyFile node) { visitFile(node); }

  public void visitPyClass(PyClass node) { visitPyElement(node); }

  public void visitPyFunction(PyFunction node) { visitPyElement(node); }

  public void visitPyAssignmentStatement(PyAssignmentStatement node) { visitPyStatement(node); }

  public void visitPyAugAssignmentStatement(PyAugAssignmentStatement node) { visitPyStatement(node); }

  public void visitPyExpressionStatement(PyExpressionStatement node) { visitPyStatement(node); }

  public void visitPyCallExpression(PyCallExpression node) { visitPyExpression(node); }

  public void visitPyDecorator(PyDecorator node) { visitPyElement(node); }

  public void visitPyReferenceExpression(PyReferenceExpression node) { visitPyExpression(node); }

  public void visitPyTargetExpression(PyTargetExpression node) { visitPyExpression(node); }

  public void visitPyStringLiteralExpression(PyStringLiteralExpression node) { visitPyExpression(node); }

  public void visitPyListLiteralExpression(PyListLiteralExpression node) { visitPyExpression(node); }

  public void visitPyDictLiteralExpression(PyDictLiteralExpression node) { visitPyExpression(node); }
}

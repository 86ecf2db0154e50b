// Stand-in for the Python plug-in's PyClass: `class Name(bases):` with its decorators and body;
// super classes are followed through the file's imports and the project's modules.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.psi.impl.PyElementImpl;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;
import com.jetbrains.python.psi.resolve.QualifiedNameFinder;
import com.jetbrains.python.psi.types.TypeEvalContext;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PyClass extends PyElementImpl implements PsiNamedElement, ScopeOwner, PyStatement {
  private String myName;
  private final int myNameOffset;

  public PyClass(String name, int nameOffset, int start, int end) {
    super(start, end);
    myName = name;
    myNameOffset = nameOffset;
  }

  @Override
  public String getName() { return myName; }

  @Override
  public PsiElement setName(String name) {
    myName = name;
    return this;
  }

  @Override
  public int getTextOffset() { return myNameOffset; }

  public PyDecoratorList getDecoratorList() { return childOf(PyDecoratorList.class); }

  public PyExpression[] getSuperClassExpressions() {
    PyArgumentList list = childOf(PyArgumentList.class);
    return list == null ? new PyExpression[0] : list.getArguments();
  }

  public String getQualifiedName() {
    PyFile file = (PyFile)getContainingFile();
    String module = file == null ? null : QualifiedNameFinder.findShortestImportableName(file);
    return module == null || module.isEmpty() ? myName : module + "." + myName;
  }

  /** Whether the class or one of its ancestors has the qualified name. */
  public boolean isSubclass(String superClassQName, TypeEvalContext context) {
    return isSubclass(superClassQName, new HashSet<>());
  }

  private boolean isSubclass(String superClassQName, Set<PyClass> seen) {
    if (!seen.add(this)) return false;
    if (superClassQName.equals(getQualifiedName())) return true;
    for (PyExpression base : getSuperClassExpressions()) {
      String qName = PyResolveImportUtil.qualifiedNameThroughImports(base);
      if (superClassQName.equals(qName)) return true;
      for (PsiElement resolved : PyResolveImportUtil.resolveExpression(base)) {
        if (resolved instanceof PyClass c && c.isSubclass(superClassQName, seen)) return true;
      }
    }
    return false;
  }

  /** The classes this one derives from that resolve in the project, nearest first. */
  public java.util.List<PyClass> getAncestorClasses(TypeEvalContext context) {
    java.util.List<PyClass> result = new java.util.ArrayList<>();
    for (PyExpression base : getSuperClassExpressions()) {
      for (PsiElement resolved : PyResolveImportUtil.resolveExpression(base)) {
        if (resolved instanceof PyClass c && !result.contains(c) && c != this) {
          result.add(c);
          for (PyClass a : c.getAncestorClasses(context)) if (!result.contains(a)) result.add(a);
        }
      }
    }
    return result;
  }

  public PyTargetExpression findClassAttribute(String name, boolean inherited, TypeEvalContext context) {
    for (PyAssignmentStatement a : childrenOf(PyAssignmentStatement.class)) {
      for (PyExpression t : a.getTargets()) if (t instanceof PyTargetExpression te && name.equals(te.getName())) return te;
    }
    if (inherited) for (PyClass a : getAncestorClasses(context)) {
      PyTargetExpression found = a.findClassAttribute(name, false, context);
      if (found != null) return found;
    }
    return null;
  }

  public java.util.List<PyTargetExpression> getClassAttributes() {
    java.util.List<PyTargetExpression> result = new java.util.ArrayList<>();
    for (PyAssignmentStatement a : childrenOf(PyAssignmentStatement.class)) {
      for (PyExpression t : a.getTargets()) if (t instanceof PyTargetExpression te) result.add(te);
    }
    return result;
  }

  /** Methods decorated with `@property`, by name. */
  public Map<String, PyProperty> getProperties() {
    Map<String, PyProperty> result = new LinkedHashMap<>();
    for (PyFunction f : childrenOf(PyFunction.class)) {
      PyDecoratorList decorators = f.getDecoratorList();
      if (decorators == null) continue;
      for (PyDecorator d : decorators.getDecorators()) {
        if ("property".equals(d.getName())) result.put(f.getName(), new PyProperty(f.getName(), f));
      }
    }
    return result;
  }

  public Map<String, PyProperty> getPropertiesInherited(TypeEvalContext context) {
    Map<String, PyProperty> result = new LinkedHashMap<>(getProperties());
    for (PyClass a : getAncestorClasses(context)) a.getProperties().forEach(result::putIfAbsent);
    return result;
  }

  public PyProperty findProperty(String name, boolean inherited, TypeEvalContext context) {
    return (inherited ? getPropertiesInherited(context) : getProperties()).get(name);
  }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyClass(this); }
}

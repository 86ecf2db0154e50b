// Stand-in for the Python plug-in's PyReferenceImpl: resolves a name in the scopes around it (the
// definitions of each enclosing function, class and file, imports followed), or a qualified name
// in what its qualifier resolves to.
package com.jetbrains.python.psi.impl.references;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.resolve.ImportedResolveResult;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import java.util.ArrayList;
import java.util.List;

public class PyReferenceImpl implements PsiPolyVariantReference {
  private final PyReferenceExpression myElement;

  public PyReferenceImpl(PyReferenceExpression element) { myElement = element; }

  @Override
  public ResolveResult[] multiResolve(boolean incompleteCode) {
    List<ResolveResult> result = new ArrayList<>();
    String name = myElement.getName();
    if (name == null) return new ResolveResult[0];
    if (myElement.isQualified()) {
      for (PsiElement q : PyResolveImportUtil.resolveExpression(myElement.getQualifier())) {
        PsiElement member = member(q, name);
        if (member != null) result.add(new RatedResolveResult(member));
      }
      return result.toArray(new ResolveResult[0]);
    }
    for (ScopeOwner owner = ScopeUtil.getScopeOwner(myElement); owner != null; owner = ScopeUtil.getScopeOwner(owner)) {
      for (PsiElement d : definitions(owner, name)) {
        if (d instanceof PyImportElement i) result.add(new ImportedResolveResult(resolveImport(i), i));
        else result.add(new RatedResolveResult(d));
      }
      if (!result.isEmpty()) break;
    }
    return result.toArray(new ResolveResult[0]);
  }

  private static PsiElement member(PsiElement owner, String name) {
    if (owner instanceof PyFile f) return f.findTopLevel(name);
    if (owner instanceof PyClass c) return c.findClassAttribute(name, true, null);
    if (owner instanceof PsiDirectory d) {
      List<PsiElement> found = PyResolveImportUtil.resolveQualifiedName(
        QualifiedName.fromDottedString(name), PyResolveImportUtil.fromProject(d.getProject()));
      return found.isEmpty() ? null : found.get(0);
    }
    return null;
  }

  private static PsiElement resolveImport(PyImportElement element) {
    List<PsiElement> found = PyResolveImportUtil.resolveQualifiedName(element.getFullQName(), PyResolveImportUtil.fromProject(element.getProject()));
    return found.isEmpty() ? null : found.get(0);
  }

  /** The elements in the owner (not in nested functions or classes) that bind the name, in order. */
  public static List<PsiElement> definitions(ScopeOwner owner, String name) {
    List<PsiElement> result = new ArrayList<>();
    for (PsiElement child : owner.getChildren()) collect(child, name, result);
    return result;
  }

  private static void collect(PsiElement e, String name, List<PsiElement> into) {
    if (e instanceof PyClass || e instanceof PyFunction) {
      if (name.equals(((PsiNamedElement)e).getName())) into.add(e);
      return;
    }
    if (e instanceof PyTargetExpression t && t.getQualifier() == null && name.equals(t.getName())) into.add(e);
    else if (e instanceof PyImportElement i && name.equals(i.getVisibleName())) into.add(e);
    if (e instanceof PyReferenceExpression) return;
    for (PsiElement child : e.getChildren()) collect(child, name, into);
  }

  @Override
  public PsiElement getElement() { return myElement; }

  @Override
  public TextRange getRangeInElement() { return new TextRange(0, myElement.getTextLength()); }

  @Override
  public PsiElement resolve() {
    ResolveResult[] results = multiResolve(false);
    return results.length == 0 ? null : results[results.length - 1].getElement();
  }

  @Override
  public String getCanonicalText() { return myElement.getText(); }

  @Override
  public PsiElement handleElementRename(String newElementName) { throw new UnsupportedOperationException(); }

  @Override
  public PsiElement bindToElement(PsiElement element) { throw new UnsupportedOperationException(); }

  @Override
  public boolean isReferenceTo(PsiElement element) { return resolve() == element; }

  @Override
  public boolean isSoft() { return false; }
}

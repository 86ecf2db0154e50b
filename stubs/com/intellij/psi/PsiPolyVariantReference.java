// Stand-in for the host platform's PsiPolyVariantReference: a reference that may resolve to several elements.
package com.intellij.psi;

public interface PsiPolyVariantReference extends PsiReference {
  ResolveResult[] multiResolve(boolean incompleteCode);
}

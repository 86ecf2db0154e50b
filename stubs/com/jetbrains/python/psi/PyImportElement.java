// Stand-in for the Python plug-in's PyImportElement: one imported name and its alias.
package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.impl.PyElementImpl;
import java.util.ArrayList;
import java.util.List;

public class PyImportElement extends PyElementImpl {
  private final QualifiedName myImported;
  private final String myAsName;

  public PyImportElement(QualifiedName imported, String asName, int start, int end) {
    super(start, end);
    myImported = imported;
    myAsName = asName;
  }

  public QualifiedName getImportedQName() { return myImported; }

  public String getAsName() { return myAsName; }

  /** The name the import binds in its scope. */
  public String getVisibleName() {
    if (myAsName != null) return myAsName;
    return getParent() instanceof PyImportStatementBase s && s.getImportSourceQName() != null ? myImported.getLastComponent() : myImported.getFirstComponent();
  }

  /** The qualified name the visible name stands for. */
  public QualifiedName getFullQName() {
    PyImportStatementBase statement = getParent() instanceof PyImportStatementBase s ? s : null;
    QualifiedName source = statement != null ? statement.getImportSourceQName() : null;
    if (source != null) {
      List<String> c = new ArrayList<>();
      if (statement.getRelativeLevel() > 0) {
        // Relative to the file's package: one level up for each dot after the first.
        com.intellij.psi.PsiFile file = getContainingFile();
        String module = com.jetbrains.python.psi.resolve.QualifiedNameFinder.findShortestImportableName(file);
        List<String> pkg = new ArrayList<>(module == null || module.isEmpty() ? List.of() : List.of(module.split("\\.")));
        int up = file.getName().startsWith("__init__.") ? statement.getRelativeLevel() - 1 : statement.getRelativeLevel();
        for (int i = 0; i < up && !pkg.isEmpty(); i++) pkg.remove(pkg.size() - 1);
        c.addAll(pkg);
      }
      c.addAll(source.getComponents());
      c.addAll(myImported.getComponents());
      return QualifiedName.fromComponents(c);
    }
    return myAsName != null ? myImported : QualifiedName.fromDottedString(myImported.getFirstComponent());
  }
}

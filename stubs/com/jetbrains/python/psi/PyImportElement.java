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
    QualifiedName source = getParent() instanceof PyImportStatementBase s ? s.getImportSourceQName() : null;
    if (source != null) {
      List<String> c = new ArrayList<>(source.getComponents());
      c.addAll(myImported.getComponents());
      return QualifiedName.fromComponents(c);
    }
    return myAsName != null ? myImported : QualifiedName.fromDottedString(myImported.getFirstComponent());
  }
}

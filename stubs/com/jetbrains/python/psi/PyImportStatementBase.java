// Stand-in for the Python plug-in's PyImportStatementBase: `import a.b as c` or, with a source
// module, `from m import n as k`; its import elements are its children.
package com.jetbrains.python.psi;

import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyImportStatementBase extends PyElementImpl implements PyStatement {
  private final QualifiedName mySource;
  private final int myRelativeLevel;

  public PyImportStatementBase(QualifiedName source, int start, int end) { this(source, 0, start, end); }

  /** `from ..m import n` has the source m at relative level 2. */
  public PyImportStatementBase(QualifiedName source, int relativeLevel, int start, int end) {
    super(start, end);
    mySource = source;
    myRelativeLevel = relativeLevel;
  }

  public int getRelativeLevel() { return myRelativeLevel; }

  /** The module after `from`, or null for a plain import. */
  public QualifiedName getImportSourceQName() { return mySource; }

  public PyImportElement[] getImportElements() { return childrenOf(PyImportElement.class).toArray(new PyImportElement[0]); }
}

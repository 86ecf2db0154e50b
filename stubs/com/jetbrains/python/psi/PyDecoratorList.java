// Stand-in for the Python plug-in's PyDecoratorList.
package com.jetbrains.python.psi;

import com.jetbrains.python.psi.impl.PyElementImpl;

public class PyDecoratorList extends PyElementImpl {
  public PyDecoratorList(int start, int end) { super(start, end); }

  public PyDecorator[] getDecorators() { return childrenOf(PyDecorator.class).toArray(new PyDecorator[0]); }
}

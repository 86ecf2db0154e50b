// Stand-in for the host platform's QualifiedName: a dotted name as its components.
package com.intellij.psi.util;

import java.util.ArrayList;
import java.util.List;

public final class QualifiedName {
  private final List<String> myComponents;

  private QualifiedName(List<String> components) { myComponents = components; }

  public static QualifiedName fromDottedString(String name) { return new QualifiedName(List.of(name.split("\\."))); }

  public static QualifiedName fromComponents(List<String> components) { return new QualifiedName(new ArrayList<>(components)); }

  public List<String> getComponents() { return myComponents; }

  public String getLastComponent() { return myComponents.isEmpty() ? null : myComponents.get(myComponents.size() - 1); }

  public String getFirstComponent() { return myComponents.isEmpty() ? null : myComponents.get(0); }

  public int getComponentCount() { return myComponents.size(); }

  @Override
  public boolean equals(Object o) { return o instanceof QualifiedName && ((QualifiedName)o).myComponents.equals(myComponents); }

  @Override
  public int hashCode() { return myComponents.hashCode(); }

  @Override
  public String toString() { return String.join(".", myComponents); }
}

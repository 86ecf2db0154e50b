// Stand-in for the host platform's StructureViewTreeElement: a node of a file's structure view.
package com.intellij.ide.structureView;

public interface StructureViewTreeElement {
  Object getValue();

  StructureViewTreeElement[] getChildren();

  String getPresentableText();
}

// Stand-in for the host platform's CaretModel: where the caret stands.
package com.intellij.openapi.editor;

public final class CaretModel {
  private int myOffset;

  public void moveToOffset(int offset) { myOffset = offset; }

  public int getOffset() { return myOffset; }
}

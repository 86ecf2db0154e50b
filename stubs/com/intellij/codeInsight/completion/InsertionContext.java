// Stand-in for the host platform's InsertionContext: the editor and document where an item was
// inserted, and where the inserted text ends.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;

public final class InsertionContext {
  private final Editor myEditor;
  private final int myTailOffset;

  public InsertionContext(Editor editor, int tailOffset) {
    myEditor = editor;
    myTailOffset = tailOffset;
  }

  public Editor getEditor() { return myEditor; }

  public Document getDocument() { return myEditor.getDocument(); }

  public int getTailOffset() { return myTailOffset; }
}

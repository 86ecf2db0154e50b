// Stand-in for the host platform's Editor: a document and its caret.
package com.intellij.openapi.editor;

public final class Editor {
  private final Document myDocument;
  private final CaretModel myCaretModel = new CaretModel();

  public Editor(Document document) { myDocument = document; }

  public Document getDocument() { return myDocument; }

  public CaretModel getCaretModel() { return myCaretModel; }
}

// Stand-in for the host platform's PsiFile: the parsed view of a file; a plain file has no children.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;

public interface PsiFile extends PsiFileSystemItem {
  VirtualFile getVirtualFile();

  default String getName() { return getVirtualFile().getName(); }

  @Override
  String getText();

  @Override
  Project getProject();

  @Override
  default PsiDirectory getParent() {
    VirtualFile parent = getVirtualFile().getParent();
    return parent == null ? null : PsiManager.getInstance(getProject()).findDirectory(parent);
  }

  @Override
  default TextRange getTextRange() { return new TextRange(0, getText().length()); }

  @Override
  default PsiFile getContainingFile() { return this; }

  default PsiFile getOriginalFile() { return this; }

  default PsiDirectory getContainingDirectory() { return getParent(); }

  /** The file's leaf elements, in text order. */
  default List<PsiElement> getLeaves() { return List.of(); }

  default PsiElement findElementAt(int offset) {
    for (PsiElement leaf : getLeaves()) {
      if (leaf.getTextRange().contains(offset)) return leaf;
    }
    return null;
  }
}

// Stand-in for the host platform's ParserDefinition, with the file type folded in: the file
// extensions of its language and the parse of such a file into PSI.
package com.intellij.lang;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

public interface ParserDefinition {
  java.util.Set<String> getFileExtensions();

  PsiFile createFile(VirtualFile file, Project project);
}

// Stand-in for the Python plug-in's parser definition: .py files are parsed into Python PSI.
package com.jetbrains.python;

import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.parsing.PythonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;

public class PythonParserDefinition implements ParserDefinition {
  @Override
  public Set<String> getFileExtensions() { return Set.of("py"); }

  @Override
  public PsiFile createFile(VirtualFile file, Project project) {
    try {
      return new PythonParser().parse(file, project, new String(file.contentsToByteArray(), StandardCharsets.UTF_8));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}

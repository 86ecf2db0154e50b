// Stand-in for the Python plug-in's QualifiedNameFinder: a module's importable name relative to
// the project folder (the one source root here).
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiFile;
import com.intellij.psi.util.QualifiedName;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class QualifiedNameFinder {
  public static QualifiedName findShortestImportableQName(PsiFile file) {
    String name = findShortestImportableName(file);
    return name == null ? null : QualifiedName.fromDottedString(name);
  }

  public static String findShortestImportableName(PsiFile file) {
    String base = file.getProject().getBasePath();
    Path path = file.getVirtualFile().toNioPath();
    if (base == null || !path.startsWith(Path.of(base))) return null;
    List<String> components = new ArrayList<>();
    for (Path p : Path.of(base).relativize(path)) components.add(p.toString());
    String last = components.remove(components.size() - 1);
    String module = last.contains(".") ? last.substring(0, last.lastIndexOf('.')) : last;
    if (!module.equals("__init__")) components.add(module);
    return String.join(".", components);
  }
}

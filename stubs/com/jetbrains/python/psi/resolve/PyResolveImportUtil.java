// Stand-in for the Python plug-in's PyResolveImportUtil: resolves qualified names to the project's
// packages (folders), modules (.py files) and their top-level names; follows a file's imports.
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyImportElement;
import com.jetbrains.python.psi.PyImportStatementBase;
import com.jetbrains.python.psi.PyReferenceExpression;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class PyResolveImportUtil {
  public static PyQualifiedNameResolveContext fromModule(Module module) { return new PyQualifiedNameResolveContext(module.getProject()); }

  public static PyQualifiedNameResolveContext fromProject(Project project) { return new PyQualifiedNameResolveContext(project); }

  public static List<PsiElement> resolveQualifiedName(QualifiedName name, PyQualifiedNameResolveContext context) {
    Project project = context.getProject();
    List<PsiElement> result = new ArrayList<>();
    List<String> c = name.getComponents();
    Path root = Path.of(project.getBasePath());
    PsiManager psi = PsiManager.getInstance(project);
    for (int i = c.size(); i >= 1; i--) {
      Path path = root;
      for (String s : c.subList(0, i)) path = path.resolve(s);
      VirtualFile dir = LocalFileSystem.getInstance().findFileByNioFile(path);
      VirtualFile module = LocalFileSystem.getInstance().findFileByNioFile(path.resolveSibling(path.getFileName() + ".py"));
      if (i == c.size()) {
        if (dir != null && dir.isDirectory()) result.add(psi.findDirectory(dir));
        if (module != null) result.add(psi.findFile(module));
        if (!result.isEmpty()) return result;
      }
      else {
        PsiFile file = module != null ? psi.findFile(module) : dir != null && dir.findChild("__init__.py") != null ? psi.findFile(dir.findChild("__init__.py")) : null;
        if (file instanceof PyFile pyFile) {
          PsiElement e = pyFile.findTopLevel(c.get(i));
          for (int j = i + 1; e != null && j < c.size(); j++) e = e instanceof PyClass cls ? cls.findClassAttribute(c.get(j), false, null) : null;
          if (e != null) result.add(e);
          return result;
        }
      }
    }
    return result;
  }

  /** The import element of the expression's file that binds the name, if any. */
  public static PyImportElement findImport(PsiFile file, String visibleName) {
    for (PsiElement child : file.getChildren()) {
      if (child instanceof PyImportStatementBase s) {
        for (PyImportElement e : s.getImportElements()) if (visibleName.equals(e.getVisibleName())) return e;
      }
    }
    return null;
  }

  /** `models.Model` after `from django.db import models` is django.db.models.Model. */
  public static String qualifiedNameThroughImports(PyExpression expression) {
    if (!(expression instanceof PyReferenceExpression r)) return null;
    QualifiedName name = r.asQualifiedName();
    if (name == null) return null;
    PyImportElement element = findImport(expression.getContainingFile(), name.getFirstComponent());
    if (element == null) return name.toString();
    List<String> c = new ArrayList<>(element.getFullQName().getComponents());
    c.addAll(name.getComponents().subList(1, name.getComponentCount()));
    return String.join(".", c);
  }

  /** The elements an expression resolves to, through imports. */
  public static List<PsiElement> resolveExpression(PyExpression expression) {
    List<PsiElement> result = new ArrayList<>();
    if (expression instanceof PyReferenceExpression r) {
      for (ResolveResult rr : r.getReference().multiResolve(false)) if (rr.getElement() != null) result.add(rr.getElement());
    }
    return result;
  }
}

// Stand-in for the Python plug-in's PyFile: a parsed Python file (its statements are its children;
// its leaves are the word tokens of its text, as in a plain file).
package com.jetbrains.python.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiTokenElement;
import com.jetbrains.python.codeInsight.controlflow.ScopeOwner;
import com.jetbrains.python.psi.impl.PyElementImpl;
import java.util.List;

public class PyFile extends PyElementImpl implements PsiFile, ScopeOwner {
  private final VirtualFile myFile;
  private final Project myProject;
  private final String myText;
  private List<PsiElement> myLeaves;

  public PyFile(VirtualFile file, Project project, String text) {
    super(0, text.length());
    myFile = file;
    myProject = project;
    myText = text;
  }

  @Override
  public VirtualFile getVirtualFile() { return myFile; }

  @Override
  public String getName() { return myFile.getName(); }

  @Override
  public String getText() { return myText; }

  @Override
  public Project getProject() { return myProject; }

  @Override
  public synchronized List<PsiElement> getLeaves() {
    if (myLeaves == null) myLeaves = PsiTokenElement.tokenize(this);
    return myLeaves;
  }

  @Override
  public PsiDirectory getParent() {
    VirtualFile parent = myFile.getParent();
    return parent == null ? null : PsiManager.getInstance(myProject).findDirectory(parent);
  }

  @Override
  public TextRange getTextRange() { return new TextRange(0, myText.length()); }

  @Override
  public PsiFile getContainingFile() { return this; }

  public List<PyStatement> getStatements() { return childrenOf(PyStatement.class); }

  public List<PyClass> getTopLevelClasses() { return childrenOf(PyClass.class); }

  /** The names the module defines at its top level: targets, classes, functions. */
  public PsiElement findTopLevel(String name) {
    for (PsiElement child : getChildren()) {
      if (child instanceof PyClass c && name.equals(c.getName())) return c;
      if (child instanceof PyFunction f && name.equals(f.getName())) return f;
      if (child instanceof PyAssignmentStatement a) {
        for (PyExpression t : a.getTargets()) if (name.equals(t.getName())) return t;
      }
    }
    return null;
  }

  @Override
  protected void acceptPyVisitor(PyElementVisitor visitor) { visitor.visitPyFile(this); }

  @Override
  public String toString() { return "PyFile:" + getName(); }
}

package com.jetbrains.django.model.applications;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.jetbrains.django.model.modelApi.DjangoAdminClass;
import com.jetbrains.django.model.modelApi.DjangoModelClass;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.types.TypeEvalContext;
import java.util.ArrayList;
import java.util.List;

/**
 * A Django application known by its root folder only. Its model and admin classes are the top-level
 * classes of the Python files in that folder and its sub-packages.
 */
public abstract class DjangoUnnamedApplicationModel {
  protected final PsiDirectory myApplicationRootFolder;

  protected DjangoUnnamedApplicationModel(PsiDirectory applicationRootFolder) {
    myApplicationRootFolder = applicationRootFolder;
  }

  public PsiDirectory getApplicationRootFolder() {
    return myApplicationRootFolder;
  }

  public List<DjangoModelClass> getModelClasses(TypeEvalContext context) {
    List<DjangoModelClass> result = new ArrayList<>();
    for (PyClass cls : getTopLevelClasses()) {
      DjangoModelClass model = DjangoModelClass.createIfModel(cls, context);
      if (model != null) result.add(model);
    }
    return result;
  }

  public List<DjangoAdminClass> getAdminClasses(TypeEvalContext context) {
    List<DjangoAdminClass> result = new ArrayList<>();
    for (PyClass cls : getTopLevelClasses()) {
      DjangoAdminClass admin = DjangoAdminClass.createFrom(cls, context);
      if (admin != null) result.add(admin);
    }
    return result;
  }

  private List<PyClass> getTopLevelClasses() {
    List<PyClass> result = new ArrayList<>();
    collect(myApplicationRootFolder.getVirtualFile(), PsiManager.getInstance(myApplicationRootFolder.getProject()), result);
    return result;
  }

  private static void collect(VirtualFile dir, PsiManager psiManager, List<PyClass> into) {
    for (VirtualFile child : dir.getChildren()) {
      if (child.isDirectory()) {
        if (child.findChild("__init__.py") != null) collect(child, psiManager, into);
        continue;
      }
      PsiFile file = psiManager.findFile(child);
      if (file instanceof PyFile pyFile) into.addAll(pyFile.getTopLevelClasses());
    }
  }
}

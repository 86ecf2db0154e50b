/*
 * Models one Django application by pairing its app config (name, label, verbose name) with the
 * application root directory held by the superclass. The directory is either passed in or found by
 * resolving the config's dotted name as a Python qualified name from the module, and failure
 * raises NoSuchApplicationException. Equality and hashing use only the root folder. A static
 * helper gathers a named subfolder from every application the model API reports.
 */
package com.jetbrains.django.model.applications;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.django.model.modelApi.DjangoModelApi;
import com.jetbrains.django.model.modelApi.NoSuchApplicationException;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.resolve.PyQualifiedNameResolveContext;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

@NonNls
public final class DjangoApplicationModel extends DjangoUnnamedApplicationModel {

  /**
   * Source of the name, label and verbose name; the second constructor takes the directory without
   * checking it against this config.
   */
  @NotNull private final DjangoAppConfig myAppConfig;

  public DjangoApplicationModel(@NotNull final DjangoAppConfig appConfig,
                                @NotNull final Module djangoModule,
                                @NotNull final VirtualFile djangoProjectRoot) throws NoSuchApplicationException {
    // Resolution runs before the superclass is built, so an unknown name throws before any model
    // exists.
    super(getAppDirectoryByName(appConfig.getName(), djangoModule, djangoProjectRoot));
    myAppConfig = appConfig;
  }

  public DjangoApplicationModel(@NotNull final DjangoAppConfig appConfig, @NotNull final PsiDirectory applicationRootFolder) {
    super(applicationRootFolder);
    myAppConfig = appConfig;
  }

  /**
   * Resolves folder within each application root
   *
   * @param folderName folder name (e.g. "templates")
   * @return valid folders
   */
  @NotNull
  public static List<VirtualFile> getFoldersUnderEachApp(@NotNull final String folderName, @NotNull final DjangoModelApi djangoModelApi) {
    final List<VirtualFile> folders = new ArrayList<VirtualFile>();
    for (final DjangoApplicationModel application : djangoModelApi.getApplications()) {
      // findChild checks direct children only; applications without that folder are skipped, and
      // the order follows getApplications.
      final VirtualFile folder = application.myApplicationRootFolder.getVirtualFile().findChild(folderName);
      if (folder != null) {
        folders.add(folder);
      }
    }
    return folders;
  }

  @NotNull
  public String getName() {
    return myAppConfig.getName();
  }

  @NotNull
  public String getVerboseName() {
    final String verboseName = myAppConfig.getVerboseName();
    // Falls back to the label when the config has no verbose name.
    return verboseName != null ? verboseName : myAppConfig.getLabel();
  }

  @NotNull
  public String getLabel() {
    return myAppConfig.getLabel();
  }

  /**
   * @param name appName or appConfig name
   * @return app root directory
   * @throws NoSuchApplicationException if not app with such name found
   */
  @NotNull
  private static PsiDirectory getAppDirectoryByName(@NotNull final String name,
                                                    @NotNull final Module djangoModule,
                                                    @NotNull final VirtualFile djangoProjectRoot) throws NoSuchApplicationException {
    final QualifiedName qName = QualifiedName.fromDottedString(name);
    final PyQualifiedNameResolveContext context = PyResolveImportUtil.fromModule(djangoModule).copyWithoutStubs();
    final List<PsiElement> elements = PyResolveImportUtil.resolveQualifiedName(qName, context);
    return getDirectory(name, elements);
  }

  @NotNull
  private static PsiDirectory getDirectory(@NotNull final String name, final List<PsiElement> elements)
    throws NoSuchApplicationException {

    // Only the first resolved element is used. A module file maps to its directory and a directory
    // maps to itself; any other Python element maps to its file's directory. For example,
    // "shop.apps" resolving to shop/apps.py yields the shop directory.
    final PsiElement element = !elements.isEmpty() ? elements.get(0) : null;
    PsiDirectory dir = null;
    if (element instanceof PyFile) {
      dir = ((PyFile)element).getParent();
    }
    else if (element instanceof PsiDirectory) {
      dir = ((PsiDirectory)element);
    }
    else if (element instanceof PyElement) {
      final PsiFile file = element.getContainingFile();
      if (file != null) {
        dir = file.getParent();
      }
    }
    // Reached for an empty resolution, an element of another kind, or a Python element with no
    // containing file.
    if (dir == null) {
      throw new NoSuchApplicationException("No application named " + name);
    }
    return dir;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DjangoApplicationModel that = (DjangoApplicationModel)o;
    // Models with different configs but the same root folder compare equal; hashCode uses the same
    // single field, so the two stay consistent.
    return Objects.equals(myApplicationRootFolder, that.myApplicationRootFolder);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myApplicationRootFolder);
  }


}

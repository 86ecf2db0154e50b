package com.jetbrains.django.model.applications

import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.psi.PsiFile

object DjangoUnnamedApplicationModelUtil {
  /** The application among [apps] whose root folder holds the file, or null. */
  @JvmStatic
  fun createFromFileInsideApp(file: PsiFile, apps: List<DjangoUnnamedApplicationModel>): DjangoUnnamedApplicationModel? =
    apps.firstOrNull { VfsUtilCore.isAncestor(it.applicationRootFolder.virtualFile, file.virtualFile, false) }

  /** The application as a named application model, when it is one. */
  @JvmStatic
  fun transformToApplicationModel(app: DjangoUnnamedApplicationModel): DjangoApplicationModel? = app as? DjangoApplicationModel
}

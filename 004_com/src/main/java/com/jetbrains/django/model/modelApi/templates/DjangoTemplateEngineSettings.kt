package com.jetbrains.django.model.modelApi.templates

import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.psi.PyExpression

/** A TEMPLATES entry of the Django template backend, with its builtins option. */
class DjangoTemplateEngineSettings(dirs: List<VirtualFile>, isAppDirs: Boolean, name: String?, nameExpression: PyExpression?,
                                   val builtins: List<String>) :
  PyTemplateEngineSettings(DJANGO_ENGINE, dirs, isAppDirs, name, nameExpression)

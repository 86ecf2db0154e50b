package com.jetbrains.django.model.modelApi.templates

import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.psi.PyExpression

/** A TEMPLATES entry of any other backend. */
class PyThirdPartyTemplateEngineSettings(backend: String, dirs: List<VirtualFile>, isAppDirs: Boolean, name: String?, nameExpression: PyExpression?) :
  PyTemplateEngineSettings(backend, dirs, isAppDirs, name, nameExpression)

package com.jetbrains.django.model.modelApi.templates

import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.python.psi.PyExpression

/** A TEMPLATES entry of the Jinja2 backend. */
class Jinja2TemplateEngineSettings(dirs: List<VirtualFile>, isAppDirs: Boolean, name: String?, nameExpression: PyExpression?) :
  PyTemplateEngineSettings(JINJA2_ENGINE, dirs, isAppDirs, name, nameExpression)

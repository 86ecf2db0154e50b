package com.intellij.template.lang.core.templateLanguages

/** Base of the template helpers. */
open class PyTemplatesCoreUtil protected constructor()

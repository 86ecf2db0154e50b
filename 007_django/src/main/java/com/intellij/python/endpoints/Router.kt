package com.intellij.python.endpoints

/** Something URLs are attached to (a router, a urls list), where it is declared and what kind it is. */
data class Router(val anchor: PsiFileAnchor, val attributes: Map<String, String> = emptyMap())

package com.intellij.python.endpoints

/**
 * Something routes are attached to (a router object, a urls list), declared at [anchor].
 */
data class Router(val anchor: PsiFileAnchor, val attributes: Map<String, String> = emptyMap())

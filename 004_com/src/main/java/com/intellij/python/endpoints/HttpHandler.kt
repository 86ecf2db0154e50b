package com.intellij.python.endpoints

/**
 * A handler of HTTP requests (no methods: all of them) at [toAnchor].
 */
data class HttpHandler(val name: String, val methods: List<String>, val toAnchor: PsiFileAnchor)

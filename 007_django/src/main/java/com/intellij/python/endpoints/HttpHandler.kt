package com.intellij.python.endpoints

/** What answers requests at a router: its name, its HTTP methods (empty: any) and where it is. */
data class HttpHandler(val name: String, val methods: List<String>, val toAnchor: PsiFileAnchor)

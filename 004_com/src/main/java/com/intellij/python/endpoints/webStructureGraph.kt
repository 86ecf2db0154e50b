package com.intellij.python.endpoints

import com.intellij.psi.PsiElement

/**
 * Names a router (or a file's list of routes) across files, e.g. "urls.py.router".
 */
data class ObjectUID(val variableName: String)

/**
 * An offset in a file; -1 when there is no place to point at.
 */
data class PsiFileAnchor(val offset: Int)

fun PsiElement.toPsiFileAnchor(): PsiFileAnchor = PsiFileAnchor(getTextOffset())

/**
 * Something routes are attached to (a router object, a urls list), declared at [anchor].
 */
data class Router(val anchor: PsiFileAnchor, val attributes: Map<String, String> = emptyMap())

/**
 * Routes of [targetId] included at [from] under [prefix]; [to] is where the included thing is named.
 */
data class RouterAttachment(
  val from: PsiFileAnchor,
  val to: PsiFileAnchor,
  val prefix: String,
  val targetId: ObjectUID,
  val name: String,
  val attributes: Map<String, String> = emptyMap(),
)

/**
 * A handler of HTTP requests (no methods: all of them) at [toAnchor].
 */
data class HttpHandler(val name: String, val methods: List<String>, val toAnchor: PsiFileAnchor)

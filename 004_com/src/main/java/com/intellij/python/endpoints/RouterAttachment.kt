package com.intellij.python.endpoints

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

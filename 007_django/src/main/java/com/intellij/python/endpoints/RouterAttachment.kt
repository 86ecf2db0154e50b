package com.intellij.python.endpoints

/** A link from one router to another under a URL prefix: where it is written, where it leads, its name. */
data class RouterAttachment(
  val fromAnchor: PsiFileAnchor,
  val toAnchor: PsiFileAnchor,
  val prefix: String,
  val target: ObjectUID,
  val name: String,
  val attributes: Map<String, String> = emptyMap(),
)

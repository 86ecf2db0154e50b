package com.intellij.python.endpoints

import com.intellij.psi.PsiElement

/**
 * An offset in a file; -1 when there is no place to point at.
 */
data class PsiFileAnchor(val offset: Int)

fun PsiElement.toPsiFileAnchor(): PsiFileAnchor = PsiFileAnchor(getTextOffset())

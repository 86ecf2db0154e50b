package com.intellij.python.endpoints

import com.intellij.psi.PsiElement

/** A place in a file by offset; -1 for none. */
data class PsiFileAnchor(val offset: Int)

fun PsiElement.toPsiFileAnchor(): PsiFileAnchor = PsiFileAnchor(textOffset)

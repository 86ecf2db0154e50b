/*
 * A base PSI reference covering its element's whole text; subclasses supply resolve, which
 * isReferenceTo compares against, and renaming succeeds only on named elements.
 */
package com.intellij.jinja.ref

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiReference
import com.intellij.util.IncorrectOperationException

abstract class Jinja2Reference(private val myElement: PsiElement) : PsiReference {

    override fun getElement(): PsiElement = myElement

    /**
     * Covers the full text, so a five-character element gives the range 0 to 5.
     */
    override fun getRangeInElement(): TextRange = TextRange(0, myElement.textLength)

    override fun getCanonicalText(): String = myElement.text

    override fun handleElementRename(newElementName: String): PsiElement {
        if (myElement is PsiNamedElement) {
            return myElement.setName(newElementName)
        }
        // Elements that are not named elements cannot be renamed, so rename fails here.
        throw IncorrectOperationException()
    }

    override fun bindToElement(element: PsiElement): PsiElement = element

    override fun isReferenceTo(element: PsiElement): Boolean = resolve() == element

    override fun isSoft(): Boolean = false
}

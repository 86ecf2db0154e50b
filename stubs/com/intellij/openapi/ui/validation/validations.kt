// Stand-in for the host platform's text validations of UI forms.
package com.intellij.openapi.ui.validation

/** A check of a text: the error, or null when the text is fine. */
fun interface DialogValidation {
  fun validate(text: String): String?
}

val CHECK_NON_EMPTY: DialogValidation = DialogValidation { if (it.isEmpty()) "Must not be empty" else null }
val CHECK_NO_WHITESPACES: DialogValidation = DialogValidation { if (it.any(Char::isWhitespace)) "Must not contain whitespaces" else null }

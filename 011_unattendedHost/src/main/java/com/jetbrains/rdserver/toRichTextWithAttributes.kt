package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichTextModel

/** This text as styled text for the client, in the foreground colour of [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes): RichTextModel = toRichText(attributes.fgColor)

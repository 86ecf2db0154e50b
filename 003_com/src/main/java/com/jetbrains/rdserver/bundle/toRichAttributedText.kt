package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RichTextModel

/** This text as styled text for the client, in the client's default colours. */
fun String.toRichAttributedText(): RichTextModel = toRichText(null)

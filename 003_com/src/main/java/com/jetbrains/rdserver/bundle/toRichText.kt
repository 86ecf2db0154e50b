package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RichTextModel
import java.awt.Color

/** This text as styled text for the client: one run, in [foreground] when given, else in the client's default colour. */
fun String.toRichText(foreground: Color?): RichTextModel = RichTextModel(listOf(this to foreground?.rgb?.and(0xffffff)))

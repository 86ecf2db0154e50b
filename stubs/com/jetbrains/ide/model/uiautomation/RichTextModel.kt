// Stand-in for the protocol model of styled text: its runs, each with a foreground colour (RGB) or none.
package com.jetbrains.ide.model.uiautomation

data class RichTextModel(val runs: List<Pair<String, Int?>>)

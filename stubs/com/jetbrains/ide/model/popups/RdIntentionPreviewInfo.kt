// Stand-in for the protocol model of an intention action's preview: HTML text.
package com.jetbrains.ide.model.popups

data class RdIntentionPreviewInfo(val html: String)

// Stand-in for the generated protocol model's clipboard content (text, files, internal copy flag).
package com.jetbrains.rd.ide.model

data class ClipboardContent(val text: String, val remoteFiles: List<RemoteFileAddress>, val internal: Boolean)

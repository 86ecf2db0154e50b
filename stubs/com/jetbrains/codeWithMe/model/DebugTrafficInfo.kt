// Stand-in for the generated protocol model's DebugTrafficInfo: a numbered chunk of forwarded bytes.
package com.jetbrains.codeWithMe.model

class DebugTrafficInfo(val counter: Int, val bytes: ByteArray)

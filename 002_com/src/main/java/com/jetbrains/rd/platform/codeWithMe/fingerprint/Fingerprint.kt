package com.jetbrains.rd.platform.codeWithMe.fingerprint

/** One remote-development session's fingerprint, as stored in a log directory's sessions file. */
data class Fingerprint(val fingerprint: String)

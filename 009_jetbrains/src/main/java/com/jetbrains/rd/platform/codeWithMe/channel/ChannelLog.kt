package com.jetbrains.rd.platform.codeWithMe.channel

import com.intellij.openapi.diagnostic.Logger

/** The logger shared by the framed channels. */
internal val LOG: Logger = Logger.getInstance("#com.jetbrains.rd.platform.codeWithMe.channel")

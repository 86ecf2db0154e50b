package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance("#com.jetbrains.thinclient.cef")

// Stand-in for the protocol model of the login modes.
package com.jetbrains.rd.ide.model

enum class JbaLoginModeModel { Auto, Browser, Token }

// Stand-in for the protocol's generated model: the kinds of font whose metrics the client reports.
package com.jetbrains.codeWithMe.model

enum class FontType { UI, Editor, Monospaced }

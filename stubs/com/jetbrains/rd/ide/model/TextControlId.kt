// Stand-in for the protocol model of the id under which a client knows a text control (an editor).
package com.jetbrains.rd.ide.model

data class TextControlId(val id: String)

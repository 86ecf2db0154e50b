// Stand-in for the protocol model naming a text control (a console) on the client.
package com.jetbrains.rd.ide.model

data class TextControlId(val id: String)

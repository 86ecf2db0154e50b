// Stand-in for the wire-protocol framework's printToString: a model's text form.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()

// Stand-in for the Python plug-in's data viewer text fields a command can come from.
package com.jetbrains.python.debugger.containerview

enum class TextFieldCommandSource { SLICING, FORMATTING }

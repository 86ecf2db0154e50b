// Stand-in for the Python plug-in's debugger error.
package com.jetbrains.python.debugger

class PyDebuggerException(message: String?) : Exception(message)

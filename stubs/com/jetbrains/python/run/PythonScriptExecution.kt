// Stand-in for the Python plug-in's execution of a script.
package com.jetbrains.python.run

class PythonScriptExecution(val script: String) : PythonExecution()

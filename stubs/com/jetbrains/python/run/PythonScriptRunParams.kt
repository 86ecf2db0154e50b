// Stand-in for the Python plug-in's run parameters of a script run.
package com.jetbrains.python.run

class PythonScriptRunParams(val scriptName: String) : PythonRunParams

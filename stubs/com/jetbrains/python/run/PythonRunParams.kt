// Stand-in for the Python plug-in's run parameters of a Python run.
package com.jetbrains.python.run

interface PythonRunParams

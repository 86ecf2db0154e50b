// Stand-in for the Python plug-in's console runner; only its run parameters are used.
package com.jetbrains.python.console

import com.jetbrains.python.run.PythonRunParams

class PydevConsoleRunnerImpl {
  class PythonConsoleRunParams : PythonRunParams
}

// Stand-in for the Python plug-in's extra parameters of a table command.
package com.jetbrains.python.tables

interface TableCommandParameters

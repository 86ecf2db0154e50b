package com.intellij.python.endpoints

/**
 * Names a router (or a file's list of routes) across files, e.g. "urls.py.router".
 */
data class ObjectUID(val variableName: String)

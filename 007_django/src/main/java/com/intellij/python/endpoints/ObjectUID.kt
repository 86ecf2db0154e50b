package com.intellij.python.endpoints

/** Names a router or urls list across files: "<file name>.<variable>". */
data class ObjectUID(val variableName: String)

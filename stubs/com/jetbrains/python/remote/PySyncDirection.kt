// Stand-in for the Python plug-in's sync direction.
package com.jetbrains.python.remote

enum class PySyncDirection { LOCAL_TO_REMOTE, REMOTE_TO_LOCAL }

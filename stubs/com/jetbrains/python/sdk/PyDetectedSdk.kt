// Stand-in for the Python plug-in's detected but not yet set-up interpreter: its path only.
package com.jetbrains.python.sdk

import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl

class PyDetectedSdk(homePath: String) : ProjectJdkImpl(homePath, homePath, null, null)

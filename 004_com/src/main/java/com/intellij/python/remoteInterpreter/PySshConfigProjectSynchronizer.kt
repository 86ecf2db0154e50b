package com.intellij.python.remoteInterpreter

import com.intellij.openapi.projectRoots.Sdk

/**
 * The SSH synchronizer for SDKs that name an SSH configuration (its credentials are the configuration's).
 */
class PySshConfigProjectSynchronizer(sdk: Sdk) : PySshProjectSynchronizer(sdk)

// Stand-in for the Docker plug-in's wrapped engine error.
package com.intellij.docker.remoteRunRuntime

class WrappedInternalServerErrorException(message: String) : RuntimeException(message)

// Stand-in for the host's ProcessCanceledException: thrown when a running operation is cancelled.
package com.intellij.openapi.progress

class ProcessCanceledException(cause: Throwable? = null) : RuntimeException(cause)

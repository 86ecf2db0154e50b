// Stand-in for the host platform's process handler of a run.
package com.intellij.execution.process

open class ProcessHandler

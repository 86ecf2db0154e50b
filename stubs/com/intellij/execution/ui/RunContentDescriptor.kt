// Stand-in for the host platform's run tab.
package com.intellij.execution.ui

import com.intellij.execution.process.ProcessHandler

class RunContentDescriptor(val processHandler: ProcessHandler?)

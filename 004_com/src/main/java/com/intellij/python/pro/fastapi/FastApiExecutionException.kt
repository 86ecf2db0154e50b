package com.intellij.python.pro.fastapi

import com.intellij.execution.ExecutionException
import javax.swing.event.HyperlinkEvent

/** A FastAPI run that cannot start; the message's "edit" link goes to the run configuration. */
class FastApiExecutionException(message: String, val hyperlinkListener: (HyperlinkEvent) -> Unit) : ExecutionException(message)

// Stand-in for the host platform's tie of a coroutine job to a disposable: disposing cancels the job.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable): Job {
  val registration = Disposable { cancel() }
  Disposer.register(disposable, registration)
  invokeOnCompletion { Disposer.dispose(registration) }
  return this
}

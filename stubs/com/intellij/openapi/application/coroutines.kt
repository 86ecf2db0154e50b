// Stand-in for the host platform's coroutine helpers: the UI thread dispatcher and write actions on it.
package com.intellij.openapi.application

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

val Dispatchers.EDT: CoroutineDispatcher get() = Dispatchers.Swing

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.Swing) { action() }

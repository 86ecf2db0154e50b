// Stand-in for the host platform's coroutine helpers: write actions on the UI thread (its dispatcher
// Dispatchers.EDT is in actions.kt).
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.Swing) { action() }

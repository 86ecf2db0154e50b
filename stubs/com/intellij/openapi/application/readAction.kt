// Stand-in for the host platform's read action: the stand-in has no write lock, so the block just runs.
package com.intellij.openapi.application

suspend fun <T> readAction(action: () -> T): T = action()

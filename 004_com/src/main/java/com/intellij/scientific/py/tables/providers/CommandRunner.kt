package com.intellij.scientific.py.tables.providers

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

/** Runs the lazy table commands; the application's scope is a supervisor, so one failing command doesn't end the others. */
@Service(Service.Level.APP)
class CommandRunner(val coroutineScope: CoroutineScope)

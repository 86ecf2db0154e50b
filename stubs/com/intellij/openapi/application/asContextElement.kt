// Stand-in for the host platform's ModalityState.asContextElement: the modality as a coroutine context element
// (no modal dialogs are tracked here, so it adds nothing).
package com.intellij.openapi.application

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun ModalityState.asContextElement(): CoroutineContext = EmptyCoroutineContext

// Stand-in for the host platform's serviceAsync: a service fetched from a coroutine.
package com.intellij.openapi.components

suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T = getService(T::class.java)

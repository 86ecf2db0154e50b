// Stand-in for the host platform's ComponentManager: the application or a project, holding services.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable

interface ComponentManager : Disposable {
  fun <T : Any> getService(serviceClass: Class<T>): T
}

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)

/** The application service of type [T]. */
inline fun <reified T : Any> service(): T = com.intellij.openapi.application.ApplicationManager.getApplication().getService(T::class.java)

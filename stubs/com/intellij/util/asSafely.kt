// Stand-in for the host platform's asSafely: a cast that gives null when it does not fit.
package com.intellij.util

inline fun <reified T> Any?.asSafely(): T? = this as? T

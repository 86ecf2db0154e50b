// Stand-in for the host platform's removeUserData: takes a value out of a holder's user data.
package com.intellij.openapi.util

fun <T> UserDataHolder.removeUserData(key: Key<T>): T? = getUserData(key).also { putUserData(key, null) }

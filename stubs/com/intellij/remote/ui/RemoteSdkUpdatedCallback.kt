// Stand-in for the host platform's RemoteSdkUpdatedCallback: told when a remote SDK's data changed.
package com.intellij.remote.ui

fun interface RemoteSdkUpdatedCallback {
  fun updated()
}

// Stand-in for the host platform's CredentialsEditor: the form for one kind of credentials.
package com.intellij.remote.ext

import javax.swing.JPanel

interface CredentialsEditor<T> {
  val mainPanel: JPanel

  /** A problem with what the form holds, or null. */
  fun validate(): String?

  fun saveCredentials(credentials: T)
}

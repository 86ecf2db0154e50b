// Stand-in for the host platform's Credentials: a user name and password.
package com.intellij.credentialStore

class Credentials(val userName: String?, val password: String?)

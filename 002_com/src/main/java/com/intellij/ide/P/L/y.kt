package com.intellij.ide.P.L

/** A plug-in the host runs, as the client's licensing session lists it: display name, id, licence code, version. */
class y(private val name: String, private val id: String, private val code: String, private val version: String?) {
  fun P(): String = name
  fun L(): String = id
  fun E(): String = code
  fun r(): String? = version
}

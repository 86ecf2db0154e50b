package com.jetbrains.thinclient.session

/** The environment the client runs in, as it describes itself to the host. */
class ClientEnvironment private constructor(private val os: String, private val java: String) {
  fun descriptor(): String = "os=$os;java=$java"

  companion object {
    fun current(): ClientEnvironment =
      ClientEnvironment(System.getProperty("os.name").replace(' ', '_'), System.getProperty("java.version"))
  }
}

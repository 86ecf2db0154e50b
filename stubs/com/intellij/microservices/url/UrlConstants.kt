// Stand-in for the microservices plug-in's URL constants.
package com.intellij.microservices.url

object UrlConstants {
  @JvmField
  val HTTP_SCHEMES: List<String> = listOf("http://", "https://")
}

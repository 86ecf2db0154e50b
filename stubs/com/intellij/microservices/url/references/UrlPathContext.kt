// Stand-in for the microservices plug-in's UrlPathContext: schemes, authorities, methods and paths of a URL.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath

class UrlPathContext private constructor(
  val schemes: List<String>,
  val authorities: Set<String>,
  val methods: Set<String>,
  val paths: List<UrlPath>,
) {
  fun withAuthorities(authorities: Collection<String>) = UrlPathContext(schemes, authorities.toSet(), methods, paths)
  fun withMethods(methods: Collection<String>) = UrlPathContext(schemes, authorities, methods.toSet(), paths)
  fun subContexts(paths: List<UrlPath>) = UrlPathContext(schemes, authorities, methods, paths)

  companion object {
    @JvmStatic
    fun supportingSchemes(schemes: List<String>) = UrlPathContext(schemes, emptySet(), emptySet(), emptyList())
  }
}

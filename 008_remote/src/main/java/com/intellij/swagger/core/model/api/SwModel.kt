package com.intellij.swagger.core.model.api

import com.intellij.psi.search.GlobalSearchScope
import com.intellij.swagger.core.model.specification.SwSpecificationFile

/** A source of specification files and of what they declare. */
interface SwModel {
  fun getBaseModelElements(scope: GlobalSearchScope): List<SwSpecificationFile>
  fun getAvailableUrls(scope: GlobalSearchScope): List<SwUrl>
  fun getEndpoints(scope: GlobalSearchScope): List<SwEndpoint>
  fun getSchemes(scope: GlobalSearchScope): List<SwSchema>
  fun getAuthorities(scope: GlobalSearchScope): List<SwAuthority>
}

/** A server URL a specification declares, such as `https://api.example.com/v1`. */
data class SwUrl(val url: String)

/** A URL scheme a specification declares, such as `https`. */
data class SwSchema(val name: String)

/** A host with its optional port, such as `api.example.com:8443`. */
data class SwAuthority(val authority: String)

/** An operation of a specification: its HTTP method and path. */
data class SwEndpoint(val method: String, val path: String)

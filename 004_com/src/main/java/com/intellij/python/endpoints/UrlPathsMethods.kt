package com.intellij.python.endpoints

import com.intellij.microservices.url.UrlPath

/**
 * The URL paths an element serves and their HTTP methods.
 */
data class UrlPathsMethods(val urlPaths: List<UrlPath>, val httpMethods: Set<String>)

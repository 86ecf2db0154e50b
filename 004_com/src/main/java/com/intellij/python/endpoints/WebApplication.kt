package com.intellij.python.endpoints

/**
 * A web application of a framework: its title and the authorities (host:port) it is served at.
 */
data class WebApplication(val title: String, val authorities: Set<String>)

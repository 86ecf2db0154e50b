// Stand-in for the protocol model of what a settings page's slot shows.
package com.jetbrains.codeWithMe.model

sealed class ConfigurableComponentContent

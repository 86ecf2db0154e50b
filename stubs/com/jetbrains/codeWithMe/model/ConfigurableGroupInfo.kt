// Stand-in for the protocol model of a group of settings pages.
package com.jetbrains.codeWithMe.model

data class ConfigurableGroupInfo(val id: String, val displayName: String, val childIds: List<String>)

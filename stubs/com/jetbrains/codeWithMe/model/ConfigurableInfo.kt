// Stand-in for the protocol model of one settings page the client lists.
package com.jetbrains.codeWithMe.model

data class ConfigurableInfo(val id: String, val displayName: String, val groupId: String?)

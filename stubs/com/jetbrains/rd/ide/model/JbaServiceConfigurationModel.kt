// Stand-in for the protocol model of the account service's configuration.
package com.jetbrains.rd.ide.model

data class JbaServiceConfigurationModel(val accountServerUrl: String)

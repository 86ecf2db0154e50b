// Stand-in for the protocol model of an agreement acceptance record's outcome.
package com.jetbrains.rd.ide.model

data class JbaAgreementAcceptanceResultModel(val recorded: Boolean, val error: String?)

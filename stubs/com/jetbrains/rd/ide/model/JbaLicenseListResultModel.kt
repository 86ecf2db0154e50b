// Stand-in for the protocol model of a licence list request's outcome: the licence ids, else the error.
package com.jetbrains.rd.ide.model

data class JbaLicenseListResultModel(val licenseIds: List<String>, val error: String?)

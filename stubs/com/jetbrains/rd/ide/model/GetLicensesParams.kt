// Stand-in for the protocol model of a licence list request for a product.
package com.jetbrains.rd.ide.model

data class GetLicensesParams(val productCode: String)

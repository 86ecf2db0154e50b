// Stand-in for the protocol model of the answer to a page query.
package com.jetbrains.rd.ide.model

sealed class RdCefQueryResponse

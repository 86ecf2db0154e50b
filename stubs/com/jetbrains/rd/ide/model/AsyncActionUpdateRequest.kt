// Stand-in for the protocol model of a client's request to update an action or group.
package com.jetbrains.rd.ide.model

data class AsyncActionUpdateRequest(val actionId: String, val place: String)

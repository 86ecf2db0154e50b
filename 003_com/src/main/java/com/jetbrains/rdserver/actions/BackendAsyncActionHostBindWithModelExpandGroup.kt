package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

/**
 * Helper class for wrapping an action host call with suspend machinery
 */
private class BackendAsyncActionHostBindWithModelExpandGroup(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {

  suspend operator fun invoke(): AsyncActionGroupExpandResponse {
    return host.expandGroup(request)
  }

}

package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest

/**
 * Helper class for wrapping an action host call with suspend machinery
 */
private class BackendAsyncActionHostBindWithModelRearrangeActions(private val host: BackendAsyncActionHost, private val request: AsyncActionRearrangeRequest) {

  suspend operator fun invoke(): AsyncActionGroupExpandResponse {
    return host.rearrangeActions(request)
  }

}

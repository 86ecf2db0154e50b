package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest

/**
 * Helper class for wrapping an action host call with suspend machinery
 */
private class BackendAsyncActionHostBindWithModelChildren(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {

  suspend operator fun invoke(): List<ActionRegistrationModel> {
    return host.getChildren(request)
  }

}

package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel

/**
 * Helper class for wrapping an action host call with suspend machinery
 */
private class BackendAsyncActionHostBindWithModelUpdateAction(private val host: BackendAsyncActionHost, private val request: AsyncActionUpdateRequest) {

  suspend operator fun invoke(): PresentationModel {
    return host.updateAction(request)
  }

}

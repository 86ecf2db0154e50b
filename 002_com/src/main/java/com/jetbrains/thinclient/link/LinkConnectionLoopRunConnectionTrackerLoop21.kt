package com.jetbrains.thinclient.link

import com.jetbrains.thinclient.session.ConnectionSettings
import com.jetbrains.thinclient.session.result.LinkConnected
import kotlinx.coroutines.flow.MutableStateFlow

/** The coroutine a connected link runs in: follows the link's settings until cancelled. */
internal object LinkConnectionLoopRunConnectionTrackerLoop21 {
  suspend fun invoke(loop: LinkConnectionLoop, flow: MutableStateFlow<ConnectionSettings>, result: LinkConnected) {
    LinkConnectionLoop.logger.info("following ${flow.value.url} for ${loop.getUserName()}")
    try {
      result.follow(flow)
    }
    finally {
      LinkConnectionLoop.logger.info("stopped following ${flow.value.url}")
    }
  }
}

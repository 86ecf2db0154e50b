// Stand-in for the microservices plug-in's Endpoints view: the filter it shows the endpoints with.
package com.intellij.microservices.ui.flat

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger

@Service(Service.Level.PROJECT)
class EndpointsView {
  @Volatile
  var filter: String = ""
    private set

  fun showEndpoints(filter: String) {
    this.filter = filter
    Logger.getInstance(EndpointsView::class.java).info("Endpoints tool window: filter '$filter'")
  }
}

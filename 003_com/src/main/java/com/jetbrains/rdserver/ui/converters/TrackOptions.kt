package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a converted component is kept in step with its model: [componentChangeTrack] re-sends the component's changes
 * to the client, [modelChangeTrack] applies the client's changes back to the component (between [beforeModelChange]
 * and [afterModelChange], on the component [modelChangeComponentProvider] names if it names one).
 */
class TrackOptions(
  val session: ClientAppSession?,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
) {
  constructor(session: ClientAppSession?, beContext: BeConversionContext) : this(session, conversionContext = beContext)
}

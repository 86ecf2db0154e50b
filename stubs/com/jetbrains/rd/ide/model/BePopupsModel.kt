// Stand-in for the protocol model of a client's popups: the balloons it shows, by id.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.ViewableMap

class BePopupsModel {
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
}

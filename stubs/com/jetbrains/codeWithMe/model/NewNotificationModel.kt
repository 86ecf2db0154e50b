// Stand-in for the protocol model of a notification shown on the client: whether it has expired.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class NewNotificationModel {
  val isExpired: IProperty<Boolean> = Property(false)
}

// Stand-in for the protocol model of a text box.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTextBox : BeControlWithValidationOnProperty("text box") {
  val text: Property<String> = Property("")
}

// Stand-in for the protocol model of a control showing text, with the index of its mnemonic.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeAbstractText(kind: String) : BeControl(kind) {
  val shortcutIndex: Property<Int> = Property(-1)
}

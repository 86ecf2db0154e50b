// Stand-in for the protocol model of a check box bound to a property.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty

class BeCheckbox(val text: String, val property: IProperty<Boolean>) : BeControl("check box", text)

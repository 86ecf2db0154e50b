// Stand-in for the protocol model of a settings page shown as a control.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl

data class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()

// Stand-in for the protocol model of a control's validation result.
package com.jetbrains.ide.model.uiautomation

data class ValidationResult(val state: ValidationStates)

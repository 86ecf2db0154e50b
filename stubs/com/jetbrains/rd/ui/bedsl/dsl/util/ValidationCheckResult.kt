// Stand-in for the framework's UI DSL validation outcome: a message and a state (an error when only a message is given).
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String? = null, val states: ValidationStates = ValidationStates.validationError) {
  val state: ValidationStates get() = states

  constructor(state: ValidationStates, message: String? = null) : this(message, state)
}

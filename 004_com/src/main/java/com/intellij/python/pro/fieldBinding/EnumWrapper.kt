/*
 * Binds an enum property to buttons, one per constant, placed in a single ButtonGroup so at most
 * one is selected.
 */
package com.intellij.python.pro.fieldBinding

import javax.swing.AbstractButton
import javax.swing.ButtonGroup
import kotlin.reflect.KMutableProperty1

internal class EnumWrapper<State, EnumType : Enum<EnumType>>(
  property: KMutableProperty1<State, EnumType>,
  private val enumButtons: Map<EnumType, AbstractButton>,
) : FieldWrapper<State, EnumType>(property) {
  val group = ButtonGroup()

  init {
    // TODO: Move to UI
    enumButtons.values.forEach(group::add)
  }

  /**
   * The getter falls back to the first map key when no button is selected, and the setter ignores
   * constants that have no button.
   */
  override var value: EnumType
    get() = enumButtons.filterValues { it.isSelected }.keys.firstOrNull() ?: enumButtons.keys.first()
    set(value) {
      enumButtons[value]?.let {
        it.isSelected = true
      }
    }

  fun select(value: EnumType) {
    enumButtons[value]?.model?.let {
      group.setSelected(it, true)
      return
    }
    // Unlike the value setter, select throws for a constant that has no button.
    throw IllegalArgumentException("No $value exist")
  }
}

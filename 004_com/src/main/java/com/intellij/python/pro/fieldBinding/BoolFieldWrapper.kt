package com.intellij.python.pro.fieldBinding

import javax.swing.ButtonModel
import kotlin.reflect.KMutableProperty1

internal class BoolFieldWrapper<State>(property: KMutableProperty1<State, Boolean>, private val model: ButtonModel) :
  FieldWrapper<State, Boolean>(property) {
  override var value: Boolean
    get() = model.isSelected
    set(value) {
      model.isSelected = value
    }
}

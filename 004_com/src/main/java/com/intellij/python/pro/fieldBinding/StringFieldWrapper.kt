package com.intellij.python.pro.fieldBinding

import com.intellij.ui.TextAccessor
import kotlin.reflect.KMutableProperty1

internal class StringFieldWrapper<State>(property: KMutableProperty1<State, String>, private val component: TextAccessor) :
  FieldWrapper<State, String>(property) {
  override var value: String
    get() = component.text
    set(value) {
      component.text = value
    }
}

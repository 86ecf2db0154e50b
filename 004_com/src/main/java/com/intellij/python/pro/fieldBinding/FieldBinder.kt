package com.intellij.python.pro.fieldBinding

import com.intellij.ui.TextAccessor
import java.awt.Component
import javax.swing.AbstractButton
import javax.swing.ButtonModel
import kotlin.reflect.KMutableProperty1

/**
 * Bind fields to UI elements using delegation.
 *
 * Create the instance, bind fields with [bindText] and [bindEnum], then when UI form is ready, call [copyFrom] to setup UI state.
 * Change value of a field in State class => its component state would change. And vice versa.
 */
internal class FieldBinder<State> {
  private val fields = mutableListOf<FieldWrapper<State, *>>()

  /**
   * Binding the same property twice replaces the earlier wrapper, because add unbinds by property
   * first.
   */
  @JvmName("bindEnum")
  fun <EnumType : Enum<EnumType>> bindEnum(
    property: KMutableProperty1<State, EnumType>,
    enumButtons: Map<EnumType, AbstractButton>,
    e: EnumType? = null,
  ) {
    EnumWrapper(property, enumButtons).also {
      add(it)
      // When e is given it is selected at once; an e that has no button makes select throw.
      if (e != null) {
        it.select(e)
      }
    }
  }

  /**
   * Simple bind wrapped property to a text box
   */
  @JvmName("bindText")
  fun bindText(property: KMutableProperty1<State, String>, component: TextAccessor): Unit = add(StringFieldWrapper(property, component))

  /**
   * Simple bind wrapped property to a toggle button like check box or radio button
   */
  @JvmName("bindBool")
  fun bindBool(property: KMutableProperty1<State, Boolean>, componentModel: ButtonModel): Unit = add(BoolFieldWrapper(property, componentModel))

  /**
   * More complicated components like nested composites require more advanced control.
   * Returns [TextBoxComposite] control, one may add and remove component. First text box would be reused.
   */
  @JvmName("bindText")
  fun bindText(property: KMutableProperty1<State, String>, addComponent: (Component) -> Unit, removeComponent: (Component) -> Unit): TextBoxComposite =
    TextBoxesCompositeImpl(addComponent, removeComponent).also { bindText(property, it) }

  /**
   * Fields are copied in binding order; a rebound property is moved to the end of that order.
   */
  fun copyTo(state: State) {
    fields.forEach { it.copyTo(state) }
  }

  fun copyFrom(state: State) {
    fields.forEach { it.copyFrom(state) }
  }

  /**
   * Bind again => replace old binding
   */
  private fun unbind(property: KMutableProperty1<State, *>): Boolean = fields.removeIf { it.property == property }

  /**
   * Removing any existing wrapper for the property first keeps one wrapper per property, so copyTo
   * and copyFrom never write a field twice.
   */
  private fun add(field: FieldWrapper<State, *>) {
    unbind(field.property)
    fields.add(field)
  }
}

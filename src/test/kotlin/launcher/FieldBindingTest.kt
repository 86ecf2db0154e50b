package launcher

import com.intellij.python.pro.fieldBinding.FieldBinder
import com.intellij.ui.components.JBTextField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.JCheckBox
import javax.swing.JRadioButton

class FieldBindingTest {
  enum class Mode { FAST, SAFE }

  class State {
    var name: String = "a"
    var verbose: Boolean = false
    var mode: Mode = Mode.SAFE
  }

  @Test
  fun `bound fields copy state to the components and back, a rebinding replaces the old one`() {
    val binder = FieldBinder<State>()
    val first = JBTextField()
    val second = JBTextField()
    val check = JCheckBox()
    val buttons = mapOf(Mode.FAST to JRadioButton(), Mode.SAFE to JRadioButton())
    binder.bindText(State::name, first)
    binder.bindText(State::name, second)
    binder.bindBool(State::verbose, check.model)
    binder.bindEnum(State::mode, buttons, Mode.FAST)
    binder.copyFrom(State().apply { name = "from state"; verbose = true })
    assertEquals("", first.text)
    assertEquals("from state", second.text)
    assertTrue(check.isSelected && buttons.getValue(Mode.SAFE).isSelected && !buttons.getValue(Mode.FAST).isSelected)
    second.text = "typed"
    buttons.getValue(Mode.FAST).isSelected = true
    val state = State().also(binder::copyTo)
    assertEquals(listOf("typed", true, Mode.FAST), listOf(state.name, state.verbose, state.mode))
  }

  @Test
  fun `an enum value without a button cannot be selected`() {
    assertThrows<IllegalArgumentException> { FieldBinder<State>().bindEnum(State::mode, mapOf(Mode.SAFE to JRadioButton()), Mode.FAST) }
  }

  @Test
  fun `the composite text boxes hold one line each and reuse the first box`() {
    val shown = mutableListOf<java.awt.Component>()
    val composite = FieldBinder<State>().bindText(State::name, { shown.add(it) }, { shown.remove(it) })
    val firstBox = composite.textBoxes.single()
    (composite as com.intellij.ui.TextAccessor).text = "one\ntwo"
    assertSame(firstBox, composite.textBoxes[0])
    assertEquals(listOf("one", "two"), composite.textBoxes.map { it.text })
    assertEquals(composite.textBoxes, shown)
  }
}

// Stand-in for the framework's UI DSL rules and styles: validation rule of a text box, text style, margins and sizes by side.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDecoratedControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle

/** Checks the text box's text with [rule] on every change and shows the outcome. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox {
  text.advise(lifetime) { validationResult.set(ValidationResult(rule(it).state)) }
  return this
}

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): BeControl = BeDecoratedControl(this, "text style $style")

fun BeControl.withMargin(top: Int = 0, left: Int = 0, bottom: Int = 0, right: Int = 0): BeControl =
  BeDecoratedControl(this, "margin $top,$left,$bottom,$right")

fun BeControl.withMinSize(width: Int): BeControl = BeDecoratedControl(this, "min width $width")
fun BeControl.withMaxSize(width: Int): BeControl = BeDecoratedControl(this, "max width $width")

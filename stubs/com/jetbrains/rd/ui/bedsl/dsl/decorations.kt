// Stand-in for the framework's UI DSL decorations: a control wrapped with a margin, a border or a size.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDecoratedControl
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeTitledBorder

fun BeControl.withMargin(margin: BeMargin): BeControl = BeDecoratedControl(this, margin)
fun BeControl.withBorder(border: BeTitledBorder): BeControl = BeDecoratedControl(this, border)
fun BeControl.withPreferredSize(width: Int, height: Int): BeControl = BeDecoratedControl(this, "preferred size ${width}x$height")
fun BeControl.withMaxSize(width: Int, height: Int): BeControl = BeDecoratedControl(this, "max size ${width}x$height")
fun BeControl.withMinSize(width: Int, height: Int): BeControl = BeDecoratedControl(this, "min size ${width}x$height")
fun BeControl.withBorder(border: com.jetbrains.ide.model.uiautomation.BeEmptyBorder): BeControl = BeDecoratedControl(this, border)

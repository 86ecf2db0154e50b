// Stand-in for the framework's UI DSL label: a text control for the client.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl

fun label(text: String): BeControl = BeControl("label", text)

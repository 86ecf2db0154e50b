// Stand-in for the framework's UI DSL button and link: a control that runs an action when clicked.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.ide.model.uiautomation.BeButton

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text, action)

/** A link to [url]; the client opens it when clicked. */
fun link(text: String, lifetime: Lifetime, url: String): BeLink = BeLink(text) { }

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton = BeButton(text, action)

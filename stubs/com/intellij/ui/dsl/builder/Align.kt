// Stand-in for the host platform's UI DSL alignment of a cell.
package com.intellij.ui.dsl.builder

sealed interface Align

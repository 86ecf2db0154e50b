// Stand-in for the host platform's UI DSL AlignX: how a cell fills its row.
package com.intellij.ui.dsl.builder

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

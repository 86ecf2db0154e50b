// Stand-in for the host platform's UI DSL gap after a cell.
package com.intellij.ui.dsl.builder

enum class RightGap { SMALL, COLUMNS }

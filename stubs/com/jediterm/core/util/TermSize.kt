// Stand-in for the terminal emulator's TermSize: columns and rows.
package com.jediterm.core.util

data class TermSize(val columns: Int, val rows: Int)

package com.jetbrains.rdserver.ui.converters

/** Where a Swing component is converted for the client: it decides which borders and sizes are carried over. */
enum class BeConversionContext { DEFAULT, POPUP, TREE_GRID, SCROLL_PANE, LUX, TOOL_WINDOW }

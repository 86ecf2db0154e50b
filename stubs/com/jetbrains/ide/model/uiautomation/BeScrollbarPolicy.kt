// Stand-in for the protocol model's scroll bar policies of a scrollable panel.
package com.jetbrains.ide.model.uiautomation

enum class BeScrollbarPolicy { NONE, VERTICAL, HORIZONTAL, BOTH }

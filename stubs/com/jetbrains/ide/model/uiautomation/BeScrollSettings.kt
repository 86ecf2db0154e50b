// Stand-in for the protocol model's scroll settings of a tree grid.
package com.jetbrains.ide.model.uiautomation

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

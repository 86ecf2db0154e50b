// Stand-in for the protocol model's sizing of a grid cell: as small as its content, or filling the space left.
package com.jetbrains.ide.model.uiautomation

enum class BeSizingType { Fit, Fill }

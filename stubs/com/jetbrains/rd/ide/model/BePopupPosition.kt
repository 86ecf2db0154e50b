// Stand-in for the protocol model of the side a popup or balloon prefers.
package com.jetbrains.rd.ide.model

enum class BePopupPosition { Below, Above, Left, Right }

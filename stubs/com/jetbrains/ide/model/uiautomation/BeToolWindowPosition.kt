// Stand-in for the protocol model of the side a tool window is docked at on the client.
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

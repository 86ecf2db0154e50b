// Stand-in for the protocol model's text styles.
package com.jetbrains.ide.model.uiautomation

enum class BeFontStyle { PLAIN, BOLD, ITALIC, MONOSPACE }

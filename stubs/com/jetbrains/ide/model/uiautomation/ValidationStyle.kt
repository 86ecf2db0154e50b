// Stand-in for the protocol model's ways of showing a validation result.
package com.jetbrains.ide.model.uiautomation

enum class ValidationStyle { Border, InnerBorder }

// Stand-in for the protocol model of a titled border around a control.
package com.jetbrains.ide.model.uiautomation

data class BeTitledBorder(val title: String, val indent: Int, val outerMargin: BeMargin)

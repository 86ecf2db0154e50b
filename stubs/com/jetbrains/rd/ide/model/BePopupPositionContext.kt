// Stand-in for the protocol model of where a popup or balloon is shown on the client (base of the kinds of place).
package com.jetbrains.rd.ide.model

abstract class BePopupPositionContext

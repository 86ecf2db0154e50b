// Stand-in for the protocol model of where a popup is shown: the client's default place.
package com.jetbrains.ide.model.popups

class RdDefaultPopupWindowContext

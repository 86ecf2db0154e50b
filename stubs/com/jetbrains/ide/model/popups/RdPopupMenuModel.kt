// Stand-in for the protocol model of a popup menu: its items, the calls that run or preview one, and the client's
// requests to expand a submenu.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class RdPopupMenuModel(
  val initialItems: List<RdPopupMenuModelItem>,
  val context: RdDefaultPopupWindowContext,
  val title: String?,
  val isCancelOnClickOutside: Boolean,
  val isCancelOnWindowDeactivation: Boolean,
) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: Property<RdExpandSubmenuRequest?> = Property(null)
  val isPrepared: Property<Boolean> = Property(false)
}

/*
 * Decides which Swing components in Lux mode are shown as backend BeControls, and binds them. The
 * host first calls accept for a component. Every accepted case returns ACCEPT_SKIP_SUBTREE, so the
 * component stands for its whole subtree. bind then converts the component to a Be model tied to a
 * Lifetime. For that same lifetime it also switches off local painting of the component's editors.
 * Log messages are built from stored encoded text that decryptString decodes on first use and
 * caches.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

internal class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Rejects an editor if RemoteTransferUIManager forbids it or if it is a diff editor. It also
   * rejects editors in a settings host window, in a window with a modal owner chain, or inside a
   * scroll pane; any other editor is accepted.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }

    return when (editor.editorKind) {
      EditorKind.DIFF -> false
      else -> {
        when {
          (adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true -> false
          isWindowOrItsAncestorModal(adapter.window) -> false
          // This starts from the editor's own component, so an enclosing JScrollPane found
          // anywhere up the parent chain makes the editor local.
          isInsideScrollPane(component.editor.component) -> false
          else -> true // accept all editors that are not inside scroll pane and are not owned by a modal window
        }
      }
    }
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return RemoteTransferUIManager.isBeControlizationForbiddenInLux(component).not()
  }

  /**
   * Walks the parent chain until getParent returns null and reports whether any component on that
   * path is a JScrollPane.
   */
  private fun isInsideScrollPane(component: Component): Boolean = TreeTraverse.pathToRoot(component, Component::getParent).any { cur -> cur is JScrollPane }

  /**
   * The when takes the first branch that matches. So a component that isWellBeControlizable is
   * accepted before any of the type-specific checks run.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior = when {
    // represent this component as a BeControl without checking inside
    RemoteTransferUIManager.isWellBeControlizable(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    // A console is accepted unless RemoteTransferUIManager forbids BeControl conversion for it.
    component is ConsoleViewImpl && shouldAcceptComponent(component) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    // A JCEF browser panel is accepted with no further checks.
    component is JBCefBrowser.MyPanel -> LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE

    else -> LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  /**
   * Without a session the component cannot be converted. In that case bind logs an error that
   * includes the adapter and returns null, so nothing is bound.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session
    if (session == null) {
      logger.error(decryptString(267955275, 267955700, 108276393478142L.toInt()) + adapter)
      return null
    }
    val beControl = component.toBeModel(TrackOptions(session = session, beContext = BeConversionContext.LUX), lifetime)
    // Painting is suppressed for the same lifetime as the Be model, so local painting resumes when
    // the binding ends.
    suppressPainting(component, lifetime)
    // For an editor the host value is its scroll pane rather than the content component; any other
    // component hosts itself.
    return LuxBackendLocalBinder.BindingInfo(
      componentModel = LxLocalBeControl(beControl),
      value = getHostComponent(component))
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    // LanguageConsoleImpl is matched before the general ConsoleViewImpl case, so its second, input
    // editor is also suppressed. The casts to EditorImpl throw if a console's editor is a
    // different Editor implementation.
    when (component) {
      is EditorComponentImpl -> {
        suppressEditorPainting(component.editor, lifetime)
      }
      is LanguageConsoleImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }
      is JBCefBrowser.MyPanel -> {
        // no editor painting to suppress
      }
      else -> logger.warn(decryptString(864510593, 864491564, 48770218150200L.toInt()) + component)
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // bracketIfAlive runs the opening action only while the lifetime is alive and registers the
    // closing action for its termination. An already terminated lifetime leaves painting
    // untouched.
    lifetime.bracketIfAlive(
      {
        editor.suppressPainting(true)
      },
      {
        editor.suppressPainting(false)
      }
    )
  }

  private fun getHostComponent(component: JComponent): JComponent {
    if (component !is EditorComponentImpl) {
      return component
    }
    return component.editor.scrollPane
  }

  /**
   * Climbs the owner chain recursively. A modal Dialog at any level gives true, and a window whose
   * owner is null ends the search with false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val ancestor = window.owner ?: return false
    return isWindowOrItsAncestorModal(ancestor)
  }

  companion object {
    // per-position masks applied while unpacking the packed string data
    private val SEGMENT_MASKS = intArrayOf(56, 66, 56, 75, 123, 64, 24)

    // key shift chosen by the low byte of the first packed character
    private val KEY_SHIFTS = intArrayOf(
      165, 176, 83, 169, 51, 57, 202, 124, 211, 64,
      170, 249, 40, 228, 184, 68, 81, 35, 254, 88,
      232, 58, 238, 117, 145, 99, 128, 177, 54, 122,
      116, 224, 109, 134, 185, 66, 187, 175, 194, 216,
      38, 172, 23, 22, 15, 46, 104, 71, 206, 69,
      127, 192, 103, 142, 227, 251, 236, 114, 199, 140,
      42, 246, 157, 135, 212, 120, 9, 179, 147, 247,
      132, 101, 171, 30, 191, 214, 181, 190, 118, 107,
      86, 222, 252, 209, 1, 230, 161, 154, 102, 73,
      242, 240, 96, 24, 50, 204, 7, 219, 84, 4,
      200, 16, 153, 152, 233, 0, 91, 43, 90, 21,
      56, 98, 52, 149, 70, 100, 65, 130, 196, 85,
      75, 49, 235, 208, 17, 110, 188, 141, 137, 29,
      226, 20, 95, 39, 125, 108, 33, 31, 126, 59,
      168, 78, 201, 80, 97, 121, 253, 6, 55, 213,
      77, 53, 207, 180, 210, 151, 221, 197, 82, 215,
      163, 62, 32, 166, 189, 13, 159, 45, 220, 111,
      44, 243, 237, 239, 106, 162, 183, 164, 217, 133,
      186, 115, 234, 26, 63, 241, 255, 37, 139, 74,
      119, 94, 148, 229, 245, 113, 14, 158, 5, 138,
      28, 150, 123, 155, 34, 182, 136, 131, 143, 11,
      41, 48, 146, 19, 218, 248, 36, 27, 225, 76,
      156, 198, 144, 87, 79, 2, 60, 105, 67, 223,
      12, 167, 195, 92, 244, 93, 205, 178, 112, 160,
      129, 89, 174, 173, 193, 8, 47, 72, 10, 18,
      61, 3, 250, 231, 203, 25
    )

    /**
     * Filled once when the companion object initialises; the 15 slots match the cache below.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded strings, indexed by the same slot as encryptedStrings.
     */
    private val decryptedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // splits the two packed blocks into length-prefixed segments and unmasks each one
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var length = data.length
      var segmentLength = 14
      var offset = -1
      var key = 56
      var secondBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < length) {
          segmentLength = data[offset].code
          continue
        }
        if (secondBlock) break
        data = ""
        length = data.length
        segmentLength = 2
        offset = -1
        key = 21
        secondBlock = true
      }
      return strings
    }

    // decodes one stored string on first use and caches the result
    private fun decryptString(slotKey: Int, charKey: Int, seed: Int): String {
      // The slot comes from XOR-ing the three arguments with a constant and keeping 16 bits. The
      // result must fall in 0..14, or the array access throws.
      val slot = (slotKey xor seed xor 0x2bb2) and 0xffff
      // A cached string is returned directly, so each slot is decoded at most once.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = charKey xor seed
      // Each key is one byte of charKey xor seed minus the table shift, wrapped into 0..255. For
      // example, a low byte of 10 with shift 165 gives 10 - 165 = -155, then +256 = 101.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions each use their own running key. After each character, its key is
      // rotated right by 3 bits within a byte and XOR-ed with the decoded character. For example,
      // 101 (01100101) rotates to 172 (10101100). So each character depends on all earlier
      // characters of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and stored so later calls with the same slot return this same instance.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}

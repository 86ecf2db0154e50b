/*
 * RdBalloon implements Balloon for a client session by publishing a model for the client to show,
 * instead of drawing anything locally. The tracker-based show builds a BeBalloon from the settings
 * and content, gives it a position context worked out from the tracker's component, and puts it
 * into the session's beBalloons map under an id unique to this instance. Closing comes back from
 * the model, through hideWithResult or removal of the map entry, and also from hide, hide(ok) and
 * dispose; all of these end in hideAndDispose. Every subscription hangs on one nested lifetime,
 * and once that lifetime is terminated, later close calls do nothing. Listeners added through
 * addListener get beforeShown before isShown is set and get onClosed after the lifetime ends.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {
  companion object {
    // Log messages are kept encoded and decoded on first use.
    private val SEGMENT_KEY = intArrayOf(101, 15, 78, 58, 106, 13, 47)
    /**
     * decodeMessage indexes this table with the low byte of a message's first character and
     * subtracts the value from both starting keys, adding 256 when the result drops below zero.
     */
    private val BYTE_TABLE = intArrayOf(
      105, 3, 239, 212, 250, 223, 242, 87, 55, 47,
      72, 103, 84, 107, 41, 50, 224, 219, 221, 58,
      126, 220, 153, 24, 183, 114, 19, 40, 102, 10,
      194, 133, 190, 111, 2, 142, 195, 185, 198, 181,
      14, 56, 5, 120, 25, 64, 215, 157, 76, 145,
      166, 214, 206, 127, 86, 9, 167, 67, 42, 12,
      146, 27, 160, 161, 74, 134, 22, 169, 118, 249,
      228, 51, 251, 23, 113, 154, 213, 4, 94, 184,
      90, 180, 117, 26, 188, 208, 135, 140, 93, 6,
      82, 232, 63, 170, 155, 53, 186, 106, 61, 60,
      210, 122, 237, 31, 66, 246, 130, 43, 1, 35,
      16, 13, 225, 91, 247, 30, 150, 177, 45, 168,
      88, 252, 0, 238, 176, 139, 193, 144, 8, 97,
      101, 203, 216, 172, 39, 236, 254, 165, 11, 147,
      59, 151, 248, 226, 121, 70, 109, 174, 21, 115,
      240, 255, 95, 73, 192, 52, 34, 38, 49, 108,
      65, 163, 89, 164, 46, 182, 48, 227, 36, 191,
      243, 230, 197, 129, 80, 209, 124, 110, 136, 179,
      57, 200, 189, 158, 7, 79, 202, 234, 125, 128,
      92, 218, 244, 171, 54, 211, 143, 231, 162, 141,
      207, 204, 233, 71, 78, 68, 75, 32, 100, 37,
      178, 81, 20, 44, 175, 62, 196, 159, 222, 69,
      119, 77, 85, 173, 149, 18, 99, 28, 116, 98,
      96, 199, 138, 15, 245, 201, 33, 187, 123, 112,
      152, 156, 131, 253, 217, 235, 132, 205, 17, 83,
      148, 241, 29, 104, 137, 229
    )
    /**
     * Built once when the companion is initialised; decodeMessage reads entries by index and
     * asserts them non-null, so every index it reaches must have been filled here.
     */
    private val encodedMessages: Array<String?> = unpackMessages()
    /**
     * Cache with the same 31 slots as encodedMessages; after a slot is set, decodeMessage returns
     * it without decoding again, and no locking guards the writes.
     */
    private val decodedMessages = arrayOfNulls<String>(31)

    private val logger: Logger = logger<RdBalloon>()
    /**
     * Shared by all instances, so each RdBalloon gets its own key in beBalloons; incrementAndGet
     * makes the first id 1.
     */
    private val idCounter = AtomicInteger()

    /**
     * Each segment is XORed character by character with xorKey combined with SEGMENT_KEY, cycling
     * every 7 positions; the character after a segment gives the next segment's length, and when
     * one block runs out a second block with its own key and first length is read once, lastBlock
     * ending the loop after it.
     */
    private fun unpackMessages(): Array<String?> {
      val messages = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var length = data.length
      var segmentLength = 7
      var offset = -1
      var xorKey = 46
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (xorKey xor SEGMENT_KEY[j % 7])).toChar()
        }
        messages[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < length) {
          segmentLength = data[offset].code
          continue
        }
        if (lastBlock) break
        data = ""
        length = data.length
        segmentLength = 28
        offset = -1
        xorKey = 81
        lastBlock = true
      }
      return messages
    }

    /**
     * The index is slot xor seed xor a constant, kept to 16 bits, and must land in 0..30 or the
     * array access throws. Decoding runs two rolling byte keys, one for even and one for odd
     * positions, started from the low and second bytes of keyMix xor seed minus the table value;
     * after each character its key is rotated right by 3 within a byte and mixed with the decoded
     * character. Example: low byte 10 with shift 20 gives -10, corrected to 246.
     */
    private fun decodeMessage(slot: Int, keyMix: Int, seed: Int): String {
      val index = (slot xor seed xor 0x6476) and 0xffff
      decodedMessages[index]?.let { return it }
      val chars = encodedMessages[index]!!.toCharArray()
      val shift = BYTE_TABLE[chars[0].code and 0xff]
      val mixed = keyMix xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val message = String(chars).intern()
      decodedMessages[index] = message
      return message
    }
  }

  /**
   * Map shared with the client model of this session; this balloon's entry under balloonRdMapId is
   * what makes it appear remotely, and removal of that entry closes it.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested in the popup model host's lifetime, so it also ends when the host's lifetime does;
   * every subscription made in show is bound to it.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime

  private val balloonRdMapId = idCounter.incrementAndGet()

  /**
   * Set only in show and never cleared, so revalidate after closing still fires on the old model.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * Copy-on-write set, so listeners can be added while a fire loop iterates, and adding the same
   * listener twice notifies it only once.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()

  /**
   * Wraps the point in a static tracker so that every show overload ends in the tracker-based
   * show.
   */
  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  /**
   * Anchors at the pane's top-left corner; a null pane throws.
   */
  override fun show(pane: JLayeredPane?) {
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  /**
   * The size is read at call time, so a component not yet laid out gives a centre point of (0, 0).
   */
  override fun showInCenterOf(component: JComponent?) {
    val componentSize = component!!.size
    val point = RelativePoint(component, Point(componentSize.width / 2, componentSize.height / 2))

    show(point, Balloon.Position.above)
  }

  /**
   * Each early return leaves isShown false and publishes nothing: content flagged as a fake
   * progress balloon or as a notification balloon is skipped, a second call while shown is
   * ignored, and an invisible tracker component stops it.
   */
  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val seed = 55708276986967L.toInt()
    logger.trace(decodeMessage(-1743755280 - 30669, 1743755280 + 50611, seed))
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decodeMessage(-1743755280 - 30670, -1743755280 - 49436, seed))
      return
    }
    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decodeMessage(-1743755280 - 30667, 1743755280 + 26623, seed))
      return
    }
    if (isShown) {
      logger.trace(decodeMessage(-1743755280 - 30668, 1743755280 + 48199, seed))
      return
    }

    // A null tracker or a null component counts as visible.
    val componentInvisible = tracker?.component?.isVisible?.not() ?: false
    if (componentInvisible) {
      logger.trace(decodeMessage(-1743755280 - 30665, 1743755280 + 29754, seed))
      return
    }

    // Listeners are told before isShown flips, so during beforeShown wasFadedIn still returns
    // false.
    fireBeforeShown()
    isShown = true

    // The container is looked up for the project of the tracker component, or with a null project
    // when there is no component; hideAndDispose removes the content again.
    showingContainer = ShowingContainer.getInstance(tracker?.component?.let { DataManager.getInstance().getDataContext(it).getProject() })
    showingContainer?.add(settings.content)

    // The content's conversion is bound to this balloon's lifetime, so it stops once
    // hideAndDispose terminates it.
    val beBehavior = BeBehaviorControl(
      settings.content.toBeModel(TrackOptions(session = session,
                                              conversionContext = BeConversionContext.POPUP), lifetime)
    )


    val beBalloon = BeBalloon(primary = beBehavior, behavior = settings.toBeModel())
    // The context is filled before the model goes into the map, so the client gets the position
    // together with the balloon.
    enrichContext(beBalloon, tracker, preferredPosition)
    balloonBeModel = beBalloon

    // The client reports a close together with its ok flag, which is passed on to the listeners'
    // onClosed.
    beBalloon.hideWithResult.advise(lifetime) { result: Boolean ->
      val resultSeed = 81976428151111L.toInt()
      logger.trace { decodeMessage(-1612685280 + 50438, 1612685280 - 51553, resultSeed) + result }
      hideAndDispose(result)
    }

    with(beBalloons) {
      // Every add or remove in the shared map reaches this handler; only removal of this balloon's
      // own key closes it, with isOk false, while events for other keys are only traced.
      adviseAddRemove(lifetime) { addRemove, rdMapId, _ ->
        val eventSeed = 126565434273538L.toInt()
        logger.trace {
          decodeMessage(1337962560 + 39726, 1337962560 + 24362, eventSeed) + addRemove +
          decodeMessage(1337962560 + 39727, -1337962560 - 28244, eventSeed) + rdMapId
        }
        if (rdMapId == balloonRdMapId && addRemove == AddRemove.Remove) {
          logger.trace { decodeMessage(1337962560 + 39720, -1337962560 - 52258, eventSeed) + rdMapId }
          hideAndDispose(false)
        }
        else {
          logger.trace(decodeMessage(1337962560 + 39721, -1337962560 - 42035, eventSeed))
        }
      }
    }

    logger.trace {
      decodeMessage(-1743755280 - 30663, -1743755280 - 46036, seed) + balloonRdMapId +
      decodeMessage(-1743755280 - 30664, -1743755280 - 59055, seed)
    }
    // Putting the entry in the map shows the balloon on the client; the layout signal then asks
    // the client to lay it out.
    beBalloons[balloonRdMapId] = beBalloon
    beBalloon.updateLayout.fire(Unit)

    // The synchronous publisher tells BalloonListener subscribers on the application message bus
    // right away.
    balloonListener.balloonShown(this)
  }

  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Chooses the position context by the component the tracker points at: the editor text area, the
   * editor gutter, or any other component through the generic point lookup. The context stays
   * unset when the tracker or its location is null, or when an editor has no text control id.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    if (tracker == null) return

    val relative = tracker.recalculateLocation(this) ?: return

    val position = BeUtil.toBePosition(preferredPosition)

    // A static tracker carries its component inside the RelativePoint, while other trackers expose
    // it directly.
    val originalComponent = if (tracker is PositionTracker.Static) relative.originalComponent else tracker.component

    if (originalComponent is EditorComponentImpl) {
      // If the generic lookup already gives an editor context it is used as it is; otherwise one
      // is built from the editor itself.
      val context = BeBackendContextProvider.getPointContext(session, relative, null)
      if (context is BePopupPositionEditorContext) {
        beBalloon.context.set(context)
        return
      }

      val editor = originalComponent.editor
      val textControlId : TextControlId = editor.getTextControlId() ?: return

      // With an anchor stored on the editor, its visual position becomes a logical line, column
      // and lean, so the balloon is placed at that text position; without an anchor only the
      // editor and position are sent.
      val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      val newContext  = when (anchor) {
        null -> BePopupPositionEditorContext(textControlId, position)
        else -> {
          val logical = editor.visualToLogicalPosition(anchor)
          val anchorContext = BeEditorAnchor(logical.line, logical.column, logical.leansForward)
          BePopupPositionEditorAnchorContext(anchorContext, textControlId, position)
        }
      }

      beBalloon.context.set(newContext)
      return
    }

    if (originalComponent is EditorGutterComponentEx) {
      (originalComponent.editor as? EditorImpl)?.let {
        val synchronizer = BackendEditorHost.getSynchronizer(it) ?: return

        val textControlId = synchronizer.textControlId ?: return

        val point = relative.originalPoint

        // The line at the point's location in the gutter is the line the balloon is attached to.
        val line = it.xyToLogicalPosition(point).line

        val newContext = BePopupPositionEditorGutterContext(line = line, textControlId = textControlId, position = position)
        beBalloon.context.set(newContext)
        return
      } ?: return
    }

    // Fallback for other components; a null result leaves the context unset.
    val bePopupPositionContext = BeBackendContextProvider.getPointContext(session, relative, position = position)
    bePopupPositionContext?.let {
      beBalloon.context.set(bePopupPositionContext)
    }
  }

  /**
   * Size and placement are decided on the client, so the local size is reported as zero and
   * setBounds does nothing.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(0,0)
  }


  override fun setBounds(bounds: Rectangle?) {

  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  /**
   * A plain hide counts as not ok.
   */
  override fun hide() {
    logger.trace(decodeMessage(-1550164890 + 18735, 1550164890 - 20658, 123672033149422L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val seed = 27364811807439L.toInt()
    logger.trace(decodeMessage(1575199260 - 9061, 1575199260 - 29866, seed) + ok +
                 decodeMessage(1575199260 - 9062, 1575199260 - 13748, seed))
    hideAndDispose(ok)
  }

  /**
   * Single close path for hide, hide(ok), dispose, the client's result and removal from the map.
   * The lifetime check makes it run only once: later calls return early, including the dispose
   * call that Disposer.dispose at the end makes back into this method.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val seed = 64526397539283L.toInt()
    logger.trace(decodeMessage(-1191033090 - 57161, -1191033090 - 59143, seed) + isOk)
    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decodeMessage(-1191033090 - 57162, 1191164160 - 62415, seed))
      return
    }

    logger.trace(decodeMessage(-1191033090 - 57159, -1191164160 + 51600, seed))
    isShown = false
    showingContainer?.remove(settings.content)
    logger.trace(decodeMessage(-1191033090 - 57160, 1191164160 - 48948, seed))
    // Terminating before the listeners run ends the hideWithResult and map subscriptions, so
    // removing the map entry below does not come back in through the map handler.
    lifetimeDefinition.terminate()
    fireOnClosed(isOk)

    logger.trace(decodeMessage(-1191033090 - 57165, -1191164160 + 61056, seed) + balloonRdMapId +
                 decodeMessage(-1191033090 - 57166, -1191033090 - 61225, seed))
    // Removing the entry tells the client to drop the balloon.
    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  /**
   * True from a show that got past its checks until hideAndDispose.
   */
  private var isShown = false
  override fun setAnimationEnabled(enabled: Boolean) {

  }

  override fun wasFadedIn(): Boolean {
    return isShown
  }

  override fun wasFadedOut(): Boolean {
    return lifetime.isAlive
  }

  /**
   * True once hideAndDispose has terminated the lifetime, or once the host's lifetime has ended.
   */
  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  private var showingContainer: ShowingContainer? = null

  /**
   * The title is kept in settings, which show turns into the model's behavior.
   */
  override fun setTitle(title: String?) {
    settings.setTitle(title)
  }

  override fun dispose() {
    hideAndDispose(isOk = false)
  }

  /**
   * Asks the client to lay the balloon out again; before show there is no model and nothing
   * happens.
   */
  override fun revalidate() {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  /**
   * The tracker is not used; only a layout update is sent.
   */
  override fun revalidate(tracker: PositionTracker<Balloon?>) {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  private var myOnClickListener: ActionListener? = null

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}

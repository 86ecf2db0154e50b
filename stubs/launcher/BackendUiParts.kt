// Stand-in for what the host does when a remote client's UI asks the backend (003) for a control model: a combo box
// or the new-item popup converted for the client, the Alt+Enter menu of an editor, a component a transferred window
// shows as a control, a balloon shown to a client. Used by the backend job's parts `combo`, `new-item`, `alt-enter`,
// `local-binder` and `balloon`.
package launcher

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.jetbrains.ide.model.popups.RdExpandSubmenuRequest
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.intentions.AltEnterMenu
import kotlinx.coroutines.runBlocking
import javax.swing.JComboBox
import javax.swing.JFrame
import javax.swing.JTextField

object BackendUiParts {
  private fun appSession(name: String) = RemoteAppSessionImpl(ClientId(name), LifetimeDefinition())

  /** A combo box with [items] converted to the control model the client gets. */
  fun combo(items: List<String>): List<String> {
    val lifetime = LifetimeDefinition()
    try {
      val model = JComboBox(items.toTypedArray()).toBeModel(TrackOptions(appSession("ann")), lifetime)
      return listOf(model.toString())
    }
    finally {
      lifetime.terminate()
    }
  }

  /** The new-item popup panel (a name field with [name] in it) converted for the client. */
  fun newItem(name: String): List<String> {
    val lifetime = LifetimeDefinition()
    try {
      val panel = NewItemSimplePopupPanel().apply { add(JTextField(name)) }
      return listOf(panel.toBeModel(TrackOptions(appSession("ann")), lifetime).toString())
    }
    finally {
      lifetime.terminate()
    }
  }

  /** Whether a transferred window's editor component is shown to the client as a control, and the control it binds. */
  fun localBinder(project: Project): List<String> {
    val binder = LuxBackendLocalBeControlBinder()
    val editor = EditorImpl(Document("text"), project)
    val adapter = LuxComponentAdapter(JFrame(), appSession("ann"))
    val lifetime = LifetimeDefinition()
    try {
      val accept = binder.accept(editor.contentComponent, adapter)
      val info = binder.bind(lifetime, editor.contentComponent, adapter)
      return listOf("accept: $accept", "bound: ${info?.componentModel}", "painting suppressed: ${editor.isPaintingSuppressed}")
    }
    finally {
      lifetime.terminate()
    }
  }

  /** An intention the client can run: it records its run into [runs]. */
  private class SampleIntention(private val text: String, private val runs: MutableList<String>, private val priority: PriorityAction.Priority? = null)
    : IntentionAction, PriorityAction {
    override fun getText(): String = text
    override fun getPriority(): PriorityAction.Priority = priority ?: PriorityAction.Priority.NORMAL
    override fun invoke(project: Project, editor: Editor, file: PsiFile) {
      runs += "ran '$text' in ${file.virtualFile.name}"
    }
    override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo =
      IntentionPreviewInfo.Html("<p>$text</p>")
  }

  /**
   * The Alt+Enter menu a client gets in [file] of the project: the first intention text is an error fix (with an option
   * under it), the others intentions; a run-inspection intention is offered too (guests do not get it). The client then
   * expands the first item, previews and runs the last one.
   */
  fun altEnter(project: Project, args: List<String>): List<String> {
    require(args.size >= 2) { "backend alt-enter <file> <intention text>..." }
    val vfile = LocalFileSystem.getInstance().findFileByPath(project.getBasePath() + "/" + args[0])
      ?: throw IllegalArgumentException("no file ${args[0]}")
    val editor = EditorImpl(Document(vfile), project)
    val session = RemoteProjectSessionImpl(appSession("ann"), project)
    val runs = ArrayList<String>()
    val intentions = CachedIntentions()
    val texts = args.drop(1)
    intentions.errorFixes += IntentionActionWithTextCaching(SampleIntention(texts[0], runs, PriorityAction.Priority.HIGH),
                                                            listOf(SampleIntention("${texts[0]} (all in file)", runs)))
    texts.drop(1).forEach { intentions.intentions += IntentionActionWithTextCaching(SampleIntention(it, runs)) }
    intentions.intentions += IntentionActionWithTextCaching(RunInspectionIntention("sample"))
    val lifetime = LifetimeDefinition()
    try {
      val model = AltEnterMenu(session, editor).createModel(lifetime, intentions)
      val items = model.items.value!!.items
      val lines = ArrayList<String>()
      fun describe(item: RdPopupMenuModelItem, indent: String) {
        lines += "$indent${item.kind} ${item.text.runs.joinToString("") { it.first }}" +
                 (item.priority?.let { " priority $it" } ?: "") + (if (item.hasSubmenu) " >" else "")
      }
      items.forEach { describe(it, "") }
      val request = RdExpandSubmenuRequest(items.first().id)
      model.expandSubmenu.set(request)
      request.submenu.value?.items?.value?.items?.forEach { describe(it, "  ") }
      runBlocking {
        lines += "preview: ${model.previewItem.startSuspending(items.last().id)?.html}"
        lines += "run: ${model.executeItem.startSuspending(items.last().id)}"
      }
      lines += runs
      lines += "prepared: ${model.isPrepared.value}"
      return lines
    }
    finally {
      lifetime.terminate()
    }
  }

  /** A balloon with [text] shown to a client below a panel: the balloon model the client gets, then the client hides it. */
  fun balloon(text: String): List<String> {
    val session = appSession("ann")
    val panel = javax.swing.JPanel().apply { name = "panel"; setSize(200, 100) }
    val balloon = com.jetbrains.rdserver.ui.popup.RdBalloon(session, com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings(javax.swing.JLabel(text), "note"))
    balloon.show(com.intellij.ui.awt.RelativePoint(panel, java.awt.Point(10, 20)), com.intellij.openapi.ui.popup.Balloon.Position.below)
    val balloons = com.jetbrains.rdserver.ui.popup.BackendPopupModelHost.getInstance(session).uiModel.beBalloons
    val lines = balloons.map { (id, model) -> "balloon $id: ${model.primary.content}, ${model.behavior}, at ${model.context.value}" }.toMutableList()
    balloons.values.firstOrNull()?.hideWithResult?.fire(true)
    lines += "after the client hides it: ${balloons.size} balloon(s), disposed ${balloon.isDisposed()}"
    return lines
  }
}

// Stand-in for the host's Project Structure roots page of the module: opens it with the registered
// root type providers, marks the given folders as roots of the named kind, shows the page's
// warning, optionally chooses a template language (language=<name>), then applies (OK) and prints
// what the module's template settings hold.
//   roots <root kind name> <folder>... [language=<name>]
package launcher

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.roots.ContentEntry
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager
import com.intellij.template.lang.core.templateLanguages.TemplatesService
import com.jetbrains.python.module.PyContentEntriesEditor
import com.jetbrains.python.module.PyRootTypeProvider

object RootsJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size >= 2) { "roots <root kind name> <folder>... [language=<name>]" }
    val module = ModuleManager.getInstance(project).modules.first()
    val root = LocalFileSystem.getInstance().findFileByNioFile(project.dir)!!
    val entry = object : ContentEntry {
      override fun getFile(): VirtualFile = root
    }
    val editor = PyContentEntriesEditor(listOf(entry))
    val page = com.intellij.openapi.Disposable {}
    val providers = Descriptors.extensions("Pythonid.pyRootTypeProvider").mapNotNull { it.implementation }
      .map { Class.forName(it).getDeclaredConstructor().newInstance() as PyRootTypeProvider }
    val provider = providers.firstOrNull { it.name == args[0] } ?: throw IllegalArgumentException("no root kind ${args[0]}; kinds: ${providers.joinToString { it.name }}")
    provider.reset(page, editor, module)
    val out = mutableListOf("${provider.rootsGroupTitle} before: ${provider.roots.values().map { it.file?.name }}")
    for (folder in args.drop(1).filter { !it.startsWith("language=") }) {
      val file = LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve(folder)) ?: throw IllegalArgumentException("no folder $folder")
      if (provider.roots.values().none { it.file == file }) provider.roots.putValue(entry, VirtualFilePointerManager.getInstance().create(file, page, null))
    }
    editor.warningPanel.validatorsManager.validate()
    out.add("marked: ${provider.roots.values().map { it.file?.name }}, modified: ${provider.isModified(module)}, warning: ${editor.warningPanel.shown}")
    args.firstOrNull { it.startsWith("language=") }?.substringAfter('=')?.let { name ->
      TemplatesService.getInstance(module).setTemplateLanguage(TemplatesService.LANGUAGES.first { it.getTemplateLanguageName() == name })
      out.add("language $name chosen, warning: ${editor.warningPanel.shown}")
    }
    provider.apply(module)
    provider.disposeUIResources(module)
    Disposer.dispose(page)
    val service = TemplatesService.getInstance(module)
    out.add("applied: template folders ${service.getTemplateFolders().map { project.dir.relativize(it.toNioPath()) }}, language ${service.getTemplateLanguage()?.getTemplateLanguageName()}")
    return out
  }
}

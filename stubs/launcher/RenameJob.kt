// Stand-in for the host's rename refactoring at a caret: the reference at the offset (a number or @text) is
// resolved, its target file renamed, every reference to it in the project's files handed the new name and
// bound to the renamed file.
//   rename <file> <offset|@text> <new name>
package launcher

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import java.nio.file.Files

object RenameJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 3) { "rename <file> <offset|@text> <new name>" }
    val file = JobSupport.psiFile(project, args[0])
    val reference = file.findElementAt(JobSupport.offset(file, args[1]))?.reference ?: return listOf("no reference at ${args[1]} in ${args[0]}")
    val target = reference.resolve() as? PsiFile ?: return listOf("'${reference.canonicalText}' refers to no file")
    val psi = PsiManager.getInstance(project)
    val references = project.dir.toFile().walk().filter { it.isFile }
      .mapNotNull { LocalFileSystem.getInstance().findFileByNioFile(it.toPath())?.let(psi::findFile) }
      .flatMap { it.leaves }.mapNotNull { it.reference }.filter { it.isReferenceTo(target) }.toList()
    val moved = Files.move(target.virtualFile.toNioPath(), target.virtualFile.toNioPath().resolveSibling(args[2]))
    val renamed = psi.findFile(LocalFileSystem.getInstance().findFileByNioFile(moved)!!)!!
    val out = mutableListOf("renamed ${project.dir.relativize(target.virtualFile.toNioPath())} to ${args[2]}; ${references.size} reference(s)")
    for (old in references) {
      val element = old.handleElementRename(args[2])
      val where = "${project.dir.relativize(element.containingFile.virtualFile.toNioPath())}:${JobSupport.position(element.containingFile, element.textOffset)}"
      out.add("$where '${element.text}' resolves to ${element.reference?.resolve()}; bound to ${element.reference?.bindToElement(renamed)}")
    }
    return out
  }
}

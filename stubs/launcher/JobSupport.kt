// Helpers of the launcher's jobs: files and elements of the project named on the command line.
package launcher

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil

object JobSupport {
  /** The parsed file at a path of the project. */
  fun psiFile(project: HostProject, path: String): PsiFile {
    val file = LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve(path)) ?: throw IllegalArgumentException("no file $path")
    return PsiManager.getInstance(project).findFile(file) ?: throw IllegalArgumentException("$path is not a file")
  }

  /** An offset given as a number or as `@text` (where the text first occurs in the file). */
  fun offset(file: PsiFile, at: String): Int =
    if (at.startsWith("@")) file.text.indexOf(at.substring(1)).also { require(it >= 0) { "no '${at.substring(1)}' in ${file.name}" } }
    else at.toInt()

  /** `file@text` or `file:offset`: the innermost element of the class there. */
  fun <T : PsiElement> element(project: HostProject, spec: String, type: Class<T>): T {
    val (path, at) = if ('@' in spec) spec.substringBefore('@') to "@" + spec.substringAfter('@') else spec.substringBeforeLast(':') to spec.substringAfterLast(':')
    val file = psiFile(project, path)
    return PsiTreeUtil.findElementOfClassAtOffset(file, offset(file, at), type, false)
           ?: throw IllegalArgumentException("no ${type.simpleName} at $spec")
  }

  /** 1-based line and column of an offset. */
  fun position(file: PsiFile, offset: Int): String {
    if (offset < 0) return "-"
    val before = file.text.substring(0, offset.coerceAtMost(file.text.length))
    return "${before.count { it == '\n' } + 1}:${offset - before.lastIndexOf('\n')}"
  }
}

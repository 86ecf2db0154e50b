// Stand-in for the host's code analysis of a file: runs the registered local inspections (or the
// one named) over every element of the file and prints the problems with their positions.
//   inspect <file> [<inspection short name>]
package launcher

import com.intellij.codeInspection.LocalInspectionTool
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElement

object InspectJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "inspect <file> [<inspection short name>]" }
    val file = JobSupport.psiFile(project, args[0])
    val inspections = Descriptors.extensions("com.intellij.localInspection")
      .filter { args.size < 2 || it.attributes["shortName"] == args[1] }
    val out = mutableListOf<String>()
    for (inspection in inspections) {
      val tool = Class.forName(inspection.implementation).getDeclaredConstructor().newInstance() as LocalInspectionTool
      val holder = ProblemsHolder(file)
      val visitor = tool.buildVisitor(holder, false, LocalInspectionToolSession(file))
      fun walk(element: PsiElement) {
        element.accept(visitor)
        element.children.forEach(::walk)
      }
      walk(file)
      out.add("${inspection.attributes["shortName"]}: ${holder.results.size} problem(s)")
      holder.results.forEach { out.add("  ${JobSupport.position(file, it.psiElement.textOffset)} ${it.descriptionTemplate} [${it.psiElement.text}]") }
    }
    return out.ifEmpty { listOf("no inspection registered") }
  }
}

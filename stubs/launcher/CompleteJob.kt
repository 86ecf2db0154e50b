// Stand-in for the host's code completion: at the offset (a number or @text, the place right after
// that text) of a file, asks the registered completion contributors for items and prints them;
// the first item can be chosen (its insert handler runs) with --insert, which prints the new text.
//   complete <file> <offset|@text> [--insert]
package launcher

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.util.PsiTreeUtil

object CompleteJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size >= 2) { "complete <file> <offset|@text> [--insert]" }
    val file = JobSupport.psiFile(project, args[0])
    val offset = if (args[1].startsWith("@")) JobSupport.offset(file, args[1]) + args[1].length - 1 else args[1].toInt()
    // The caret is inside or right after the innermost element there; the position is its leaf.
    val around = PsiTreeUtil.findElementAt(file, (offset - 1).coerceAtLeast(0))
    val position = LeafPsiElement(around, offset)
    val result = CompletionResultSet()
    for (contributor in Descriptors.extensions("com.intellij.completion.contributor").mapNotNull { it.implementation }) {
      (Class.forName(contributor).getDeclaredConstructor().newInstance() as CompletionContributor)
        .fillCompletionVariants(CompletionParameters(position, offset), result)
    }
    val out = result.items.map { item -> item.lookupString + ((item as? LookupElementBuilder)?.typeText?.let { "  ($it)" } ?: "") }
      .ifEmpty { listOf("no completion items") }.toMutableList()
    val first = result.items.firstOrNull() as? LookupElementBuilder
    if ("--insert" in args && first != null) {
      val text = file.text
      val start = around.textRange.startOffset.let { if (around.text.startsWith("'") || around.text.startsWith("\"")) it + 1 else it }
      val document = Document(text.substring(0, start) + first.lookupString + text.substring(offset))
      val editor = EditorEx(document)
      first.insertHandler?.handleInsert(InsertionContext(editor, start + first.lookupString.length), first)
      out.add("after inserting ${first.lookupString}: ${document.text.lines().first { first.lookupString in it }.trim()} (caret at ${editor.caretModel.offset})")
    }
    return out
  }
}

/*
 * Flags module-level uses of Cython-declared variables at points no Cython declaration reaches. A
 * visitor is built only for Cython files. For each reference expression it checks that the
 * reference resolves to a Cython variable, skips names that came in through a cimport, and keeps
 * only references whose scope owner is the file itself. It then asks def-use analysis which
 * definitions of the name reach the reference, and reports a problem when none of them is, or sits
 * inside, a Cython variable.
 */
package com.intellij.python.pro.cython.inspections

import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.pro.cython.CythonBundle
import com.intellij.python.pro.cython.psi.CythonCImportElement
import com.intellij.python.pro.cython.psi.CythonFile
import com.intellij.python.pro.cython.psi.CythonVariable
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil
import com.jetbrains.python.inspections.PyInspection
import com.jetbrains.python.inspections.PyInspectionVisitor
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.resolve.ImportedResolveResult
import com.jetbrains.python.psi.resolve.PyResolveContext
import com.jetbrains.python.psi.types.TypeEvalContext
import com.jetbrains.python.refactoring.PyDefUseUtil

public class CythonUsageBeforeDeclarationInspection : PyInspection() {

  override fun buildVisitor(holder: ProblemsHolder,
                            isOnTheFly: Boolean,
                            session: LocalInspectionToolSession): PsiElementVisitor {
    if (holder.file is CythonFile) {
      return Visitor(holder, PyInspectionVisitor.getContext(session))
    }
    else {
      return PsiElementVisitor.EMPTY_VISITOR
    }
  }

  private class Visitor(holder: ProblemsHolder, context: TypeEvalContext) : PyInspectionVisitor(holder, context) {

    override fun visitPyReferenceExpression(node: PyReferenceExpression) {
      super.visitPyReferenceExpression(node)
      if (!isReferenceToCythonVariable(node) || hasGlobalScope(node)) {
        return
      }
      val scopeOwner = ScopeUtil.getScopeOwner(node)
      // References inside functions or classes have a different scope owner and are not checked.
      if (scopeOwner !is CythonFile) {
        return
      }
      val name = node.name!!
      // Example: in a file containing print(x) followed later by cdef int x, no definition of x
      // reaches the print call, so it is reported.
      val latestDefs = PyDefUseUtil.getLatestDefs(scopeOwner, name, node, false, false, myTypeEvalContext)
      // A reaching definition counts only if it is a CythonVariable itself or is nested inside
      // one.
      val declared = latestDefs
        .asSequence()
        .map { it.element }
        .filter { it is CythonVariable || PsiTreeUtil.getParentOfType(it, CythonVariable::class.java) != null }
        .any()
      if (!declared) {
        registerProblem(node, CythonBundle.message("INSP.cython.variable.usage.before.declaration.problem", name))
      }
    }

    private fun isReferenceToCythonVariable(node: PyReferenceExpression): Boolean {
      // Null results are dropped, as are elements whose AST the type evaluation context does not
      // allow to be loaded. Each remaining element counts if it is a CythonVariable or lies inside
      // one.
      val declarations = node.getReference(PyResolveContext.defaultContext(myTypeEvalContext)).multiResolve(false)
      return declarations
        .asSequence()
        .map { it.element }
        .filterNotNull()
        .filter { myTypeEvalContext.maySwitchToAST(it) }
        .map { it as? CythonVariable ?: PsiTreeUtil.getParentOfType(it, CythonVariable::class.java) }
        .filterNotNull()
        .any()
    }

    private fun hasGlobalScope(node: PyReferenceExpression): Boolean {
      // A single resolve result that is an import whose definer is a cimport element is enough to
      // skip the reference.
      val reference = node.reference
      return reference
        .multiResolve(false)
        .any { it is ImportedResolveResult && it.definer is CythonCImportElement }
    }
  }
}

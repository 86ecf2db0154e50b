package com.jetbrains.django.codeInsight

import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.resolve.PyResolveImportUtil
import com.jetbrains.python.psi.types.TypeEvalContext

object DjangoTypeProvider {
  /**
   * The type of a model class attribute: the qualified name of the class its value is made by
   * (`models.CharField(...)` gives django.db.models.CharField), or null when it is not a call.
   */
  @JvmStatic
  fun getReferenceTypeStatic(target: PyTargetExpression, context: TypeEvalContext, pyClass: PyClass): String? {
    val call = target.findAssignedValue() as? PyCallExpression ?: return null
    return call.callee?.let { PyResolveImportUtil.qualifiedNameThroughImports(it) }
  }
}

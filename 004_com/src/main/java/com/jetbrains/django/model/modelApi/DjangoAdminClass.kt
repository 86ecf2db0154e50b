package com.jetbrains.django.model.modelApi

import com.intellij.openapi.vfs.VfsUtilCore
import com.jetbrains.django.DjangoFQNamesProvider
import com.jetbrains.django.model.applications.DjangoUnnamedApplicationModel
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyExpressionStatement
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PySequenceExpression
import com.jetbrains.python.psi.PyParenthesizedExpression
import com.jetbrains.python.psi.resolve.PyResolveImportUtil
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * A ModelAdmin class and the models it is registered for, by `@admin.register(Model, ...)` on the
 * class or `admin.site.register(Model or [Models], ThisAdmin)` in its file.
 */
class DjangoAdminClass private constructor(val pyClass: PyClass) {
  fun getRegisteredModels(context: TypeEvalContext): List<PyClass> {
    val byCalls = parseRegisterCallsFromFile(pyClass.containingFile as PyFile)
      .filter { (_, admin) -> admin != null && PyResolveImportUtil.resolveExpression(admin).contains(pyClass) }
      .flatMap { it.first }
    return (parseRegisterDecoratorsFromClass(pyClass) + byCalls)
      .flatMap { PyResolveImportUtil.resolveExpression(it) }
      .filterIsInstance<PyClass>()
      .distinct()
  }

  fun isDefinedInApplication(applicationModel: DjangoUnnamedApplicationModel): Boolean =
    VfsUtilCore.isAncestor(applicationModel.applicationRootFolder.virtualFile, pyClass.containingFile.virtualFile, false)

  override fun equals(other: Any?): Boolean = other is DjangoAdminClass && other.pyClass == pyClass
  override fun hashCode(): Int = pyClass.hashCode()

  companion object {
    @JvmStatic
    fun createFrom(pyClass: PyClass, context: TypeEvalContext): DjangoAdminClass? =
      if (DjangoFQNamesProvider.MODEL_ADMIN.names.any { pyClass.isSubclass(it, context) }) DjangoAdminClass(pyClass) else null

    /** The model references of the class's register decorators. */
    @JvmStatic
    fun parseRegisterDecoratorsFromClass(pyClass: PyClass): List<PyReferenceExpression> =
      pyClass.decoratorList?.decorators.orEmpty()
        .filter { decorator -> decorator.callee?.let { PyResolveImportUtil.qualifiedNameThroughImports(it) } in DjangoFQNamesProvider.ADMIN_REGISTER.names }
        .flatMap { decorator -> decorator.arguments.filterIsInstance<PyReferenceExpression>() }

    /** Each top-level site register call of the file: its model references and its admin class reference. */
    @JvmStatic
    fun parseRegisterCallsFromFile(pyFile: PyFile): List<Pair<List<PyReferenceExpression>, PyReferenceExpression?>> =
      pyFile.statements.filterIsInstance<PyExpressionStatement>()
        .mapNotNull { it.expression as? PyCallExpression }
        .filter { call -> call.callee?.let { PyResolveImportUtil.qualifiedNameThroughImports(it) } in DjangoFQNamesProvider.ADMIN_SITE_REGISTER.names }
        .map { call ->
          val models = when (val first = call.arguments.firstOrNull()) {
            is PyReferenceExpression -> listOf(first)
            is PySequenceExpression -> first.elements.filterIsInstance<PyReferenceExpression>()
            is PyParenthesizedExpression -> (first.containedExpression as? PySequenceExpression)?.elements?.filterIsInstance<PyReferenceExpression>().orEmpty()
            else -> emptyList()
          }
          models to call.arguments.getOrNull(1) as? PyReferenceExpression
        }
  }
}

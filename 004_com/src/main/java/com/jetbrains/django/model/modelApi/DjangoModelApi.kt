package com.jetbrains.django.model.modelApi

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.jetbrains.django.DjangoFQNamesProvider
import com.jetbrains.django.codeInsight.DjangoSettingsPy
import com.jetbrains.django.model.applications.DjangoAppConfig
import com.jetbrains.django.model.applications.DjangoApplicationModel
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyBoolLiteralExpression
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.resolve.PyResolveImportUtil
import com.jetbrains.python.psi.types.TypeEvalContext
import java.nio.file.Path

/**
 * The Django project of a module, as its settings file describes it.
 */
class DjangoModelApi private constructor(private val module: Module, private val settings: PyFile) {
  val settingsFile: VirtualFile get() = settings.virtualFile

  /** The installed applications that resolve to a folder of the project, in INSTALLED_APPS order. */
  fun getApplications(): List<DjangoApplicationModel> {
    val root = LocalFileSystem.getInstance().findFileByNioFile(Path.of(module.project.getBasePath()!!)) ?: return emptyList()
    return DjangoSettingsPy.getInstalledApps(settings).mapNotNull { name ->
      try {
        DjangoApplicationModel(DjangoAppConfig(name), module, root)
      }
      catch (e: NoSuchApplicationException) {
        null
      }
    }
  }

  companion object {
    private val RELATION_FIELDS = setOf("ForeignKey", "OneToOneField", "ManyToManyField")

    /** The model API of the file's project, or a failure when it has no Django settings file. */
    @JvmStatic
    fun create(file: PsiFile): Result<DjangoModelApi, PyError> {
      val module = ModuleUtilCore.findModuleForPsiElement(file) ?: ModuleManager.getInstance(file.project).modules.first()
      val settings = DjangoSettingsPy.findSettingsFile(module) ?: return Result.failure(PyError("No Django settings file in ${module.name}"))
      return Result.success(DjangoModelApi(module, settings))
    }

    /**
     * The fields of a model class, inherited ones first: class attributes whose value is made by a
     * field class (a django.db.models field or a class deriving from [fieldClass]).
     */
    @JvmStatic
    fun getFieldsWithTypes(context: TypeEvalContext, pyClass: PyClass, typeOf: (PyTargetExpression?) -> String?,
                           fieldClass: DjangoFQNamesProvider): List<DjangoField> {
      val own = pyClass.classAttributes.mapNotNull { target ->
        val type = typeOf(target) ?: return@mapNotNull null
        val call = target.findAssignedValue() as? PyCallExpression ?: return@mapNotNull null
        val isField = type.startsWith("django.db.models.") && type.substringAfterLast('.').let { it.endsWith("Field") || it in RELATION_FIELDS } ||
                      call.callee?.let { PyResolveImportUtil.resolveExpression(it) }.orEmpty()
                        .any { it is PyClass && fieldClass.names.any { name -> it.isSubclass(name, context) } }
        if (!isField) return@mapNotNull null
        val primaryKey = (call.argumentList?.getKeywordArgument("primary_key")?.valueExpression as? PyBoolLiteralExpression)?.value == true
        DjangoField(target, type, primaryKey)
      }
      val inherited = pyClass.getAncestorClasses(context).reversed()
        .filter { DjangoModelClass.isModelClass(it, context) }
        .flatMap { getFieldsWithTypes(context, it, typeOf, fieldClass) }
      return (inherited + own).associateBy { it.name }.values.toList()
    }
  }
}

package com.jetbrains.django.model.fieldsAsArguments.fieldReferencesObtainer

import com.intellij.openapi.util.Pair
import com.intellij.psi.PsiElement
import com.jetbrains.django.model.modelApi.DjangoModelClass
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.types.TypeEvalContext
import java.lang.ref.WeakReference

object DjangoFieldReferencesObtainer {
  /**
   * The fields of the model that [directions] admit, by name: the field class's qualified name and
   * the field's element. A class that is not a model has none.
   */
  @JvmStatic
  fun getFieldReferencesForModel(pyClass: PyClass, context: TypeEvalContext,
                                 directions: FieldReferencesDirections): Map<String, Pair<String?, WeakReference<PsiElement>>> {
    val model = DjangoModelClass.createIfModel(pyClass, context) ?: return emptyMap()
    return model.getFields(context)
      .filter { field -> field.relation?.let { it in directions.relations } ?: directions.includeOwnFields }
      .associate { it.name to Pair.create(it.typeName, WeakReference<PsiElement>(it.element)) }
  }
}

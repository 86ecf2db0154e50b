package com.jetbrains.django.model.modelApi

import com.jetbrains.django.model.fieldsAsArguments.fieldReferencesObtainer.FieldReferencesDirections
import com.jetbrains.python.psi.PyTargetExpression

/**
 * A field of a model class: the class attribute, the qualified name of its field class, whether it
 * is the primary key (`primary_key=True`) and, for a relation field, the kind of relation.
 */
class DjangoField(val element: PyTargetExpression, val typeName: String?, val isPrimaryKey: Boolean) {
  val name: String get() = element.name

  val relation: FieldReferencesDirections.Relation?
    get() = when (typeName?.substringAfterLast('.')) {
      "ForeignKey" -> FieldReferencesDirections.Relation.FOREIGN_KEY
      "OneToOneField" -> FieldReferencesDirections.Relation.ONE_TO_ONE
      "ManyToManyField" -> FieldReferencesDirections.Relation.MANY_TO_MANY
      else -> null
    }

  override fun toString(): String = "$name: ${typeName ?: "?"}" + if (isPrimaryKey) " (primary key)" else ""
}

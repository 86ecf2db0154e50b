package com.jetbrains.django.model.fieldsAsArguments.fieldReferencesObtainer

/**
 * Which fields of a model count: its own plain fields when [includeOwnFields], and its relation
 * fields of the listed kinds.
 */
class FieldReferencesDirections(val includeOwnFields: Boolean, vararg val relations: Relation) {
  enum class Relation { FOREIGN_KEY, ONE_TO_ONE, MANY_TO_MANY }

  companion object {
    @JvmField
    val ALL_EXCEPT_MANY_TO_MANY: Array<Relation> = arrayOf(Relation.FOREIGN_KEY, Relation.ONE_TO_ONE)
  }
}

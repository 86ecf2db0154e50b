/*
 * Holds one snapshot of a Django project's structure in one of two grouping modes. The sealed base
 * carries the settings file (null when absent), the collected state and per-component-type
 * visibility, and each subclass adds its own list of groups.
 */
package com.intellij.python.django.structure.model

import com.intellij.psi.PsiFile
import com.intellij.python.django.structure.data.DjangoComponentType

/**
 * Subclasses override the open properties so their data-class equality and copy include them,
 * while groupType is fixed by each subclass's constructor call and so always matches the subclass.
 */
sealed class DjangoStructureState(
  val groupType: DjangoStructureGroupType,
  open val settingsPy: PsiFile?,
  open val collectedState: DjangoStructureCollectedState,
  open val groupVisibilityStates: Map<DjangoComponentType, GroupVisibilityState>,
) {
  data class GroupedByComponents(
    override val settingsPy: PsiFile?,
    override val collectedState: DjangoStructureCollectedState,
    override val groupVisibilityStates: Map<DjangoComponentType, GroupVisibilityState>,
    val componentGroups: List<DjangoComponentsStructure<*>>,
  ) : DjangoStructureState(
    groupType = DjangoStructureGroupType.BY_COMPONENTS,
    settingsPy = settingsPy,
    collectedState = collectedState,
    groupVisibilityStates = groupVisibilityStates,
  )

  data class GroupedByApps(
    override val settingsPy: PsiFile?,
    override val collectedState: DjangoStructureCollectedState,
    override val groupVisibilityStates: Map<DjangoComponentType, GroupVisibilityState>,
    val appStructures: List<DjangoApplicationStructure>,
  ) : DjangoStructureState(
    groupType = DjangoStructureGroupType.BY_APPS,
    settingsPy = settingsPy,
    collectedState = collectedState,
    groupVisibilityStates = groupVisibilityStates,
  )

  /**
   * Two independent flags, so one component type's group can be available without being selected.
   */
  data class GroupVisibilityState(val isAvailable: Boolean, val isSelected: Boolean)
}

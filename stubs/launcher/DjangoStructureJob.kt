// Stand-in for the host's Django Structure tool window: reads the project's Django settings and
// applications, asks each registered component group provider for its group and prints the view
// grouped by components, with each application's models (fields, primary key, completion items).
//   django-structure
package launcher

import com.intellij.python.django.structure.data.DjangoComponentGroup
import com.intellij.python.django.structure.model.DjangoComponentGroupProvider
import com.intellij.python.django.structure.model.DjangoComponentsStructure
import com.intellij.python.django.structure.model.DjangoStructureCollectedState
import com.intellij.python.django.structure.model.DjangoStructureState
import com.intellij.psi.PsiManager
import com.jetbrains.django.facet.DjangoFacet
import com.jetbrains.django.model.modelApi.DjangoModelApi
import com.jetbrains.python.psi.types.TypeEvalContext

object DjangoStructureJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    val settingsFile = project.dir.toFile().walk().firstOrNull { it.name == "settings.py" } ?: return listOf("no Django settings in the project")
    val settingsPsi = JobSupport.psiFile(project, project.dir.relativize(settingsFile.toPath()).toString())
    val api = DjangoModelApi.create(settingsPsi).successOrNull ?: return listOf("no Django settings in the project")
    val out = mutableListOf("settings: ${project.dir.relativize(api.settingsFile.toNioPath())} (Django facet: ${DjangoFacet.isPresent(settingsPsi)})")
    val apps = api.getApplications()
    val context = TypeEvalContext.codeAnalysis(project, null)
    for (app in apps) {
      out.add("app ${app.name}: label ${app.label}, verbose name ${app.verboseName}, folder ${project.dir.relativize(app.applicationRootFolder.virtualFile.toNioPath())}")
      for (model in app.getModelClasses(context)) {
        out.add("  model ${model.pyClass.name}: fields ${model.getFields(context).joinToString()}; primary key ${model.getPrimaryKeyField(context)?.name ?: "-"}")
        out.add("    lookups ${model.buildFieldLookups(context).joinToString { it.lookupString }}")
      }
    }
    @Suppress("UNCHECKED_CAST")
    val providers = Descriptors.extensions("com.intellij.python.django.componentGroupProvider").mapNotNull { it.implementation }
      .map { project.create(Class.forName(it)) as DjangoComponentGroupProvider<DjangoComponentGroup<*>> }
    val state = DjangoStructureState.GroupedByComponents(
      settingsPy = PsiManager.getInstance(project).findFile(api.settingsFile),
      collectedState = DjangoStructureCollectedState.COLLECTED,
      groupVisibilityStates = providers.associate { it.componentType to DjangoStructureState.GroupVisibilityState(true, it.shouldBeDisplayedByDefault) },
      componentGroups = providers.map { DjangoComponentsStructure(it.collectComponentGroup(apps)) },
    )
    out.add("structure ${state.groupType}:")
    for (structure in state.componentGroups) {
      @Suppress("UNCHECKED_CAST")
      val group = structure.group as DjangoComponentGroup.Collected<Any>
      out.add("  ${group.descriptor.componentType.presentableName}: " +
              group.components.joinToString { group.descriptor.presentableText(it) }.ifEmpty { "(none)" })
    }
    return out
  }
}

// Stand-in for the host's Django Structure tool window: reads the project's Django settings and
// applications (and the templates folder under each), asks each registered component group
// provider for its group and prints the view grouped by components, with each application's models
// (fields, primary key, completion items).
// Given a template, prints its structure view instead: a node per template tag, regrouped by the
// formatter's blocks so that the tags between `{% x %}` and `{% endx %}` sit under the opening tag.
//   django-structure [<template>]
package launcher

import com.intellij.python.django.structure.data.DjangoComponentGroup
import com.intellij.python.django.structure.model.DjangoComponentGroupProvider
import com.intellij.python.django.structure.model.DjangoComponentsStructure
import com.intellij.python.django.structure.model.DjangoStructureCollectedState
import com.intellij.python.django.structure.model.DjangoStructureState
import com.intellij.formatting.Block
import com.intellij.ide.structureView.StructureViewTreeElement
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase
import com.intellij.jinja.template.formatter.DjangoTagBlock
import com.intellij.jinja.template.formatter.MutableBlockWrapper
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.PsiTokenElement
import com.jetbrains.django.lang.template.structureView.DjangoStructureViewUtil
import com.jetbrains.django.lang.template.structureView.DjangoXmlRootTreeElement
import com.jetbrains.django.model.applications.DjangoApplicationModel
import com.jetbrains.django.facet.DjangoFacet
import com.jetbrains.django.model.modelApi.DjangoModelApi
import com.jetbrains.python.psi.types.TypeEvalContext

object DjangoStructureJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    if (args.isNotEmpty()) return templateStructure(project, args[0])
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
    out.add("template folders under each app: ${DjangoApplicationModel.getFoldersUnderEachApp("templates", api).map { project.dir.relativize(it.toNioPath()) }}")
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

  private fun templateStructure(project: HostProject, path: String): List<String> {
    val file = JobSupport.psiFile(project, path)
    val tags = Regex("""\{%-?\s*(\w+).*?%}""").findAll(file.text).map { m ->
      m.groupValues[1] to object : PsiTreeElementBase<PsiElement>(PsiTokenElement(file, TextRange(m.range.first, m.range.last + 1), m.value)) {
        override fun getChildrenBase(): Collection<StructureViewTreeElement> = emptyList()
        override fun getPresentableText(): String = m.value
      }
    }.toList()
    val root = DjangoXmlRootTreeElement(file, tags.map { it.second })
    // The formatter's part: an opening tag and the blocks up to its end tag become one tag block.
    val rootBlock = MutableBlockWrapper(DjangoStructureViewUtil.convertFromTreeViewToBlocks(root))
    val open = ArrayDeque(listOf<Pair<Block?, MutableList<Block>>>(null to mutableListOf()))
    for ((block, name) in rootBlock.subBlocks.zip(tags.map { it.first })) {
      when {
        name.startsWith("end") && open.size > 1 -> open.removeLast().let { (tag, inner) -> open.last().second.add(DjangoTagBlock(tag, inner)) }
        tags.any { it.first == "end$name" } -> open.addLast(block to mutableListOf())
        else -> open.last().second.add(block)
      }
    }
    while (open.size > 1) open.removeLast().let { (tag, inner) -> open.last().second.add(DjangoTagBlock(tag, inner)) }
    rootBlock.subBlocks.clear()
    rootBlock.subBlocks.addAll(open.single().second)
    val out = mutableListOf<String>()
    fun print(element: StructureViewTreeElement, indent: String) {
      out.add(indent + element.presentableText)
      element.children.forEach { print(it, "$indent  ") }
    }
    print(DjangoStructureViewUtil.convertFromBlockTreeToTreeView(root, rootBlock), "")
    return out
  }
}

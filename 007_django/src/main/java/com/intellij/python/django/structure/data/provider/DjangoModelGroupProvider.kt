/*
 * Gathers a project's Django model classes into one component group, choosing between a
 * per-application scan and an index-based scan by a registry flag read on each call. The scan asks
 * every application model for its model classes and keeps those defined in that application. The
 * index path resolves each model-index entry to a class in a project file, confirms it is a model,
 * and attaches the application containing that file. Index results are cached per sorted set of
 * application names and invalidated when the model index, project roots or modules change.
 */
package com.intellij.python.django.structure.data.provider

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.django.structure.data.DjangoComponentGroup
import com.intellij.python.django.structure.data.DjangoComponentType
import com.intellij.python.django.structure.data.components.DjangoModelComponent
import com.intellij.python.django.structure.data.components.DjangoModelComponentDescriptor
import com.intellij.python.django.structure.model.DjangoComponentGroupProvider
import com.intellij.util.indexing.FileBasedIndex
import com.jetbrains.django.indexing.DJANGO_MODEL_INDEX_ID
import com.jetbrains.django.model.applications.DjangoApplicationModel
import com.jetbrains.django.model.applications.DjangoUnnamedApplicationModel
import com.jetbrains.django.model.applications.DjangoUnnamedApplicationModelUtil
import com.jetbrains.django.model.modelApi.DjangoModelClass
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.types.TypeEvalContext
import java.util.concurrent.ConcurrentHashMap

internal class DjangoModelGroupProvider(private val project: Project) : DjangoComponentGroupProvider<DjangoComponentGroup<DjangoModelComponent>> {
    override val shouldBeDisplayedByDefault: Boolean = true

    override val componentType: DjangoComponentType = DjangoComponentType.MODEL

    override fun collectComponentGroup(apps: List<DjangoApplicationModel>): DjangoComponentGroup<DjangoModelComponent> {
        val collectedComponents = if (Registry.`is`("django.model.index.enabled"))
            collectComponentsFromIndexCached(apps) else collectComponentsDefault(apps)
        return DjangoComponentGroup.Collected(DjangoModelComponentDescriptor, collectedComponents)
    }

    private fun collectComponentsDefault(apps: List<DjangoApplicationModel>): List<DjangoModelComponent> {
        val context = TypeEvalContext.codeAnalysis(project, null)
        // The filter casts every app to DjangoUnnamedApplicationModel, so the list must hold only
        // that subtype.
        return apps.flatMap { app ->
            app.getModelClasses(context)
                .filter { it.isDefinedInApplication(app as DjangoUnnamedApplicationModel) }
                .map { djangoModelClass -> DjangoModelComponent(djangoModelClass, app) }
        }
    }

    private fun collectComponentsFromIndexCached(apps: List<DjangoApplicationModel>): List<DjangoModelComponent> {
        // In dumb mode this returns early without consulting or filling the cache.
        if (DumbService.isDumb(project)) return emptyList()

        val cachedValuesManager = CachedValuesManager.getManager(project)

        // One cached value per distinct set of application names
        val cacheKey = cacheKeys.computeIfAbsent(
            "DjangoModelGroupProvider#collectComponentsFromIndexCached:${apps.map { it.name }.sorted().joinToString(",")}") { Key.create(it) }
        // Apps ["b", "a"] and ["a", "b"] both produce the key suffix ":a,b" and reuse one cached
        // list. The dependencies are the model index stamp plus the project root and module
        // managers, and a null result becomes an empty list.
        return cachedValuesManager.getCachedValue(project, cacheKey, {
            val components = collectComponentsFromIndex(apps)
            CachedValueProvider.Result.create(components,
                                              ModificationTracker { FileBasedIndex.getInstance().getIndexModificationStamp(DJANGO_MODEL_INDEX_ID, project) },
                                              ProjectRootManager.getInstance(project),
                                              ModuleManager.getInstance(project)
            )
        }, false) ?: emptyList()
    }


    private fun collectComponentsFromIndex(apps: List<DjangoApplicationModel>): List<DjangoModelComponent> {
        if (DumbService.isDumb(project)) return emptyList()

        val fileBasedIndex = FileBasedIndex.getInstance()
        val indexId = DJANGO_MODEL_INDEX_ID
        val components = mutableListOf<DjangoModelComponent>()
        val context = TypeEvalContext.codeAnalysis(project, null)
        val psiManager = PsiManager.getInstance(project)

        // Each key's containing files are limited to project scope. Returning true keeps iteration
        // going through all keys.
        fileBasedIndex.processAllKeys(indexId, { indexed ->
            fileBasedIndex.getContainingFiles(indexId, indexed, GlobalSearchScope.projectScope(project)).forEach { virtualFile ->
                val pyFile = psiManager.findFile(virtualFile) as? PyFile ?: return@forEach
                if (!psiManager.isInProject(pyFile)) {
                    return@forEach
                }

                // This looks for a PyClass at the indexed offset, non-strictly, so the element at
                // that offset itself qualifies.
                val pyClass = PsiTreeUtil.findElementOfClassAtOffset(pyFile, indexed.offsetInFile, PyClass::class.java, false) ?: return@forEach
                // Classes that createIfModel rejects are skipped, so only classes it accepts as
                // models become components.
                val djangoModelClass = DjangoModelClass.createIfModel(pyClass, context) ?: return@forEach

                val djangoFile = DjangoUnnamedApplicationModelUtil.createFromFileInsideApp(pyFile, apps) ?: return@forEach
                // A file outside every given app, or one that cannot be turned into an application
                // model, contributes nothing.
                val componentsModule = DjangoUnnamedApplicationModelUtil.transformToApplicationModel(djangoFile) ?: return@forEach
                val modelComponent = DjangoModelComponent(djangoModelClass, componentsModule)
                components.add(modelComponent)
            }
            true
        }, project)

        return components
    }

    private companion object {
        /**
         * Each distinct application-name string maps to one Key kept for the class's lifetime, so
         * repeated calls reach the same cache entry.
         */
        private val cacheKeys = ConcurrentHashMap<String, Key<List<DjangoModelComponent>>>()
    }
}

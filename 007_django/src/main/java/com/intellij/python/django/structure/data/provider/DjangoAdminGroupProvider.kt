/*
 * Gathers a project's Django admin classes into one component group, picking one of two collection
 * paths by a registry flag on each call. The default path asks each application model for its
 * admin classes and keeps those defined inside that application. The indexed path walks the
 * model-admin file index, resolves each entry to a class in a project file and maps that file back
 * to one of the given applications. Indexed results are cached per set of application names.
 * Whether an admin class registers any models is computed lazily, only when first read.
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
import com.intellij.python.django.structure.data.components.DjangoAdminComponent
import com.intellij.python.django.structure.data.components.DjangoAdminComponentDescriptor
import com.intellij.python.django.structure.model.DjangoComponentGroupProvider
import com.intellij.util.indexing.FileBasedIndex
import com.jetbrains.django.indexing.DJANGO_ADMIN_REGISTER_MODEL_INDEX_ID
import com.jetbrains.django.indexing.DJANGO_MODEL_ADMIN_INDEX_ID
import com.jetbrains.django.model.applications.DjangoApplicationModel
import com.jetbrains.django.model.applications.DjangoUnnamedApplicationModel
import com.jetbrains.django.model.applications.DjangoUnnamedApplicationModelUtil
import com.jetbrains.django.model.modelApi.DjangoAdminClass
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.types.TypeEvalContext
import java.util.concurrent.ConcurrentHashMap

internal class DjangoAdminGroupProvider(private val project: Project) : DjangoComponentGroupProvider<DjangoComponentGroup<DjangoAdminComponent>> {
    override val shouldBeDisplayedByDefault: Boolean = true

    override val componentType: DjangoComponentType = DjangoComponentType.ADMIN

    override fun collectComponentGroup(apps: List<DjangoApplicationModel>): DjangoComponentGroup<DjangoAdminComponent> {
        val collectedComponents = if (Registry.`is`("django.modelAdmin.index.enabled"))
            collectComponentsFromIndexCached(apps) else collectComponentsDefault(apps)
        return DjangoComponentGroup.Collected(DjangoAdminComponentDescriptor, collectedComponents)
    }

    private fun collectComponentsDefault(apps: List<DjangoApplicationModel>): List<DjangoAdminComponent> {
        val context = TypeEvalContext.codeAnalysis(project, null)
        // Each app must be a DjangoUnnamedApplicationModel because the filter casts it. The
        // registration check captures this call's context and runs only when the lazy value is
        // first read.
        return apps.flatMap { app ->
            app.getAdminClasses(context)
                .filter { it.isDefinedInApplication(app as DjangoUnnamedApplicationModel) }
                .map { adminClass ->
                    DjangoAdminComponent(adminClass, lazy { adminClass.getRegisteredModels(context).isNotEmpty() }, app)
                }
        }
    }

    private fun collectComponentsFromIndexCached(apps: List<DjangoApplicationModel>): List<DjangoAdminComponent> {
        // Indexes cannot be queried in dumb mode, so this returns an empty list before touching
        // the cache, and nothing empty gets stored.
        if (DumbService.isDumb(project)) return emptyList()

        val cachedValuesManager = CachedValuesManager.getManager(project)
        val fileBasedIndex = FileBasedIndex.getInstance()

        // One cached value per distinct set of application names
        val cacheKey = cacheKeys.computeIfAbsent(
            "DjangoAdminGroupProvider#collectComponentsFromIndexCached:${apps.map { it.name }.sorted().joinToString(",")}") { Key.create(it) }
        // The key built above sorts the names, so apps "polls" and "blog" in either order give the
        // suffix ":blog,polls" and share one cached list. The companion map returns the same Key
        // instance for equal strings.
        return cachedValuesManager.getCachedValue(project, cacheKey, {
            val components = collectComponentsFromIndex(apps)
            // The list stays valid until either admin index's modification stamp changes or
            // project roots or modules change. A null cached value falls back to an empty list.
            CachedValueProvider.Result.create(components,
                                              ModificationTracker { fileBasedIndex.getIndexModificationStamp(DJANGO_MODEL_ADMIN_INDEX_ID, project) },
                                              ModificationTracker { fileBasedIndex.getIndexModificationStamp(DJANGO_ADMIN_REGISTER_MODEL_INDEX_ID, project) },
                                              ProjectRootManager.getInstance(project),
                                              ModuleManager.getInstance(project)
            )
        }, false) ?: emptyList()
    }

    private fun collectComponentsFromIndex(apps: List<DjangoApplicationModel>): List<DjangoAdminComponent> {
        if (DumbService.isDumb(project)) return emptyList()

        val fileBasedIndex = FileBasedIndex.getInstance()
        val indexId = DJANGO_MODEL_ADMIN_INDEX_ID
        val components = mutableListOf<DjangoAdminComponent>()
        val context = TypeEvalContext.codeAnalysis(project, null)
        val psiManager = PsiManager.getInstance(project)

        // Every index key is visited, and the lambda returns true so processing never stops early.
        // Within each key, files are skipped one by one if they are not Python, not in the
        // project, have no class at the stored offset, are not admin classes, or lie outside the
        // given apps.
        fileBasedIndex.processAllKeys(indexId, { indexed ->
            fileBasedIndex.getContainingFiles(indexId, indexed, GlobalSearchScope.projectScope(project)).forEach { virtualFile ->
                val pyFile = psiManager.findFile(virtualFile) as? PyFile ?: return@forEach
                if (!psiManager.isInProject(pyFile)) {
                    return@forEach
                }

                // The offset stored in the index locates the class. Passing false for strictness
                // means the element found at that exact offset may itself be the PyClass.
                val pyClass = PsiTreeUtil.findElementOfClassAtOffset(pyFile, indexed.offsetInFile, PyClass::class.java, false) ?: return@forEach
                val djangoAdminClass = DjangoAdminClass.createFrom(pyClass, context) ?: return@forEach

                val djangoFile = DjangoUnnamedApplicationModelUtil.createFromFileInsideApp(pyFile, apps) ?: return@forEach
                val componentsModule = DjangoUnnamedApplicationModelUtil.transformToApplicationModel(djangoFile) ?: return@forEach
                // Registration is handed over unevaluated, so getRegisteredModels runs only for
                // components whose flag is actually read.
                val modelAdminComponent = DjangoAdminComponent(djangoAdminClass, isRegistered(djangoAdminClass), componentsModule)
                components.add(modelAdminComponent)
            }
            true
        }, project)

        return components
    }

    /**
     * This builds a fresh TypeEvalContext when the lazy value is evaluated instead of capturing
     * the one from the collection call.
     */
    private fun isRegistered(adminClass: DjangoAdminClass): Lazy<Boolean> = lazy {
        val typeEvalContext = TypeEvalContext.codeAnalysis(project, null)
        adminClass.getRegisteredModels(typeEvalContext).isNotEmpty()
    }

    private companion object {
        /**
         * This map holds one Key per distinct application-name string for the life of the class.
         * Sharing it lets separate calls reach the same cached value.
         */
        private val cacheKeys = ConcurrentHashMap<String, Key<List<DjangoAdminComponent>>>()
    }
}

/*
 * Adds Celery completions to Django settings files. Completion runs only when the registry flag is
 * on and a series of checks pass: the position is not in a comment, the scope is a Python file, a
 * Django model API can be built, the Django facet is present, and the file is a settings file.
 * After these checks, a bare top-level name in the project's settings file completes to Celery
 * settings keys. A string literal is handed to completeCeleryBeatScheduleFields, which checks
 * where the string sits and leaves out keys already used. withFieldsCompletion then appends an
 * empty value and places the caret inside it.
 */
package com.intellij.python.django.packages.celery.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.util.registry.Registry
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.python.django.packages.celery.CeleryNames
import com.jetbrains.django.DjangoIcons
import com.jetbrains.django.facet.DjangoFacet
import com.jetbrains.django.model.modelApi.DjangoModelApi
import com.jetbrains.django.ui.DjangoBundle
import com.jetbrains.django.util.DjangoPsiUtil
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyDictLiteralExpression
import com.jetbrains.python.psi.PyExpressionStatement
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyKeyValueExpression
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PySetLiteralExpression
import com.jetbrains.python.psi.PyStringLiteralExpression
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.PyUtil

class CelerySettingsCompletionContributor : CompletionContributor() {
    override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
        // The flag defaults to false, so the feature is off unless the registry key is set.
        if (!Registry.`is`("django.celery.enabled", false)) return

        val position = parameters.position
        val parent = position.parent

        if (position is PsiComment) {
            // don't complete inside comments
            return
        }

        // Inside a function or class body the scope owner is not the file, so completion stops
        // there.
        val originalFile = ScopeUtil.getScopeOwner(position) as? PyFile
            ?: return
        // If the model API cannot be created, no Celery items are offered.
        val modelApi = DjangoModelApi.create(originalFile).successOrNull
            ?: return

        if (!DjangoFacet.isPresent(position)) return
        if (!DjangoPsiUtil.isSettingsPy(position)) return

        // Every offered item, in both branches, shows this text as its type text.
        val tailText = DjangoBundle.message("django.settings.completion.tail.text")

        if (parent is PyReferenceExpression) {
            // This excludes qualified names such as `conf.CEL` and names that are part of a larger
            // expression. Only a name typed alone as a module-level statement continues.
            if (parent.isQualified) return
            if (parent.parent !is PyExpressionStatement) return
            if (!PyUtil.isTopLevel(position)) return
            // Completion works on a copy of the file, so originalFile is used to compare against
            // the settings file the model API reports.
            if (originalFile.originalFile.virtualFile != modelApi.settingsFile) return

            CeleryNames.CELERY_DEFAULT_SETTINGS_KEYS
                .map { name: String ->
                    LookupElementBuilder.create(name)
                        .withIcon(DjangoIcons.Django)
                        .withTypeText(tailText)
                }
                .forEach(result::addElement)
        }
        else if (parent is PyStringLiteralExpression) {
            completeCeleryBeatScheduleFields(parent, result, tailText)
        }
    }

    private fun completeCeleryBeatScheduleFields(parent: PyStringLiteralExpression, result: CompletionResultSet, tailText: String) {
        // This matches a key/value pair inside the dict assigned to CELERY_BEAT_SCHEDULE. In
        // `CELERY_BEAT_SCHEDULE = {'job': {'ta'}}`, the inner `{'ta'}` is the value of that pair.
        val pattern = PlatformPatterns.psiElement(PyKeyValueExpression::class.java)
            .withParent(
                PlatformPatterns.psiElement(PyDictLiteralExpression::class.java).withParent(
                    PlatformPatterns.psiElement(PyAssignmentStatement::class.java).withChild(
                        PlatformPatterns.psiElement(PyTargetExpression::class.java).withName(CeleryNames.CELERY_BEAT_SCHEDULE_PATTERN)
                    )
                )
            )
        // A lone string inside braces parses as a set literal, so both the set and the dict forms
        // of the entry value are accepted.
        val inSet = PlatformPatterns.psiElement(PySetLiteralExpression::class.java).withParent(pattern)
        val inDict = PlatformPatterns.psiElement(PyDictLiteralExpression::class.java).withParent(pattern)
        if (inSet.accepts(parent.parent) or inDict.accepts(parent.parent)) {
            // This walks up from the string to the nearest enclosing dict literal and stops at the
            // file. It returns if no dict is found.
            val dict = generateSequence(parent as PsiElement) { it.parent }
                .takeWhile { el -> el is PyDictLiteralExpression || el !is PsiFile }
                .filterIsInstance<PyDictLiteralExpression>()
                .firstOrNull()
                ?: return
            // Only string-literal keys count as used. For example, if 'task' is already a key, it
            // is not offered again.
            val usedKeys = dict.elements.mapNotNull { (it.key as? PyStringLiteralExpression)?.stringValue }

            CeleryNames.CELERY_DEFAULT_SCHEDULE_KEYS
                .filter { key -> key !in usedKeys }
                .map { name: String ->
                    withFieldsCompletion(
                        LookupElementBuilder.create(name)
                            .withIcon(DjangoIcons.Django)
                            .withTypeText(tailText)
                    )
                }
                .forEach(result::addElement)
        }
    }

    private fun withFieldsCompletion(builder: LookupElementBuilder): LookupElement {
        return builder.withInsertHandler { context, _ ->
            val stringEndOffset = context.tailOffset + 1   // after quote
            context.document.insertString(stringEndOffset, ": ''")
            context.editor.caretModel.moveToOffset(stringEndOffset + 3)   // between quotes
        }
    }
}

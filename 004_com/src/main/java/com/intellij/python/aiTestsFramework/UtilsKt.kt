/*
 * Gives the editor of the project's selected text-editor tab; throws when no tab is selected or
 * the tab is not a text editor.
 */
@file:JvmName("UtilsKt")

package com.intellij.python.aiTestsFramework

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.asSafely

fun getEditor(project: Project): Editor =
  FileEditorManager.getInstance(project).selectedEditor.asSafely<TextEditor>()?.editor ?: error("Editor not found")

package com.intellij.python.templateLanguages.newProjectWizard

import com.intellij.openapi.ui.ComboBox
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import javax.swing.DefaultListCellRenderer
import javax.swing.JList

/** A combo box of template languages; null shows as "None". */
fun Row.templatesComboBox(languages: List<PythonTemplateLanguage?>): Cell<ComboBox<PythonTemplateLanguage?>> =
  comboBox(languages, object : DefaultListCellRenderer() {
    override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean) =
      super.getListCellRendererComponent(list, (value as? PythonTemplateLanguage)?.getTemplateLanguageName() ?: "None", index, isSelected, cellHasFocus)
  })

package com.jetbrains.django.indexing

import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.ScalarIndexExtension
import com.intellij.util.io.KeyDescriptor
import com.jetbrains.django.model.modelApi.DjangoAdminClass
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.types.TypeEvalContext

/** The top-level ModelAdmin classes of each Python file, by name and offset. */
class DjangoModelAdminIndex : ScalarIndexExtension<DjangoClassIndexed>(), DataIndexer<DjangoClassIndexed, Void?, FileContent> {
  override fun getName(): ID<DjangoClassIndexed, Void> = DJANGO_MODEL_ADMIN_INDEX_ID
  override fun getInputFilter(): FileBasedIndex.InputFilter = PYTHON_FILE_FILTER
  override fun dependsOnFileContent(): Boolean = true
  override fun getIndexer(): DataIndexer<DjangoClassIndexed, Void?, FileContent> = this
  override fun getKeyDescriptor(): KeyDescriptor<DjangoClassIndexed> = DjangoClassIndexedDescriptor
  override fun getVersion(): Int = 1

  override fun map(inputData: FileContent): Map<DjangoClassIndexed, Void?> {
    val file = inputData.getPsiFile() as? PyFile ?: return emptyMap()
    val context = TypeEvalContext.codeAnalysis(file.project, file)
    return file.topLevelClasses.filter { DjangoAdminClass.createFrom(it, context) != null }.associate { DjangoClassIndexed(it.name, it.textOffset) to null }
  }
}

/*
 * Indexes each Python file in a Django facet context for the places where a model is registered
 * with the admin. map gathers entries from register decorators on top-level classes and from
 * register calls, then merges them into one key set whose values are all null. Each key holds the
 * admin class name or null, the model's simple name and the model reference's text offset.
 * IndexKeyDescriptor writes and reads these keys, storing a null admin name as an empty string.
 */
package com.jetbrains.django.indexing

import com.intellij.util.indexing.DataIndexer
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.ScalarIndexExtension
import com.intellij.util.io.KeyDescriptor
import com.jetbrains.django.facet.DjangoFacet
import com.jetbrains.django.model.modelApi.DjangoAdminClass
import com.jetbrains.python.psi.PyFile
import java.io.DataInput
import java.io.DataOutput
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class DjangoAdminRegisterModelIndex : ScalarIndexExtension<DjangoAdminRegisterModelIndex.AdminRegisterIndexed>(),
                                      DataIndexer<DjangoAdminRegisterModelIndex.AdminRegisterIndexed, Void?, FileContent> {
  @ApiStatus.Internal
  data class AdminRegisterIndexed(val modelAdminClassName: String?,
                                  val registeredModelName: String,
                                  val registerOffsetInFile: Int)

  override fun getName(): ID<AdminRegisterIndexed, Void> = DJANGO_ADMIN_REGISTER_MODEL_INDEX_ID

  override fun getInputFilter(): FileBasedIndex.InputFilter = PYTHON_FILE_FILTER

  override fun dependsOnFileContent(): Boolean = true
  override fun getIndexer(): DataIndexer<AdminRegisterIndexed, Void?, FileContent> = this
  override fun getKeyDescriptor(): KeyDescriptor<AdminRegisterIndexed> = IndexKeyDescriptor

  /**
   * Raising this number makes the platform rebuild the index, so it must change whenever the key
   * fields or their stored format change.
   */
  override fun getVersion(): Int = 1

  override fun map(inputData: FileContent): Map<AdminRegisterIndexed, Void?> {
    // Files outside a Django facet context yield no entries.
    if (!DjangoFacet.isPresent(inputData.getPsiFile())) return emptyMap()

    val file = inputData.getPsiFile() as? PyFile ?: return emptyMap()
    // When both maps hold the same key, the right-hand entry wins, but this loses nothing because
    // every value is null.
    return processClassesWithDecorators(file) + processRegisterCalls(file)
  }

  private fun processClassesWithDecorators(pyFile: PyFile): Map<AdminRegisterIndexed, Void?> {
    val topLevelClasses = pyFile.topLevelClasses
    val path = pyFile.virtualFile.path
    val isFilePathContainsAdminWord = path.contains("admin", true) // only files with "admin" in their path are parsed for decorators
    if (!isFilePathContainsAdminWord) return emptyMap()

    return topLevelClasses.mapNotNull { pyClass ->
      val registeredModelReferences = DjangoAdminClass.parseRegisterDecoratorsFromClass(pyClass)
      registeredModelReferences.mapNotNull { modelReferenceExpression ->
        val modelName = modelReferenceExpression.asQualifiedName()?.lastComponent ?: return@mapNotNull null
        AdminRegisterIndexed(pyClass.name, modelName, modelReferenceExpression.textOffset) to null
      }
    }.flatten().toMap()
  }

  private fun processRegisterCalls(pyFile: PyFile): Map<AdminRegisterIndexed, Void?> {
    val parsedRegisterExpressions = DjangoAdminClass.parseRegisterCallsFromFile(pyFile)
    return parsedRegisterExpressions
      .flatMap { (models, admin) ->
        models.mapNotNull { model ->
          val modelName = model.name ?: return@mapNotNull null
          // If admin is null, the entry's admin class name is null too.
          AdminRegisterIndexed(admin?.name, modelName, model.textOffset) to null
        }
      }
      .toMap()
  }

  private object IndexKeyDescriptor : KeyDescriptor<AdminRegisterIndexed> {
    override fun getHashCode(value: AdminRegisterIndexed): Int = value.hashCode()

    override fun isEqual(val1: AdminRegisterIndexed?, val2: AdminRegisterIndexed?): Boolean = val1 == val2

    override fun save(out: DataOutput, value: AdminRegisterIndexed) {
      // Writes an empty string for a null admin name; read turns it back into null, so an empty
      // name and a null one cannot be told apart.
      out.writeUTF(value.modelAdminClassName ?: "")
      out.writeUTF(value.registeredModelName)
      out.writeInt(value.registerOffsetInFile)
    }

    override fun read(input: DataInput): AdminRegisterIndexed {
      val modelAdminClassName = input.readUTF().takeIf { it.isNotEmpty() }
      val registeredModelName = input.readUTF()
      val offsetInFile = input.readInt()
      return AdminRegisterIndexed(modelAdminClassName, registeredModelName, offsetInFile)
    }
  }
}

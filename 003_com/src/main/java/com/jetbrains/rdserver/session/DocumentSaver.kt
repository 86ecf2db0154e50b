/*
 * Flushes all unsaved documents to disk, suspending the caller until a write action on the EDT
 * finishes the save.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager

class DocumentSaver {

    suspend fun saveAllDocuments2() {
        edtWriteAction {
            FileDocumentManager.getInstance().saveAllDocuments()
        }
    }
}

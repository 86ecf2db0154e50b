/*
 * Converts between AWT clipboard Transferables and the ClipboardContent model passed between the
 * split IDE's host and client. Outgoing content takes the text and a file list, preferring a
 * non-empty remote file list over local files tagged with this side's origin. Incoming content
 * keeps only files from the accepted origin and returns the text alone or combined with them. All
 * reads go through extractTransferDataOfType, which turns absent content, unsupported flavors and
 * read failures into null.
 */
package com.jetbrains.rdserver.clipboard

import com.intellij.idea.AppMode
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

fun wrapClipboardTransferableIntoModel(content: Transferable?, internal: Boolean): ClipboardContent {
    // Missing text becomes an empty string, so the model always carries text.
    val text = extractTransferDataOfType<String>(content, DataFlavor.stringFlavor) ?: ""
    val files = chooseUploadingCandidates(content)

    return ClipboardContent(text, files, internal)
}

// Prefers an already remote file list; otherwise maps local files to addresses on this side.
private fun chooseUploadingCandidates(content: Transferable?): List<RemoteFileAddress> {
    return extractTransferDataOfType<List<RemoteFileAddress>>(content, remoteFileListDataFlavor)?.takeUnless(
        List<RemoteFileAddress>::isEmpty) ?: extractTransferDataOfType<List<File>>(content, DataFlavor.javaFileListFlavor).orEmpty().map { f ->
        toRemoteFileAddress(f.absolutePath)
    }
}

fun toRemoteFileAddress(localFilePath: String): RemoteFileAddress {
    // The origin follows the running mode: Host on a remote-dev host, Client otherwise.
    val splitId = if (AppMode.isRemoteDevHost()) SplitIde.Host else SplitIde.Client
    return RemoteFileAddress(localFilePath, splitId)
}

fun extractClipboardTransferableFromModel(
    model: ClipboardContent,
    acceptableOrigin: SplitIde,
): Transferable {
    val textTransferable = StringSelection(model.text)

    // Files from any other origin are dropped; if none remain, only the text is offered.
    val remoteFiles = model.remoteFiles.filter { acceptableOrigin == it.origin }
    if (remoteFiles.isEmpty()) {
        return textTransferable
    }

    val remoteFilesTransferable = RemoteFileListTransferable(remoteFiles)
    return CompoundTransferable(textTransferable, remoteFilesTransferable)
}

@RequiresEdt
inline fun <reified T> extractTransferDataOfType(content: Transferable?, flavor: DataFlavor): T? {
    if (content == null) {
        return null
    }
    try {
        if (content.isDataFlavorSupported(flavor)) {
            // The safe cast checks only the erased class, so a List's element type is not verified
            // here.
            return content.getTransferData(flavor) as? T
        }
    } catch (e: UnsupportedFlavorException) {
        return null
    } catch (e: IOException) {
        return null
    }
    return null
}

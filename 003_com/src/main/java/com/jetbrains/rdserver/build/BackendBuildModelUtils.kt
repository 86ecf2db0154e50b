/*
 * Converts IntelliJ build events into rd protocol models. The public toProtocolModel picks a model
 * class by the event's concrete type. In every branch, the build id, the event id and the parent
 * id go through getIdFrom, which asks the ThreadSafeIdHolder service for a Long. Private helpers
 * map result kinds, message kinds, file positions and build descriptors. A message event with no
 * parent id is logged as an error and gets parent 0; the log text comes from a string table that
 * is built when the file's top-level values first initialize and is deciphered one entry at a time
 * on demand.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

// Encrypted string table, decoded piecewise on first use of an entry
private val encryptedStrings: Array<String?> = decodeStringTable()
/**
 * Cache of deciphered entries, indexed by the same slot as encryptedStrings; its 18 slots match
 * the table size used in decodeStringTable.
 */
private val decryptedStrings = arrayOfNulls<String>(18)

/**
 * In the IntelliJ build API, StartBuildEvent extends StartEvent and FinishBuildEvent extends
 * FinishEvent, so the build-level branches must come first or they would never match. Only
 * StartBuildEvent uses consoleTextControlId. MessageEvent is the only branch that never sends a
 * null parent: a null parentId is replaced by 0 through logIfNull. Event types not listed here
 * fall back to PlainBuildEventModel, which carries only the ids, the time and the message.
 */
fun BuildEvent.toProtocolModel(
    project: Project,
    buildId: Any,
    consoleTextControlId: TextControlId? = null
): BuildEventModel =
    when (this) {
        is StartBuildEvent ->
            StartBuildEventModel(
                    buildDescriptor = buildDescriptor.toProtocolModel(project),
                    console = consoleTextControlId,
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = parentId?.let(project::getIdFrom),
                    eventTime = eventTime,
                    message = message
                )
        is StartEvent ->
            StartEventModel(
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = parentId?.let(project::getIdFrom),
                    eventTime = eventTime,
                    message = message
                )
        is FinishBuildEvent ->
            FinishBuildEventModel(
                    result = result.toProtocolModel(),
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = parentId?.let(project::getIdFrom),
                    eventTime = eventTime,
                    message = message
                )
        is FinishEvent ->
            FinishEventModel(
                    result = result.toProtocolModel(),
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = parentId?.let(project::getIdFrom),
                    eventTime = eventTime,
                    message = message
                )
        is MessageEvent ->
            MessageEventModel(
                    kind = kind.toProtocolModel(),
                    group = group,
                    navigatable = getNavigatable(project)?.toProtocolModel(),
                    details = result.details,
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = project.getIdFrom(
                        logIfNull(
                            parentId,
                            0
                        )
                    ),
                    eventTime = eventTime, message = message
                )
        is OutputBuildEvent ->
            OutputBuildEventModel(
                    isStdOut = isStdOut,
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = parentId?.let(project::getIdFrom),
                    eventTime = eventTime,
                    message = message
                )
        is ProgressBuildEvent ->
            ProgressBuildEventModel(
                    total = total,
                    progress = progress,
                    unit = unit,
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = parentId?.let(project::getIdFrom),
                    eventTime = eventTime,
                    message = message
                )
        else ->
            PlainBuildEventModel(
                    buildId = project.getIdFrom(buildId),
                    eventId = project.getIdFrom(id),
                    parentEventId = parentId?.let(project::getIdFrom),
                    eventTime = eventTime,
                    message = message
                )
    }

/**
 * Looks up ThreadSafeIdHolder through service and returns the Long it assigns to value; every id
 * in the models, descriptor ids included, passes through here.
 */
private fun <T : Any> Project.getIdFrom(value: T): Long = service<ThreadSafeIdHolder>().getId(value)

/**
 * Only a FileNavigatable with a non-null fileDescriptor yields a position; any other navigatable
 * gives null, which leaves MessageEventModel.navigatable empty. The model's offset field receives
 * the descriptor's line, and column receives its column.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? =
    when (this) {
        is FileNavigatable -> fileDescriptor?.let { descriptor ->
            FilePositionModel(
                    filePath = descriptor.file.path, offset = descriptor.line,
                    column = descriptor.column
                )
        }
        else -> null
    }

/**
 * One-to-one mapping of the five MessageEvent kinds. Because this when is used as a value over an
 * enum, it must stay exhaustive, so adding a kind to the enum stops compilation here until a
 * branch is added.
 */
private fun MessageEvent.Kind.toProtocolModel() =
    when (this) {
            MessageEvent.Kind.ERROR -> MessageEventKind.Error
            MessageEvent.Kind.WARNING -> MessageEventKind.Warning
            MessageEvent.Kind.INFO -> MessageEventKind.Info
            MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
            MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
        }

/**
 * Results are matched by interface in order, so an object that implements more than one takes the
 * first match. Anything not success, failure or skipped, custom results included, becomes Other.
 */
private fun EventResult.toProtocolModel() =
    when (this) {
            is SuccessResult -> BuildResultKindModel.Success
            is FailureResult -> BuildResultKindModel.Failure
            is SkippedResult -> BuildResultKindModel.Skipped
            else -> BuildResultKindModel.Other
        }

/**
 * The three tool-window flags exist only on DefaultBuildDescriptor; for any other descriptor the
 * safe cast yields null and the flags are sent as null.
 */
private fun BuildDescriptor.toProtocolModel(project: Project) =
    BuildDescriptorModel(
            id = project.getIdFrom(this.id),
            title = title,
            workingDir = workingDir,
            startTime = startTime,
            activateToolWindowWhenAdded = (this as? DefaultBuildDescriptor)?.isActivateToolWindowWhenAdded,
            activateToolWindowWhenFailed = (this as? DefaultBuildDescriptor)?.isActivateToolWindowWhenFailed,
            isAutoFocusContent = (this as? DefaultBuildDescriptor)?.isAutoFocusContent
        )

/**
 * Returns value unchanged when present; otherwise it logs an error under the BuildHost logger and
 * returns defaultValue, so the caller always gets a non-null T.
 */
private fun <T : Any> logIfNull(value: T?, defaultValue: T) =
    if (value == null) {
        // The three arguments together select a table slot and the key used to decipher it.
        Logger.getInstance(BuildHost::class.java)
            .error(decryptString(951830340 + 21921, -951830340 - 23471, 113113210574204L.toInt()))
        defaultValue
    } else value

// Builds the encrypted string table from its two length-prefixed segments
private fun decodeStringTable(): Array<String?> {
    // Same size as decryptedStrings; any slot the two segments do not fill stays null.
    val table = arrayOfNulls<String>(18)
    // The first segment fills from slot 0 and returns the next free slot, where the second segment
    // starts.
    val count = decodeSegment("", 6.toChar(), 78, table, 0)
    decodeSegment("", 16.toChar(), 66, table, count)
    return table
}

// Each chunk is followed by the length of the next one; chunk chars are XOR-masked with a rotating key
private fun decodeSegment(data: String, firstLength: Char, seed: Int, table: Array<String?>, start: Int): Int {
    // The mask for a char is seed xor keys[i % 7], where i is the char's position within its own
    // chunk, so the rotation restarts for every chunk.
    val keys = intArrayOf(14, 41, 91, 73, 1, 53, 123)
    var count = start
    var position = 0
    var length = firstLength.code
    while (true) {
        // Requires position + length to be no more than data.length, or substring throws.
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
            chars[i] = (chars[i].code xor (seed xor keys[i % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += length
        // Stops once a chunk reaches the end of data and returns the next free slot; otherwise the
        // char right after the chunk gives the next chunk's length and is skipped.
        if (position >= data.length) return count
        length = data[position].code
        position++
    }
}

/**
 * Indexed by the low byte of an entry's first char; it holds 256 values, so every possible byte is
 * a valid index.
 */
private val shiftTable = intArrayOf(
    27, 79, 29, 37, 57, 68, 151, 102, 156, 98,
    209, 210, 100, 45, 229, 33, 103, 11, 40, 177,
    71, 199, 120, 81, 247, 14, 159, 193, 112, 117,
    251, 219, 157, 154, 65, 217, 6, 239, 234, 115,
    183, 58, 155, 133, 48, 125, 139, 74, 138, 9,
    168, 222, 94, 246, 254, 144, 174, 131, 130, 15,
    146, 243, 64, 197, 61, 134, 46, 127, 34, 186,
    108, 22, 173, 1, 236, 53, 153, 38, 143, 195,
    162, 228, 18, 32, 43, 238, 31, 242, 232, 185,
    184, 221, 3, 145, 201, 55, 223, 2, 97, 192,
    212, 69, 164, 62, 147, 182, 148, 51, 19, 141,
    35, 70, 10, 60, 160, 24, 205, 114, 227, 12,
    87, 91, 208, 106, 230, 207, 225, 213, 104, 128,
    142, 75, 42, 84, 250, 169, 224, 149, 89, 93,
    241, 129, 161, 137, 78, 16, 17, 180, 196, 214,
    136, 152, 8, 54, 111, 83, 215, 237, 13, 50,
    124, 30, 96, 179, 220, 56, 44, 49, 39, 126,
    118, 101, 123, 255, 47, 171, 200, 109, 80, 249,
    252, 119, 116, 235, 52, 178, 21, 245, 191, 82,
    190, 198, 36, 150, 67, 20, 218, 26, 175, 188,
    158, 72, 172, 189, 211, 204, 176, 23, 4, 135,
    110, 166, 170, 165, 59, 63, 7, 206, 113, 202,
    86, 163, 88, 92, 76, 66, 248, 140, 233, 25,
    122, 41, 121, 244, 132, 253, 231, 167, 203, 240,
    73, 226, 85, 0, 216, 99, 181, 107, 95, 194,
    105, 28, 187, 77, 90, 5
)

// Decodes and caches one entry of the encrypted string table
private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot is cut to 16 bits but must fall in 0..17, or the array access throws. For example,
    // index 0x4989 with key 0 gives 0x4989 xor 0x4988 = 1.
    val slot = (index xor key xor 0x4988) and 0xffff
    // A cached entry returns at once. Two threads may both decipher the same slot, but they
    // compute the same string and store it in the same place.
    decryptedStrings[slot]?.let { return it }
    // Throws if decodeStringTable never filled this slot.
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The shift is read from the first char before it is deciphered.
    val shift = shiftTable[chars[0].code and 0xff]
    val mixed = seed xor key
    // Uses the low byte of seed xor key, minus the shift, wrapped into 0..255; for example, a low
    // byte of 10 with a shift of 27 gives -17, then 239.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    // Same as the even key, but taken from the second byte of seed xor key.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    // Even and odd positions use separate keys. After each use, a key is rotated right by 3 within
    // 8 bits and xored with the char just deciphered, so each char depends on every earlier char
    // of the same parity.
    for (i in chars.indices) {
        if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
    }
    // Interned before caching, so later calls return the same instance.
    val result = String(chars).intern()
    decryptedStrings[slot] = result
    return result
}

/*
 * Gathers the action presentations and group child lists cached by an update session into wire
 * models, and checks the result against an optional target group. dumpUpdateSessionCaches walks
 * every cached entry and sorts each one, by its cache key, into a presentation list, a
 * group-children list or an inline toolbar list. It then fetches presentations, in parallel, for
 * groups that had no cached one. Several string constants are stored encoded and decoded on first
 * use by decryptString, which reads the tables declared above it.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-string key offsets, chosen by the first character of an encoded string
private val STRING_KEY_SHIFTS = intArrayOf(
  140, 17, 101, 2, 157, 36, 27, 82, 91, 136, 224, 149, 183, 173, 66, 83,
  50, 182, 121, 229, 147, 221, 153, 174, 106, 43, 76, 25, 105, 181, 84, 95,
  88, 175, 143, 108, 35, 152, 189, 54, 69, 158, 30, 5, 62, 154, 186, 61,
  240, 75, 144, 72, 206, 125, 205, 89, 120, 130, 239, 92, 177, 107, 249, 86,
  214, 222, 114, 104, 220, 208, 71, 169, 23, 77, 180, 146, 42, 116, 211, 81,
  178, 109, 131, 34, 203, 103, 127, 78, 227, 217, 3, 0, 218, 171, 4, 129,
  96, 168, 63, 199, 150, 111, 80, 115, 31, 156, 128, 148, 59, 201, 155, 124,
  126, 195, 41, 65, 179, 32, 6, 187, 194, 236, 237, 53, 117, 132, 234, 110,
  13, 161, 48, 235, 21, 226, 185, 200, 165, 16, 255, 243, 141, 74, 58, 20,
  223, 254, 135, 231, 192, 166, 102, 198, 225, 51, 172, 29, 46, 113, 176, 253,
  162, 100, 160, 196, 12, 216, 238, 167, 10, 94, 24, 163, 170, 119, 38, 251,
  212, 233, 241, 213, 202, 247, 204, 230, 242, 145, 18, 87, 151, 7, 33, 246,
  245, 138, 244, 47, 11, 28, 98, 159, 99, 85, 60, 55, 215, 64, 68, 219,
  191, 1, 9, 123, 79, 184, 49, 90, 67, 37, 188, 56, 137, 112, 26, 134,
  73, 190, 19, 228, 97, 22, 248, 40, 52, 8, 39, 164, 250, 193, 122, 209,
  44, 118, 14, 252, 57, 210, 45, 142, 197, 70, 93, 207, 232, 15, 133, 139,
)

// Strings are kept encoded and decoded lazily on first use
private val encryptedStrings: Array<String?> = decodeStringTable()
/**
 * Memo of decoded strings, indexed by the same slot as encryptedStrings, so both need 15 entries
 * and every slot computed in decryptString must fall in 0..14.
 */
private val decryptedStrings = arrayOfNulls<String>(15)

internal val LOG: Logger = Logger.getInstance(BackendAsyncActionHost::class.java)
/**
 * Top-level properties initialise in textual order, so the shift table and both string tables must
 * stay above this line, because decryptString reads them while building the key name.
 */
internal val CompositeIdWrapperGroupKey: Key<List<AnAction>> =
  Key.create(decryptString(1786221960 - 19704, 1786221960 - 12992, 39761021017167L.toInt()))

suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<MutableList<ActionIdAndPresentationModel>, MutableList<GroupIdAndChildrenModel>, MutableList<GroupIdAndChildrenModel>> {
  // Per-session service that supplies ids for actions with no provider id and no merge id.
  val dynamicActionsIdHolder = session.serviceAsync<DynamicActionsIdHolder>()
  // Ids that received a cached presentation; groups whose id is missing here get one fetched after
  // the walk.
  val processedActionIds = HashSet<String>()
  val groupActions = HashMap<String, AnAction>()
  val processedActions = mutableListOf<ActionIdAndPresentationModel>()
  val processedGroups = mutableListOf<GroupIdAndChildrenModel>()
  val processedToolbarGroups = mutableListOf<GroupIdAndChildrenModel>()

  // The callback runs once per cached (action, key, value) entry; `return@visitCaches` skips only
  // the current entry.
  updateSession.visitCaches { action, key, value ->
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) return@visitCaches

    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches

    // Id fallback order: provider id, then merge id, then an id created by the session's holder,
    // so every surviving entry ends up with a non-null id.
    val actionId = BackendActionIdProvider.getId(action, session)
                   ?: (action as? ActionWithMergeId)?.mergeId
                   ?: dynamicActionsIdHolder.getOrCreateId(action)

    // Entries under this key carry a Presentation; the other decoded key below carries the group's
    // child list, and entries under any other key are ignored.
    if (key == decryptString(1439935020 - (-18799).toChar().code, -1439935020 - -(-17082).toChar().code, 85970920482624L.toInt())) {
      val presentation = value as Presentation
      val actionModel = presentation.toModel(action)
      processedActions.add(ActionIdAndPresentationModel(actionId, actionModel))
      processedActionIds.add(actionId)

      // With no inline actions the presentation is still recorded, but no toolbar group is added.
      val inlineActions = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches
      val res = inlineActions.mapNotNull { converter.createModel(it, options) }
      processedToolbarGroups.add(GroupIdAndChildrenModel(actionId, res))
    }
    else if (key == decryptString(1439935020 - (-18796).toChar().code, -1439803950 + -(-6837).toChar().code, 85970920482624L.toInt())) {
      @Suppress("UNCHECKED_CAST")
      val children = value as List<AnAction>
      val childrenModels = children.mapNotNull { child ->
        if ((child as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@mapNotNull null

        converter.createModel(child, options)
      }
      processedGroups.add(GroupIdAndChildrenModel(actionId, childrenModels))
      // Remembered so the presentation of a group can be fetched later, and so
      // checkResultForTargetGroup can spot groups with no cached children.
      groupActions[actionId] = action
    }
  }

  coroutineScope {
    processedActions.addAll(processedGroups
                              .filter { it.id !in processedActionIds }
                              .map { group ->
                                async {
                                  // The `!!` holds because each id in processedGroups was put into
                                  // groupActions at the same time.
                                  val action = groupActions[group.id]!!
                                  val presentation = updateSession.presentationSuspend(action)
                                  val model = presentation.toModel(action)
                                  ActionIdAndPresentationModel(group.id, model)
                                }
                              }.awaitAll())
  }

  // The result is checked only when the caller names a target group.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, processedActions, processedGroups, groupActions)
  }

  // Order is presentations, group children, then inline toolbar groups.
  return Triple(processedActions, processedGroups, processedToolbarGroups)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  project: ClientAppSession,
  actionIdAndPresentationModels: MutableList<ActionIdAndPresentationModel>,
  groupIdAndChildrenModels: MutableList<GroupIdAndChildrenModel>,
  groupActions: HashMap<String, AnAction>,
) {
  // An empty result means nothing for the target was cached, so only the class name and id are
  // logged and the orphan check is skipped.
  if (actionIdAndPresentationModels.isEmpty() && groupIdAndChildrenModels.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, project)
    LOG.error(decryptString(686544660 + (-6244).toChar().code, -686675730 - -(-1714).toChar().code, 27405499722339L.toInt()) +
              targetGroup.javaClass.name +
              decryptString(686544660 + (-6241).toChar().code, 686544660 + (-11724).toChar().code, 27405499722339L.toInt()) +
              id)
    return
  }

  // A composite wrapper is checked through its wrapped actions, and any other group is checked as
  // itself.
  val children = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  val orphanActions = children
    .asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull {
      val id = BackendActionIdProvider.getId(it, project)
      // Keeps the id of each group that never had a child list cached, and joins them with a
      // decoded separator.
      id.takeIf { groupActions[id] == null }
    }
    .joinToString(decryptString(686544660 + (-6239).toChar().code, 686544660 + (-8850).toChar().code, 27405499722339L.toInt()))
  if (orphanActions.isNotEmpty()) {
    LOG.error(decryptString(686544660 + (-6240).toChar().code, 686544660 + (-16312).toChar().code, 27405499722339L.toInt()) + orphanActions)
  }
}

private fun decodeStringTable(): Array<String?> {
  val table = arrayOfNulls<String>(15)
  // Each call returns the next free table index, so the second blob's chunks are appended after
  // the first blob's.
  val count = decodeStringBlob("", '/'.code, 124, table, 0)
  decodeStringBlob("", '\u001a'.code, 53, table, count)
  return table
}

// A blob holds length-prefixed chunks; every chunk is XOR-masked with the blob key and a 7-value cycle
private fun decodeStringBlob(blob: String, firstLength: Int, blobKey: Int, table: Array<String?>, start: Int): Int {
  val keys = intArrayOf(77, 83, 79, 75, 47, 21, 112)
  var count = start
  var chunkLength = firstLength
  // Starting at -1 makes the first increment land on 0; after that the increment steps past each
  // chunk's length character.
  var position = -1
  while (true) {
    position++
    val chars = blob.substring(position, position + chunkLength).toCharArray()
    var i = 0
    do {
      // Each character is XORed with the blob key and a 7-step cycle, so characters 0 and 7 share
      // a mask.
      chars[i] = (chars[i].code xor (blobKey xor keys[i % 7])).toChar()
      i++
    } while (i < chars.size)
    table[count++] = String(chars).intern()
    position += chunkLength
    if (position >= blob.length) return count
    // The character after a chunk is read as the next chunk's length.
    chunkLength = blob[position].code
  }
}

private fun decryptString(index: Int, keyPart: Int, seed: Int): String {
  // The slot depends on both index and seed; callers passing the same seed pick their entries
  // through index alone.
  val slot = (index xor seed xor 0xffffd4d2.toInt()) and 0xffff
  decryptedStrings[slot]?.let { return it }
  val chars = encryptedStrings[slot]!!.toCharArray()
  // The first encoded character's low byte selects the shift, so strings sharing a key pair can
  // still decode with different keys.
  val shift = STRING_KEY_SHIFTS[chars[0].code and 0xff]
  val mixed = keyPart xor seed
  // Subtracting the shift can go negative and is wrapped into 0..255; for example a low byte of 10
  // with a shift of 20 gives 246.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // Rotates the key right by 3 within 8 bits and mixes in the just-decoded character, so each
      // key depends on the earlier output; key 8 rotates to 1.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  // Interned and cached, so later calls for the same slot return the same instance without
  // decoding again.
  decryptedStrings[slot] = decoded
  return decoded
}

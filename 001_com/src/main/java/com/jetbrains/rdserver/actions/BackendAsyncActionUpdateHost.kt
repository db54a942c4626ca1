/*
 * Turns the action caches of a suspending update session into models for the client: one list of
 * presentations, one of group children and one of inline actions, each keyed by an action id.
 * dumpUpdateSessionCaches walks every cached entry, picks an id per action and sorts each entry by
 * its cache key. It then runs one async task per group that has cached children but no cached
 * presentation. When a target group is given, checkResultForTargetGroup logs an error if nothing
 * was dumped or if a target group's id is absent. The text constants are read through
 * decodeString, which unpacks them from the packedStrings table.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-character masks applied while unpacking the packed string blocks
private val STRING_MASKS = intArrayOf(16, 97, 91, 82, 112, 77, 116)

// Start offset for the rolling keys, picked by the first character of a packed string
private val STRING_KEY_SHIFTS = intArrayOf(
  161, 250, 127, 45, 33, 7, 248, 52, 0, 135, 73, 62, 20, 142, 8, 92,
  162, 50, 113, 214, 198, 143, 75, 138, 217, 223, 199, 163, 195, 251, 67, 239,
  178, 107, 244, 148, 56, 119, 236, 204, 216, 12, 53, 116, 60, 132, 185, 82,
  112, 108, 19, 179, 207, 122, 241, 134, 66, 189, 211, 55, 233, 118, 225, 54,
  65, 175, 231, 226, 173, 61, 26, 232, 124, 220, 89, 200, 166, 221, 27, 25,
  170, 153, 169, 237, 86, 64, 114, 2, 191, 17, 152, 172, 141, 93, 48, 78,
  23, 97, 40, 139, 102, 235, 194, 137, 16, 11, 72, 253, 111, 21, 174, 130,
  44, 101, 167, 95, 13, 255, 182, 192, 215, 180, 90, 63, 9, 104, 212, 230,
  245, 227, 160, 213, 37, 35, 41, 201, 197, 30, 100, 42, 252, 140, 193, 224,
  110, 117, 125, 156, 246, 91, 219, 1, 99, 106, 158, 128, 186, 70, 208, 28,
  243, 145, 206, 80, 242, 94, 209, 71, 74, 34, 126, 177, 49, 77, 120, 31,
  254, 51, 159, 218, 155, 210, 133, 109, 151, 150, 59, 164, 84, 47, 5, 154,
  176, 83, 171, 58, 205, 69, 229, 81, 15, 105, 222, 88, 115, 43, 136, 32,
  87, 184, 123, 46, 3, 188, 247, 190, 103, 96, 98, 147, 18, 240, 36, 68,
  196, 238, 203, 202, 157, 6, 121, 38, 181, 183, 79, 187, 144, 129, 4, 57,
  228, 149, 22, 146, 234, 165, 24, 85, 168, 10, 249, 29, 39, 14, 131, 76)

/**
 * Filled once when the file is initialised; decodeString reads an entry by its slot number.
 */
private val packedStrings: Array<String?> = unpackStrings()
/**
 * Cache parallel to packedStrings with the same 17 slots, filled the first time each slot is
 * decoded.
 */
private val decodedStrings = arrayOfNulls<String>(17)

internal val LOG: Logger = Logger.getInstance(BackendAsyncActionHost::class.java)

internal val CompositeIdWrapperGroupKey: Key<List<AnAction>> =
  Key.create(decodeString(124254360 + 21029, -124254360 - 16862, 39054261890968L.toInt()))

/**
 * Returns presentations, children and inline actions in that order; the presentation list also
 * holds the results of the async pass below.
 */
suspend fun dumpUpdateSessionCaches(updateSession: SuspendingUpdateSession, session: ClientAppSession,
                                    converter: BackendActionConverter, options: BackendActionConverter.Options,
                                    targetGroup: ActionGroup?
) : Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Gives the fallback id for actions that have neither a provider id nor a merge id.
  val holder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)

  // Ids that already have a cached presentation, so the async pass only fills the groups that lack
  // one.
  val presentationsIds = HashSet<String>()
  // Despite its name, this maps the ids of groups whose children were cached to their action; it
  // feeds the async pass and the target-group check.
  val presentationToAction = HashMap<String, AnAction>()

  val presentations: MutableList<ActionIdAndPresentationModel> = mutableListOf()
  val children: MutableList<GroupIdAndChildrenModel> = mutableListOf()
  val inlineActions: MutableList<GroupIdAndChildrenModel> = mutableListOf()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    val stringSeed = 140216156839424L.toInt()
    // Separators, empty actions and wrapper groups produce no entry of their own.
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) return@visitCaches
    // Frontend-only actions are left out entirely.
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }
    // Id order: provider id first, then the merge id, then an id created by the holder.
    val actionId = BackendActionIdProvider.getId(action, session) ?: ((action as? ActionWithMergeId)?.mergeId ?: holder.getOrCreateId(action))
    // Entries under this key hold the action's Presentation.
    if (key == decodeString(-1640472120 - 9895, -1640472120 - -5006, stringSeed)) {
      value as Presentation
      presentations.add(ActionIdAndPresentationModel(actionId, value.toModel(action)))
      presentationsIds.add(actionId)
      // Inline actions stored as a client property become a separate list under the same id; any
      // action the converter maps to null is dropped.
      value.getClientProperty(ActionUtil.INLINE_ACTIONS)?.let {
        it as List<AnAction>
        inlineActions.add(GroupIdAndChildrenModel(actionId, it.mapNotNull { inlineAction -> converter.createModel(inlineAction, options) }))
      }
    }
    else if (key == decodeString(-1640472120 - 9890, -1640472120 - 9601, stringSeed)) {
      value as List<AnAction>
      // Children are dropped if they are frontend-only or if the converter returns null for them.
      val models = value.mapNotNull { action ->
        if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) {
          return@mapNotNull null
        }
        converter.createModel(action, options)
      }
      children.add(GroupIdAndChildrenModel(actionId, models))
      presentationToAction.put(actionId, action)
    }
  }

  // coroutineScope returns only after every task ends, so presentations is complete before the
  // check and the return. Each group lacking a presentation gets one task, and the awaited results
  // are appended in the same order as children.
  coroutineScope {
    children.filter { !presentationsIds.contains(it.id) }
      .map { child ->
        async(block = BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(presentationToAction, child, updateSession))
      }
      .awaitAll()
      .toCollection(presentations)
  }

  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentations, children, presentationToAction)
  }

  return Triple(presentations, children, inlineActions)
}

/**
 * Reports through LOG only; it never changes the lists.
 */
private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  actionsMap: HashMap<String, AnAction>) {
  val stringSeed = 24430826092532L.toInt()
  // Nothing at all was dumped, so the error names the group's class and its id.
  if (presentations.isEmpty() && children.isEmpty()) {
    val targetGroupId = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(1052098890 - 11885, -1052098890 - 379, stringSeed) + targetGroup.javaClass.name +
              decodeString(1052098890 - 11888, 1052098890 - 6294, stringSeed) + targetGroupId)
  } else {
    // A wrapper group is checked through its member actions; any other group is checked on its
    // own.
    val actions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
    //Not all children could be dumped from cache
    val missingGroups = actions.asSequence()
      .filterIsInstance<ActionGroup>()
      .mapNotNull { group ->
        val id = BackendActionIdProvider.getId(group, session)
        // A null id finds no entry and maps to null, so groups without an id are never reported.
        if (actionsMap.get(id) == null) id else null
      }.joinToString(decodeString(1052098890 - 11890, 1052098890 + 2762, stringSeed))
    if (missingGroups.isNotEmpty()) {
      LOG.error(decodeString(1052098890 - 11889, -1052098890 - 4569, stringSeed) + missingGroups)
    }

  }
}

// Splits the packed blocks into their masked strings
private fun unpackStrings(): Array<String?> {
  val unpacked = arrayOfNulls<String>(17)
  val count = unpackBlock("", 'W'.code, 51, unpacked, 0)
  unpackBlock("", '\u001a'.code, 122, unpacked, count)
  return unpacked
}

// Every chunk after the first is preceded by a character holding its length
private fun unpackBlock(block: String, firstLength: Int, mask: Int, into: Array<String?>, startIndex: Int): Int {
  var index = startIndex
  var position = 0
  var length = firstLength
  while (true) {
    val chars = block.substring(position, position + length).toCharArray()
    for (i in chars.indices) {
      // The mask index restarts at 0 for each chunk, because i counts within the chunk.
      chars[i] = (chars[i].code xor (mask xor STRING_MASKS[i % 7])).toChar()
    }
    into[index++] = String(chars).intern()
    position += length
    if (position >= block.length) return index
    // The character after a chunk gives the next chunk's length and is not part of any string.
    length = block[position].code
    position++
  }
}

// Decodes a packed string with two rolling keys (even and odd positions) and caches the result
private fun decodeString(index: Int, key: Int, seed: Int): String {
  // The slot comes from the low 16 bits of the three mixed values and must fall below 17.
  val slot = (index xor seed xor 0x652a) and 0xffff
  decodedStrings[slot]?.let { return it }
  val chars = packedStrings[slot]!!.toCharArray()
  // The low byte of the first packed character selects the shift, before any character is decoded.
  val shift = STRING_KEY_SHIFTS[chars[0].code and 0xff]
  val mixed = key xor seed
  // Low byte of key xor seed minus the shift, wrapped into 0..255; for example, a byte of 10 with
  // a shift of 20 gives 246.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  // The same step on the second byte gives the key for odd positions.
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // This rotates the key right by 3 within eight bits and mixes in the decoded character; for
      // example, key 1 becomes 32 before the xor. Each character therefore depends on the ones
      // before it at the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    } else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interned and cached, so later calls for the same slot return this same instance.
  val decoded = String(chars).intern()
  decodedStrings[slot] = decoded
  return decoded
}

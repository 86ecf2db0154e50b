/*
 * Turns Python profiler function statistics into call stacks for the IDE call-tree view. Stats are
 * first kept only if their file, once mapped to a local path, is in project content and their
 * selected time is positive. Each kept stat becomes a stack of its callers plus itself, and that
 * stack is split into caller/callee pairs; yappi pairs are then rebuilt top-down from a root. The
 * pairs are linked into a graph, and a depth-first walk from each root turns every root-to-leaf
 * path into one CallStackEntry, with a frame's time not covered by its children emitted as its own
 * entry. createProfileData feeds these entries to a DummyCallTreeBuilder and wraps the result
 * together with the given tabs.
 */
package com.intellij.python.profiler.calltree

import com.intellij.execution.ui.RunContentManager
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.CallTreeModelProvider
import com.intellij.profiler.api.LazyCallTreeModelProviderImpl
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.api.TimeValueMetric
import com.intellij.profiler.model.NativeThread
import com.intellij.profiler.model.createRichCallTreeModel
import com.intellij.python.profiler.FunctionStat
import com.intellij.python.profiler.ProfilerTabInfo
import com.intellij.python.profiler.PythonProfilerBundle
import com.intellij.util.PathMapper
import com.jetbrains.python.run.PathMappingsUtil
import com.jetbrains.python.venvReader.tryResolvePath
import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

private val EXEC_FRAME = "<built-in method builtins.exec>"

private val MODULE_FRAME = "<module>"

/**
 * Both elements share the path "~" and differ in line (0 and 1); their string forms are compared
 * against stack elements to spot the exec and module frames.
 */
private val EXEC_CALLSTACK_ELEMENT = PyCallStackElement(Path.of("~"), EXEC_FRAME, 0)
private val MODULE_CALLSTACK_ELEMENT = PyCallStackElement(Path.of("~"), MODULE_FRAME, 1)

/**
 * Thread given to entries made here rather than from a stat, such as module nodes and the
 * empty-root fallback.
 */
private val DEFAULT_THREAD = NativeThread("0", "MainThread")

@ApiStatus.Internal
suspend fun createProfileData(
  functionStats: List<FunctionStat>,
  tabs: List<ProfilerTabInfo>,
  profiler: ProfilerType,
  project: Project,
): ProfilerData {
  val builder = DummyCallTreeBuilder<BaseCallStackElement>()
  val callStackEntriesToAdd = generateCallStackEntries(functionStats, profiler, project)
  addEntriesToBuilder(builder, callStackEntriesToAdd)
  val data = createCallTreeBuildingData(builder)
  // An empty builder yields the shared emptyTree, which is left out so the data list is empty
  // instead of holding a tree with no content.
  val callTreeDataTotal = if (data == CallTreeProfilerData.emptyTree) null else data
  return CallTreeProfilerData(
    listOfNotNull(callTreeDataTotal),
    tabs
  )
}

@ApiStatus.Internal
suspend fun generateCallStackEntries(
  functionStats: List<FunctionStat>,
  profiler: ProfilerType,
  project: Project,
  useOwnTime: Boolean = false,
): List<CallStackEntry> {
  // The same useOwnTime choice drives both the filter and the entry values, so an entry's value is
  // always the same kind of time that passed the filter.
  val filteredStats = filterRelevantStats(functionStats, useOwnTime, project)
  return processStats(filteredStats, profiler, useOwnTime)
}

/**
 * Maps a path reported by the run to a local one with the mapper of the currently selected run
 * tab; without a tab, process handler or guessed mapper the path comes back unchanged.
 */
private fun toLocalPath(path: Path, project: Project): Path {
  val pathMapper = getPathMapperForProject(project)

  return pathMapper?.let { mapper ->
    Path.of(mapper.convertToLocal(path.toString()))
  } ?: path
}


private fun getPathMapperForProject(project: Project): PathMapper? {
  val selectedContent = RunContentManager.getInstance(project).selectedContent
  val currentProcessHandler = selectedContent?.processHandler

  return currentProcessHandler?.let {
    PathMappingsUtil.guessPathMapper(it)
  }
}

/**
 * Filters function statistics to include only those that are relevant for the profiling session.
 *
 * @param functionStats The list of function statistics to filter.
 * @param useOwnTime If true, uses the function statistics ownTimeMs attribute to filter
 *                   relevant entries.
 *                   Otherwise, uses the total time to filter relevant entries.
 * @param project The current project, used to determine the content index
 *                for filtering entries.
 * @return A filtered list of function statistics that are considered relevant.
 */
suspend fun filterRelevantStats(
  functionStats: List<FunctionStat>,
  useOwnTime: Boolean,
  project: Project,
): List<FunctionStat> = functionStats.filter { stats ->
  withContext(Dispatchers.IO) {
    // A stat whose file cannot be resolved is dropped; the content check runs before the time
    // check and is skipped when resolution fails.
    resolvePath(stats.file, project)
      ?.let { localPath ->
        checkIfPathIsInContent(localPath, project)
        && checkTimeCriteria(stats, useOwnTime)
      } ?: false
  }
}
/**
 * Resolves the stat's file text, maps it to the local side, then normalizes it and switches to the
 * host OS separators so the VFS lookup gets a local path.
 */
private fun resolvePath(filePath: String, project: Project): Path? {
  return tryResolvePath(filePath)?.let { resolvedPath ->
    Path.of(
      FileUtil.toSystemDependentName(FileUtil.normalize(toLocalPath(resolvedPath, project).toString()))
    )
  }
}

private suspend fun checkIfPathIsInContent(localPath: Path, project: Project): Boolean {
  // The VFS lookup and ProjectFileIndex run in a read action; a path with no VirtualFile counts as
  // outside content.
  return readAction {
    val virtualFile = LocalFileSystem.getInstance().findFileByPath(localPath.toString())
    virtualFile != null && ProjectFileIndex.getInstance(project).isInContent(virtualFile)
  }
}

/**
 * Only strictly positive times pass, so zero-time functions never reach the tree.
 */
private fun checkTimeCriteria(stats: FunctionStat, useOwnTime: Boolean): Boolean {
  return if (useOwnTime) {
    stats.ownTimeMs > 0
  } else {
    stats.totalTimeMs > 0
  }
}

private suspend fun processStats(
  filteredStats: List<FunctionStat>,
  profiler: ProfilerType,
  useOwnTime: Boolean,
): List<CallStackEntry> = withContext(Dispatchers.Default) {

  val callStackEntries = prepareCallStackEntries(filteredStats, profiler, useOwnTime)
  // cProfile stacks are anchored on their first element and yappi stacks on their last; both give
  // two-element entries with the value split evenly.
  val regroupedEntries = getRegroupFunction(profiler)(callStackEntries)

  val processedEntries = when (profiler) {
    ProfilerType.CPROFILE -> regroupedEntries
    ProfilerType.YAPPI -> transformYappiToCProfile(regroupedEntries)
  }
  // Pairs whose value fell to zero are dropped, e.g. a value of 1 split over a three-element stack
  // gives 1 / 2 = 0.
  val aggregatedProcessedEntries = processedEntries.filter { it.value > 0 }

  val graph = buildGraph(aggregatedProcessedEntries)
  // Stats are passed on so createCallStackEntry can check whether a root caller names a profiled
  // function.
  buildCallStackEntries(graph, filteredStats)
}

/**
 * Rebuilds yappi pairs top-down: module-level entries are summed into exec-to-module pairs first,
 * then the pairs are walked from the first element of the root entry's stack.
 */
private fun transformYappiToCProfile(entries: List<CallStackEntry>): List<CallStackEntry> {
  val result = mutableListOf<CallStackEntry>()
  val rootEntry = findRootEntry(entries)
  // Holds only the elements on the current recursion path, not every element seen.
  val visitedNodes = mutableSetOf<PyCallStackElement>()

  result.addAll(processModuleNodes(entries))

  val rootCaller = rootEntry.callStack.first()
  processNode(entries, rootCaller, result, visitedNodes)
  return result
}

private fun processNode(
  entries: List<CallStackEntry>,
  caller: PyCallStackElement,
  result: MutableList<CallStackEntry>,
  visitedNodes: MutableSet<PyCallStackElement>,
) {
  // add returns false for an element already on the path, which stops recursion through a call
  // cycle.
  if (!visitedNodes.add(caller)) {
    return
  }

  // Every entry whose first element has this caller's fullName becomes an outgoing edge.
  val relevantEntries = findEntriesByElement(entries, caller)

  relevantEntries.forEach { entry ->
    val callee = entry.callStack.last()
    // The callee's value is recomputed from all entries rather than taken from this pair.
    val nodeValue = calculateNodeValue(entries, callee)

    result.add(
      CallStackEntry(
        nativeThread = entry.nativeThread,
        callStack = listOf(caller, callee),
        value = nodeValue
      )
    )

    // Descends only when some stack of more than one element starts with an element whose string
    // form equals the callee's.
    if (hasChildren(entries, callee)) {
      processNode(entries, callee, result, visitedNodes)
    }
  }
  // Removing the caller after its subtree lets it appear again under another path, so a shared
  // callee is emitted once per path that reaches it.
  visitedNodes.remove(caller)
}

/**
 * Groups entries whose first element prints like the module frame by fullName and emits one
 * exec-to-module pair per group with the summed value, e.g. values 5 and 7 give 12; the new module
 * element's path is the fullName up to its last '/'.
 */
private fun processModuleNodes(entries: List<CallStackEntry>): List<CallStackEntry> {
  return entries
    .filter {
      it.callStack.isNotEmpty() &&
      it.callStack.first().toString() == MODULE_CALLSTACK_ELEMENT.toString()
    }
    .groupBy { it.callStack.first().fullName() }
    .map { (fullName, group) ->
      CallStackEntry(
        nativeThread = DEFAULT_THREAD,
        callStack = listOf(
          EXEC_CALLSTACK_ELEMENT,
          PyCallStackElement(Path.of(fullName.substringBeforeLast('/')), MODULE_FRAME, 1)
        ),
        value = group.sumOf { it.value }
      )
    }
}

/**
 * Takes the first non-empty stack as root; its value is computed for a pathless element built from
 * the first element's string and line. With no non-empty stack, an exec-to-module stack of value 0
 * is returned.
 */
private fun findRootEntry(entries: List<CallStackEntry>): CallStackEntry {
  val firstValidEntry = entries
    .firstOrNull { it.callStack.isNotEmpty() }

  return if (firstValidEntry != null) {
    CallStackEntry(
      nativeThread = firstValidEntry.nativeThread,
      callStack = firstValidEntry.callStack,
      value = calculateNodeValue(
        entries,
        PyCallStackElement(null, firstValidEntry.callStack.first().toString(), firstValidEntry.callStack.first().line))
    )
  } else {
    CallStackEntry(
      nativeThread = DEFAULT_THREAD,
      callStack = listOf(EXEC_CALLSTACK_ELEMENT, MODULE_CALLSTACK_ELEMENT),
      value = 0
    )
  }
}

/**
 * If the element starts any stack longer than one, its value is the sum of all stacks it starts;
 * otherwise that sum is divided by one less than the count of stacks ending in it.
 */
private fun calculateNodeValue(
  entries: List<CallStackEntry>,
  callee: PyCallStackElement,
): Long {
  val relevantEntries = findEntriesByElement(entries, callee)
  if (relevantEntries.any { entry -> entry.callStack.size > 1 }) {
    return relevantEntries.sumOf { it.value }
  }

  val count = entries.count {
    it.callStack.last().fullName() == callee.fullName()
  }

  // E.g. a sum of 30 with four stacks ending in the element gives 10; with one or no such stack
  // the result is 0.
  if (count > 1) {
    return relevantEntries.sumOf { it.value } / (count - 1)
  }

  return 0L
}

/**
 * Matches on fullName of the first element only, so other fields of the element are ignored.
 */
private fun findEntriesByElement(
  entries: List<CallStackEntry>,
  caller: PyCallStackElement,
): List<CallStackEntry> {
  return entries
    .filter {
      it.callStack.isNotEmpty() &&
      it.callStack.first().fullName() == caller.fullName()
    }
}

private fun hasChildren(entries: List<CallStackEntry>, callee: PyCallStackElement): Boolean {
  return entries.any {
    it.callStack.isNotEmpty() &&
    it.callStack.first().toString() == callee.toString() &&
    it.callStack.size > 1
  }
}

private fun prepareCallStackEntries(
  functionStats: List<FunctionStat>,
  profiler: ProfilerType,
  useOwnTime: Boolean,
): List<CallStackEntry> =
  functionStats.map { toCallStackEntry(it, profiler, useOwnTime) }

/**
 * Thread comes from the stat, and the value is own or total time according to useOwnTime.
 */
private fun toCallStackEntry(
  stat: FunctionStat,
  profiler: ProfilerType,
  useOwnTime: Boolean,
): CallStackEntry {
  return CallStackEntry(
    nativeThread = NativeThread(stat.threadId, stat.threadName),
    callStack = buildCallStack(stat, profiler),
    value = if (useOwnTime) stat.ownTimeMs else stat.totalTimeMs,
  )
}

/**
 * Callers come first and the function last; for yappi the list is reversed, e.g. callers [A, B] of
 * C give [A, B, C] for cProfile and [C, B, A] for yappi.
 */
private fun buildCallStack(stat: FunctionStat, profiler: ProfilerType): List<PyCallStackElement> {
  val callStack = stat.callers.map {
    PyCallStackElement(Path.of(it.file), it.name, it.line)
  } + PyCallStackElement(Path.of(stat.file), stat.name, stat.line)

  return when (profiler) {
    ProfilerType.CPROFILE -> callStack
    ProfilerType.YAPPI -> callStack.reversed()
  }
}


private fun getRegroupFunction(profiler: ProfilerType): (List<CallStackEntry>) -> List<CallStackEntry> =
  when (profiler) {
    ProfilerType.CPROFILE -> ::regroupToFirst
    ProfilerType.YAPPI -> ::regroupToLast
  }

/**
 * Adds call stack entries to the given builder by iterating through the provided list
 * and invoking the `addStack` method for each entry. This method facilitates populating
 * the provided [builder] with relevant data.
 *
 * @param builder The instance of [DummyCallTreeBuilder] to which the call stack entries will be added.
 * @param entries A list of [CallStackEntry] objects to be added to the builder.
 */
private fun addEntriesToBuilder(
  builder: DummyCallTreeBuilder<BaseCallStackElement>,
  entries: List<CallStackEntry>,
) {
  entries.forEach {
    builder.addStack(it.nativeThread, it.callStack, it.value)
  }
}

/**
 * createProfileData leaves useOwnTime at its default, so there the tree is named with the
 * total-time message.
 */
private fun createCallTreeBuildingData(
  builder: DummyCallTreeBuilder<BaseCallStackElement>,
  useOwnTime: Boolean = false,
): CallTreeBuildingData {
  if (builder.isEmpty()) {
    return CallTreeProfilerData.emptyTree
  }

  val profilingType = PythonProfilerBundle.message(
    if (useOwnTime) "profiler.type.cpu" else "profiler.type.total"
  )

  return CallTreeBuildingData(
    modelProvider = createModelProvider(builder),
    name = profilingType,
    renderer = PyCallStackElementRenderer(),
    valueMetric = TimeValueMetric
  )
}

private fun createModelProvider(builder: DummyCallTreeBuilder<BaseCallStackElement>): CallTreeModelProvider {
  // The lambda defers buildCallTree and model creation until the provider invokes it; each root
  // node becomes a rich model under the same map key.
  return LazyCallTreeModelProviderImpl({
    builder.buildCallTree().mapValues { (_, rootNode) ->
      createRichCallTreeModel(rootNode)
    }
  })
}

/**
 * Splits call stacks into two-element entries around an anchor element.
 *
 * For every entry whose call stack has more than one element, the anchor element is paired with each
 * of the remaining elements, and the entry's value is divided evenly among the resulting entries.
 * Entries with a single-element call stack are kept as they are.
 *
 * @param entries A list of `CallStackEntry` objects representing the call stacks to be regrouped.
 * @return A list of regrouped `CallStackEntry` objects, or unmodified entries for single-element call stacks.
 */
private fun regroup(
  entries: List<CallStackEntry>,
  getAnchorElement: (List<PyCallStackElement>) -> PyCallStackElement,
  getRemainingElements: (List<PyCallStackElement>) -> List<PyCallStackElement>,
  combineElements: (PyCallStackElement, PyCallStackElement) -> List<PyCallStackElement>,
): List<CallStackEntry> = entries.flatMap { (nativeThread, callStack, value, isRegrouped) ->
  if (callStack.size > 1) {
    // The value is split by integer division over size minus one: 100 over a three-element stack
    // gives 50 per pair, and over four elements 33 each, with the remainder dropped.
    val anchorElement = getAnchorElement(callStack)

    getRemainingElements(callStack).map { element ->
      CallStackEntry(
        nativeThread = nativeThread,
        callStack = combineElements(element, anchorElement),
        value = value / (callStack.size - 1),
        isAggregated = true
      )
    }
  } else {
    // Single-element stacks pass through with their value and flag unchanged.
    listOf(
      CallStackEntry(
        nativeThread = nativeThread,
        callStack = callStack,
        value = value,
        isAggregated = isRegrouped
      )
    )
  }
}

/**
 * For stack [A, B, C] this yields [A, B] and [A, C].
 */
private fun regroupToFirst(entries: List<CallStackEntry>): List<CallStackEntry> =
  regroup(
    entries,
    getAnchorElement = { it.first() },
    getRemainingElements = { it.drop(1) },
    combineElements = { element, anchor -> listOf(anchor, element) },
  )

/**
 * For stack [C, B, A] this yields [C, A] and [B, A], so the anchor ends each pair.
 */
private fun regroupToLast(entries: List<CallStackEntry>): List<CallStackEntry> =
  regroup(
    entries,
    getAnchorElement = { it.last() },
    getRemainingElements = { it.dropLast(1)},
    combineElements = { element, anchor -> listOf(element, anchor) },
  )

/**
 * A one-element entry becomes a frame whose caller and call are the same element.
 */
private fun createFrames(entries: List<CallStackEntry>): List<FrameEntry> =
  entries.map { entry ->
    FrameEntry(
      nativeThread = entry.nativeThread,
      call = entry.callStack.last(),
      caller = entry.callStack.first(),
      value = entry.value,
    )
  }

private fun buildGraph(processedEntries: List<CallStackEntry>): Map<FrameEntry, List<FrameEntry>> {
  val frames = createFrames(processedEntries)
  val graph = linkedMapOf<FrameEntry, MutableList<FrameEntry>>()

  // A lone exec-to-module frame becomes a root with no children.
  if (frames.size == 1 && frames.firstOrNull()?.let { isSingleRootFrame(it) } == true) {
    graph[frames.first()] = mutableListOf()
    return graph
  }

  // Each frame is filed under the first frame whose key equals its caller's comparisonKey; a frame
  // with no such parent is added as a key with an empty list. A leaf that has a parent appears
  // only inside a list, never as a key.
  frames.forEach { frame ->
    val caller = frames.find { it.key == frame.caller.comparisonKey }
    graph.computeIfAbsent(caller ?: frame) { mutableListOf() }.apply {
      if (caller != null) add(frame)
    }
  }
  return graph
}

private fun isSingleRootFrame(frame: FrameEntry): Boolean =
  frame.call.toString() == MODULE_FRAME && frame.caller.toString() == EXEC_FRAME

/**
 * Roots are keys that appear in no child list; frames that only appear in lists are excluded
 * because they are not keys.
 */
private fun findRootNodes(graph: Map<FrameEntry, List<FrameEntry>>): Set<FrameEntry> {
  val allNodes = graph.keys.toSet()
  val childNodes = graph.values.flatten().toSet()
  return allNodes - childNodes
}
private fun buildCallStackEntries(
  graph: Map<FrameEntry, List<FrameEntry>>,
  stats: List<FunctionStat>,
): MutableList<CallStackEntry> {
  val result = mutableListOf<CallStackEntry>()
  // Shared by all roots, so each frame's uncovered time is emitted at most once even when several
  // paths reach it.
  val separatedFrames = mutableSetOf<ComparisonKey>()

  findRootNodes(graph).forEach { root ->
    buildCallStackEntriesDfs(graph, result, stats, separatedFrames, mutableListOf(root), root.value)
  }
  return result
}

private fun createCallStackEntry(
  frames: List<FrameEntry>,
  value: Long,
  stats: List<FunctionStat>,
): CallStackEntry {
  val callStack = mutableListOf<PyCallStackElement>()

  // Only the first frame may also contribute its caller, and only when that caller is not the exec
  // frame and some stat has that name; all later frames add just their call.
  frames.forEachIndexed { index, frameEntry ->
    if (index == 0 &&
        frameEntry.caller.toString() != EXEC_FRAME &&
        stats.any { it.name == frameEntry.caller.toString() }) {
      callStack += listOf(frameEntry.caller, frameEntry.call)
    } else {
      callStack += frameEntry.call
    }
  }

  val moduleNames = listOf(MODULE_FRAME, EXEC_FRAME)
  // Compares the text after the last '/' of the first element; stacks not starting with the module
  // or exec frame get the module element prepended so they share a common top.
  if (callStack.firstOrNull()?.toString()?.split("/")?.last() !in moduleNames)
    callStack.add(0, MODULE_CALLSTACK_ELEMENT)

  val nativeThread = frames.first().nativeThread
  // Entries built from more than one frame are flagged aggregated.
  return CallStackEntry(nativeThread, callStack, value, frames.size > 1)
}

/**
 * Same pipeline as the project variant, but stats are filtered against an explicit file list
 * instead of project content and path mapping.
 */
@ApiStatus.Internal
@TestOnly
suspend fun generateCallStackEntries(
  functionStats: List<FunctionStat>,
  profiler: ProfilerType,
  fileNames: List<Path>,
  useOwnTime: Boolean = false,
): List<CallStackEntry> {
  val filteredStats = filterRelevantStats(functionStats, fileNames, useOwnTime)
  return processStats(filteredStats, profiler, useOwnTime)
}

@TestOnly
private fun filterRelevantStats(
  functionStats: List<FunctionStat>,
  fileNames: List<Path>,
  useOwnTime: Boolean,
): List<FunctionStat> = functionStats.filter { stats ->
  if (useOwnTime) {
    stats.ownTimeMs > 0
  }
  else {
    stats.totalTimeMs > 0 && fileNames.contains(Paths.get(stats.file))
  }
}
/**
 * Recursively builds call stack entries using depth-first search to traverse a graph representation of call flows.
 *
 * @param graph A mapping of `FrameEntry` instances to their adjacent nodes, representing the call stack relationships.
 * @param result A mutable list to store the resulting `CallStackEntry` instances.
 * @param stats A list of `FunctionStat` instances providing statistical data about the functions.
 * @param separatedFrames A mutable set tracking frames whose remaining value has already been emitted as a separate entry.
 * @param path A mutable list representing the current call path in the traversal process.
 * @param accumulatedValue The current accumulated value propagated down the traversal path.
 */
private fun buildCallStackEntriesDfs(
  graph: Map<FrameEntry, List<FrameEntry>>,
  result: MutableList<CallStackEntry>,
  stats: List<FunctionStat>,
  separatedFrames: MutableSet<ComparisonKey>,
  path: MutableList<FrameEntry>,
  accumulatedValue: Long,
) {
  val currentFrame = path.last()
  // Leaves are not graph keys, so they get an empty child list and end the path.
  val children = graph[currentFrame] ?: emptyList()
  val totalChildValue = children.sumOf { it.value }

  if (children.isEmpty()) {
    // At a leaf the value passed down is emitted, which is the leaf frame's own value.
    result.add(createCallStackEntry(path, accumulatedValue, stats))
    return
  }

  children.forEach { child ->
    if (currentFrame.value > totalChildValue && !separatedFrames.contains(currentFrame.key)) {
      result.add(createCallStackEntry(path, currentFrame.value - totalChildValue, stats))
      separatedFrames.add(currentFrame.key)
      // This child descends on a copy of the path, so the shared path stays untouched.
      buildCallStackEntriesDfs(graph, result, stats, separatedFrames, (path + child).toMutableList(), child.value)
    }
    else {
      // The shared path is extended and then restored after the call, so every sibling starts from
      // the same prefix.
      path.add(child)
      buildCallStackEntriesDfs(graph, result, stats, separatedFrames, path, child.value)
      path.removeAt(path.lastIndex)
    }
  }
}

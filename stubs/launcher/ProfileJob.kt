// Stand-in for the host's Python profiler: runs a script under cProfile with python3 (the system
// property python.interpreter, default /usr/bin/python3), reads its stats (one per function and
// caller: each a two-frame stack with that caller's share), builds the call tree through the part's
// createProfileData and prints it.
//   profile <script.py>
package launcher

import com.google.gson.JsonParser
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallStackElementRenderer
import com.intellij.profiler.model.CallTreeNode
import com.intellij.python.profiler.FunctionStat
import com.intellij.python.profiler.calltree.CallTreeProfilerData
import com.intellij.python.profiler.calltree.ProfilerType
import com.intellij.python.profiler.calltree.createProfileData
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

object ProfileJob {
  private val STATS_SCRIPT = """
    |import cProfile, json, pstats, sys, threading
    |profile = cProfile.Profile()
    |sys.argv = [sys.argv[1]]
    |scope = {'__name__': '__main__'}
    |profile.runctx(compile(open(sys.argv[0]).read(), sys.argv[0], 'exec'), scope, scope)
    |stats = pstats.Stats(profile).stats
    |out = []
    |for (file, line, name), (cc, nc, tt, ct, callers) in stats.items():
    |    for caller, (_, _, ctt, cct) in callers.items() or [(None, (0, 0, tt, ct))]:
    |        out.append({'file': file, 'line': line, 'name': name, 'own': int(ctt * 1000), 'total': int(cct * 1000),
    |                    'callers': [{'file': f, 'line': l, 'name': n} for (f, l, n) in filter(None, [caller])]})
    |sys.stdout = sys.__stdout__
    |print('__stats__' + json.dumps(out))
    """.trimMargin()

  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "profile <script.py>" }
    val script = project.dir.resolve(args[0]).toAbsolutePath().normalize()
    val process = ProcessBuilder(System.getProperty("python.interpreter", "/usr/bin/python3"), "-c", STATS_SCRIPT, script.toString())
      .directory(project.dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start()
    val output = process.inputStream.bufferedReader().readText()
    check(process.waitFor(120, TimeUnit.SECONDS) && process.exitValue() == 0) { "the script failed under cProfile" }
    val stats = JsonParser.parseString(output.substringAfterLast("__stats__")).asJsonArray.map { it.asJsonObject }.map { stat ->
      FunctionStat(stat["file"].asString, stat["name"].asString, stat["line"].asInt,
                   stat["callers"].asJsonArray.map { it.asJsonObject }.map { FunctionStat.Caller(it["file"].asString, it["name"].asString, it["line"].asInt) },
                   stat["own"].asLong, stat["total"].asLong, "0", "MainThread")
    }
    val data = runBlocking { createProfileData(stats, emptyList(), ProfilerType.CPROFILE, project) } as CallTreeProfilerData
    return printTrees(data)
  }

  fun printTrees(data: CallTreeProfilerData): List<String> {
    if (data.trees.isEmpty()) return listOf("(no stacks in project files)")
    return data.trees.flatMap { tree ->
      @Suppress("UNCHECKED_CAST") val renderer = tree.renderer as CallStackElementRenderer<BaseCallStackElement>
      listOf("tree: ${tree.name}") + tree.modelProvider.getModels().flatMap { (thread, model) ->
        listOf("thread ${thread.name}") + lines(model.root, renderer, tree.valueMetric::format, 1)
      }
    }
  }

  private fun lines(node: CallTreeNode<BaseCallStackElement>, renderer: CallStackElementRenderer<BaseCallStackElement>,
                    format: (Long) -> String, depth: Int): List<String> =
    node.children.flatMap { child ->
      listOf("  ".repeat(depth) + renderer.render(child.element!!) + " " + format(child.value)) + lines(child, renderer, format, depth + 1)
    }
}

// Stand-in for the host calling a part's static or top-level function (as its actions, wizards and
// inspections do): the project, its module, its Python interpreter and a search scope are handed
// in where the function asks; a file is given by its path, an element as <file>@<text> (the
// innermost element of the asked type where the text first occurs) or <file>:<offset>, an object
// or settings class by its class name; prints what comes back.
//   call <class> <function> [arguments]
package launcher

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.jetbrains.python.sdk.PythonSdkUtil
import kotlinx.coroutines.runBlocking
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object CallJob {
  private val injected = listOf(Project::class.java, Module::class.java, Sdk::class.java, GlobalSearchScope::class.java)

  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size >= 2) { "call <class> <function> [arguments]" }
    val cl = Class.forName(args[0])
    val instance = cl.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) }?.get(null)
    val values = args.drop(2)
    val method = cl.methods.firstOrNull { m ->
      m.name == args[1] && (Modifier.isStatic(m.modifiers) || instance != null) && explicit(m).size == values.size
    } ?: throw IllegalArgumentException("${cl.simpleName} has no ${args[1]} taking ${values.size} arguments")
    val target = if (Modifier.isStatic(method.modifiers)) null else instance
    val queue = ArrayDeque(values)
    val arguments = method.parameterTypes.filter { it != Continuation::class.java }.map { type ->
      if (type in injected) inject(project, type) else convert(project, type, queue.removeFirst())
    }
    val result = try {
      if (method.parameterTypes.lastOrNull() == Continuation::class.java) {
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> method.invoke(target, *arguments.toTypedArray(), continuation) } }
      }
      else method.invoke(target, *arguments.toTypedArray())
    }
    catch (e: InvocationTargetException) {
      throw e.targetException as? Exception ?: e
    }
    return when (result) {
      is Iterable<*> -> result.map { it.toString() }.ifEmpty { listOf("(empty)") }
      is Array<*> -> result.map { it.toString() }.ifEmpty { listOf("(empty)") }
      Unit -> listOf("done")
      else -> listOf(result.toString())
    }
  }

  private fun explicit(m: Method): List<Class<*>> = m.parameterTypes.filter { it != Continuation::class.java && it !in injected }

  private fun inject(project: HostProject, type: Class<*>): Any? {
    val module = ModuleManager.getInstance(project).modules.first()
    return when (type) {
      Project::class.java -> project
      Module::class.java -> module
      Sdk::class.java -> PythonSdkUtil.findPythonSdk(module)
      else -> GlobalSearchScope.allScope(project)
    }
  }

  private fun convert(project: HostProject, type: Class<*>, value: String): Any? = when {
    value == "null" -> null
    type == String::class.java -> value
    type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> value.toInt()
    type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value.toBooleanStrict()
    PsiFile::class.java.isAssignableFrom(type) -> JobSupport.psiFile(project, value)
    PsiElement::class.java.isAssignableFrom(type) -> @Suppress("UNCHECKED_CAST") JobSupport.element(project, value, type as Class<PsiElement>)
    else -> {
      val named = Class.forName(value)
      named.declaredFields.firstOrNull { it.name == "INSTANCE" && Modifier.isStatic(it.modifiers) }?.get(null)
      ?: named.getDeclaredConstructor().newInstance()
    }
  }
}

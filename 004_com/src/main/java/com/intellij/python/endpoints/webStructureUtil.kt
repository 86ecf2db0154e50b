package com.intellij.python.endpoints

import com.intellij.microservices.url.UrlPath
import com.intellij.psi.PsiElement

/**
 * Gutter icons sit on leaf elements: the element's own first token.
 */
fun PsiElement.getGutterActionsAnchor(): PsiElement =
  getContainingFile().findElementAt(getTextOffset()) ?: this

/** The authorities of all the applications. */
fun Map<ModuleWebApplication, UrlPathsMethods>.authorities(): Set<String> =
  keys.flatMapTo(LinkedHashSet()) { it.webApplication.authorities }

/** Each path served by any application, with the methods all of them serve it with. */
fun Map<ModuleWebApplication, UrlPathsMethods>.uniquePathHttpMethods(): Map<UrlPath, Collection<String>> {
  val result = LinkedHashMap<UrlPath, MutableSet<String>>()
  for (pathsMethods in values) {
    for (path in pathsMethods.urlPaths) result.getOrPut(path) { LinkedHashSet() }.addAll(pathsMethods.httpMethods)
  }
  return result
}

fun UrlPath.toStringWithLeadingSlash(): String = "/" + getPresentation().removePrefix("/")

/** The trailing segments all [urlPaths] share, joined by '/' ("" when they share none). */
fun getCommonSuffixPath(urlPaths: List<UrlPath>): String {
  if (urlPaths.isEmpty()) return ""
  var common = urlPaths.first().segments
  for (path in urlPaths.drop(1)) {
    val size = common.reversed().zip(path.segments.reversed()).takeWhile { (a, b) -> a == b }.size
    common = common.takeLast(size)
  }
  return common.joinToString("/")
}

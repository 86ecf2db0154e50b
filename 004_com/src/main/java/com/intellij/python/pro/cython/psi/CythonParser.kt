package com.intellij.python.pro.cython.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.util.QualifiedName
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyImportStatementBase
import com.jetbrains.python.psi.PyStatement
import com.jetbrains.python.psi.impl.PyOtherStatement
import com.jetbrains.python.parsing.PythonParser

/**
 * Python plus Cython's declarations: `cdef`/`cpdef` variables (`cdef int x = 1`, `cdef double a, b`),
 * `cdef class`, `cdef` functions, and `cimport` / `from m cimport n`.
 */
class CythonParser : PythonParser() {
  override fun createFile(file: VirtualFile, project: Project, text: String): PyFile = CythonFile(file, project, text)

  override fun parseStatementExtension(): PyStatement? {
    val start = token().start
    if (at("cimport") || at("from") && lineHas("cimport")) return parseCImport(start)
    if (!at("cdef") && !at("cpdef") && !at("ctypedef")) return null
    advance()
    if (at("class")) return parseClass(null, start)
    if (at(":")) {
      val block = PyOtherStatement(start, start)
      advance()
      parseBlock(block)
      block.setRange(start, prevEnd())
      return block
    }
    // Words up to the declared names: modifiers and the type, e.g. `public unsigned long`.
    var lookahead = 0
    while (peek(lookahead + 1).kind == Kind.NAME || peek(lookahead + 1).text == "*") lookahead++
    if (peek(lookahead + 1).text == "(") {
      repeat(lookahead) { advance() }
      return parseFunction(null, start)
    }
    val declaration = PyOtherStatement(start, start)
    repeat(lookahead) { advance() }
    while (at(Kind.NAME)) {
      val name = advance()
      val variable = declaration.add(CythonVariable(name.text, name.start, name.end))
      if (at("=")) {
        advance()
        declaration.add(parseTest())
      }
      variable.setRange(name.start, name.end)
      if (!eat(",")) break
    }
    skipLine()
    declaration.setRange(start, prevEnd())
    return declaration
  }

  private fun lineHas(word: String): Boolean {
    var i = 0
    while (peek(i).kind != Kind.NEWLINE && peek(i).kind != Kind.EOF) {
      if (peek(i).text == word) return true
      i++
    }
    return false
  }

  private fun parseCImport(start: Int): PyStatement {
    var source: QualifiedName? = null
    if (eat("from")) {
      val module = StringBuilder()
      while (!at("cimport") && !at(Kind.NEWLINE)) module.append(advance().text)
      source = QualifiedName.fromDottedString(module.toString())
    }
    advance()
    val statement = PyImportStatementBase(source, start, start)
    while (at(Kind.NAME)) {
      val elementStart = token().start
      val name = mutableListOf(advance().text)
      while (eat(".")) name.add(advance().text)
      val asName = if (eat("as")) advance().text else null
      statement.add(CythonCImportElement(QualifiedName.fromComponents(name), asName, elementStart, prevEnd()))
      if (!eat(",")) break
    }
    statement.setRange(start, prevEnd())
    skipLine()
    return statement
  }
}

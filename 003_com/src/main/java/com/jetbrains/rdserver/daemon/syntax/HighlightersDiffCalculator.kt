/*
 * Compares two highlighter iterators in a single merge-style pass and returns the entries found
 * only in the old one and only in the new one. Text attribute keys stored on each highlighter
 * decide whether two equal ranges match.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

internal var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()

internal fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, new: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>>
{
  val oldList = mutableListOf<TOld>()
  val newList = mutableListOf<TNew>()

  while (true) {
    if (old.atEnd() && new.atEnd()) break
    // Old entries that start before the current new one have no partner, e.g. old [0,2] vs new
    // [1,4].
    while (!old.atEnd() && (new.atEnd() || old.start < new.start)) {
      oldList.add(old.current)
      old.advance()
    }
    // New entries ending before the current old end are unmatched: old [0,5], new [0,3] puts [0,3]
    // in newList.
    while (!new.atEnd() && (old.atEnd() || old.end > new.end)) {
      newList.add(new.current)
      new.advance()
    }
    // Once one side is exhausted, the next pass drains the other.
    if (old.atEnd() || new.atEnd()) continue
    // Highlighters with the same range and keys are unchanged; anything else counts on both sides
    if (old.start == new.start && old.end == new.end && old.textAttributesKeys.contentEquals(new.textAttributesKeys)) {
      new.advance()
      old.advance()
    }
    else {
      oldList.add(old.current)
      newList.add(new.current)
      new.advance()
      old.advance()
    }
  }

  assert(old.atEnd() && new.atEnd()) { "Expected new and old iterators were not exhausted"}
  return Pair(oldList, newList)
}

internal fun <T> THighlighterIterator<T>.toList(): List<T>
{
  val list = mutableListOf<T>()
  try {
    while (!this.atEnd()) {
      list.add(this.current)
      this.advance()
    }
  } finally {
    // Runs even if reading an entry throws.
    this.dispose()
  }
  return list
}

package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey

/**
 * Walks highlighters of one side (old or new) in document order: the current one's range and keys,
 * then on to the next; [dispose] frees what the walk holds.
 */
internal interface THighlighterIterator<T> {
  val current: T
  val start: Int
  val end: Int
  val textAttributesKeys: Array<TextAttributesKey>?

  fun atEnd(): Boolean
  fun advance()
  fun dispose() {}
}

/** Iterator over a list of items sorted by start, with functions giving each item's range and keys. */
internal class ListHighlighterIterator<T>(
  private val items: List<T>,
  private val startOf: (T) -> Int,
  private val endOf: (T) -> Int,
  private val keysOf: (T) -> Array<TextAttributesKey>?
) : THighlighterIterator<T> {
  private var index = 0

  override val current: T get() = items[index]
  override val start: Int get() = startOf(current)
  override val end: Int get() = endOf(current)
  override val textAttributesKeys: Array<TextAttributesKey>? get() = keysOf(current)

  override fun atEnd(): Boolean = index >= items.size
  override fun advance() { index++ }
}

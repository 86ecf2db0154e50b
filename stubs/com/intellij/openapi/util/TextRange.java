// Stand-in for the host platform's TextRange: a start and end offset in a text.
package com.intellij.openapi.util;

public final class TextRange {
  private final int myStart;
  private final int myEnd;

  public TextRange(int start, int end) {
    myStart = start;
    myEnd = end;
  }

  public int getStartOffset() { return myStart; }

  public int getEndOffset() { return myEnd; }

  public int getLength() { return myEnd - myStart; }

  /** The end offset is not in the range. */
  public boolean contains(int offset) { return myStart <= offset && offset < myEnd; }

  public String substring(String text) { return text.substring(myStart, myEnd); }

  @Override
  public boolean equals(Object o) { return o instanceof TextRange && ((TextRange)o).myStart == myStart && ((TextRange)o).myEnd == myEnd; }

  @Override
  public int hashCode() { return myStart * 31 + myEnd; }

  @Override
  public String toString() { return "(" + myStart + "," + myEnd + ")"; }
}

// Stand-in for the host platform's LookupElement: one completion item.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  public abstract String getLookupString();

  @Override
  public String toString() { return getLookupString(); }
}

// Stand-in for the host platform's CompletionContributor: adds completion items at a position.
package com.intellij.codeInsight.completion;

public abstract class CompletionContributor {
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
  }
}

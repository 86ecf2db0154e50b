// Stand-in for the host platform's ProgressIndicator: shows what a background task does.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void setText(String text);

  String getText();
}

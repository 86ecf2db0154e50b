// Stand-in for the host platform's ContentEntry: a content root of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public interface ContentEntry {
  VirtualFile getFile();
}

// Stand-in for the host platform's VirtualFilePointer: a pointer to a file that may move or vanish.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.vfs.VirtualFile;

public interface VirtualFilePointer {
  VirtualFile getFile();
}

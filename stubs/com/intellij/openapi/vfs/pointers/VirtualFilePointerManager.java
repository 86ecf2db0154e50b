// Stand-in for the host platform's VirtualFilePointerManager: pointers that give the file while it exists.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.vfs.VirtualFile;

public final class VirtualFilePointerManager {
  private static final VirtualFilePointerManager INSTANCE = new VirtualFilePointerManager();

  public static VirtualFilePointerManager getInstance() { return INSTANCE; }

  public VirtualFilePointer create(VirtualFile file, Disposable parent, VirtualFilePointerListener listener) {
    return new VirtualFilePointer() {
      @Override
      public VirtualFile getFile() { return file.isValid() ? file : null; }
    };
  }
}

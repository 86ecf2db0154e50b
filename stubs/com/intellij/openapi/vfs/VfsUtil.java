// Stand-in for the host platform's VfsUtil: finds a virtual file for a local path.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public final class VfsUtil extends VfsUtilCore {
  public static VirtualFile findFile(Path path, boolean refreshIfNeeded) {
    return LocalFileSystem.getInstance().findFileByNioFile(path);
  }
}

// Stand-in for the host platform's VfsUtilCore.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
    if (ancestor == null || file == null) return false;
    if (strict && ancestor.equals(file)) return false;
    return file.toNioPath().startsWith(ancestor.toNioPath());
  }
}

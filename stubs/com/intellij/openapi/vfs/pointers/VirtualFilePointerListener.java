// Stand-in for the host platform's VirtualFilePointerListener.
package com.intellij.openapi.vfs.pointers;

public interface VirtualFilePointerListener {
}

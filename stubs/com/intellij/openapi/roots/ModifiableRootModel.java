// Stand-in for the host platform's ModifiableRootModel: a module's roots while they are edited.
package com.intellij.openapi.roots;

public interface ModifiableRootModel {
  ContentEntry[] getContentEntries();
}

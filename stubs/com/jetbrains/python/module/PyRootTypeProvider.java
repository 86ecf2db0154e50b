// Stand-in for the Python plug-in's PyRootTypeProvider: a kind of folder the roots editor can mark
// (besides sources and excluded), kept by the provider until apply.
package com.jetbrains.python.module;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerListener;
import com.intellij.util.containers.MultiMap;
import java.awt.Color;
import javax.swing.Icon;
import javax.swing.JTree;

public abstract class PyRootTypeProvider {
  protected static final VirtualFilePointerListener DUMMY_LISTENER = new VirtualFilePointerListener() {
  };

  public abstract void reset(Disposable parentDisposable, PyContentEntriesEditor editor, Module module);

  public abstract void apply(Module module);

  public abstract boolean isModified(Module module);

  public abstract MultiMap<ContentEntry, VirtualFilePointer> getRoots();

  public abstract Icon getIcon();

  public abstract String getName();

  public abstract String getDescription();

  public abstract String getRootsGroupTitle();

  public abstract Color getRootsGroupColor();

  public abstract ContentEntryEditingAction createRootEntryEditingAction(JTree tree, Disposable parentDisposable,
                                                                         PyContentEntriesEditor editor, ModifiableRootModel model);

  public CustomShortcutSet getShortcut() { return null; }

  public void disposeUIResources(Module module) {
  }

  /** The content entry of the editor that holds the file. */
  protected static ContentEntry findContentEntryForFile(VirtualFile file, PyContentEntriesEditor editor) {
    for (ContentEntry entry : editor.getContentEntries()) {
      if (VfsUtilCore.isAncestor(entry.getFile(), file, false)) return entry;
    }
    return null;
  }
}
